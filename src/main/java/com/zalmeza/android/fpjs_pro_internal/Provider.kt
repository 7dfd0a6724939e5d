package com.zalmeza.android.fpjs_pro_internal

/**
 * T is covariant, so a Provider<Sub> can be used as a Provider<Super>.
 */
abstract class Provider<out T> {

    /**
     * Provides the instance.
     */
    abstract fun provide(): T
}
