/*
 * Singleton whose initializer evaluates the ConfigHolderDLabel constant as a string and discards
 * the result.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderD {
    init {
        Constants.ConfigHolderDLabel.value.asString()
    }
}
