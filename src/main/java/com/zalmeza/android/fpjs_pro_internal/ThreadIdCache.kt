/*
 * Stores a Process.myTid result in a static field shared by every caller. It refreshes that value
 * only when the call counter is a multiple of 6,009,608 and otherwise returns the stored value.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process
import kotlin.jvm.internal.Lambda

internal abstract class ThreadIdCache protected constructor() : Lambda<Any?>(1), (Any?) -> Any? {

    companion object {
        @JvmField
        var cachedTid: Int = 0

        @JvmField
        var callCount: Int = 0

        // Reads the thread id again only once every 6,009,608 calls.
        @JvmStatic
        fun getThreadId(): Int {
            // callCount++ yields the old count, so reads happen at counts 0, 6,009,608, 12,019,216
            // and so on. Every other call returns the last stored id.
            return if (callCount++ % 6_009_608 == 0) Process.myTid().also {
                cachedTid = it
            } else cachedTid
        }
    }
}
