// Stand-in for the attribution SDK's adid callback (com.adjust.sdk.OnAdidReadListener).
package com.adjust.sdk

fun interface OnAdidReadListener {
    fun onAdidRead(adid: String?)
}
