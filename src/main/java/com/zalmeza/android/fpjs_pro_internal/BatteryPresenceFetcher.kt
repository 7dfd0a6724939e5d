/*
 * Reports BatteryManager.EXTRA_PRESENT from an Intent obtained through CounterHolder.dispatch. A
 * first dispatch is made only to check that an Intent is available and fails with
 * IllegalStateException when it is null; a second dispatch supplies the Intent that is read. The
 * shared counter and state are advanced on the way in and out, and an even intermediate value ends
 * in ArithmeticException.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BatteryPresenceFetcher(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    fun isBatteryPresent(): Boolean {
        counter = (state + 27) % 128
        val checkArgs = arrayOf<Any?>(null)
        val firstUptime = SampleBase.nextUptimeMillis()
        val secondUptime = SampleBase.nextUptimeMillis()
        // The Intent from this call is used only for the null check and then dropped.
        if (CounterHolder.dispatch(
                755016791,
                firstUptime,
                SampleBase.nextUptimeMillis(),
                -755016789,
                checkArgs,
                secondUptime,
                SampleBase.nextUptimeMillis()
            ) as Intent? == null
        ) {
            throw IllegalStateException("Battery intent unavailable")
        }
        val args = arrayOf<Any?>(null)
        val thirdUptime = SampleBase.nextUptimeMillis()
        val fourthUptime = SampleBase.nextUptimeMillis()
        // Same selectors as the check above with fresh uptime samples; the result is asserted
        // non-null when read.
        val intent = CounterHolder.dispatch(
            755016791,
            thirdUptime,
            SampleBase.nextUptimeMillis(),
            -755016789,
            args,
            fourthUptime,
            SampleBase.nextUptimeMillis()
        ) as Intent?
        val isBatteryPresent = intent!!.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
        val current = counter
        // Equals counter + 0x7b, so for example counter 0 gives 123, which is odd and lets the
        // method return.
        val next = (current xor 0x7b) + ((current and 0x7b) shl 1)
        state = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return isBatteryPresent
    }

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1
    }

    override fun invoke(): Any {
        val currentState = state
        // (a and k) + (a or k) equals a + k, so counter becomes (state + 0x35) % 128.
        counter = ((currentState and 0x35) + (currentState or 0x35)) % 128
        val present = isBatteryPresent()
        val currentCounter = counter
        // Equals (counter + 0x39) % 128.
        state = ((currentCounter xor 0x39) + ((currentCounter and 0x39) shl 1)) % 128
        return present
    }
}
