/*
 * Singleton whose initializer evaluates the ConfigHolderALabel constant as a string and discards
 * the result.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderA {
    init {
        Constants.ConfigHolderALabel.value.asString()
    }
}
