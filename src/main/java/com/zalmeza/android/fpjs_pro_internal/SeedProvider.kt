/*
 * Forwards to ProcessUidCache.uid, adding nothing to the reading.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached uid reading. */
object SeedProvider {
    @JvmStatic
    fun nextSeed(): Int = ProcessUidCache.uid()
}
