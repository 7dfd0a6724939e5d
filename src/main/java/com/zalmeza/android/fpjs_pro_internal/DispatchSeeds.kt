/*
 * Forwards to CpuTimeLambda.cpuTime, adding no state or computation of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

/** An opaque int for the dispatch selectors: the library's cached CPU-time reading. */
object DispatchSeeds {
    @JvmStatic
    fun next(): Int = CpuTimeLambda.cpuTime()
}
