/*
 * Forwards to ThreadIdCache.getThreadId unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached thread-id reading. */
object SeedSource {
    @JvmStatic
    fun next(): Int = ThreadIdCache.getThreadId()
}
