/*
 * An Int-returning lambda whose invoke always throws NullPointerException.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class IntegerSupplier(arity: Int) : Lambda<Int>(arity), () -> Int {
    override operator fun invoke(): Int = throw NullPointerException()
}
