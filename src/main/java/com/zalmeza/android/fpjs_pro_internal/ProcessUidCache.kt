/*
 * Caches Process.myUid(), reading it only on some calls.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process
import kotlin.jvm.internal.Lambda

internal abstract class ProcessUidCache protected constructor() : Lambda<Int>(0), () -> Int {
    companion object {
        @JvmField
        var uidCounter = 0

        @JvmField
        var cachedUid = 0

        @JvmStatic
        fun uid() = if (uidCounter++ % 5942582 == 0) Process.myUid().also { cachedUid = it } else cachedUid
    }
}
