/*
 * Returns the processName of every entry in ActivityManager.runningAppProcesses, using the Context
 * held in CounterHolder. A null process list yields an empty list. The companion's counter and
 * state, together with CounterHolder's branch fields, are advanced on each call, and their parity
 * decides whether a NullPointerException is thrown instead of a result.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ProcessNamesFetcher(arity: Int) : Lambda<List<String>>(arity), Function0<List<String>> {
    fun getProcessNames(): List<String> {
        val next = state + 59
        counter = next % 128
        // An odd state + 59 updates the branch counter and then throws.
        if (next % 2 != 0) {
            CounterHolder.branchCounter = (CounterHolder.branchState + 41) % 128
            throw NullPointerException()
        }
        CounterHolder.branchCounter = (CounterHolder.branchState + 41) % 128
        // Requires CounterHolder.context to be set beforehand; a null context throws
        // NullPointerException here.
        val activityManager = CounterHolder.context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.runningAppProcesses.orEmpty().map { it.processName }
    }

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1
    }

    override fun invoke(): List<String> {
        val next = counter + 43
        state = next % 128
        // On an even counter + 43 the names are fetched and then discarded before the throw.
        if (next % 2 == 0) {
            getProcessNames()
            throw NullPointerException()
        }
        val names = getProcessNames()
        // The state is advanced from the counter that getProcessNames just updated.
        state = (counter + 53) % 128
        return names
    }
}
