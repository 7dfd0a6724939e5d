/*
 * Holds a named signal value that failed, together with its Status.Kind, and passes all three to
 * JsonWrapper. toString, equals and hashCode each advance the companion counters lastState and
 * modCount. toString and parts of equals throw when an updated counter has the wrong parity.
 * equals takes four seeds from SeedSupplier and lets Predicates.Branch.select choose which body
 * runs. hashCode mixes the field hashes with bitwise arithmetic.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Equality and the hash both cover name, rawValue and status.
 */
class SignalFailure(
    val name: String,
    val rawValue: Any?,
    val status: Status.Kind,
) : JsonWrapper<Any>(name, rawValue, status) {

    override fun toString(): String {
        val current = lastState
        // This is lastState + 57. It only updates modCount.
        modCount = (((current or 0x39) shl 1) - (current xor 0x39)) % 128
        val text = "SignalFailure(name=$name, value=$rawValue, s=$status)"
        // An odd step throws. From lastState 1 the step is 62, which is even, so the text is
        // returned.
        val step = lastState + 61
        modCount = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    override fun equals(other: Any?): Boolean {
        val args = arrayOf<Any?>(this, other)
        val seed1 = SeedSupplier.nextSeed()
        val seed2 = SeedSupplier.nextSeed()
        val seed3 = SeedSupplier.nextSeed()
        val seed4 = SeedSupplier.nextSeed()
        // The masks depend only on seed1 and fixed constants, and they feed the arguments passed
        // to select.
        val mask1 = (0xedde381c.toInt() or seed1).inv()
        val mask2 = 0x1221c7e1 or mask1
        val mask3 = (seed1.inv() or 0xedde381e.toInt()).inv() or (0xfffffffd.toInt() or seed1).inv()
        val mask4 = 0xedde381c.toInt() or mask1
        val mixed = Predicates.Branch.mix(seed4, 2108813197, -1696018712 * seed3 + (1 + seed2))
        val selector = Predicates.Branch.select(
            mixed, -60686336,
            seed4 * 155295761 + (seed3 * -1290304248 +
                (seed2 * 362004373 + (mask4 * 199 + (mask3 * 199 + (mask2 * -398 - 232373025))))),
            -1680474112,
            -1705377792 * mixed + (227278848 * seed4 + (39845888 * seed3 +
                (716963840 * seed2 + (-504768533 * mask4 + (mask3 * -504768533 +
                    (1009537066 * mask2 - 1286181672))))))
        )

        // Only the first selector value yields a Boolean; the others fail on the final cast.
        val result: Any? = when (selector) {
            1 -> {
                val self = args[0] as SignalFailure
                val candidate = args[1]
                var current = modCount
                // The same shifted value, modCount + 51, is stored in lastState in every sub-case
                // below.
                val shifted = (current + 51) % 128
                lastState = shifted
                // When the candidate is the same reference, the result is the parity of modCount +
                // 9. From modCount 0 that is 9, which is odd, so the result is true.
                if (self === candidate) {
                    current += 9
                    lastState = current % 128
                    current % 2 != 0
                } else if (candidate !is SignalFailure) {
                    val step = shifted + 9
                    modCount = step % 128
                    // Here the answer is the parity of shifted + 9. The next line computes shifted
                    // + 125, and that throws when it is odd. From modCount 0, shifted is 51, so
                    // the answer is false and the call returns normally.
                    val outcome = step % 2 != 0
                    val next = ((shifted or 0x7d) shl 1) - (shifted xor 0x7d)
                    modCount = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    outcome
                } else if (self.name != candidate.name) {
                    lastState = (modCount + 95) % 128
                    false
                } else if (self.rawValue == candidate.rawValue) {
                    if (self.status != candidate.status) {
                        modCount = (lastState + 119) % 128
                        false
                    } else {
                        true
                    }
                } else {
                    lastState = (modCount + 89) % 128
                    false
                }
            }
            2 -> {
                val failure = args[0] as SignalFailure
                val current = lastState
                modCount = ((current xor 0x4b) + ((current and 0x4b) shl 1)) % 128
                val failureName = failure.name
                // modCount is overwritten with lastState + 101, so the value computed two lines
                // above is lost.
                modCount = (current + 101) % 128
                failureName
            }
            else -> {
                val failure = args[0] as SignalFailure
                val current = modCount
                // An even modCount + 119 throws, and otherwise the status is returned. Either way
                // this body does not give a Boolean.
                val step = current + 119
                lastState = step % 128
                val failureStatus = failure.status
                if (step % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                lastState = (((current or 0xd) shl 1) - (current xor 0xd)) % 128
                failureStatus
            }
        }
        return result as Boolean
    }

    override fun hashCode(): Int {
        val current = lastState
        // This is lastState + 107. An odd value divides the name hash by 3, and an even one
        // multiplies it by 31. From lastState 1 the step is 108, so the name hash is multiplied by
        // 31.
        val step = ((current or 0x6b) shl 1) - (current xor 0x6b)
        modCount = step % 128
        val parity = step % 2
        val value = rawValue
        val nameHash = name.hashCode()
        val scaledName = if (parity != 0) nameHash / 3 else nameHash * 31
        val valueHash: Int
        // A null rawValue adds 0.
        if (value != null) {
            valueHash = value.hashCode()
            val state = lastState
            modCount = ((state and 0x2f) + (state or 0x2f)) % 128
        } else {
            valueHash = 0
        }

        // Mixed boolean-arithmetic combination of the name, value and identity hashes.
        val identityHash = System.identityHashCode(this)
        val valueTerm = valueHash * 592
        val nameTerm = scaledName * -590
        val notValue = valueHash.inv()
        val sum1 = (valueTerm and nameTerm) + (valueTerm or nameTerm) -
            (-(-(((notValue xor scaledName) or (notValue and scaledName)).inv() * -1182))).inv() - 1
        val notName = scaledName.inv()
        val eitherNot = notValue or notName
        val notIdentity = identityHash.inv()
        val mask1 = ((eitherNot and notIdentity) or (eitherNot xor notIdentity)).inv()
        val mask2 = ((scaledName and valueHash) or (valueHash xor scaledName)).inv()
        val term2 = ((mask2 and mask1) or (mask1 xor mask2)) * -591
        val sum2 = ((sum1 or term2) shl 1) - (term2 xor sum1)
        val notValueAgain = valueHash.inv()
        val mask3 = (notValueAgain and identityHash) or (identityHash xor notValueAgain)
        val term3 = -(-(((mask3 and notName) or (mask3 xor notName)) * 591))
        val combined = ((sum2 xor term3) + ((term3 and sum2) shl 1)) * 31
        val statusHash = -(-status.hashCode())
        // This is combined + status.hashCode(), wrapping on overflow.
        return (combined xor statusHash) + ((statusHash and combined) shl 1)
    }

    companion object {
        @JvmField
        var lastState = 1

        @JvmField
        var modCount = 0
    }
}
