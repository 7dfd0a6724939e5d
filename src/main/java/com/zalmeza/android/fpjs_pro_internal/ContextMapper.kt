/*
 * Function1 whose invoke packs itself and its argument into an array and routes it through the
 * companion's dispatch. dispatch derives bit masks from its integer arguments and feeds them, with
 * fixed weights, into BitMath.combine and BitMath.predicate. When the predicate result is not 1,
 * dispatch calls itself again with fresh CounterHolder samples and other fixed selectors.
 * Otherwise it passes the mapper's dispatcher to RequestHolder.dispatch, reads the class of the
 * result, and ends by throwing ClassCastException.
 */
package com.zalmeza.android.fpjs_pro_internal

import bitmath.BitMath
import com.zalmeza.android.fpjs_pro.ClockSampler
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Only dispatcher is kept as a field; the other constructor parameters are not stored.
 */
internal class ContextMapper(
    @JvmField val dispatcher: RequestHolder,
    values: Map<*, *>,
    label: String,
    config: RequestConfig,
    resultBuilder: ResultBuilder
) : Lambda<Any?>(arity = 1), Function1<Any?, Any?> {
    companion object {
        @JvmStatic
        fun dispatch(
            salt: Int,
            selector: Int,
            noise: Int,
            offset: Int,
            args: Array<Any?>,
            selectorTail: Int,
            entropy: Int
        ): MappingResult {
            // The masks are bitwise mixes of salt, selector and selectorTail, and they only serve
            // as terms in the predicate's arguments.
            val selectorBits = selector or selectorTail
            val notSalt = salt.inv()
            val maskHigh = selectorBits or notSalt
            val maskLow = (notSalt or selector).inv()
            val maskMid = selectorBits.inv() or maskLow
            val maskCross = maskLow or (selector.inv() or selectorTail.inv()).inv()
            // The combined value depends on entropy, noise, offset and the selector sum, and it is
            // also scaled into the final predicate argument.
            val combined = BitMath.combine(entropy, 2071835342, 1699743442 * noise + (selector + selectorTail + offset))
            if (BitMath.predicate(
                    combined,
                    -597164032,
                    entropy * -943812730 + (noise * 2119243930 + (offset * -355763899 + (maskCross * 521 +
                            (maskMid * -521 + (maskHigh * 521 + (selectorTail * -355764420 +
                            (selector * -355764420 - 259725689))))))),
                    58195968,
                    1296564224 * combined + (-1801453568 * entropy + (-648019968 * noise + (1630535680 * offset +
                            (-2106796043 * maskCross + (2106796043 * maskMid + (maskHigh * -2106796043 +
                            (-557635572 * selectorTail + (selector * -557635572 - 1375207424))))))))
                ) != 1
            ) {
                // The nullable casts let null elements pass through here; the non-null cast
                // further down is where a null mapper would fail.
                val forwarded = arrayOf<Any?>(args[0] as ContextMapper?, args[1] as SafeWithTimeoutProContext?)
                val firstSample = CounterHolder.nextSample()
                val secondSample = CounterHolder.nextSample()
                // The args array is rebuilt rather than reused, keeping the layout of mapper at
                // index 0 and context at index 1.
                return dispatch(
                    firstSample,
                    2130536398,
                    CounterHolder.nextSample(),
                    secondSample,
                    forwarded,
                    -2130536397,
                    CounterHolder.nextSample()
                )
            }
            // The single-slot array carries only the dispatcher, so RequestHolder.dispatch never
            // sees the context argument.
            val mapped = arrayOfNulls<Any>(1)
            val mapper = args[0] as ContextMapper
            val context = args[1] as SafeWithTimeoutProContext?
            mapped[0] = mapper.dispatcher
            val firstTimestamp = ClockSampler.nextTimestamp()
            val secondTimestamp = ClockSampler.nextTimestamp()
            // The two early timestamps go last and in reverse order of sampling, after two later
            // samples.
            RequestHolder.dispatch(
                ClockSampler.nextTimestamp(),
                1485614737,
                ClockSampler.nextTimestamp(),
                -1485614732,
                mapped,
                secondTimestamp,
                firstTimestamp
            ).javaClass
            throw ClassCastException()
        }
    }

    override fun invoke(p: Any?): Any? {
        // Fixes the argument layout dispatch expects: this ContextMapper at index 0, the invoke
        // argument at index 1.
        val args = arrayOf<Any?>(this, p)
        val firstSample = CounterHolder.nextSample()
        val secondSample = CounterHolder.nextSample()
        return dispatch(
            firstSample,
            1154844107,
            CounterHolder.nextSample(),
            secondSample,
            args,
            -1154844107,
            CounterHolder.nextSample()
        )
    }
}
