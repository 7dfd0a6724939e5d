/*
 * Turns a string into a JsonWrapper tagged with a label read at class load: a non-empty string
 * becomes a ListResult, while null or empty becomes an ErrorResult of kind Missing. Class
 * initialization throws ArithmeticException when BitMath.guard(1, -126, 1, 2) is non-zero.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

object ConfigHolderB {
    @JvmField
    var counter = 0
    @JvmField
    var state = 1

    @JvmField
    val label: String = Constants.ConfigHolderBLabel.value.asString()

    init {
        if (BitMath.guard(1, -126, 1, 2) != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    @JvmStatic
    fun fromString(str: String?): JsonWrapper<*> {
        val currentState = state
        counter = (currentState + 9) % 128
        if (str != null) {
            // Equals state + 0x59; an odd sum makes a non-null input throw NullPointerException.
            val next = (currentState and 0x59) + (currentState or 0x59)
            counter = next % 128
            if (next % 2 != 0) {
                str.length
                throw NullPointerException()
            }
            // An empty string falls through to the Missing error, just like null.
            if (str.length != 0) {
                return ListResult(str, label)
            }
        }
        val currentCounter = counter
        // Equals (counter + 0x29) % 128.
        state = ((currentCounter and 0x29) + (currentCounter or 0x29)) % 128
        val error = ErrorResult(label, null, Status.ErrorKind.Missing)
        val laterCounter = counter
        val next = (laterCounter xor 0xb) + ((laterCounter and 0xb) shl 1)
        state = next % 128
        // An even updated value throws NullPointerException instead of returning the error.
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return error
    }
}
