/*
 * lookup always returns null, so callers fall through to resolve, which always throws
 * FpjsException whatever its arguments.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Methods found by a hidden name: nothing is cached, and the name can't be resolved here. */
object MethodCache {
    @JvmStatic
    fun lookup(id: Int): Any? = null

    @JvmStatic
    fun resolve(offset: Int, count: Int, key: Char, id: Int, name: String, types: Array<out Class<*>?>): Any? =
        throw FpjsException("the method's name is hidden")
}
