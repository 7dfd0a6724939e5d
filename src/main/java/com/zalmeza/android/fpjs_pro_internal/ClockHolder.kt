/*
 * Holds a label taken from ModuleRegistry.ClockSource's lazyValue when the object is initialised.
 * The init block then bumps InvocationCounter.count twice. It calls SystemClock.elapsedRealtime,
 * discarding the result, whenever the count before a bump is a multiple of 9214937.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock

object ClockHolder {
    @JvmField
    var tick = 0

    @JvmField
    var tock = 1

    @JvmField
    val label: String = ModuleRegistry.ClockSource.instance.lazyValue()

    init {
        val first = InvocationCounter.count
        val firstSlot = first % 9214937
        InvocationCounter.count = first + 1
        if (firstSlot == 0) {
            SystemClock.elapsedRealtime()
        }
        val second = InvocationCounter.count
        val secondSlot = second % 9214937
        InvocationCounter.count = second + 1
        if (secondSlot == 0) {
            SystemClock.elapsedRealtime()
        }
    }
}
