/*
 * Forwards to ThreadIdProvider.cachedValue, adding nothing of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached thread-id reading. */
object DispatchKeys {
    @JvmStatic
    fun next(): Int = ThreadIdProvider.cachedValue()
}
