/*
 * Tests how MainActivity wires its WebView. The WebView client keeps http(s) links inside and
 * sends other schemes to ACTION_VIEW. The first finished page clears firstLaunch and hides the
 * cover. The chrome client opens new windows in a WebView whose links all go outside. Back presses
 * use web history first; after that, a second press within five seconds finishes the activity with
 * RESULT_OK. Robolectric's shadows let each test call the client callbacks directly and read the
 * started intents and toasts.
 */
package com.jalvinor.app_b_nine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebNavigationTest {
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Only the URL varies between calls; the other members describe a user-tapped GET in the main
     * frame.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun webLinksStayOtherSchemesGoOutAndFirstPageLiftsTheCover() {
        val activity = launch()
        val webView = activity.webView!!
        val client = shadowOf(webView).webViewClient
        // false means the WebView loads the link itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://portal.example/a")))
        assertNull(shadowOf(activity).nextStartedActivity)

        // true means the activity took the link and sent it out as an ACTION_VIEW intent carrying
        // the URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:123")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("tel:123", started.dataString)

        // Robolectric's WebView loads nothing, so the test reports the page as finished by hand.
        client.onPageFinished(webView, "https://portal.example/")
        assertFalse(activity.firstLaunch)
        assertEquals(View.GONE, activity.constraintLayout!!.visibility)
    }

    @Test
    fun newWindowOpensOutside() {
        val activity = launch()
        val webView = activity.webView!!
        // WebView calls onCreateWindow only when multiple windows are enabled.
        assertTrue(webView.settings.supportMultipleWindows())
        val transport = webView.WebViewTransport()
        // The transport travels as the message's obj, as WebView passes it; onCreateWindow must
        // put its new WebView into it.
        val message = Message.obtain(android.os.Handler(Looper.getMainLooper()), 0, transport)
        assertTrue(shadowOf(webView).webChromeClient!!.onCreateWindow(webView, false, true, message))
        val window: WebView = transport.webView!!
        // Every URL in the new window is overridden and handed to an outside activity.
        assertTrue(shadowOf(window).webViewClient.shouldOverrideUrlLoading(window, request("https://other.example/")))
        assertEquals("https://other.example/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun doubleBackWithinFiveSecondsExits() {
        val activity = launch()
        // The first press only shows the toast and arms the exit; the second press finishes the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.toast_text), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun exitDisarmsAfterFiveSeconds() {
        val activity = launch()
        activity.onBackPressed()
        // Runs the main looper's tasks due within five seconds, which must include the one that
        // disarms the exit prompt.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertFalse(activity.exitPrompted)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Both presses prompt, so two toasts are shown and the activity stays open.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun backGoesThroughWebHistoryFirst() {
        val activity = launch()
        val web = shadowOf(activity.webView)
        web.pushEntryToHistory("https://portal.example/")
        // With two entries the WebView can go back, so the press goes to the history and never
        // reaches the exit prompt.
        web.pushEntryToHistory("https://portal.example/next")
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.exitPrompted)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
