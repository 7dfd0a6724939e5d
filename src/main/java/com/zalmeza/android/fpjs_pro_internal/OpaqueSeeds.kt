/*
 * Forwards to MemoryProvider.totalMemory and returns whatever int that reading gives.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached heap-size reading. */
object OpaqueSeeds {
    @JvmStatic
    fun next(): Int = MemoryProvider.totalMemory()
}
