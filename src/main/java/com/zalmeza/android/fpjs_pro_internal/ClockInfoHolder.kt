/*
 * Resolves the clock info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object ClockInfoHolder {
    init {
        Constants.ClockInfoText.value.resolve()
    }
}
