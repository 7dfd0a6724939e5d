/*
 * Names seven sources and modules. Each is an Entry whose instance is a HiddenText created with
 * that entry, so touching an entry is harmless, but resolving or initialising its instance throws
 * FpjsException.
 */
package com.zalmeza.android.fpjs_pro_internal

/** The library's sources and modules, named by hidden text (see [HiddenText]). */
object ModuleRegistry {
    class Entry {
        @JvmField
        val instance = HiddenText()
    }

    @JvmField
    val ClockSource = Entry()

    @JvmField
    val ConstantSource = Entry()

    @JvmField
    val InitSource = Entry()

    @JvmField
    val StringConstantSource = Entry()

    @JvmField
    val checkModule = Entry()

    @JvmField
    val coreModule = Entry()

    @JvmField
    val pivotModule = Entry()
}
