/*
 * Exposes the BitMath object as an instance field, so callers reach its functions through it.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

/** ProRequestDispatcher's opaque case selector. */
object BranchMath {
    @JvmField
    val calculator = BitMath
}
