/*
 * Checks what happens at app start under Robolectric. The application's start-up work runs in the
 * background, puts the advertising id into the process-wide ChannelHolder.gaid, and starts the
 * attribution and push SDKs. MainActivity then builds the portal URL from the CHANNEL meta-data
 * and that id, or from the adid when the id is null. ChannelHolder.gaid outlives each test, so
 * every test waits for the start-up work before it launches the activity or overwrites the id, and
 * the id is cleared after each test.
 */
package com.jalvinor.app_b_nine

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import channel.ChannelHolder
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the app as the launcher does: Robolectric creates MyApp from the manifest, then the launch intent. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetGaid() {
        // ChannelHolder is an object and keeps its value between tests in the same sandbox;
        // clearing it means the next test's wait cannot pass on an id left from this run.
        ChannelHolder.gaid = null
    }

    /** The start-up work runs on the IO dispatcher; wait for it so that it cannot race a test's own gaid. */
    private fun awaitStartUpWork(): String {
        // done when the id the service kept for this install is the one stored (a stale one may linger)
        val kept = app.getSharedPreferences("ads_identifier_stub", Context.MODE_PRIVATE)
        // The loop polls every 10 ms for up to 10 s. It stops only when the preferences hold an id
        // and gaid equals it. For example, prefs "a" with gaid still null, or still "b" from
        // earlier work, keeps it waiting.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            (kept.getString("id", null) == null || ChannelHolder.gaid != kept.getString("id", null))) Thread.sleep(10)
        // If the deadline passes with gaid still null, the !! throws and the test fails here.
        return ChannelHolder.gaid!!
    }

    private fun launch(): MainActivity {
        // The manifest's launch intent is used, so the activity gets the same action and category
        // as a launcher start; setup() drives it through create, start and resume.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun adid(): String? {
        var adid: String? = null
        // This only works because the listener is called before getAdid returns; before the SDK is
        // initialised the result is null.
        Adjust.getAdid { adid = it }
        return adid
    }

    @Test
    fun appStartStartsSdksAndFetchesAdvertisingId() {
        assertTrue(app is MyApp)
        val gaid = awaitStartUpWork()
        // A second read gives the same id because the first read stored it in preferences.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, gaid)
        // getAdid answers null until initSdk has run, so a value here proves the SDK was started.
        assertNotNull("attribution SDK not started", adid())
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId)
    }

    @Test
    fun portalLoadsWithGaidAndLogsPushSdkIn() {
        val gaid = awaitStartUpWork()
        val activity = launch()
        val loaded = shadowOf(activity.webView).lastLoadedUrl
        println("Portal WebView loaded: $loaded")
        assertEquals("https://portal.example/?affiliateCode=channel01&gaid=$gaid&from=app&appVersion=1.0", loaded)
        assertNotNull(OneSignal.externalId)
        // No page has reported finishing yet, so the cover layout is still shown.
        assertEquals(View.VISIBLE, activity.constraintLayout!!.visibility)
    }

    @Test
    fun withoutGaidThePortalGetsTheAdid() {
        awaitStartUpWork()
        // This is cleared only after the wait, so the background work cannot write the id back
        // before launch.
        ChannelHolder.gaid = null
        val activity = launch()
        assertEquals(
            "https://portal.example/?affiliateCode=channel01&gaid=${adid()}&from=app&appVersion=1.0",
            shadowOf(activity.webView).lastLoadedUrl
        )
    }

    @Test
    fun missingChannelShowsErrorAndLoadsNothing() {
        awaitStartUpWork()
        // The CHANNEL entry is removed from the package info Robolectric reports, before the
        // activity reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.remove("CHANNEL")
        val activity = launch()
        assertNull(shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("读取CHANNEL异常", ShadowToast.getTextOfLatestToast())
    }
}
