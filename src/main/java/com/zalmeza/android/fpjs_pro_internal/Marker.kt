/*
 * Sealed type with one case, the Default singleton.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class Marker {
    object Default : Marker()
}
