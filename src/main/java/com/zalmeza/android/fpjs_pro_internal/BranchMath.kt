package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

/** ProRequestDispatcher's opaque case selector (see [BitMath.predicate]). */
object BranchMath {
    object calculator {
        @JvmStatic
        fun combine(a: Int, b: Int, c: Int): Int = BitMath.combine(a, b, c)

        @JvmStatic
        fun selectCase(mixed: Int, b: Int, c: Int, d: Int, last: Int): Int = BitMath.predicate(mixed, b, c, d, last)
    }
}
