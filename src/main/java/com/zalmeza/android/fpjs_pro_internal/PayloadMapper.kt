/*
 * Maps a Source to a labelled JSON wrapper, where Success yields a ListResult of its value cast to
 * Map and Failure yields a generic ErrorResult.
 */
package com.zalmeza.android.fpjs_pro_internal

object PayloadMapper {
    @JvmField
    val label: String = Constants.PayloadMapperText.value.resolve()

    @JvmStatic
    fun toPayload(component: Source): JsonWrapper<*> {
        return when (component) {
            is Success -> {
                ListResult(component.value as Map<*, *>, label)
            }

            is Failure -> ErrorResult(label, null, Status.Error.Generic)
        }
    }
}
