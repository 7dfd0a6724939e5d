/*
 * Resolves the input info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object InputInfoHolder {
    init {
        Constants.InputInfoText.value.resolve()
    }
}
