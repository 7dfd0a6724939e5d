/*
 * Holds a label read at class load; initialization throws NullPointerException when
 * BitMath.guard(0, -120, 1, 2) returns 0.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

object ConfigHolderG {
    @JvmField
    var counter = 0
    @JvmField
    var state = 1
    @JvmField
    val label: String = Constants.ConfigHolderGLabel.value.asString()

    init {
        if (BitMath.guard(0, -120, 1, 2) == 0) {
            throw NullPointerException()
        }
    }
}
