/*
 * Tests cached readings, signal results and the Status kinds. ClockSampler returns a stored
 * elapsedRealtime value and samples again only when its counter holds one set value. SignalSuccess
 * compares name and value, and SignalFailure compares these plus the status. Each Status class is
 * loaded first in a fresh class loader, and every name must come out non-null in both orders,
 * since a cycle between static initialisers can leave fields null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock
import com.zalmeza.android.fpjs_pro.ClockSampler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.net.URLClassLoader
import java.time.Duration
import java.util.concurrent.Callable

/** Reads every other name of the status kinds; loaded by a fresh class loader in the test below. */
class StatusNames : Callable<List<Any?>> {
    /**
     * Run through a fresh loader, these references resolve to that loader's own Status classes,
     * not to the test's.
     */
    override fun call(): List<Any?> = listOf(Status.Kind.Failed, Status.Kind.Timeout, Status.Kind.Unknown,
        Status.Kind.ParseFailure, Status.ErrorKind.Missing, Status.ErrorKind.KindA, Status.Error.Generic)
}

/** The cached readings and the signal values. */
@RunWith(RobolectricTestRunner::class)
class SignalValuesTest {
    @Before
    fun resetCounters() {
        SignalSuccess.lastState = 1; SignalSuccess.modCount = 0
        SignalFailure.lastState = 1; SignalFailure.modCount = 0
    }

    @Test
    fun cachedReadingRefreshesOnlyOnItsNthCall() {
        ClockSampler.counter = 0
        val first = ClockSampler.nextTimestamp()
        // The first call samples the clock and keeps the value as an Int.
        assertEquals(SystemClock.elapsedRealtime().toInt(), first)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // Five seconds later the call still returns the stored value.
        assertEquals(first, ClockSampler.nextTimestamp())
        ClockSampler.counter = 5695002
        // With the counter at that value the next call samples again, so it returns the stored
        // value plus 5000 ms.
        assertEquals(first + 5000, ClockSampler.nextTimestamp())
    }

    @Test
    fun successComparesNameAndValue() {
        val success = ListResult("v", "n")
        assertEquals("SignalSuccess(name=n, value=v)", success.toString())
        // The hash is the name's hash times 31 plus the value's hash.
        assertEquals("n".hashCode() * 31 + "v".hashCode(), success.hashCode())
        assertEquals(0, SignalSuccess(null, "").hashCode())
        assertTrue(success == SignalSuccess("v", "n"))
        assertFalse(success == SignalSuccess("w", "n"))
        assertFalse(success == SignalSuccess("v", "m"))
        assertFalse(success.equals("v"))
        assertEquals("v", success.value)
    }

    @Test
    fun failureComparesNameValueAndStatus() {
        val failure = ErrorResult("n", null, Status.Kind.Timeout)
        assertEquals("SignalFailure(name=n, value=null, s=component9)", failure.toString())
        val same = SignalFailure("n", null, Status.Kind.KindB)
        // A failure built with Timeout equals one built with KindB and hashes the same, while
        // KindA or a different name or value makes it unequal.
        assertTrue(failure == same)
        assertEquals(failure.hashCode(), same.hashCode())
        assertFalse(failure == SignalFailure("n", null, Status.Kind.KindA))
        assertFalse(failure == SignalFailure("m", null, Status.Kind.KindB))
        assertFalse(failure == SignalFailure("n", 1, Status.Kind.KindB))
        // A success is never equal to a failure, even with the same name and value.
        assertNotEquals(failure, SignalSuccess(null, "n"))
    }

    @Test
    fun statusNamesAreSetWhicheverKindLoadsFirst() {
        // The cast assumes the test's class path comes from a URLClassLoader; its URLs are reused
        // below.
        val roots = (javaClass.classLoader as URLClassLoader).urLs
        for (first in listOf("Status\$Kind\$KindC", "Status\$ErrorKind")) {
            // The parent is the platform loader, which cannot see the app's classes, so the fresh
            // loader loads Status and StatusNames anew and runs their static initialisers from
            // scratch.
            URLClassLoader(roots, ClassLoader.getPlatformClassLoader()).use { fresh ->
                Class.forName("com.zalmeza.android.fpjs_pro_internal.$first", true, fresh)
                @Suppress("UNCHECKED_CAST")
                val names = fresh.loadClass(StatusNames::class.java.name).getConstructor().newInstance() as Callable<List<Any?>>
                assertFalse(first, names.call().contains(null))
            }
        }
    }
}
