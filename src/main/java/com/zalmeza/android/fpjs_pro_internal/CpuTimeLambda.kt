/*
 * Gives subclasses a cached process CPU time through a counter shared by every caller. The first
 * call re-reads Process.getElapsedCpuTime, and later calls reuse the stored value until the
 * counter comes round again.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process
import kotlin.jvm.internal.Lambda

abstract class CpuTimeLambda protected constructor(): Lambda<Any?>(0), ((Any?) -> Any?) {

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var cachedCpuTime: Int = 0

        // Refreshes the cached CPU time once every 6206211 calls
        @JvmStatic
        fun cpuTime(): Int {
            // counter++ checks the old value before incrementing, so call 0 reads, calls 1 through
            // 6206210 reuse, and call 6206211 reads again.
            if (counter++ % 6206211 == 0) {
                // toInt keeps only the low 32 bits of the Long millisecond count.
                cachedCpuTime = Process.getElapsedCpuTime().toInt()
            }
            return cachedCpuTime
        }
    }
}
