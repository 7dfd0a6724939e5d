/*
 * Forwards to SampleBase.nextUptimeMillis with no state of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached uptime reading. */
object OpaqueInts {
    @JvmStatic
    fun next(): Int = SampleBase.nextUptimeMillis()
}
