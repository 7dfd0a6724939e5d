/*
 * Holds a tag resolved once from Constants.DefaultTag on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object DefaultTagHolder {
    val TAG = Constants.DefaultTag.resolve()
}
