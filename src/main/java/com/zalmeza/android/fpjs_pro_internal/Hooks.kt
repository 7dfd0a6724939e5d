/*
 * A public call counter, empty hook functions that are harmless to call because they do nothing,
 * and Params with an empty Builder.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Call counter of ClockHolder's elapsed-time reading. */
object InvocationCounter {
    @JvmField
    var count = 0
}

/** Hooks that the library's functions call; nothing is attached to them. */
object RuntimeHook {
    @JvmStatic
    fun trigger() {
    }
}

object InvocationHooks {
    @JvmStatic
    fun afterInvoke() {
    }
}

object Checks {
    @JvmStatic
    fun run() {
    }
}

class Params {
    class Builder
}
