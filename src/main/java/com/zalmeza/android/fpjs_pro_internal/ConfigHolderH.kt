/*
 * Singleton whose initializer evaluates the ConfigHolderHLabel constant as a string and discards
 * the result.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderH {
    init {
        Constants.ConfigHolderHLabel.value.asString()
    }
}
