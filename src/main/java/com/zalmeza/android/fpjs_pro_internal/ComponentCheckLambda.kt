/*
 * Exposes a check on a ProcessInput as a one-argument function. invoke accepts only null and
 * forwards it to evaluate. evaluate first initializes ModuleRegistry.checkModule's instance, then
 * draws four seeds from SeedProvider for Predicates.Branch.mix and select. Whichever branch select
 * picks, evaluate throws: NullPointerException when the wrapped input is null, ClassCastException
 * otherwise.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal class ComponentCheckLambda(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    constructor() : this(1)

    fun evaluate(input: ProcessInput?): Any {
        // Initialization runs before any seed is drawn, so its side effects happen even though
        // evaluate then throws.
        ModuleRegistry.checkModule.instance.initialize()

        val args = arrayOf<Any?>(input)
        val seed1 = SeedProvider.nextSeed()
        val seed2 = SeedProvider.nextSeed()
        val seed3 = SeedProvider.nextSeed()
        val seed4 = SeedProvider.nextSeed()
        // The three masks come only from seed1 and fixed constants, and they feed the second
        // argument of select.
        val notSeed = seed1.inv()
        val mask1 = (0x6ca12a8f or notSeed).inv() or 0x935ed56e.toInt()
        val mask2 = seed1 or 0x6ca12a8f
        val mask3 = (notSeed or 0x6ca12a9f).inv()
        val mixed = Predicates.Branch.mix(seed4, -1519595880, 1075552530 * seed3 + (1 + seed2))
        // Both outcomes of the opaque selector fail in the same way.
        if (Predicates.Branch.select(
                mixed, -1244921856,
                seed4 * -1855850104 + (seed3 * 1710852742 +
                    (seed2 * 251837547 + (mask3 * 937 + (mask2 * -937 + (mask1 * 937 + 1377735469))))),
                -1300496384,
                1415839744 * mixed + (1111490560 * seed4 + (-189792256 * seed3 +
                    (-1583874048 * seed2 + (-533101253 * mask3 + (533101253 * mask2 +
                        (mask1 * -533101253 - 1665612900))))))
            ) == 1
        ) {
            if (args[0] == null) {
                throw NullPointerException()
            }
            throw ClassCastException()
        }
        // The same null check follows whether or not select returned 1, so the outcome does not
        // depend on the selector.
        if (args[0] == null) {
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    override fun invoke(p1: Any?): Any? {
        // A non-null argument is rejected here before evaluate or the module initialization runs.
        if (p1 != null) {
            throw ClassCastException()
        }
        return evaluate(null)
    }

    companion object {
        @JvmField
        val instance = ComponentCheckLambda(1)

        init {
            // 78 is even, so this check never throws when the companion loads.
            if ((1 + 77) % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }
}
