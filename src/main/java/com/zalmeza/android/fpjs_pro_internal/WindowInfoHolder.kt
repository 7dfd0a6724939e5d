/*
 * Resolves the window info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object WindowInfoHolder {
    init {
        Constants.WindowInfoText.value.resolve()
    }
}
