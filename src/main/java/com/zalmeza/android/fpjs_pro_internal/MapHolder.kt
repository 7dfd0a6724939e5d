/*
 * Owns one concurrent map and hands out the live instance, so every caller sees the same entries.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.ConcurrentHashMap

/** The shared map that MemoryInfoProvider.storeValue writes to. */
object MapHolder {
    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    private val values: MutableMap<Any?, Any?> = ConcurrentHashMap()

    fun component9(): MutableMap<Any?, Any?> = values
}
