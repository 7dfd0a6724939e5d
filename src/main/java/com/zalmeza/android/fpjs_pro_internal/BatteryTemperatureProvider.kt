/*
 * Reads the battery temperature as an Int from the Intent returned by Dispatcher.dispatch. It
 * throws IllegalStateException when there is no intent or the intent has no temperature extra.
 * Both invoke and readTemperature first set tock from tick plus a constant. The parity of that sum
 * picks the path: one path reads and returns, the other throws NullPointerException.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import kotlin.jvm.internal.Lambda

private class BatteryTemperatureProvider(arity: Int) : Lambda<Int>(arity), () -> Int {
    override fun invoke(): Int {
        // With tick at 0 the step is 95, which is odd, so invoke returns the reading. An even step
        // reads the temperature and then throws.
        val step = tick + 95
        tock = step % 128
        if (step % 2 == 0) {
            readTemperature()
            throw NullPointerException()
        }
        return readTemperature()
    }

    fun readTemperature(): Int {
        // Only an odd tick + 23 reaches the real reading. For example, tick 0 gives 23. An even
        // value dispatches and then throws NullPointerException.
        val step = tick + 23
        tock = step % 128
        if (step % 2 != 0) {
            val args = arrayOf<Any?>(null)
            val first = OpaqueInts.next()
            val second = OpaqueInts.next()
            // Yields the battery status intent
            val batteryStatus = Dispatcher.dispatch(
                755016791, first, OpaqueInts.next(), -755016789, args, second, OpaqueInts.next()
            ) as Intent?

            var temperature = Int.MIN_VALUE
            if (batteryStatus != null) {
                val current = tock
                // This is tock + 0x77, using the identity (a or b) * 2 - (a xor b) = a + b.
                tick = (((current or 0x77) shl 1) - (current xor 0x77)) % 128
                // The temperature extra is in tenths of a degree Celsius and may be below zero;
                // Int.MIN_VALUE marks it as absent.
                temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
                tick = (tock + 45) % 128
            }

            // The value stays Int.MIN_VALUE if the intent is null as well as if the extra is
            // missing. Both cases end in the IllegalStateException below.
            if (temperature != Int.MIN_VALUE) {
                val next = (tock + 3) % 128
                tick = next
                // This is next + 0x29, since xor plus the carries shifted left equals the sum. For
                // example, next 4 gives 45.
                tock = ((next xor 0x29) + ((next and 0x29) shl 1)) % 128
                val current = tick
                val check = ((current or 0x55) shl 1) - (current xor 0x55)
                tock = check % 128
                if (check % 2 == 0) {
                    val trap = 47 / 0
                }
                return temperature
            } else {
                val current = tick
                tock = (((current or 0x29) shl 1) - (current xor 0x29)) % 128
                throw IllegalStateException("Temperature unavailable")
            }
        }
        // This is the even-step path. It makes the same dispatch call but never reads the
        // temperature.
        val args = arrayOf<Any?>(null)
        val first = OpaqueInts.next()
        val second = OpaqueInts.next()
        Dispatcher.dispatch(
            755016791, first, OpaqueInts.next(), -755016789, args, second, OpaqueInts.next()
        ) as Intent?
        throw NullPointerException()
    }

    companion object {
        // Counters advanced on every call
        @JvmField
        var tick = 0

        @JvmField
        var tock = 1
    }
}
