/*
 * Loading the companion creates the shared InstanceHolder first and then initializes
 * ModuleRegistry.coreModule's instance.
 */
package com.zalmeza.android.fpjs_pro_internal

class InstanceHolder {
    companion object {
        @JvmField
        val instance = InstanceHolder()

        init {
            ModuleRegistry.coreModule.instance.initialize()
        }
    }
}
