/*
 * Resolves the sensor info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object SensorInfoHolder {
    init {
        Constants.SensorInfoText.value.resolve()
    }
}
