/*
 * A one-argument function that reaches process only with a null argument. process initializes
 * ModuleRegistry.pivotModule's instance and then always throws NullPointerException. So invoke
 * never returns normally: it throws either that exception or ClassCastException.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class PivotLambda(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    constructor() : this(1)

    fun process(input: PivotInput?): Any {
        // state is set before initialization, and the next invoke reads it to choose its branch.
        state = (counter + 47) % 128

        ModuleRegistry.pivotModule.instance.initialize()

        throw NullPointerException()
    }

    override fun invoke(p1: Any?): Any? {
        val current = state
        // This is state + 41. From state 0 it gives 41, which is odd, so a null argument goes to
        // process and a non-null one throws ClassCastException.
        val step = (current xor 0x29) + ((current and 0x29) shl 1)
        counter = step % 128
        if (step % 2 != 0) {
            if (p1 != null) {
                throw ClassCastException()
            }
            return process(null)
        }
        // On the even branch, a null argument still runs process, which throws before the explicit
        // throw below is reached.
        if (p1 == null) {
            process(null)
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    companion object {
        @JvmField
        var counter = 1

        @JvmField
        var state = 0

        @JvmField
        val instance = PivotLambda(1)
    }
}
