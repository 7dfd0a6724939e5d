/*
 * Exposes a label resolved once from the memory info text on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

object MemoryInfoHolder {
    @JvmField
    val label: String = Constants.MemoryInfoText.value.resolve()
}
