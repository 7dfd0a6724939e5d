package numbers

import kotlin.random.Random

object RandomNumbers {
    /** A random value in 0..127, so that it fits a signed byte. */
    @JvmStatic
    fun nextValue(): Int = Random.nextInt(128)
}
