/*
 * Holds a component's key/value pairs in two shapes, and answers dispatch calls that pick one
 * shape by the sum of two keys.
 */
package com.zalmeza.android.fpjs_pro_internal

/** A component's key/value pairs, as read ([pairs]) and as grouped ([groups]). */
class ComponentEntry(
    @JvmField val pairs: List<Pair<Any?, Any?>>,
    @JvmField val groups: List<List<Pair<Any?, Any?>>>,
) {
    object KeyHolder {
        /** The entry that counts as "none": no entry. */
        @JvmStatic
        fun provideKey(): ComponentEntry? = null
    }

    companion object {
        /** The key pair at positions 1 and 6 sums to the request: 0 the raw pairs, 2 the groups. */
        @JvmStatic
        fun dispatch(key1: Int, seed1: Int, seed2: Int, seed3: Int, args: Array<Any?>, key2: Int, seed4: Int): Any? {
            // args[0] must be a ComponentEntry, or the cast throws. The seed parameters do not
            // affect the result.
            val entry = args[0] as ComponentEntry
            // Only the sum counts. Example: key1 = 3 and key2 = -1 give 2, which returns groups.
            // Any sum other than 0 or 2 throws.
            return when (val request = key1 + key2) {
                0 -> entry.pairs
                2 -> entry.groups
                else -> throw IllegalArgumentException("unknown request $request")
            }
        }
    }
}
