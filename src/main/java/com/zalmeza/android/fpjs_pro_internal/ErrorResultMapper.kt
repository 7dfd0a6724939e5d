/*
 * When invoked, copies an Outcome onto a ResultBuilder and then passes the RequestHolder to
 * RequestHolder.dispatch. A Failure sets the error kind's name and the error's request id. A
 * Success sets requestId to null.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.ClientTimeout
import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import com.zalmeza.android.fpjs_pro.ResponseCannotBeParsed
import com.zalmeza.android.fpjs_pro.UnknownError
import com.zalmeza.android.fpjs_pro.UidSeeds

internal class ErrorResultMapper(
    val response: Outcome,
    val builder: ResultBuilder,
    val holder: RequestHolder
) : () -> Unit {

    override operator fun invoke() {
        if (response is Failure) {
            // Only ClientTimeout, ResponseCannotBeParsed and UnknownError get a name; any other
            // Error subtype throws NoWhenBranchMatchedException before requestId is set.
            builder.error = when (response.error as Error) {
                is ClientTimeout -> "ClientTimeout"
                is ResponseCannotBeParsed -> "ResponseCannotBeParsed"
                is UnknownError -> "UnknownError"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        builder.requestId = when (response) {
            is Success -> {
                // The cast only checks the type: a Success value of any other type throws
                // ClassCastException.
                response.value as ZalmeZaProResponse
                null
            }

            is Failure -> (response.error as Error).requestId
        }

        // UidSeeds.next() runs four times here; these first two results are passed last, in
        // swapped order.
        val first = UidSeeds.next()
        val second = UidSeeds.next()
        // The value dispatched for the holder is rejected with a ClassCastException.
        RequestHolder.dispatch(UidSeeds.next(), 2036760647, UidSeeds.next(), -2036760647, arrayOf<Any?>(holder), second, first)!!
        throw ClassCastException()
    }
}
