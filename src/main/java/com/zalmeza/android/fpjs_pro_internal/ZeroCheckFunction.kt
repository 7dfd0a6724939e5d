/*
 * Returns true only for a Long equal to zero, and INSTANCE is the shared instance.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class ZeroCheckFunction : Lambda<Boolean>(1), (Long) -> Boolean {
    override fun invoke(value: Long): Boolean {
        return value == 0L
    }

    companion object {
        @JvmField
        val INSTANCE = ZeroCheckFunction()
    }
}
