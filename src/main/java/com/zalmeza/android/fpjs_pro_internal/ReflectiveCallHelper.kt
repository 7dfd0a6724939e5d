/*
 * Routes several small operations through one static dispatch, whose body is chosen by
 * Predicates.Branch.select from the seed and key arguments. The default body casts args[0] to a
 * Location and wraps it in LocationAgeFunction. It then invokes a static method that
 * ReflectionCache looks up or resolves, and unwraps the returned TimeoutResult to a Long, with 0
 * as the fallback. Selector 2 requires two null arguments and returns whatever
 * Outcomes.valueOrDefault gives for a failed Result. Selector 1 always throws. MemoryProbe keeps a
 * refresh counter in shared static fields.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.PointF
import android.location.Location
import android.text.TextUtils
import java.lang.reflect.Method
import kotlin.Result

abstract class ReflectiveCallHelper {
    class MemoryProbe {

        companion object {
            @JvmField
            var cachedTotal: Int = 0

            @JvmField
            var callCount: Int = 0

            // Reads the heap size again only once every 5,606,025 calls.
            @JvmStatic
            fun getTotalMemory(): Int = if (callCount++ % 5_606_025 == 0) {
                // toInt keeps only the low 32 bits of the byte count returned by totalMemory.
                Runtime.getRuntime()
                    .totalMemory()
                    .toInt().also {
                        // The fresh reading is stored so that the calls in between return it. For
                        // example, calls 1 through 5,606,024 all return the value read on call 0.
                        cachedTotal = it
                    }
            } else {
                cachedTotal
            }
        }
    }

    companion object {
        @JvmField
        var lastState = 1

        @JvmField
        var callCount = 0

        private val holder = MemoryProbe()

        init {
            // 55 is odd, so loading the companion never throws.
            if (55 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // An opaque selector picks which body runs; the default one measures a location's age.
        @JvmStatic
        fun dispatch(
            seed1: Int,
            seed2: Int,
            seed3: Int,
            key1: Int,
            args: Array<Any?>,
            key2: Int,
            key3: Int,
        ): Any? {
            val notKey2 = key2.inv()
            val notKey3 = key3.inv()
            // The masks combine the three keys bitwise, and they feed only the arguments passed to
            // select.
            val mask1 = (notKey3 or key1).inv() or notKey2
            val notKey1 = key1.inv()
            val mask2 = (notKey3 or notKey1 or key2).inv()
            val mask3 = (key1 or notKey2).inv() or notKey3 or (notKey1 or key2).inv()
            val mixed = Predicates.Branch.mix(seed1, -1284996642, 325770565 * seed2 + (key2 + key3 + seed3))
            val selector = Predicates.Branch.select(
                mixed, -1931083776,
                seed1 * -291900814 + (-1223611789 * seed2 + (-1991010217 * seed3 +
                    (mask3 * 906 + (mask2 * -906 + (mask1 * -906 + (key3 * -1991009311 +
                        (key2 * -1991011123 + 595473426))))))),
                -1558839296,
                1116340224 * mixed + (-145752064 * seed1 + (-667418624 * seed2 + (-287834112 * seed3 +
                    (-1076876666 * mask3 + (1076876666 * mask2 + (mask1 * 1076876666 +
                        (-1364710777 * key3 + (789042555 * key2 - 1205338112))))))))
            )

            if (selector != 1) {
                if (selector != 2) {
                    // If args[0] is not a Location, this throws ClassCastException before any
                    // reflective work starts.
                    val location = args[0] as Location
                    val ageFunction = LocationAgeFunction(location)
                    val component = try {
                        // The slots line up with parameterTypes below: a long, two booleans, the
                        // age function, an int and an object.
                        val callArgs = arrayOfNulls<Any>(6)
                        callArgs[5] = null
                        callArgs[4] = 7
                        callArgs[3] = ageFunction
                        callArgs[2] = false
                        callArgs[1] = false
                        callArgs[0] = 0L
                        // Only a cache miss resolves the Method again. A hit skips the whole
                        // lookup block.
                        var method = ReflectionCache.getCached(1891373281)
                        if (method == null) {
                            val distance = PointF.length(0.0f, 0.0f)
                            // PointF.length(0, 0) is 0, so the sign term is 0 and offset is 812.
                            val offset = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 812
                            val count = 52 - TextUtils.indexOf("", "")
                            val secondDistance = PointF.length(0.0f, 0.0f)
                            val keyChar =
                                (if (secondDistance > 0.0f) 1 else if (secondDistance == 0.0f) 0 else -1).toChar()
                            // Long::class.java and the other Kotlin primitives map to the
                            // primitive Java types. The target method must therefore declare long,
                            // boolean, boolean, Function1, int and Object in this order.
                            val parameterTypes = arrayOf<Class<*>>(
                                Long::class.java,
                                Boolean::class.java,
                                Boolean::class.java,
                                Function1::class.java,
                                Int::class.java,
                                Any::class.java,
                            )
                            method = ReflectionCache.resolve(
                                offset, count, keyChar, 13211822, "vD14832N6715", parameterTypes
                            )
                        }
                        (method as Method).invoke(null, *callArgs) as TimeoutResult
                    } catch (e: Throwable) {
                        // Method.invoke wraps errors thrown by the target in
                        // InvocationTargetException, so rethrowing the cause surfaces the target's
                        // own exception. Exceptions without a cause are rethrown unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The fallback 0L is used when the outcome holds no value. The result is read
                    // as a Number before being widened to Long.
                    val longValue = (Outcomes.valueOrDefault(component, 0L) as Number).toLong()
                    // An odd step throws. From lastState 1 the step is 6, which is even, so the
                    // age is returned.
                    val step = lastState + 5
                    callCount = step % 128
                    if (step % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return longValue
                }

                if (args[0] != null) {
                    throw ClassCastException()
                }
                if (args[1] != null) {
                    throw ClassCastException()
                }
                val current = lastState
                // This is lastState + 3. It only updates callCount and does not decide a branch
                // here.
                val step = ((current or 3) shl 1) - (current xor 3)
                callCount = step % 128
                // Both inputs are null here, so the wrapped call always fails.
                try {
                    throw NullPointerException()
                } catch (e: Throwable) {
                    val list = Outcomes.valueOrDefault(
                        ResultConverter.toOutcome(Result.failure<Any?>(e)),
                        emptyList<Any?>()
                    )
                    lastState = (callCount + 65) % 128
                    return list
                }
            }

            // With selector 1, a null args[0] throws NullPointerException and anything else throws
            // ClassCastException, so this body never returns.
            if (args[0] == null) {
                val current = callCount
                lastState = ((current and 0x59) + (current or 0x59)) % 128
                throw NullPointerException()
            }
            throw ClassCastException()
        }
    }
}
