/*
 * Resolves the audio info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object AudioInfoHolder {
    init {
        Constants.AudioInfoText.value.resolve()
    }
}
