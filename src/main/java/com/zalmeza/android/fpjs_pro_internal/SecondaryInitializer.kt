/*
 * Resolves Constants.SecondaryEntry once, when this object is first initialized.
 */
package com.zalmeza.android.fpjs_pro_internal

object SecondaryInitializer {
    init {
        Constants.SecondaryEntry.resolve()
    }
}
