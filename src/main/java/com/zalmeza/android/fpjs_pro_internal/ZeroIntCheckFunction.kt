/*
 * Int version of the zero test that is true only for 0, and INSTANCE is the shared instance.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class ZeroIntCheckFunction : Lambda<Boolean>(1), (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value == 0
    }

    companion object {
        @JvmField
        val INSTANCE = ZeroIntCheckFunction()
    }
}
