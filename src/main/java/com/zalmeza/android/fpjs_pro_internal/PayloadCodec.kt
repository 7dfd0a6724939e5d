/*
 * Frames data as a random header byte, then three bytes stored as offsets from it modulo 256
 * (marker 3, mode 7 or 10, seed length), then random seed bytes, a 7-byte key and the data XORed
 * with that key, and decode reverses these steps. Encode always writes mode 7, so cipher only sees
 * bodies from frames carrying 10.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.random.Random
import rng.Randoms

// The first cipher is accepted but not used
class PayloadCodec(
    otherCipher: Cipher,
    @JvmField val cipher: Cipher
) : Codec {
    /**
     * Null gives an empty array, and otherwise the frame is 11 plus seedLength plus data.size
     * bytes.
     */
    override fun encode(data: ByteArray?): ByteArray {
        if (data == null) return ByteArray(0)

        val header = Random.nextInt().toByte()
        // A value from 0 to 255 is taken modulo 128, so the seed is 0 to 127 bytes long.
        val seedLength = Random.nextInt().toByte().toUByte().toInt() % 128
        val totalLength = seedLength + 11

        val proto = ByteArray(totalLength + data.size)
        var pos = 0

        proto[pos++] = header
        // With header 254, (254 + 3) mod 256 stores 1, and subtractBytes(1, 254) recovers 3.
        proto[pos++] = addBytes(header, 3.toByte())
        proto[pos++] = addBytes(header, 7.toByte())
        proto[pos++] = addBytes(header, seedLength.toByte())

        val seedBytes = ByteArray(seedLength)
        Randoms.DEFAULT.generator().nextBytes(seedBytes)
        seedBytes.copyInto(proto, pos)
        pos += seedBytes.size

        val keyBytes = ByteArray(7)
        Randoms.DEFAULT.generator().nextBytes(keyBytes)
        keyBytes.copyInto(proto, pos)
        pos += keyBytes.size

        for (index in data.indices) {
            proto[pos + index] = (data[index].toUByte() xor keyBytes[index % keyBytes.size].toUByte()).toByte()
        }

        return proto
    }

    /**
     * Returns empty for frames under 4 bytes, unknown markers, or a seed length running past the
     * end.
     */
    override fun decode(proto: ByteArray): ByteArray {
        if (proto.size < 4) return ByteArray(0)

        val first = proto[0]
        val magic = subtractBytes(proto[1], first)
        val second = subtractBytes(proto[2], first)

        if (magic == 3 && second in listOf(7, 10)) {
            val seedLength = subtractBytes(proto[3], first)
            val seedStart = 4
            val seedEnd = seedStart + seedLength
            val decryptKeyEnd = seedEnd + 7
            val encryptedPayloadStart = 11 + seedLength
            // Both ends equal 11 plus seedLength, and a frame of exactly that size passes and
            // decodes to an empty body.
            if (decryptKeyEnd > proto.size || encryptedPayloadStart > proto.size) {
                return ByteArray(0)
            }
            val encryptedPayloadLength = proto.size - encryptedPayloadStart

            val decryptKey = proto.copyOfRange(seedEnd, decryptKeyEnd)
            val encryptedPayload = ByteArray(encryptedPayloadLength)

            for (index in encryptedPayload.indices) {
                encryptedPayload[index] =
                    (proto[encryptedPayloadStart + index].toUByte() xor decryptKey[index % decryptKey.size].toUByte()).toByte()
            }

            // An empty body skips cipher even in mode 10.
            return if (second == 10 && encryptedPayload.isNotEmpty()) {
                val decryptedPayload = cipher.decrypt(encryptedPayload)
                ByteArrays.join(decryptedPayload, ByteArray(0))
            } else {
                encryptedPayload
            }
        }

        return ByteArray(0)
    }

    companion object {
        @JvmStatic
        fun subtractBytes(first: Byte, second: Byte): Int {
            val firstUByte = first.toUByte()
            val secondUByte = second.toUByte()
            return (firstUByte.toUInt() - secondUByte.toUInt()).toUByte().toInt()
        }

        @JvmStatic
        fun addBytes(a: Byte, b: Byte): Byte {
            return (a.toUByte() + b.toUByte()).toByte()
        }
    }
}
