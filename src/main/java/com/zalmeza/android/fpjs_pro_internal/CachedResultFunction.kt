/*
 * Base for zero-argument function objects, where all subclasses share the companion's counter and
 * the number cached from BitMath.currentValue.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath
import kotlin.jvm.internal.Lambda

internal abstract class CachedResultFunction protected constructor() : Lambda<Any?>(0), () -> Any? {
    companion object {
        @JvmField
        var calls = 0

        @JvmField
        var cached = 0

        // Refreshes the cached value once every 9940877 calls
        @JvmStatic
        fun cachedValue(): Int {
            val count = calls
            calls = count + 1
            // The first call, with count 0, always refreshes, and the next 9940876 calls return
            // that cached number.
            if (count % 9940877 != 0) {
                return cached
            }
            cached = BitMath.currentValue()
            return cached
        }
    }
}
