/*
 * Resolves the value of Constants.configEntry once, when this object is first accessed.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolder {
    init { Constants.configEntry.value.resolve() }
}
