/*
 * Resolves Constants.TertiaryEntry once, when this object is first initialized.
 */
package com.zalmeza.android.fpjs_pro_internal

object TertiaryInitializer {
    init {
        Constants.TertiaryEntry.resolve()
    }
}
