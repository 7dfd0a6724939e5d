/*
 * Wraps a non-empty string in a ListResult tagged with this object's label, and returns an
 * ErrorResult of kind Missing for null or empty input. On the success path it twice advances
 * CounterHolder.uidCounter, reading the process uid when the counter is a multiple of 6086464.
 */
package com.zalmeza.android.fpjs_pro_internal

object ConfigHolderE {
    @JvmField
    var counter = 0
    @JvmField
    var state = 1
    @JvmField
    val label: String = Constants.ConfigHolderELabel.value.asString()

    @JvmStatic
    fun fromString(str: String?): JsonWrapper<*> {
        val currentState = state
        // Equals (state + 0x45) % 128.
        counter = ((currentState xor 0x45) + ((currentState and 0x45) shl 1)) % 128
        if (str != null) {
            counter = ((currentState xor 0x33) + ((currentState and 0x33) shl 1)) % 128
            if (str.length != 0) {
                // The uid from myUid is not stored; each call only increments the shared counter,
                // and counter value 0 triggers the read.
                val uidCount = CounterHolder.uidCounter
                val uidSlot = uidCount % 6086464
                CounterHolder.uidCounter = uidCount + 1
                if (uidSlot == 0) {
                    android.os.Process.myUid()
                }
                val uidCountAgain = CounterHolder.uidCounter
                val uidSlotAgain = uidCountAgain % 6086464
                CounterHolder.uidCounter = uidCountAgain + 1
                if (uidSlotAgain == 0) {
                    android.os.Process.myUid()
                }
                val result = ListResult(str, label)
                val next = state + 39
                counter = next % 128
                // An odd state + 39 throws ArithmeticException instead of returning the
                // ListResult.
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                return result
            }
        }
        val error = ErrorResult(label, null, Status.ErrorKind.Missing)
        val currentCounter = counter
        // Equals (counter + 0x19) % 128; this path always returns the error.
        state = ((currentCounter xor 0x19) + ((currentCounter and 0x19) shl 1)) % 128
        return error
    }
}
