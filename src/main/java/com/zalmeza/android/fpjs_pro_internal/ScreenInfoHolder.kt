/*
 * Exposes a label resolved once from the screen info text on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

object ScreenInfoHolder {
    @JvmField
    val label: String = Constants.ScreenInfoText.value.resolve()
}
