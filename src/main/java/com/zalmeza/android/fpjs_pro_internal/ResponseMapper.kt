/*
 * Converts an Outcome into a JsonWrapper tagged with TAG. A success list becomes a ListResult of
 * per-item ListResults, and a failure becomes an ErrorResult with a mapped status kind.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResponseMapper {
    val TAG = Constants.ResponseMapperTag.resolve()

    fun toResult(response: Outcome): JsonWrapper<*> = when (response) {
        is Success -> {
            ListResult(
                (response.value as List<*>).map { item ->
                    checkNotNull(item)
                    // Each item is wrapped with the ItemEntry constant; a null item has already
                    // thrown IllegalStateException.
                    ListResult(item, Constants.ItemEntry.resolve())
                }, TAG
            )
        }

        is Failure -> ErrorResult(
            TAG,
            null,
            when (response.error as VisitorsError) {
                // Each VisitorsError maps to one Status.Kind; VisitorsFailure becomes Failed.
                VisitorsError.Timeout -> Status.Kind.Timeout
                VisitorsError.Unknown -> Status.Kind.Unknown
                VisitorsError.ParseFailure -> Status.Kind.ParseFailure
                VisitorsError.VisitorsFailure -> Status.Kind.Failed
            }
        )
    }
}
