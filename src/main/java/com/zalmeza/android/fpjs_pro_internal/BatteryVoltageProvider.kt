/*
 * Provides the battery voltage as a no-argument function. It reads the value from an intent
 * returned by IntentLookup.dispatch. invoke delegates to readVoltage, and both methods update the
 * companion counters lastState and callCount. The parity of each updated counter decides whether
 * the call returns or throws. A missing intent or a negative EXTRA_VOLTAGE value ends in
 * IllegalStateException.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import kotlin.jvm.internal.Lambda

internal class BatteryVoltageProvider(arity: Int) : Lambda<Int>(arity), () -> Int {

    override fun invoke(): Int {
        // readVoltage reads this value to pick its branch. Its step comes to callCount + 176 in
        // parity, so the reading branch runs only when callCount is even.
        lastState = (callCount + 63) % 128

        val voltage = readVoltage()
        val current = callCount
        // This is current + 57. Tracing from callCount 0: readVoltage leaves callCount at 10, so
        // step is 67, which is odd, and the voltage is returned.
        val step = ((current or 0x39) shl 1) - (current xor 0x39)
        lastState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return voltage
    }

    // Reads the voltage extra from the intent returned by the lookup.
    fun readVoltage(): Int {
        val current = lastState
        // This is lastState + 113. For example, lastState 63 gives 176, which is even, so the
        // intent is read.
        val step = (current and 0x71) + (current or 0x71)
        callCount = step % 128
        if (step % 2 == 0) {
            val args = arrayOf<Any?>(null)
            val seed1 = SeedGenerator.next()
            val seed2 = SeedGenerator.next()
            val intent = IntentLookup.dispatch(
                755016791, seed1, SeedGenerator.next(), -755016789, args, seed2,
                SeedGenerator.next()
            ) as Intent?
            var voltage = -1
            // A null intent leaves voltage at -1, and the check below turns that into
            // IllegalStateException.
            if (intent != null) {
                val count = callCount
                lastState = (((count or 0x2f) shl 1) - (count xor 0x2f)) % 128
                // The default of -1 makes a missing extra take the same failure path as a missing
                // intent.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                val state = lastState
                callCount = ((state and 0x2b) + (state or 0x2b)) % 128
            }
            if (voltage < 0) {
                callCount = (lastState + 101) % 128
                throw IllegalStateException("Voltage unavailable")
            }
            lastState = (callCount + 3) % 128
            return voltage
        }

        val args = arrayOf<Any?>(null)
        val seed1 = SeedGenerator.next()
        val seed2 = SeedGenerator.next()
        // On this branch the looked-up intent is discarded and the method always throws.
        IntentLookup.dispatch(
            755016791, seed1, SeedGenerator.next(), -755016789, args, seed2,
            SeedGenerator.next()
        ) as Intent?
        throw NullPointerException()
    }

    /**
     * These counters belong to the class, not to an instance, so every instance advances the same
     * two values.
     */
    companion object {
        @JvmField
        var lastState = 1

        @JvmField
        var callCount = 0
    }
}
