/*
 * Holds counter and state fields and a label resolved from Constants.defaultsEntry when the object
 * first initialises.
 */
package com.zalmeza.android.fpjs_pro_internal

object Defaults {

    @JvmField
    var counter = 0

    @JvmField
    var state = 1

    @JvmField
    val label: String = Constants.defaultsEntry.value.resolve()

    init {
        // (1 + 13) % 2 is 0, so the division never runs.
        if ((1 + 13) % 2 != 0) {
            4 / 0
        }
    }
}
