/*
 * Defines a closed set of status singletons: Empty with code 0, and the Kind objects KindA through
 * KindD with codes -1 to -4. ErrorKind, Error and the Kind companion give other names for these
 * objects. Each object keeps its own counter and state. Its equals, hashCode and toString update
 * those fields modulo 128, and the parity of an intermediate sum decides whether a branch throws.
 * The code passed to the constructor is not stored.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath

@Suppress("unused")
sealed class Status(code: Int) {

    object Empty : Status(0) {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1

        init {
            // 97 % 2 is 1, so initialisation never throws.
            if (97 % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Trace from state 1: step is 52 and counter becomes 52. For the same instance, next is
         * 165, state becomes 37, and true is returned because 165 is odd. For a non-Empty
         * argument, next is 8, counter becomes 8, and the method returns false because 8 is even.
         */
        override fun equals(other: Any?): Boolean {
            val previous = state
            val step = (previous + 51) % 128
            counter = step
            if (this === other) {
                val next = step + 113
                state = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return true
            }
            if (other !is Empty) {
                val next = previous + 7
                counter = next % 128
                return next % 2 != 0
            }

            // Reached only when other is an Empty that is not the same reference.
            return true
        }

        /**
         * With counter 0, next is 117 and state becomes 117; because 117 is odd, the constant is
         * returned.
         */
        override fun hashCode(): Int {
            val next = counter + 117
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return 1760430767
        }

        /**
         * With counter 0, next is 123 and state becomes 123; because 123 is odd, the string is
         * returned.
         */
        override fun toString(): String {
            val next = counter + 123
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return "component9"
        }

    }

    /** Other names of the kinds below, as the library's callers use them. */
    object ErrorKind {
        /**
         * Missing and KindA both refer to the same singleton, KindA, so they compare identical.
         */
        @JvmField
        val Missing: Kind = Kind.KindA

        @JvmField
        val KindA: Kind = Kind.KindA
    }

    object Error {
        /**
         * Generic is also KindA, so all three aliases share one object.
         */
        @JvmField
        val Generic: Kind = Kind.KindA
    }

    sealed class Kind(code: Int) : Status(code) {

        /** The objects are read on use: class Kind initialises inside whichever kind object loads first. */
        companion object {
            /**
             * Each getter returns the singleton itself, so a reference comparison against the kind
             * objects holds.
             */
            val Failed: Kind get() = KindA

            val Timeout: Kind get() = KindB

            val Unknown: Kind get() = KindC

            val ParseFailure: Kind get() = KindD
        }

        object KindB : Kind(-2) {
            @JvmField
            var counter = 0
            @JvmField
            var state = 1


            init {
                // Initialisation throws if BitMath.combine(0, -12, 1, 2) returns 0.
                if (BitMath.combine(0, -12, 1, 2) == 0) {
                    throw NullPointerException()
                }
            }

            /**
             * Trace from state 1: step is 62 and counter becomes 62. For the same instance,
             * counter becomes 124 and state becomes (124 + 107) % 128 = 103. For another type,
             * state becomes (62 + 115) % 128 = 49 and the method returns false.
             */
            override fun equals(other: Any?): Boolean {
                val previous = state
                val step = (previous + 61) % 128
                counter = step
                if (this === other) {
                    val next = (previous + 123) % 128
                    counter = next
                    state = (next + 107) % 128
                    return true
                }
                if (other !is KindB) {
                    state = (step + 115) % 128
                    return false
                }
                return true
            }


            /**
             * With counter 0, next is 113, which is odd, so the division is skipped. state ends at
             * 43. The hash codes of KindB, KindC and KindD are consecutive integers.
             */
            override fun hashCode(): Int {
                val previous = counter
                val next = previous + 113
                state = next % 128
                if (next % 2 == 0) {
                    17 / 0
                }
                state = (previous + 43) % 128
                return 988138177
            }

            /**
             * With state 1, next is 58, which is even, so nothing is thrown. counter ends at (1 +
             * 91) % 128 = 92.
             */
            override fun toString(): String {
                val previous = state
                val next = previous + 57
                counter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                counter = (previous + 91) % 128
                return "component9"
            }
        }

        object KindA : Kind(-1) {
            @JvmField
            var counter = 0

            @JvmField
            var state = 1

            /**
             * Unlike the other kinds, this equals checks parity before identity. From state 1,
             * next is 80, which is even, and counter becomes 80. For the same instance, result is
             * 109 and true is returned. For another type, counter becomes 34. For a different
             * KindA reference, result is 145 and state becomes 17.
             */
            override fun equals(other: Any?): Boolean {
                val previous = state
                val next = previous + 79
                val step = next % 128
                counter = step
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                if (this === other) {
                    val result = step + 29
                    state = result % 128
                    return result % 2 != 0
                }
                if (other !is KindA) {
                    counter = (previous + 33) % 128
                    return false
                }
                val result = step + 65
                state = result % 128
                if (result % 2 == 0) {
                    25 / 0
                }
                return true
            }

            /**
             * With counter 0, next is 77, which is odd, so the constant is returned.
             */
            override fun hashCode(): Int {
                val next = counter + 77
                state = next % 128
                if (next % 2 == 0) {
                    78 / 0
                }
                return -857063736
            }


            /**
             * With state 1, next is 116, which is even, so counter becomes 116 and the string is
             * returned.
             */
            override fun toString(): String {
                val next = state + 115
                counter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return "D8871"
            }
        }

        object KindC : Kind(-3) {
            @JvmField
            var counter = 0
            @JvmField
            var state = 1

            /**
             * Trace from counter 0: step is 49 and state becomes 49. For the same instance, step
             * becomes 134, counter becomes 6, and state becomes 63. For another type, state
             * becomes 109.
             */
            override fun equals(other: Any?): Boolean {
                val previous = counter
                var step = (previous + 49) % 128
                state = step
                if (this === other) {
                    step += 85
                    counter = step % 128
                    state = (counter + 57) % 128
                    return true
                }
                if (other !is KindC) {
                    state = (previous + 109) % 128
                    return false
                }
                val next = step + 119
                counter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return true
            }

            /**
             * With state 1, next is 114 and counter becomes 114. result is then 155, which is odd,
             * so state becomes 27 and the constant is returned.
             */
            override fun hashCode(): Int {
                val next = state + 113
                val step = next % 128
                counter = step
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                val result = step + 41
                state = result % 128
                if (result % 2 == 0) {
                    55 / 0
                }
                return 988138178
            }

            override fun toString(): String {
                // This method has no branch and always returns. From state 1, counter becomes 68
                // and state wraps back to (68 + 61) % 128 = 1.
                counter = (state + 67) % 128
                state = (counter + 61) % 128
                return "setPivotYN16904"
            }

        }


        object KindD : Kind(-4) {
            @JvmField
            var counter = 0
            @JvmField
            var state = 1


            init {
                // (1 + 11) % 2 is 0, so initialisation never throws.
                if ((1 + 11) % 2 != 0) {
                    throw NullPointerException()
                }
            }

            /**
             * Trace from counter 0: step is 101 and state becomes 101. For the same instance,
             * counter becomes 92 and state becomes 113. For a different KindD reference, state
             * becomes 105. For any other type, state becomes 5 and the method returns false.
             */
            override fun equals(other: Any?): Boolean {
                val previous = counter
                var step = (previous + 101) % 128
                state = step
                if (this === other) {
                    step += 119
                    val next = step % 128
                    counter = next
                    state = (next + 21) % 128
                } else {
                    if (other !is KindD) {
                        state = (previous + 5) % 128
                        return false
                    }
                    state = (previous + 105) % 128
                }
                return true
            }

            override fun hashCode(): Int {
                // This method has no branch: counter is derived from state (state 1 gives 76) and
                // the constant is returned.
                counter = (state + 75) % 128
                return 988138179
            }

            override fun toString(): String {
                // With state 1, next is 122, which is even, so counter becomes 122 and the string
                // is returned.
                val next = state + 121
                counter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return "vD14832N6715"
            }

        }
    }

}
