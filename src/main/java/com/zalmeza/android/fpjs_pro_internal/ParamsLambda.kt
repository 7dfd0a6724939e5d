/*
 * invoke steps counter and state modulo 128 around buildParams. buildParams creates a
 * Params.Builder, resolves Constants.paramsEntry, runs Checks twice and then throws
 * NullPointerException.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class ParamsLambda(arity: Int): Lambda<Any?>(arity), (() -> Any?) {

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1
    }

    fun buildParams(): Map<String, Any> {
        Params.Builder()
        Constants.paramsEntry.value.resolve()
        Checks.run()
        Checks.run()
        throw NullPointerException()
    }

    override operator fun invoke(): Any? {
        // With the starting state 1, counter becomes 98 before buildParams runs.
        counter = (state + 97) % 128
        val out = buildParams()
        val next = counter + 101
        state = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return out
    }
}
