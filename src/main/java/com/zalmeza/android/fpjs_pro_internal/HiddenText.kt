/*
 * Every accessor ends in an FpjsException, so no caller ever gets a string back. asString and
 * lazyValue both go through resolve.
 */
package com.zalmeza.android.fpjs_pro_internal

/** A string, module or method name that the library keeps hidden: every way of reading it refuses. */
class HiddenText {
    fun resolve(): String = throw FpjsException("the text is hidden")

    fun asString(): String = resolve()

    fun lazyValue(): String = resolve()

    fun initialize(): Unit = throw FpjsException("the module's name is hidden")
}
