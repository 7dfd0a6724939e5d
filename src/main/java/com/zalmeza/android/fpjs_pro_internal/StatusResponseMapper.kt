/*
 * Maps an Outcome to a JsonWrapper: a numeric success becomes a ListResult of its Int value, so
 * 3.9 gives 3.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StatusResponseMapper {
    val TAG = Constants.StatusResponseMapperTag.resolve()

    fun toResult(response: Outcome): JsonWrapper<*> = when (response) {
        is Success -> ListResult(
            (response.value as Number).toInt(),
            TAG
        )

        is Failure -> {
            // The cast only checks for a Throwable; every failure maps to Failed.
            response.error as Throwable
            ErrorResult(
                TAG,
                null,
                Status.Kind.Failed
            )
        }
    }


}
