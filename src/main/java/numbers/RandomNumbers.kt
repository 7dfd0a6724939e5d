package numbers

import kotlin.random.Random

object RandomNumbers {
    /** A random value. */
    @JvmStatic
    fun nextValue(): Int = Random.nextInt()
}
