/*
 * Aliases only: ListResult and ErrorResult are the same types as SignalSuccess and SignalFailure.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Other names of the library's signal values (see [SignalSuccess], [SignalFailure]). */
typealias ListResult = SignalSuccess

typealias ErrorResult = SignalFailure
