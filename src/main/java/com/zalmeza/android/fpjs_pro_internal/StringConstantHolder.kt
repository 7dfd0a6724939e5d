/*
 * Exposes a label computed once by ModuleRegistry.StringConstantSource. 1 + 65 = 66 is even, so
 * the init block never divides.
 */
package com.zalmeza.android.fpjs_pro_internal

object StringConstantHolder {
    @JvmField
    val label: String = ModuleRegistry.StringConstantSource.instance.lazyValue()

    init {
        if ((1 + 65) % 2 != 0) {
            val trap = 34 / 0
        }
    }
}
