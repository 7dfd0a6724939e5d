/*
 * Wraps a call's result as Success or Failure. Source and TimeoutResult are other names for the
 * same type.
 */
package com.zalmeza.android.fpjs_pro_internal

/** The outcome of a call: a [Success] with its value or a [Failure] with its error. */
sealed class Outcome

class Success(@JvmField val value: Any?) : Outcome()

class Failure(@JvmField val error: Any) : Outcome()

typealias Source = Outcome

typealias TimeoutResult = Outcome

/** The value of a success, or [default] for a failure. */
object Outcomes {
    @JvmStatic
    fun valueOrDefault(outcome: Any?, default: Any?): Any? = if (outcome is Success) outcome.value else default
}

object ResultConverter {
    @JvmStatic
    fun toOutcome(result: Result<Any?>): Outcome =
        result.fold(onSuccess = { Success(it) }, onFailure = { Failure(it) })
}
