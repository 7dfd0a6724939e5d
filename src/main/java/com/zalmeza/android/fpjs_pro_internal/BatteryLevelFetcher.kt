/*
 * Computes the battery charge percentage as 100 * level / scale. Level and scale come from two
 * separate Intents returned by CounterHolder.dispatch, which receives fixed selector values and
 * SampleBase uptime samples. The companion's counter and state are shared by all instances and
 * advance at each step, and their parity decides several branches that throw instead of
 * continuing.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BatteryLevelFetcher(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    fun getBatteryLevel(): Int {
        val levelArgs = arrayOf<Any?>(null)
        // Uptime samples are taken before the call so their order among the dispatch arguments is
        // fixed; a null Intent leaves the level at -1.
        val firstUptime = SampleBase.nextUptimeMillis()
        val secondUptime = SampleBase.nextUptimeMillis()
        val levelIntent = CounterHolder.dispatch(
            755016791,
            firstUptime,
            SampleBase.nextUptimeMillis(),
            -755016789,
            levelArgs,
            secondUptime,
            SampleBase.nextUptimeMillis()
        ) as Intent?
        var scale = -1
        val level: Int
        if (levelIntent != null) {
            counter = (state + 71) % 128
            level = levelIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val current = state
            // ((a or k) shl 1) - (a xor k) equals a + k, so this is (state + 0x4d) % 128; for
            // example state 1 gives 78.
            counter = (((current or 0x4d) shl 1) - (current xor 0x4d)) % 128
        } else {
            level = -1
        }

        val scaleArgs = arrayOf<Any?>(null)
        val thirdUptime = SampleBase.nextUptimeMillis()
        val fourthUptime = SampleBase.nextUptimeMillis()
        val scaleIntent = CounterHolder.dispatch(
            755016791,
            thirdUptime,
            SampleBase.nextUptimeMillis(),
            -755016789,
            scaleArgs,
            fourthUptime,
            SampleBase.nextUptimeMillis()
        ) as Intent?
        if (scaleIntent != null) {
            val next = counter + 15
            state = next % 128
            // When the advanced value is even, the scale is read and NullPointerException is
            // thrown instead of continuing.
            if (next % 2 == 0) {
                scaleIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                throw NullPointerException()
            }
            scale = scaleIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        }

        // valid ends at 1 only if level >= 0, scale > 0 and state + 91 is even; for example state
        // 1 gives 92, so valid becomes 1, while state 2 gives 93 and the method throws.
        var valid = 0
        if (level >= 0) {
            var current = state
            // (a xor k) + ((a and k) shl 1) equals a + k, so this is (state + 0x11) % 128.
            counter = ((current xor 0x11) + ((current and 0x11) shl 1)) % 128
            if (scale > 0) {
                current += 91
                counter = current % 128
                if (current % 2 != 0) {
                    valid = 1
                }
                valid = valid xor 1
            }
        }
        if (valid == 0) throw IllegalStateException("Level or scale unavailable")
        // Integer division, for example level 45 and scale 100 give 45, and level 1 with scale 3
        // gives 33.
        return 100 * level / scale
    }

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1
    }

    override fun invoke(): Any {
        // Entry point of the Function0; after reading the level, an even counter + 51 makes it
        // throw ArithmeticException instead of returning the level.
        counter = (state + 5) % 128
        val level = getBatteryLevel()
        val next = counter + 51
        state = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return level
    }
}
