/*
 * Writes the adid that the attribution SDK read to the debug log, as an empty message when the
 * adid is null.
 */
package app.shortcut

import android.util.Log
import com.adjust.sdk.OnAdidReadListener

/** Logs the attribution SDK's adid once the app has started it. */
class AdidLogCallback : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        Log.d("adid", adid.orEmpty())
    }
}
