/*
 * Exposes the BitMath object through the field Branch for the selectors' callers.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

/** The opaque branch selector of SignalSuccess, SignalFailure, ComponentCheckLambda and ReflectiveCallHelper. */
object Predicates {
    @JvmField
    val Branch = BitMath
}
