/*
 * Forwards to ClockSampler.nextTimestamp from the public package, with no state of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.ClockSampler

/** An opaque int for the dispatch selectors: the library's cached elapsed-time reading. */
object SeedGenerator {
    @JvmStatic
    fun next(): Int = ClockSampler.nextTimestamp()
}
