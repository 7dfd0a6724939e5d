/*
 * Declares the encode/decode contract and a byte cipher. StringCipher XORs every byte with the low
 * eight bits of its key into a new array, so applying it twice with one key gives back the input.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Turns a payload into its wire form and back. */
interface Codec {
    fun encode(data: ByteArray?): ByteArray

    fun decode(proto: ByteArray): ByteArray
}

/** Decrypts the payloads of wire version 10. */
interface Cipher {
    fun decrypt(data: ByteArray): ByteArray
}

/** A cipher that xors each byte with the low byte of [key]; key 0 leaves the bytes as they are. */
class StringCipher(@JvmField val key: Int) : Cipher {
    /**
     * Only the low byte of key matters. Example: key 0x1FF acts like 0xFF and turns byte 0x0F into
     * 0xF0.
     */
    override fun decrypt(data: ByteArray): ByteArray = ByteArray(data.size) { (data[it].toInt() xor key).toByte() }
}

/** The two ciphers a PayloadCodec takes. */
class CipherPair(@JvmField val first: Cipher, @JvmField val second: Cipher)

object ByteArrays {
    @JvmStatic
    fun join(first: ByteArray, second: ByteArray): ByteArray = first + second
}
