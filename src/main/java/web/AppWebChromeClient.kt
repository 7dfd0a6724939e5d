/*
 * Answers a page's request for a new window with a throwaway WebView. Its only job is to catch the
 * first URL it is asked to load, hand that URL to MainActivity.startExternalView, and destroy
 * itself.
 */
package web

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalvinor.app_b_nine.MainActivity

/** A page's new window (window.open, target=_blank) opens outside the app. */
class AppWebChromeClient(val activity: MainActivity) : WebChromeClient() {
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val window = WebView(view.context)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                MainActivity.startExternalView(activity, request.url.toString())
                view.destroy()
                // Returning true stops the throwaway view from loading the URL itself.
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        // Returning true tells the WebView that a window was created.
        return true
    }
}
