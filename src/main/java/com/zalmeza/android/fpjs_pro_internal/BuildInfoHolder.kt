/*
 * Exposes a label resolved from the build info text, and the label is resolved before the init
 * check runs.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

object BuildInfoHolder {
    @JvmField
    val label: String = Constants.BuildInfoText.value.resolve()

    init {
        // Class initialization fails when the check value is zero
        if (BitMath.compute(0, -80, 1, 2) == 0) {
            throw NullPointerException()
        }
    }
}
