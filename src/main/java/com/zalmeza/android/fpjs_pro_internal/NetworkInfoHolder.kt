/*
 * Resolves the network info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object NetworkInfoHolder {
    init {
        Constants.NetworkInfoText.value.resolve()
    }
}
