/*
 * Tests how ProRequestDispatcher turns a provider into a named signal value.
 * executeRequestWithPrerequisite gets a value from the provider and checks it with the predicate.
 * A passing value becomes a ListResult with the value and name; an empty value or a null provider
 * becomes an ErrorResult with a null value and ErrorKind.KindA. The dispatcher and the result
 * classes keep static counters that change between calls, so every call is made from freshly reset
 * values.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ProRequestDispatcher turns a caller's provider into a named signal value. */
@RunWith(RobolectricTestRunner::class)
class SignalCollectionTest {
    /**
     * A provider that always returns the value it was built with.
     */
    private class Fixed<T>(val value: T) : Provider<T>() {
        override fun provide(): T = value
    }

    @Before
    fun resetCounters() {
        ProRequestDispatcher.primaryCounter = 0
        ProRequestDispatcher.secondaryCounter = 1
        SignalSuccess.lastState = 1; SignalSuccess.modCount = 0
        SignalFailure.lastState = 1; SignalFailure.modCount = 0
    }

    @Test
    fun availableValueBecomesNamedSuccess() {
        val result = ProRequestDispatcher.executeRequestWithPrerequisite(Fixed("de-DE"), "locale", LocalePredicate)
        assertEquals(ListResult("de-DE", "locale"), result)
    }

    @Test
    fun unavailableOrMissingProviderBecomesNotAvailableFailure() {
        val empty = ProRequestDispatcher.executeRequestWithPrerequisite(Fixed(""), "locale", LocalePredicate)
        assertEquals(ErrorResult("locale", null, Status.ErrorKind.KindA), empty)
        // Resetting again means the second call starts from the same counters as the first.
        resetCounters()
        val none = ProRequestDispatcher.executeRequestWithPrerequisite(null, "locale", LocalePredicate)
        assertEquals(ErrorResult("locale", null, Status.ErrorKind.KindA), none)
    }

    @Test
    fun listFormMapsEachElement() {
        val args = arrayOf<Any?>(Fixed(listOf(1, 2, 3)), "sizes", { n: Any? -> (n as Int) * 10 })
        // The argument array holds the provider, the name and a function that dispatchState
        // applies to each list element: 1, 2, 3 become 10, 20, 30.
        val result = ProRequestDispatcher.dispatchState(args, 11, 747240535, 12, 13, 14, -747240535)
        assertEquals(ListResult(listOf(10, 20, 30), "sizes"), result)
    }

    @Test
    fun partsNamedByHiddenTextStopThere() {
        // A failure in ConfigHolderB's static initialiser reaches the caller wrapped in
        // ExceptionInInitializerError; the JVM then marks the class unusable for the rest of the
        // run.
        assertTrue(assertThrows(ExceptionInInitializerError::class.java) { ConfigHolderB.fromString("x") }
            .cause is FpjsException)
        assertThrows(FpjsException::class.java) { ProRequestDispatcher.requestLocale(null) }
        val entry = ComponentEntry(listOf("a" to 1), listOf(listOf("a" to 1, "b" to 2), listOf("a" to 1)))
        // The entry's groups share the key "a", and grouping them throws.
        assertThrows(FpjsException::class.java) { ProRequestDispatcher.PairGroupingMapper.groupByKey(entry) }
    }
}
