/*
 * Holds a named signal value and passes it to JsonWrapper with Status.Empty. The constructor takes
 * rawValue before name but hands JsonWrapper name first. equals is written out directly. toString
 * and hashCode pack this object into args and call the companion dispatch with fixed keys and
 * seeds from SeedSource. Predicates.Branch.select picks the body there, and the caller casts the
 * result to String or Int. Every method updates lastState and modCount, and several throw on an
 * unlucky parity.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Equality compares name and rawValue, and the hash combines the same two fields.
 */
class SignalSuccess(
    val rawValue: Any?,
    val name: String,
) : JsonWrapper<Any>(name, rawValue, Status.Empty) {

    override fun toString(): String {
        val args = arrayOf<Any?>(this)
        val seed1 = SeedSource.next()
        val seed2 = SeedSource.next()
        // Selector value 1 runs the text body. Any other value runs the hash body, and then this
        // cast to String throws ClassCastException.
        return dispatch(
            SeedSource.next(), SeedSource.next(), 2097549891, seed1, args, -2097549890,
            seed2
        ) as String
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            // A reference to itself returns true only when lastState is odd, which holds for the
            // starting value 1.
            val step = lastState + 1
            modCount = step % 128
            return step % 2 == 0
        }

        if (other !is SignalSuccess) {
            val current = modCount
            // This is modCount + 117, and an even result throws. From modCount 0 it gives 117, so
            // false is returned.
            val step = (current and 0x75) + (current or 0x75)
            lastState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        if (name != other.name) {
            // lastState + 113 is stored in modCount, and then 71 is added to it. An even total
            // throws.
            val shifted = (lastState + 113) % 128
            modCount = shifted
            val step = (shifted and 0x47) + (shifted or 0x47)
            lastState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        if (rawValue != other.rawValue) {
            // An even modCount + 117 throws, so a rawValue mismatch returns false only on odd
            // sums.
            val step = modCount + 117
            lastState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val args = arrayOf<Any?>(this)
        val seed1 = SeedSource.next()
        val seed2 = SeedSource.next()
        // If select returns 1, dispatch builds the text instead, and this cast to Int throws
        // ClassCastException.
        return dispatch(
            SeedSource.next(), SeedSource.next(), -1892921667, seed1, args, 1892921667,
            seed2
        ) as Int
    }

    companion object {

        @JvmField
        var lastState = 1

        @JvmField
        var modCount = 0

        // An opaque selector picks the hashCode body or the toString body.
        @JvmStatic
        fun dispatch(
            seed1: Int,
            seed2: Int,
            key: Int,
            seed3: Int,
            args: Array<Any?>,
            keyOffset: Int,
            seed4: Int,
        ): Any {
            val notKey = key.inv()
            val mask1 = (notKey or seed3).inv()
            val notOffset = keyOffset.inv()
            val notSeed3 = seed3.inv()
            val mask2 = notSeed3 or key
            // The masks combine key, keyOffset and seed3 bitwise, and they feed only the arguments
            // passed to select.
            val mask3 = (notOffset or key).inv() or mask1 or mask2.inv()
            val mask4 = notKey or keyOffset
            val mask5 = mask1 or mask4.inv()
            val mask6 = (seed3 or mask4).inv() or (notKey or notOffset or notSeed3).inv() or
                (mask2 or keyOffset).inv()
            val mixed = Predicates.Branch.mix(seed2, -1667789834, -1254723898 * seed1 + (key + keyOffset + seed4))
            val selector = Predicates.Branch.select(
                mixed, -825819136,
                seed2 * -610841306 + (seed1 * -1219896714 + (seed4 * -402393527 +
                    (mask6 * 936 + (mask5 * 1872 + (mask3 * -936 + (keyOffset * -402392591 +
                        (key * -402395399 - 1316031342))))))),
                -1063190528,
                1552875520 * mixed + (-106430464 * seed2 + (-1033371648 * seed1 + (-499384320 * seed4 +
                    (17581672 * mask6 + (35163344 * mask5 + (-17581672 * mask3 + (-481802647 * keyOffset +
                        (-534547663 * key + 1379663872))))))))
            )

            if (selector != 1) {
                val success = args[0] as SignalSuccess
                val current = modCount
                // This is modCount + 123. An even value subtracts 104 from the name hash, and an
                // odd one multiplies it by 31. From modCount 0 it gives 123, so the name hash is
                // multiplied by 31.
                val step = ((current or 0x7b) shl 1) - (current xor 0x7b)
                lastState = step % 128
                var hash = success.name.hashCode()
                hash = if (step % 2 == 0) hash - 104 else hash * 31
                var valueHash = 0
                // A null rawValue adds 0 to the hash.
                if (success.rawValue != null) {
                    valueHash = success.rawValue.hashCode()
                    modCount = (lastState + 45) % 128
                } else {
                    val state = lastState
                    modCount = ((state and 0x79) + (state or 0x79)) % 128
                }
                // This is hash + valueHash. For example, a name hash of 10 in the odd case becomes
                // 310, and adding a value hash of 5 gives 315.
                val result = ((hash or valueHash) shl 1) - (valueHash xor hash)
                val latest = lastState
                // This is lastState + 103. It only updates modCount.
                modCount = ((latest xor 0x67) + ((latest and 0x67) shl 1)) % 128
                return result
            }

            val success = args[0] as SignalSuccess
            lastState = (modCount + 121) % 128
            val text = "SignalSuccess(name=${success.name}, value=${success.rawValue})"
            val current = modCount
            // This is modCount + 89, and an even result throws before the text is returned.
            val step = (current xor 0x59) + ((current and 0x59) shl 1)
            lastState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return text
        }
    }
}
