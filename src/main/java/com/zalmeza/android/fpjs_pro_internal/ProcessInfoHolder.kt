/*
 * Exposes a label resolved once from the process info text on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

object ProcessInfoHolder {
    @JvmField
    val label: String = Constants.ProcessInfoText.value.resolve()
}
