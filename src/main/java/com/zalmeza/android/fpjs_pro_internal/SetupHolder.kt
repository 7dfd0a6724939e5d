/*
 * Resolves the value of Constants.setupEntry once, when this object is first accessed.
 */
package com.zalmeza.android.fpjs_pro_internal

object SetupHolder {
    init { Constants.setupEntry.value.resolve() }
}
