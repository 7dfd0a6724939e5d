/*
 * Returns its argument unchanged as a one-argument function object, and INSTANCE is the shared
 * instance.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class IdentityFunction : Lambda<Any>(1), (Any) -> Any {
    override fun invoke(value: Any): Any {
        return value
    }

    companion object {
        @JvmField
        val INSTANCE = IdentityFunction()
    }
}
