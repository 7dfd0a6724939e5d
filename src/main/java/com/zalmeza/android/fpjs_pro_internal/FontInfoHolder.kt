/*
 * Resolves the font info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object FontInfoHolder {
    init {
        Constants.FontInfoText.value.resolve()
    }
}
