/*
 * Small int functions used as dispatch keys and guards. compute and its aliases return (a + c) %
 * d. combine mixes three ints with a multiply-by-31 hash. predicate and its aliases return the
 * sign-extended low 16 bits of their last argument. Two further readings come from the
 * elapsed-realtime clock. Each alias only forwards, so changing compute or predicate changes every
 * caller.
 */
package bitmath

import android.os.SystemClock

/**
 * The library's integer helpers (also the `bits` and package-local BitMath of its callers): class-init guards,
 * the mix/select pair that steers the opaque dispatches, and two clock-derived readings.
 */
object BitMath {
    /** Class-init guard: non-zero for a first argument of 0, zero for 1 (with c = 1, d = 2). */
    @JvmStatic
    fun compute(a: Int, b: Int, c: Int, d: Int): Int = (a + c) % d

    @JvmStatic
    fun guard(a: Int, b: Int, c: Int, d: Int): Int = compute(a, b, c, d)

    @JvmStatic
    fun combine(a: Int, b: Int, c: Int, d: Int): Int = compute(a, b, c, d)

    /** Mixes three ints; the selectors only ever read the high bits that it feeds. */
    @JvmStatic
    fun combine(a: Int, b: Int, c: Int): Int = (a * 31 + b) * 31 + c

    /** The case is the sign-extended low 16 bits of the last argument; the others only add high bits. */
    @JvmStatic
    fun predicate(mixed: Int, b: Int, c: Int, d: Int, last: Int): Int = last.toShort().toInt()

    /**
     * Example: mix(1, 2, 3) = (1*31 + 2)*31 + 3 = 1026. Large inputs overflow and wrap without an
     * error.
     */
    @JvmStatic
    fun mix(a: Int, b: Int, c: Int): Int = combine(a, b, c)

    /**
     * Example: a last argument of 0x18005 keeps 0x8005, which sign-extends to -32763.
     */
    @JvmStatic
    fun select(mixed: Int, b: Int, c: Int, d: Int, last: Int): Int = predicate(mixed, b, c, d, last)

    @JvmStatic
    fun selectCase(mixed: Int, b: Int, c: Int, d: Int, last: Int): Int = predicate(mixed, b, c, d, last)

    /**
     * XORs seed with the low 32 bits of the milliseconds since boot, so the result changes from
     * call to call.
     */
    @JvmStatic
    fun derivedValue(seed: Int): Int = seed xor SystemClock.elapsedRealtime().toInt()

    /**
     * Milliseconds since boot, truncated to Int, so the value wraps negative after about 24.8
     * days.
     */
    @JvmStatic
    fun currentValue(): Int = SystemClock.elapsedRealtime().toInt()
}
