/*
 * Forwards to ProcessUidProvider.uid unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached uid reading. */
object SeedSupplier {
    @JvmStatic
    fun nextSeed(): Int = ProcessUidProvider.uid()
}
