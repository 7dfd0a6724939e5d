/*
 * A zero-argument function whose invoke steps counter and state modulo 128 and then calls label,
 * which throws NullPointerException. cpuTime keeps its own cache of the process CPU time, driven
 * by cpuCounter.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process
import kotlin.jvm.internal.Lambda

class DefaultsLambda protected constructor(): Lambda<Any?>(0), (() -> Any?) {
    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1
        @JvmField
        var cpuCounter = 0
        @JvmField
        var cachedCpuTime: Int = 0

        // Refreshes the cached CPU time once every 8692158 calls
        @JvmStatic
        fun cpuTime(): Int {
            // Post-increment means the very first call reads Process.getElapsedCpuTime, and every
            // later call reuses the cached value until the counter wraps round.
            if (cpuCounter++ % 8692158 == 0) {
                cachedCpuTime = Process.getElapsedCpuTime().toInt()
            }
            return cachedCpuTime
        }
    }

    fun label(): String {
        // state comes from the counter that invoke just set; for example, counter 90 gives state
        // (90 + 79) % 128 = 41.
        state = (counter + 79) % 128
        throw NullPointerException()
    }

    override operator fun invoke(): Any? {
        // With the starting state 1, next is 90 and counter becomes 90, so the even path calls
        // label directly.
        val next = state + 89
        counter = next % 128
        if (next % 2 != 0) {
            label()
            throw NullPointerException()
        }
        return label()
    }
}
