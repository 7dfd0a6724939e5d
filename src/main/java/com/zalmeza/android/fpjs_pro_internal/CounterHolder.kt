/*
 * Holds the application context and a few mutable counters that other dispatch code reads and
 * writes. It answers a single request: the sticky battery-status broadcast. Dispatcher and
 * IntentLookup are two more names for this same object.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** The battery fetchers' intent dispatch, with the shared counters of its callers. */
object CounterHolder {
    /** The application context, handed in by the library's caller. */
    @JvmField
    var context: Context? = null

    @JvmField
    var uidCounter = 0

    @JvmField
    var branchCounter = 0

    @JvmField
    var branchState = 1

    @JvmField
    var tick = 0

    @JvmField
    var tock = 1

    /**
     * Forwards to HealthFetcher.nextTid without keeping any state here.
     */
    @JvmStatic
    fun nextSample(): Int = HealthFetcher.nextTid()

    /** The key pair at positions 1 and 4 sums to the request; 2 is the battery status broadcast (null if none). */
    @JvmStatic
    fun dispatch(key1: Int, seed1: Int, seed2: Int, key2: Int, args: Array<Any?>, seed3: Int, seed4: Int): Any? {
        val request = key1 + key2
        // Example: key1 = 5 and key2 = -3 sum to 2 and pass. Any other sum throws
        // IllegalArgumentException.
        require(request == 2) { "unknown request $request" }
        // context must be set before this call, or the !! throws. Registering a null receiver for
        // ACTION_BATTERY_CHANGED returns the last sticky battery intent without keeping a receiver
        // registered.
        return context!!.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }
}

typealias Dispatcher = CounterHolder

typealias IntentLookup = CounterHolder
