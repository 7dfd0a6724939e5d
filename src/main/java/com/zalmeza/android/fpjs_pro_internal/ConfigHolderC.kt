/*
 * Holds one label string, read once from ConfigHolderCLabel when the object is initialized.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderC {
    @JvmField
    val label: String = Constants.ConfigHolderCLabel.value.asString()
}
