/*
 * Resolves Constants.ConfigEntry once, when this object is first initialized.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigInitializer {
    init {
        Constants.ConfigEntry.resolve()
    }
}
