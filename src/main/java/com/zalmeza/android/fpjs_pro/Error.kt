/*
 * Request errors, each carrying an optional request id that defaults to null, plus the success
 * response, whose request id is always present.
 */
package com.zalmeza.android.fpjs_pro

/** An error of a request, with the id of that request ([requestId]) when there was one. */
abstract class Error(@JvmField val requestId: String?)

class ClientTimeout(requestId: String? = null) : Error(requestId)

class ResponseCannotBeParsed(requestId: String? = null) : Error(requestId)

class UnknownError(requestId: String? = null) : Error(requestId)

/** A successful response. */
class ZalmeZaProResponse(@JvmField val requestId: String)
