/*
 * Resolves the device info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object DeviceInfoHolder {
    init {
        Constants.DeviceInfoText.value.resolve()
    }
}
