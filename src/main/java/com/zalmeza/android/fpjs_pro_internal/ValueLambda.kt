/*
 * A zero-argument function whose invoke delegates to computeValue, which throws
 * NullPointerException on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class ValueLambda(arity: Int): Lambda<Any?>(arity), (() -> Any?) {
    fun computeValue(): Int {
        throw NullPointerException()
    }
    public override operator fun invoke(): Any? = computeValue()
}
