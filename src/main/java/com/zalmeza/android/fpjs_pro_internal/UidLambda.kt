/*
 * Gives subclasses a cached Linux user id from Process.myUid through one counter shared by every
 * caller. The first call reads the id, and later calls reuse it until the counter comes round to
 * the next multiple.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process
import kotlin.jvm.internal.Lambda

internal abstract class UidLambda protected constructor(): Lambda<Any?>(0), (() -> Any?) {

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var cachedUid: Int = 0

        // Refreshes the cached uid once every 5501698 calls
        @JvmStatic
        fun uid(): Int {
            // counter++ tests the old value, so call 0 reads the uid, and it is read again at call
            // 5501698.
            if (counter++ % 5501698 == 0) {
                cachedUid = Process.myUid()
            }
            return cachedUid
        }
    }
}
