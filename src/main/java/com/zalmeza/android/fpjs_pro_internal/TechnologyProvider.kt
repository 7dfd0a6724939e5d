/*
 * Reads the battery technology string from the Intent returned by Dispatcher.dispatch. It throws
 * IllegalStateException when the intent or its technology extra is missing. invoke sets tick from
 * tock and returns the string only on an even step. On an odd step it calls getTechnology and then
 * throws NullPointerException.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import kotlin.jvm.internal.Lambda

private class TechnologyProvider(arity: Int) : Lambda<String>(arity), () -> String {
    override fun invoke(): String {
        val current = tock
        // This is tock + 0x47, via xor plus shifted carries. With tock at 1 it gives 72, which is
        // even, so the string is returned.
        val step = (current xor 0x47) + ((current and 0x47) shl 1)
        tick = step % 128
        if (step % 2 != 0) {
            getTechnology()
            throw NullPointerException()
        }
        return getTechnology()
    }

    fun getTechnology(): String {
        tock = (tick + 69) % 128
        var technology: String? = null
        val args = arrayOf<Any?>(null)
        val first = OpaqueInts.next()
        val second = OpaqueInts.next()
        // Yields the battery status intent
        val batteryStatus = Dispatcher.dispatch(
            755016791, first, OpaqueInts.next(), -755016789, args, second, OpaqueInts.next()
        ) as Intent?

        if (batteryStatus != null) {
            val current = tick
            // This is tick + 0x3f, since (a and b) + (a or b) equals a + b.
            tock = ((current and 0x3f) + (current or 0x3f)) % 128
            technology = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
        }

        // A null intent and a missing extra both leave technology null and end here.
        if (technology == null) {
            throw IllegalStateException("Technology unavailable")
        }

        System.identityHashCode(this)
        System.identityHashCode(this)
        return technology
    }

    companion object {
        // Counters advanced on every call
        @JvmField
        var tick = 0

        @JvmField
        var tock = 1
    }
}
