/*
 * Reads the integer "health" extra from an Intent obtained through CounterHolder.dispatch and
 * fails with IllegalStateException when there is no Intent or the value is negative. invoke
 * chooses between two calls of getHealth using arithmetic on the instance's identity hash code.
 * The companion also caches Process.myTid, refreshing it on the first call and every 6034502nd
 * call. flowCounter and flowState are shared by all instances and advance at each step.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class HealthFetcher(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    fun getHealth(): Int {
        val counterValue = flowCounter
        // ((a or k) shl 1) - (a xor k) equals a + k, so flowState becomes (flowCounter + 0x3d) %
        // 128.
        flowState = (((counterValue or 0x3d) shl 1) - (counterValue xor 0x3d)) % 128
        val args = arrayOf<Any?>(null)
        val firstUptime = SampleBase.nextUptimeMillis()
        val secondUptime = SampleBase.nextUptimeMillis()
        val intent = CounterHolder.dispatch(
            755016791,
            firstUptime,
            SampleBase.nextUptimeMillis(),
            -755016789,
            args,
            secondUptime,
            SampleBase.nextUptimeMillis()
        ) as Intent?
        var value = -1
        if (intent != null) {
            val currentCounter = flowCounter
            // Equals flowCounter + 0x2f; an even sum reads the extra and then throws
            // NullPointerException.
            val next = (currentCounter and 0x2f) + (currentCounter or 0x2f)
            flowState = next % 128
            if (next % 2 == 0) {
                intent.getIntExtra("health", -1)
                throw NullPointerException()
            }
            value = intent.getIntExtra("health", -1)
        }
        // A null Intent leaves the value at -1, so it ends here too.
        if (value < 0) throw IllegalStateException("Health unavailable")
        // The next assignment to flowState is replaced by the one after it, so flowState ends as
        // (flowCounter + 1) % 128.
        flowCounter = (flowState + 9) % 128
        flowState = (flowCounter + 41) % 128
        flowState = (flowCounter + 1) % 128
        return value
    }

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var lastTid = 0
        @JvmField
        var flowCounter = 0
        @JvmField
        var flowState = 1

        @JvmStatic
        fun nextTid(): Int {
            // Counter 0 on the first call forces a real thread-id read before any cached value is
            // returned.
            val i = counter++
            return if (i % 6034502 == 0) {
                lastTid = android.os.Process.myTid()
                lastTid
            } else {
                lastTid
            }
        }
    }

    override fun invoke(): Any {
        // The identity hash differs per instance, so which branch is taken can vary between
        // instances and runs.
        val hash = System.identityHashCode(this)
        val inverted = hash.inv()
        // (k and x) or (k xor x) equals k or x, which is a simpler way to read each masked term
        // here and below.
        val lhsTerm = (((0x6aaa7d6f and inverted) or (0x6aaa7d6f xor inverted)).inv() or 0xc89d928c.toInt() or
                ((0x95558290.toInt() and hash) or (0x95558290.toInt() xor hash)).inv()) * -564 - 935169049
        // -(-(x)) equals x, so this is just the inverted mask times 1128.
        val lhsMask = -(-((hash or 0xdddd929c.toInt()).inv() * 1128))
        val hashAgain = System.identityHashCode(this)
        val rhsTerm = -(-((((0xe64d0db5.toInt() and hashAgain) or (0xe64d0db5.toInt() xor hashAgain)).inv() or
                0xca3376fc.toInt()) * -318))
        val rhsMask = ((0xca3376fc.toInt() xor hashAgain) or (0xca3376fc.toInt() and hashAgain)).inv()
        val notHash = hashAgain.inv()
        val notHashMix = (notHash and 0x19b2f24a) or (notHash xor 0x19b2f24a)
        val notHashMask = ((notHashMix and 0x35cc8903) or (notHashMix xor 0x35cc8903)).inv()
        val rhsSum = ((rhsMask and notHashMask) or (rhsMask xor notHashMask)) * 318 +
                ((0x67b6417f and rhsTerm) + (rhsTerm or 0x67b6417f))
        val notHashAgain = hashAgain.inv()
        val rhsTail = -(-(((hashAgain or 0x3dfefb4b).inv() or
                ((0xca3376fc.toInt() and notHashAgain) or (0xca3376fc.toInt() xor notHashAgain) or 0x19b2f24a).inv()) * 318))
        // both branches read the health value; the first one then fails
        if (((lhsTerm or lhsMask) shl 1) - (lhsMask xor lhsTerm) -
            (((0xc89d928c.toInt() or inverted).inv() or 0x4888100c) * 564).inv() - 1 > (rhsSum and rhsTail) + (rhsTail or rhsSum)
        ) {
            // The value read here is discarded.
            getHealth()
            throw NullPointerException()
        }
        // Only this path returns the health value to the caller.
        return getHealth()
    }
}
