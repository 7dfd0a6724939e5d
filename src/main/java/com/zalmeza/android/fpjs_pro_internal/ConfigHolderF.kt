/*
 * Singleton whose initializer evaluates the ConfigHolderFLabel constant as a string and discards
 * the result.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderF {
    init {
        Constants.ConfigHolderFLabel.value.asString()
    }
}
