/*
 * Exposes a label computed once by ModuleRegistry.ConstantSource. The init test evaluates 26 - 13
 * = 13, which is odd, so it passes.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConstantHolder {
    @JvmField
    val label: String = ModuleRegistry.ConstantSource.instance.lazyValue()

    init {
        if (((13 shl 1) - 13) % 2 == 0) {
            throw NullPointerException()
        }
    }
}
