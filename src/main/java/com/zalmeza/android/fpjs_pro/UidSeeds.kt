/*
 * Forwards to UidLambda.uid, giving callers another entry point to the same reading.
 */
package com.zalmeza.android.fpjs_pro

import com.zalmeza.android.fpjs_pro_internal.UidLambda

/** An opaque int for the dispatch selectors: the library's cached uid reading. */
object UidSeeds {
    @JvmStatic
    fun next(): Int = UidLambda.uid()
}
