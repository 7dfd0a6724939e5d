/*
 * A mutable cursor starting at 0, shared by reference so that each decoding step sees the last
 * one's position.
 */
package com.zalmeza.android.fpjs_pro_internal

/** A read position that the decoding steps advance. */
class IndexHolder {
    @JvmField
    var index: Int = 0
}
