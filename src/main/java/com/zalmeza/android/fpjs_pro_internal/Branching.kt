/*
 * The same BitMath object under another field name, with no state of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

/** MemoryInfoProvider's opaque branch selector. */
object Branching {
    @JvmField
    val BranchSelector = BitMath
}
