/*
 * Resolves the CPU info text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object CpuInfoHolder {
    init {
        Constants.CpuInfoText.value.resolve()
    }
}
