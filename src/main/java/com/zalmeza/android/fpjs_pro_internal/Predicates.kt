package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

/** The opaque branch selector of SignalSuccess, SignalFailure, ComponentCheckLambda and ReflectiveCallHelper. */
object Predicates {
    object Branch {
        @JvmStatic
        fun mix(a: Int, b: Int, c: Int): Int = BitMath.combine(a, b, c)

        @JvmStatic
        fun select(mixed: Int, b: Int, c: Int, d: Int, last: Int): Int = BitMath.predicate(mixed, b, c, d, last)
    }
}
