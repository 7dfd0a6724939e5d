/*
 * Tests the payload codec and a few helpers. The codec writes a random seed byte first, and the
 * next two bytes lie 3 and 7 above the seed. Decoding checks those offsets: a wrong one or too
 * short an input yields an empty array, and an offset of 10 in the third byte runs the payload
 * through the second cipher. The file also checks raw-deflate inflation, location age, and the
 * branches that ReflectiveCallHelper.dispatch picks from its last two arguments.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.SystemClock
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.Deflater

/** The payload codec and the location age. */
@RunWith(RobolectricTestRunner::class)
class PayloadAndLocationTest {
    private val codec = PayloadCodec(StringCipher(0), StringCipher(0x5A))

    @Test
    fun encodedPayloadDecodesBack() {
        val data = "signals".toByteArray()
        val proto = codec.encode(data)
        // subtractBytes gives the difference of two bytes, so these are offsets from the seed,
        // whatever the seed is.
        assertEquals(3, PayloadCodec.subtractBytes(proto[1], proto[0]))
        assertEquals(7, PayloadCodec.subtractBytes(proto[2], proto[0]))
        assertArrayEquals(data, codec.decode(proto))
    }

    @Test
    fun everyRandomSeedLengthEncodes() {
        // half the random values have a low byte of 128 or more
        repeat(64) { assertArrayEquals(byteArrayOf(it.toByte()), codec.decode(codec.encode(byteArrayOf(it.toByte())))) }
    }

    @Test
    fun version10PassesThroughTheCipher() {
        val proto = codec.encode("abc".toByteArray())
        proto[2] = PayloadCodec.addBytes(proto[0], 10)
        // The expected bytes are "abc" XORed with 0x5A, the key given to the second cipher.
        assertArrayEquals("abc".map { (it.code xor 0x5A).toByte() }.toByteArray(), codec.decode(proto))
    }

    @Test
    fun shortOrForeignInputDecodesToNothing() {
        // Three bytes are too short to hold the payload, so the result is empty.
        assertEquals(0, codec.decode(byteArrayOf(1, 4, 8)).size)
        val proto = codec.encode("abc".toByteArray())
        proto[1] = PayloadCodec.addBytes(proto[0], 4)
        assertEquals(0, codec.decode(proto).size)
        assertEquals(0, codec.encode(null).size)
    }

    @Test
    fun inflateReadsRawDeflateData() {
        val text = "raw deflate, no zlib header ".repeat(20).toByteArray()
        // nowrap = true makes the Deflater write bare deflate data with no zlib header or
        // checksum.
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true).apply { setInput(text); finish() }
        val buffer = ByteArray(1024)
        // Only the bytes the deflater produced are kept; 1024 easily holds this repeated text.
        val compressed = buffer.copyOf(deflater.deflate(buffer))
        assertArrayEquals(text, InflateAction(compressed).invoke())
        // Bytes that are not valid deflate data raise ZipException rather than returning empty.
        assertThrows(java.util.zip.ZipException::class.java) { InflateAction(byteArrayOf(-1, -1, -1)).invoke() }
    }

    @Test
    fun locationAgeIsMillisSinceTheFix() {
        LocationAgeFunction.lastState = 1; LocationAgeFunction.modCount = 0
        // The fix is 2.5 s old on the elapsed-realtime clock. Robolectric's clock does not move
        // between the two reads, so the age is exactly 2,500,000,000 ns / 1,000,000 = 2500 ms.
        val location = Location("gps").apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - 2_500_000_000L }
        assertEquals(2500L, LocationAgeFunction(location).invoke(SafeWithTimeoutProContext))
    }

    @Test
    fun reflectiveCallBranches() {
        // the key pair (positions 6 and 7) sums to the branch
        assertEquals(emptyList<Any?>(), ReflectiveCallHelper.dispatch(0, 0, 0, 0, arrayOf(null, null), 1, 1))
        // Keys 0 and 1 select a branch that needs a non-null argument of a set type: null gives
        // NullPointerException and a String gives ClassCastException.
        assertThrows(NullPointerException::class.java) { ReflectiveCallHelper.dispatch(0, 0, 0, 0, arrayOf(null), 0, 1) }
        assertThrows(ClassCastException::class.java) { ReflectiveCallHelper.dispatch(0, 0, 0, 0, arrayOf("x"), 0, 1) }
        // the age is read through a method whose name is hidden
        assertThrows(FpjsException::class.java) { ReflectiveCallHelper.dispatch(0, 0, 0, 0, arrayOf(Location("gps")), 0, 0) }
    }
}
