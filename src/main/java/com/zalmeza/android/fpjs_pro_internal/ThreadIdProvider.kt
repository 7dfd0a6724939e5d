/*
 * Caches android.os.Process.myTid in a shared field and refreshes it on the first call, and
 * between refreshes every thread gets the id of the thread that made the last refreshing call.
 */
package com.zalmeza.android.fpjs_pro_internal

abstract class ThreadIdProvider {
    companion object {
        @JvmField
        var calls = 0

        @JvmField
        var cached = 0

        // Refreshes the cached thread id once every 5441292 calls
        @JvmStatic
        fun cachedValue(): Int {
            val count = calls
            calls = count + 1
            if (count % 5441292 != 0) {
                return cached
            }
            cached = android.os.Process.myTid()
            return cached
        }
    }
}
