/*
 * Exposes a label resolved from the time zone text, and the label resolves before the init check
 * can throw.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

object TimeZoneHolder {
    @JvmField
    val label: String = Constants.TimeZoneText.value.resolve()

    init {
        // Class initialization fails when the check value is non-zero
        if (BitMath.compute(1, -20, 1, 2) != 0) {
            throw NullPointerException()
        }
    }
}
