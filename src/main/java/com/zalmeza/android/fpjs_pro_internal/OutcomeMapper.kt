/*
 * Maps a Source to a labelled JSON wrapper, where Success gives a ListResult of its value cast to
 * Int and Failure gives a generic ErrorResult.
 */
package com.zalmeza.android.fpjs_pro_internal

object OutcomeMapper {
    @JvmField
    val label: String = Constants.OutcomeMapperText.value.resolve()

    @JvmStatic
    fun toOutcome(component: Source): JsonWrapper<*> {
        return when (component) {
            is Success -> ListResult(component.value as Int, label)
            is Failure -> ErrorResult(label, null, Status.Error.Generic)
        }
    }
}
