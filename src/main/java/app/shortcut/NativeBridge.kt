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
            val jSONObject = JSONObject(message)
            val action = jSONObject.optString("action")
            if (action == "saveimage") {
                val item = jSONObject.optString("item")
                if (item.isNotEmpty()) {
                    activity.runOnUiThread(SaveImageTask(0, this, item))
                }
            } else if (action == "shortcuts") {
                val url = jSONObject.optString("url")
                val name = Ref.ObjectRef<String>()
                name.element = jSONObject.optString("name")
                if (name.element!!.isEmpty()) {
                    val nameStr = try {
                        activity.packageManager.getApplicationLabel(activity.applicationInfo)
                            .toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                    name.element = nameStr
                }
                val iconData = jSONObject.optString("icon")
                if (url.isNotEmpty()) {
                    activity.runOnUiThread(ShortcutDialogTask(this, name, action, url, iconData))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
