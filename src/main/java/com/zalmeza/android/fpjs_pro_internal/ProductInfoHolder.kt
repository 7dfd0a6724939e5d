/*
 * Exposes a label resolved once from the product info text on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

object ProductInfoHolder {
    @JvmField
    val label: String = Constants.ProductInfoText.value.resolve()
}
