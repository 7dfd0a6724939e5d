/*
 * Tests the battery and process-name readers of the library under Robolectric. The test publishes
 * a sticky ACTION_BATTERY_CHANGED broadcast, and each provider reads its extra from
 * CounterHolder.context, which must be set before any provider is called. With no broadcast, or
 * without the needed extra, the providers throw IllegalStateException. The providers keep static
 * counter and state fields that survive between tests in the sandbox, so each test resets them
 * first. Two of the providers are file-private and are reached by reflection.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The battery signals, read from the battery status broadcast on the context the library's caller hands in;
 * the process names, read on the same context. */
@RunWith(RobolectricTestRunner::class)
class BatterySignalsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The file-private providers, built as the library builds them. */
    private fun privateProvider(name: String): () -> Any {
        // The class is found by name and its int constructor is opened, because the class is not
        // visible from this file. Its instance is then called as a function, like the public
        // providers.
        val type = Class.forName("com.zalmeza.android.fpjs_pro_internal.$name")
        val constructor = type.getDeclaredConstructor(Int::class.java).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(0) as () -> Any
    }

    private fun broadcast(vararg extras: Pair<String, Any>) {
        val intent = Intent(Intent.ACTION_BATTERY_CHANGED)
        // Only Int, Boolean and String extras are supported; any other type fails the String cast
        // with ClassCastException.
        extras.forEach { (key, value) ->
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value as String)
            }
        }
        // A sticky broadcast stays available after it is sent, so providers that read it later
        // still see the latest intent.
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(intent)
    }

    @Before
    fun resetCountersAndHandInContext() {
        BatteryLevelFetcher.counter = 0; BatteryLevelFetcher.state = 1
        HealthFetcher.flowCounter = 0; HealthFetcher.flowState = 1
        BatteryPresenceFetcher.counter = 0; BatteryPresenceFetcher.state = 1
        BatteryVoltageProvider.lastState = 1; BatteryVoltageProvider.callCount = 0
        for (name in listOf("BatteryTemperatureProvider", "TechnologyProvider")) {
            val type = Class.forName("com.zalmeza.android.fpjs_pro_internal.$name")
            // These are private static ints, so they are set with a null receiver once the field
            // is made accessible.
            type.getDeclaredField("tick").apply { isAccessible = true }.setInt(null, 0)
            type.getDeclaredField("tock").apply { isAccessible = true }.setInt(null, 1)
        }
        ProcessNamesFetcher.counter = 0; ProcessNamesFetcher.state = 1
        // The providers read the broadcast through this context; without it they have nothing to
        // query.
        CounterHolder.context = app
    }

    @Test
    fun processNamesAreTheRunningAppProcesses() {
        // Robolectric reports a single running process, named after the package.
        assertEquals(listOf(app.packageName), ProcessNamesFetcher(0).invoke())
    }

    @Test
    fun signalsComeFromTheBatteryStatusBroadcast() {
        broadcast(
            BatteryManager.EXTRA_LEVEL to 3, BatteryManager.EXTRA_SCALE to 4, "health" to 2,
            BatteryManager.EXTRA_PRESENT to true, BatteryManager.EXTRA_VOLTAGE to 4100,
            BatteryManager.EXTRA_TEMPERATURE to 251, BatteryManager.EXTRA_TECHNOLOGY to "Li-ion"
        )
        // Level 3 with scale 4 gives 3 * 100 / 4 = 75.
        assertEquals(75, BatteryLevelFetcher(0).invoke())
        assertEquals(2, HealthFetcher(0).invoke())
        assertEquals(true, BatteryPresenceFetcher(0).invoke())
        assertEquals(4100, BatteryVoltageProvider(0).invoke())
        // The temperature comes back as the raw extra, with no scaling.
        assertEquals(251, privateProvider("BatteryTemperatureProvider").invoke())
        assertEquals("Li-ion", privateProvider("TechnologyProvider").invoke())
    }

    @Test
    fun levelIsRoundedDownPercentOfScale() {
        broadcast(BatteryManager.EXTRA_LEVEL to 2, BatteryManager.EXTRA_SCALE to 3)
        // 2 * 100 / 3 = 66.67, rounded down to 66.
        assertEquals(66, BatteryLevelFetcher(0).getBatteryLevel())
    }

    @Test
    fun noBroadcastMeansUnavailable() {
        assertThrows(IllegalStateException::class.java) { BatteryLevelFetcher(0).getBatteryLevel() }
        assertThrows(IllegalStateException::class.java) { BatteryPresenceFetcher(0).isBatteryPresent() }
        assertThrows(IllegalStateException::class.java) { privateProvider("TechnologyProvider").invoke() }
    }

    @Test
    fun missingExtraMeansUnavailable() {
        // Only the level is sent, so the level reader lacks its scale, and health, voltage and
        // temperature lack their extras.
        broadcast(BatteryManager.EXTRA_LEVEL to 3)
        assertThrows(IllegalStateException::class.java) { BatteryLevelFetcher(0).getBatteryLevel() }
        assertThrows(IllegalStateException::class.java) { HealthFetcher(0).getHealth() }
        assertThrows(IllegalStateException::class.java) { BatteryVoltageProvider(0).readVoltage() }
        assertThrows(IllegalStateException::class.java) { privateProvider("BatteryTemperatureProvider").invoke() }
    }
}
