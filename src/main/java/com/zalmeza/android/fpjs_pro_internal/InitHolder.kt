/*
 * Evaluates ModuleRegistry.InitSource's lazyValue once, when this object is first initialised, and
 * discards the result.
 */
package com.zalmeza.android.fpjs_pro_internal

object InitHolder {
    init {
        ModuleRegistry.InitSource.instance.lazyValue()
    }
}
