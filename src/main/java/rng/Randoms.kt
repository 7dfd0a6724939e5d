/*
 * A single-entry enum whose one lazily built SecureRandom is shared by every caller of generator.
 */
package rng

import java.security.SecureRandom
import java.util.Random

enum class Randoms {
    DEFAULT;

    private val random: Random by lazy { SecureRandom() }

    fun generator(): Random = random
}
