/*
 * Tests a string for emptiness, then calls RuntimeHook.trigger on every call before returning, and
 * INSTANCE is the shared instance.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class EmptyCheckFunction : Lambda<Boolean>(1), (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        val result = value.isEmpty()
        RuntimeHook.trigger()
        return result
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyCheckFunction()
    }
}
