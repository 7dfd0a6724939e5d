/*
 * Resolves the value of Constants.objectEntry once, when this object is first accessed.
 */
package com.zalmeza.android.fpjs_pro_internal

object ObjectHolder {

    init { Constants.objectEntry.value.resolve() }
}
