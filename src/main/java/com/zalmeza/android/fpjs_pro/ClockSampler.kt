/*
 * Returns SystemClock.elapsedRealtime as an Int, refreshed on the first call and every 5695002nd
 * call after that; all other calls return the cached value.
 */
package com.zalmeza.android.fpjs_pro

import android.os.SystemClock

abstract class ClockSampler {
    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var cachedTime = 0

        @JvmStatic
        fun nextTimestamp(): Int {
            return if (counter++ % 5695002 == 0) {
                cachedTime = SystemClock.elapsedRealtime().toInt()
                cachedTime
            } else
                cachedTime
        }
    }
}
