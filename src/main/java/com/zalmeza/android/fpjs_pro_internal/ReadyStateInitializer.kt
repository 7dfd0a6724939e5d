/*
 * Resolves Constants.ReadyStateEntry once, when this object is first initialized.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ReadyStateInitializer {
    init {
        Constants.ReadyStateEntry.resolve()
    }
}
