/*
 * Maps an Outcome to a JsonWrapper, wrapping a success list unchanged or a failure as an
 * ErrorResult.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object SimpleResponseMapper {
    val TAG = Constants.SimpleResponseMapperTag.resolve()

    fun toResult(response: Outcome): JsonWrapper<*> = when (response) {
        is Success -> ListResult(
            response.value as List<*>, TAG
        )

        is Failure -> {
            val error = response.error as Throwable
            // A CauseException as the error or its direct cause gives Timeout; any other error,
            // including one nested deeper, gives Failed.
            ErrorResult(
                TAG,
                null,
                if (error !is CauseException && error.cause !is CauseException) Status.Kind.Failed
                else Status.Kind.Timeout
            )
        }
    }

}
