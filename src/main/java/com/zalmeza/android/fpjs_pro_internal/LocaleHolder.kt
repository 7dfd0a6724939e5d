/*
 * Resolves the locale text once, on the object's first initialization.
 */
package com.zalmeza.android.fpjs_pro_internal

object LocaleHolder {
    init {
        Constants.LocaleText.value.resolve()
    }
}
