/*
 * Returns SystemClock.uptimeMillis as an Int, refreshed on the first call and every 7870064th call
 * after that; all other calls reuse the cached value. toInt keeps only the low 32 bits, so uptimes
 * past Int.MAX_VALUE milliseconds wrap to negative numbers. The fetchers use these samples as
 * dispatch arguments.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal abstract class SampleBase protected constructor() : Lambda<Any?>(arity = 0), Function1<Any?, Any?> {
    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var cachedUptime = 0

        @JvmStatic
        fun nextUptimeMillis(): Int {
            return if (counter++ % 7870064 == 0) {
                cachedUptime = SystemClock.uptimeMillis().toInt()
                cachedUptime
            } else
                cachedUptime
        }
    }
}
