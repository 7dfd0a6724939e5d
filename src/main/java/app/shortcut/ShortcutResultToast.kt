/*
 * Maps each ShortcutResult case to a short toast with its own string resource, shown on the
 * activity held by the bridge's JsCallbackHandler. ShortcutClickListener calls it at once for
 * success or failure. The same instance is also stored in PinnedShortcutRegistry.callbacks under
 * the shortcut id.
 */
package app.shortcut

import android.widget.Toast

import com.jalvinor.app_b_nine.R

class ShortcutResultToast(val bridge: NativeBridge) {
    /**
     * Shows the result of a shortcut request to the user.
     */
    fun showResult(result: ShortcutResult) {
        val activity = bridge.host.activity

        // Toasts must be created on a thread with a Looper. The callers in ShortcutClickListener
        // run in a dialog click handler, which is on the UI thread.
        when (result) {
            ResultSuccess -> {
                Toast.makeText(activity, activity.resources.getString(R.string.shortcut_created), Toast.LENGTH_SHORT).show()
            }

            ResultAlreadyExists -> {
                Toast.makeText(activity, activity.resources.getString(R.string.shortcut_duplicate), Toast.LENGTH_SHORT).show()
            }

            ResultUnsupported -> {
                Toast.makeText(activity, activity.resources.getString(R.string.shortcut_unsupported), Toast.LENGTH_SHORT).show()
            }

            ResultFailure -> {
                Toast.makeText(activity, activity.resources.getString(R.string.shortcut_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
