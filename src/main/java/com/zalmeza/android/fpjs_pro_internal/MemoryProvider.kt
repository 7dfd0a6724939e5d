/*
 * Caches the JVM's total memory as an Int, reading Runtime only on some calls.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal abstract class MemoryProvider protected constructor() : Lambda<Int>(0), () -> Int {
    companion object {
        @JvmField
        var counter = 0

        @JvmField
        var cachedTotal = 0

        @JvmStatic
        fun totalMemory() = if (counter++ % 9576945 == 0) Runtime.getRuntime().totalMemory().toInt().also { cachedTotal = it } else cachedTotal
    }
}
