/*
 * Provides ActivityManager.MemoryInfo through invoke. The companion holds two reflective helpers.
 * storeValue joins two longs, runs them through a static Long method, and passes the result with a
 * decoded key to a Map method on MapHolder's component9. decode turns a char-pair encoded string
 * into text with 16 keyed mixing rounds per pair. decode resolves its round step and
 * cursor-advance methods through MethodCache. It needs nameTable, which the companion init fills
 * by calling initTable before any call. Both helpers unwrap reflective exceptions to their cause
 * before rethrowing.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

class MemoryInfoProvider protected constructor() : Lambda<ActivityManager.MemoryInfo>(0),
    () -> ActivityManager.MemoryInfo {
    /**
     * tock becomes tick + 113, then tick becomes tock + 103. With tick at 0 these are 113 and 216;
     * 216 is even, so the info is returned, and an odd sum throws instead. Any exception from
     * getMemoryInfo leaves tick unchanged.
     */
    override fun invoke(): ActivityManager.MemoryInfo {
        tock = (tick + 113) % 128
        val info = getMemoryInfo()
        val step = tock + 103
        tick = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return info
    }

    fun getMemoryInfo(): ActivityManager.MemoryInfo {
        // This MemoryInfo is created and dropped. result[0] is never assigned below, so it stays
        // null, and that decides the exception type of each branch.
        ActivityManager.MemoryInfo()
        val result = arrayOf<Any?>(null)
        val seed = OpaqueSeeds.next()
        val seed1 = OpaqueSeeds.next()
        val seed2 = OpaqueSeeds.next()
        val seed3 = OpaqueSeeds.next()
        // highMask is seed with the bits of 0x8ce25918 cleared, and lowMask is seed with the bits
        // of 0x731da6e4 cleared. The two constants share no bits, so masks equals seed and tagged
        // equals seed or 3.
        val inverted = seed.inv()
        val highMask = (0x8ce25918.toInt() or inverted).inv()
        val lowMask = (0x731da6e4 or inverted).inv()
        val masks = highMask or lowMask
        val tagged = highMask or 3 or lowMask
        // Expanding the three terms gives seed xor 0xfffffffc: seed with every bit except the low
        // two flipped.
        val complement = (seed or 0x8ce2591b.toInt()).inv() or
            ((inverted or 0xfffffffc.toInt()).inv() or (0x731da6e7 or seed).inv())
        val mixed = Branching.BranchSelector.mix(seed3, -427515960, -298151579 * seed2 + (2 + seed1))
        // Opaque branch selection; every path below ends in an exception
        val branch = Branching.BranchSelector.select(
            mixed,
            -1288372224,
            seed3 * -1519508360 +
                (seed2 * 1812671363 + (seed1 * -2003554617 + (complement * 423 + (tagged * 846 + (masks * -423 - 1344798748))))),
            -1796407296,
            1109590016 * mixed + (423624704 * seed3 + (-16252928 * seed2 +
                (1449656320 * seed1 + (1881159201 * complement + (-532648894 * tagged + (-1881159201 * masks + 12555200))))))
        )
        // Branch 1, branch 2 and any other value each test result[0]. Because it is null, each
        // ends in NullPointerException after moving Dispatcher's counters. ClassCastException is
        // thrown only for a non-null slot.
        if (branch != 1) {
            if (branch != 2) {
                if (result[0] != null) {
                    throw ClassCastException()
                }
                val current = Dispatcher.tick
                // This is current + 11, because xor plus the shifted and equals the sum. The sum
                // becomes Dispatcher.tock.
                val step = (current xor 0xb) + ((current and 0xb) shl 1)
                Dispatcher.tock = step % 128
                val parityBit = step % 2
                throw NullPointerException()
            }
            if (result[0] == null) {
                Dispatcher.tick = (Dispatcher.tock + 101) % 128
                throw NullPointerException()
            }
            throw ClassCastException()
        }
        if (result[0] == null) {
            val current = Dispatcher.tick
            // Dispatcher.tock becomes Dispatcher.tick + 0x37, which is 55, using the same
            // xor-and-carry addition.
            Dispatcher.tock = ((current xor 0x37) + ((current and 0x37) shl 1)) % 128
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    companion object {
        /**
         * decode only tests this table for null. Its single-byte name loop breaks before indexing
         * it.
         */
        @JvmField
        var nameTable: ByteArray? = null

        init {
            initTable()
        }

        /**
         * decode requires parity + 111 to be even. With 1 that is 112, so decode proceeds.
         */
        @JvmField
        val parity = 1

        // Counters advanced on every call
        @JvmField
        var tick = 0

        @JvmField
        var tock = 1

        /**
         * key0 and key2 enter the shift term of each half after xor with a 64-bit constant,
         * truncated to a char. key1 and key3 go to the round step method as its fourth argument.
         */
        @JvmField
        val key0 = '\u075b'

        @JvmField
        val key1 = '\ua165'

        @JvmField
        val key2 = '\u79e0'

        @JvmField
        val key3 = '\u6f81'

        // Joins the two halves into one long and hands it, under a decoded key, to the shared map
        @JvmStatic
        fun storeValue(low: Long, high: Long) {
            tock = (tick + 109) % 128
            // The high half is shifted 32 places and xored in. For example, low 5 and high 1 give
            // 0x100000005. A negative low has its top 32 bits set, so those bits flip the high
            // half.
            val combined = low xor (high shl 32)
            // Reading the static field a forces LoadTrigger's class initialisation before the
            // reflective calls. The value is discarded.
            LoadTrigger::class.java.getField("a").get(null)
            tock = (tick + 31) % 128
            // run yields a Throwable only on failure. Success leaves storeValue through the return
            // after the map call, so every failure reaches the unwrapping below.
            val failure: Throwable = run {
                val boxed: Any? = try {
                    val args = arrayOf<Any?>(combined)
                    val millis = SystemClock.currentThreadTimeMillis()
                    // currentThreadTimeMillis is normally zero or more, giving 8 - 1 = 7. decode
                    // then keeps 7 of the 8 decoded chars.
                    val nameLength = 8 - (if (millis < -1L) -1 else if (millis == -1L) 0 else 1)
                    val decoded = arrayOfNulls<Any>(1)
                    decode(nameLength, "\ub20e\u762f\uce1b\u2b41\u0012\u7380\ud538\u2da9", decoded)
                    val name = decoded[0] as String?
                    val method = Long::class.javaObjectType.getMethod(name, Long::class.javaPrimitiveType)
                    method.isAccessible = true
                    method.invoke(null, *args)
                } catch (t: Throwable) {
                    return@run t
                }
                // MapHolder's INSTANCE and its component9 value are fetched reflectively. A
                // failing getter ends run with that throwable.
                val holder = MapHolder::class.java.getField("INSTANCE").get(null)
                val map: Any? = try {
                    val method = MapHolder::class.java.getMethod("component9")
                    method.isAccessible = true
                    method.invoke(holder)
                } catch (t: Throwable) {
                    return@run t
                }
                // getMaxKeyCode is far below 65536, so the shift gives 0 and keyLength is 3 of the
                // 4 encoded chars.
                val keyLength = 3 - (KeyEvent.getMaxKeyCode() shr 16)
                val decodedKey = arrayOfNulls<Any>(1)
                decode(keyLength, "\u5423\u4b91\ud457\u1678", decodedKey)
                val key = decodedKey[0] as String?
                try {
                    // The arguments go in (key, boxed) order, matching the Map method's two Object
                    // parameters.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = boxed
                    args[0] = key
                    // lastIndexOf finds no '0' in an empty string and returns -1. nameLength is
                    // therefore 2 + 1 = 3 of the 4 encoded chars.
                    val nameLength = 2 - TextUtils.lastIndexOf("", '0', 0)
                    val decoded = arrayOfNulls<Any>(1)
                    decode(nameLength, "\u14d9\u930e\ub63c\ub800", decoded)
                    val name = decoded[0] as String?
                    val method = Map::class.java.getMethod(name, Any::class.java, Any::class.java)
                    method.isAccessible = true
                    method.invoke(map, *args)
                    return
                } catch (t: Throwable) {
                    t
                }
            }
            // Reflective invoke wraps the callee's exception in InvocationTargetException, so
            // throwing its cause surfaces the real error. A throwable with no cause is thrown as
            // it is.
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }

        // Decodes an obfuscated string two chars at a time with 16 mixing rounds; the result goes to out[0]
        @JvmStatic
        fun decode(length: Int, encoded: String, out: Array<Any?>) {
            if ((parity + 111) % 2 != 0) {
                throw NullPointerException()
            }
            val source = encoded.toCharArray()
            val cursor = IndexHolder()
            val output = CharArray(source.size)
            cursor.index = 0
            val block = CharArray(2)
            outer@ while (true) {
                var start = cursor.index
                // Chars are read in pairs, so the encoded string must have an even length.
                // Otherwise reading block[1] runs past the array and throws
                // ArrayIndexOutOfBoundsException.
                if (start >= source.size) {
                    break
                }
                block[0] = source[start]
                start++
                block[1] = source[start]
                // sum runs 58224, 17721, -22782 and so on, dropping 40503 after each of the 16
                // rounds.
                var sum = 58224
                var round = 0
                var failure: Throwable? = null
                while (round < 16) {
                    try {
                        val right = block[1]
                        val left = block[0]
                        // The left char plus sum is xored with (left shl 4) plus the keyed
                        // constant. This value, left ushr 5, the right char and key3 go to the
                        // step method, and its char result replaces block[1].
                        val mixedLeft = (left.code + sum) xor
                            ((left.code shl 4) + (key2.code.toLong() xor 0xd72149a2d5159a23uL.toLong()).toInt().toChar().code)
                        val shiftedLeft = left.code ushr 5
                        val firstArgs = arrayOfNulls<Any>(4)
                        firstArgs[3] = key3.code
                        firstArgs[2] = shiftedLeft
                        firstArgs[1] = mixedLeft
                        firstArgs[0] = right.code
                        val intType = Int::class.javaPrimitiveType
                        // The step method comes from MethodCache by id and is resolved only when
                        // the lookup misses. Both halves use the same id, name and four int
                        // parameter types.
                        var firstStep = MethodCache.lookup(-1833263117)
                        if (firstStep == null) {
                            // For ordinary values these expressions reduce to 700, 52 and char 0.
                            // Thread priority lies between -20 and 19, so (priority + 20) shr 6 is
                            // 0. resolveSizeAndState(0, 0, 0) is 0.
                            firstStep = MethodCache.resolve(
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 700,
                                52 - View.resolveSizeAndState(0, 0, 0),
                                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                -489744452,
                                "y",
                                arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        val newRight = (firstStep as Method).invoke(null, *firstArgs) as Char
                        block[1] = newRight
                        val currentLeft = block[0]
                        // The second half mirrors the first. It uses the new right char with key0
                        // in the shift term and key1 as the step argument, and the result replaces
                        // block[0].
                        val mixedRight = (newRight.code + sum) xor
                            ((newRight.code shl 4) + (key0.code.toLong() xor 0xd72149a2d5159a23uL.toLong()).toInt().toChar().code)
                        val shiftedRight = newRight.code ushr 5
                        val secondArgs = arrayOfNulls<Any>(4)
                        secondArgs[3] = key1.code
                        secondArgs[2] = shiftedRight
                        secondArgs[1] = mixedRight
                        secondArgs[0] = currentLeft.code
                        var secondStep = MethodCache.lookup(-1833263117)
                        if (secondStep == null) {
                            // These expressions reduce to the same 700, 52 and char 0 as the first
                            // resolve: small scroll bar sizes shift to 0, the empty indexOf gives
                            // 0, and blue of 0 is 0.
                            secondStep = MethodCache.resolve(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 700,
                                52 - TextUtils.indexOf("", "", 0, 0),
                                Color.blue(0).toChar(),
                                -489744452,
                                "y",
                                arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        block[0] = (secondStep as Method).invoke(null, *secondArgs) as Char
                    } catch (t: Throwable) {
                        // A failing round stops the pair. The throwable is unwrapped and rethrown
                        // below, so no partial string is produced.
                        failure = t
                        break
                    }
                    sum -= 40503
                    round++
                }
                val error: Throwable
                if (failure != null) {
                    error = failure
                } else {
                    // The decoded pair is written back at the same index it was read from. Output
                    // therefore matches source position for position.
                    val writeAt = cursor.index
                    output[writeAt] = block[0]
                    output[writeAt + 1] = block[1]
                    try {
                        val advanceArgs = arrayOfNulls<Any>(2)
                        advanceArgs[1] = cursor
                        advanceArgs[0] = cursor
                        // The outer loop ends only when cursor.index reaches source.size. This
                        // advance call, which receives the cursor twice, must move the index past
                        // the pair.
                        var advance = MethodCache.lookup(2009999769)
                        if (advance == null) {
                            // getMode(0) is 0, giving selector 4139. A thread id below 4194304
                            // gives offset 52.
                            val selector = View.MeasureSpec.getMode(0) + 4139
                            val offset = 52 - (android.os.Process.myTid() shr 22)
                            val marker = KeyEvent.keyCodeFromString("").toChar()
                            val zero: Byte = 0
                            val scaled = zero * 3
                            var tableIndex = 3 - zero * 4
                            var value = zero * 2 + 67
                            // scaled is 0, so nameBytes holds one byte and last is 0. The loop
                            // stores value once and breaks. value starts at 67 and gains
                            // tableIndex 3 only when nameTable is null.
                            val nameBytes = ByteArray(1 - scaled)
                            val last = 0 - scaled
                            val table = nameTable
                            if (table == null) {
                                value += tableIndex
                            }
                            // Builds the method name: each byte adds the next table entry to the previous value
                            var byteIndex = 0
                            while (true) {
                                nameBytes[byteIndex] = value.toByte()
                                tableIndex++
                                if (byteIndex == last) {
                                    break
                                }
                                byteIndex++
                                value += table!![tableIndex]
                            }
                            advance = MethodCache.resolve(
                                selector,
                                offset,
                                marker,
                                129737174,
                                String(nameBytes, Charsets.ISO_8859_1),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, *advanceArgs)
                        continue@outer
                    } catch (t: Throwable) {
                        error = t
                    }
                }
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
            // Only the first length chars are kept, so length must not exceed source.size. Callers
            // pass one less than the encoded length.
            out[0] = String(output, 0, length)
        }

        @JvmStatic
        fun initTable() {
            // This must run before decode resolves its advance method. The companion init calls it
            // first.
            nameTable = byteArrayOf(114, -2, -56, 47)
        }
    }
}
