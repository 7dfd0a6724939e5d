/*
 * Runs on the UI thread to show a confirmation dialog that can't be dismissed by back or an
 * outside tap before a shortcut is pinned. The add button passes the shared label reference,
 * action, URL and icon data to ShortcutClickListener, where the action becomes the id suffix.
 * Cancel goes to an ErrorType listener.
 */
package app.shortcut

import androidx.appcompat.app.AlertDialog

import com.jalvinor.app_b_nine.R

import kotlin.jvm.internal.Ref

class ShortcutDialogTask(
    val bridge: NativeBridge,
    val labelRef: Ref.ObjectRef<String>,
    val action: String,
    val url: String,
    val iconData: String
) : Runnable {
    override fun run() {
        val activity = bridge.activity
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.resources.getString(R.string.create_home_screen_shortcut))
        builder.setMessage(activity.resources.getString(R.string.shortcut_dup_hint))
        builder.setPositiveButton(activity.resources.getString(R.string.dlg_add),
            ShortcutClickListener(bridge, labelRef, action, url, iconData))
        builder.setNegativeButton(activity.resources.getString(R.string.dlg_cancel), ErrorType())
        builder.setCancelable(false)
        builder.create().show()
    }
}
