/*
 * Small carrier types for request mapping. ResultBuilder gathers an error name and a request id,
 * both null until set.
 */
package com.zalmeza.android.fpjs_pro_internal

/** What a request mapping collects: the error's name and the request id. */
class ResultBuilder {
    @JvmField
    var error: String? = null

    @JvmField
    var requestId: String? = null
}

class RequestConfig

internal class MappingResult

class ProcessInput

class PivotInput

class Card

/** An error caused by a timed-out call. */
class CauseException(message: String = "", cause: Throwable? = null) : Exception(message, cause)

enum class VisitorsError { Timeout, Unknown, ParseFailure, VisitorsFailure }

/** The holder a request mapping dispatches for. */
class RequestHolder {
    companion object {
        /** Hands back the holder in args[0]. */
        @JvmStatic
        fun dispatch(seed1: Int, key1: Int, seed2: Int, key2: Int, args: Array<Any?>, seed3: Int, seed4: Int): Any =
            args[0] as RequestHolder
    }
}
