/*
 * Measures how many milliseconds have passed since a Location fix, as a function of a
 * SafeWithTimeoutProContext. invoke calls elapsedMillis, and both advance the companion counters
 * modCount and lastState. Each throws NullPointerException when its updated step is even.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.SystemClock
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import kotlin.jvm.internal.Lambda

internal class LocationAgeFunction(
    @JvmField val location: Location,
) : Lambda<Long>(1), (SafeWithTimeoutProContext) -> Long {

    // Age of the location fix in milliseconds.
    fun elapsedMillis(context: SafeWithTimeoutProContext): Long {
        modCount = (lastState + 1) % 128
        // Both timestamps come from the elapsed-realtime clock, so wall-clock changes do not
        // affect the age. Integer division truncates: 2,499,999 ns becomes 2 ms.
        val age = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L
        val current = modCount
        // This is modCount + 33. From the starting values, invoke sets lastState to 69 and
        // modCount becomes 70. The step is then 103, which is odd, so the age is returned.
        val step = (current xor 0x21) + ((current and 0x21) shl 1)
        lastState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return age
    }

    override fun invoke(model: SafeWithTimeoutProContext): Long {
        val current = modCount
        lastState = ((current and 0x45) + (current or 0x45)) % 128
        val age = elapsedMillis(model)
        val latest = modCount
        // This is modCount + 125. With modCount 70 it gives 195, which is odd, so invoke returns
        // and lastState becomes 67.
        val step = (latest xor 0x7d) + ((latest and 0x7d) shl 1)
        lastState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return age
    }

    companion object {
        @JvmField
        var lastState = 1

        @JvmField
        var modCount = 0
    }
}
