/*
 * Returns true only for a zero-length string and calls no hook, and INSTANCE is the shared
 * instance.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class EmptyStringFunction : Lambda<Boolean>(1), (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isEmpty()
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyStringFunction()
    }
}
