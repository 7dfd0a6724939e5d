/*
 * Resolves the settings info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object SettingsInfoHolder {
    init {
        Constants.SettingsInfoText.value.resolve()
    }
}
