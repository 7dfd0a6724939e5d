/*
 * Base for zero-argument function objects, where all subclasses share the companion's call counter
 * and cached number.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath
import kotlin.jvm.internal.Lambda

internal abstract class CachedCodeFunction protected constructor() : Lambda<Any?>(0), () -> Any? {
    companion object {
        @JvmField
        var calls = 0

        @JvmField
        var cached = 0

        // Refreshes the cached value once every 8520147 calls
        @JvmStatic
        fun cachedValue(): Int {
            val count = calls
            calls = count + 1
            // Count 0 refreshes, so the first call never returns the initial zero, and counts 1 to
            // 8520146 reuse the cache.
            if (count % 8520147 != 0) {
                return cached
            }
            cached = BitMath.derivedValue(1480948206)
            return cached
        }
    }
}
