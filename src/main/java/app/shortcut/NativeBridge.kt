/*
 * Receives JSON messages from page script in a WebView and turns them into UI-thread tasks. A
 * "saveimage" action passes its item to SaveImageTask, and a "shortcuts" action builds a
 * ShortcutDialogTask that asks the user before a home-screen shortcut is pinned. Bad JSON and any
 * other exception are printed and dropped, so the page gets no error back.
 */
package app.shortcut

import android.content.pm.PackageManager
import android.webkit.JavascriptInterface

import bridge.JsCallbackHandler

import com.jalvinor.app_b_nine.MainActivity

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class NativeBridge(
    val activity: MainActivity,
    val host: JsCallbackHandler
) {
    @JavascriptInterface
    fun onStartNew(message: String) {
        try {
            val json = JSONObject(message)
            val action = json.optString("action")
            if (action == "saveimage") {
                val item = json.optString("item")
                if (item.isNotEmpty()) {
                    activity.runOnUiThread(SaveImageTask(0, this, item))
                }
            } else if (action == "shortcuts") {
                val url = json.optString("url")
                // The label sits in a mutable reference that the dialog and its click listener
                // share. When the page sends no name, it falls back to the app's own label, or to
                // "" if the lookup throws.
                val name = Ref.ObjectRef<String>()
                name.element = json.optString("name")
                if (name.element!!.isEmpty()) {
                    name.element = try {
                        activity.packageManager.getApplicationLabel(activity.applicationInfo)
                            .toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                }
                val iconData = json.optString("icon")
                // An empty url ends the request with no dialog and no reply.
                if (url.isNotEmpty()) {
                    activity.runOnUiThread(ShortcutDialogTask(this, name, action, url, iconData))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
