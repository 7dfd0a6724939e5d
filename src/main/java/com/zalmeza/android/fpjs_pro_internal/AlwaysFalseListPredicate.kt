/*
 * Exposes ListPredicate, one shared predicate over lists whose evaluate returns false. Each invoke
 * moves tock and tick, the counters in the companion object, before and after it calls evaluate.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

private class AlwaysFalseListPredicate(arity: Int) : Lambda<Boolean>(arity), (List<*>) -> Boolean {
    constructor() : this(1)

    fun evaluate(list: List<*>): Boolean {
        val result = false
        val current = tock
        // This expression is current + 0x49, written as (a or b) * 2 - (a xor b). With tock at 1
        // it gives 146 - 72 = 74, so tick becomes 74.
        val step = ((current or 0x49) shl 1) - (current xor 0x49)
        tick = step % 128
        if (step % 2 != 0) {
            val trap = 18 / 0
        }
        return result
    }

    override fun invoke(p1: List<*>): Boolean {
        val current = tick
        // This is tick + 7 in the same form. With tick at 74 it gives 81.
        tock = (((current or 7) shl 1) - (current xor 7)) % 128
        val result = evaluate(p1)
        tock = (tick + 5) % 128
        return result
    }

    companion object {
        // Counters advanced on every call
        @JvmField
        var tick = 0

        @JvmField
        var tock = 1

        @JvmField
        val instance = AlwaysFalseListPredicate(1)
    }
}

internal val ListPredicate: (List<*>) -> Boolean = AlwaysFalseListPredicate.instance
