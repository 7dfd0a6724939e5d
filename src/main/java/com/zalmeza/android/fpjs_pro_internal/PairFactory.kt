package com.zalmeza.android.fpjs_pro_internal

// Both halves of the pair share one cipher instance.
internal object PairFactory : () -> CipherPair {
    override fun invoke(): CipherPair {
        // Each call builds a new cipher, which only this pair's two halves share.
        val cipher = StringCipher(0)
        return CipherPair(cipher, cipher)
    }
}
