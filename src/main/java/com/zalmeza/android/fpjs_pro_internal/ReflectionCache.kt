/*
 * Passes both calls to MethodCache unchanged. getCached always yields null, and resolve always
 * throws FpjsException, so callers must expect that exception.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Methods found by a name from a hidden table: nothing is cached, and the name can't be resolved here. */
object ReflectionCache {
    @JvmStatic
    fun getCached(id: Int): Any? = MethodCache.lookup(id)

    @JvmStatic
    fun resolve(offset: Int, count: Int, key: Char, id: Int, name: String, types: Array<out Class<*>?>): Any? =
        MethodCache.resolve(offset, count, key, id, name, types)
}
