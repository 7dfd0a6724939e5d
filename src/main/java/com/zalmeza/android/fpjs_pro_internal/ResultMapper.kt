/*
 * Turns a Source into a labelled JSON wrapper, where Success gives a ListResult of its value cast
 * to Int and Failure gives a generic ErrorResult.
 */
package com.zalmeza.android.fpjs_pro_internal

object ResultMapper {
    @JvmField
    val label: String = Constants.ResultMapperText.value.resolve()

    @JvmStatic
    fun toResult(component: Source): JsonWrapper<*> {
        return when (component) {
            is Success -> ListResult(component.value as Int, label)
            is Failure -> ErrorResult(label, null, Status.Error.Generic)
        }
    }
}
