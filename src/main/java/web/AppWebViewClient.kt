/*
 * Decides for each navigation whether the WebView keeps the URL, and hides MainActivity's cover
 * the first time a page finishes loading.
 */
package web

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalvinor.app_b_nine.MainActivity

/** Keeps http(s) links in the WebView, hands other schemes out, and lifts the loading cover once loaded. */
class AppWebViewClient(val activity: MainActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the URL itself.
            return false
        }
        MainActivity.startExternalView(activity, url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The flag lets the cover be hidden only once. Later page loads, such as reloads and
        // redirects, leave the cover alone. A null constraintLayout is skipped.
        if (activity.firstLaunch) {
            activity.firstLaunch = false
            activity.constraintLayout?.visibility = View.GONE
        }
    }
}
