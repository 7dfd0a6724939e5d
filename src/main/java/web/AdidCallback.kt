/*
 * Builds the portal URL with the adid in the gaid parameter and loads it in the activity's
 * WebView.
 */
package web

import com.adjust.sdk.OnAdidReadListener
import com.jalvinor.app_b_nine.MainActivity

/** With no advertising id, the portal is loaded with the attribution SDK's adid in the gaid's place. */
class AdidCallback(
    val activity: MainActivity,
    val baseUrl: String,
    val affiliateCode: String,
    val versionName: String
) : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        // A null adid leaves the gaid parameter empty.
        val text = "$baseUrl/?affiliateCode=${affiliateCode}&gaid=${adid.orEmpty()}&from=app&appVersion=${versionName}"
        // A WebView must be used on the UI thread, so the load is posted there. A null webView
        // skips the load.
        activity.runOnUiThread { activity.webView?.loadUrl(text) }
    }
}
