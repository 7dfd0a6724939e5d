/*
 * Fetches the advertising id once, when the class is constructed, and publishes it through
 * ChannelHolder.gaid for MainActivity to read.
 */
package app.shortcut

import android.content.Context
import android.util.Log
import channel.ChannelHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The app's start-up work (run on the IO dispatcher): fetches the device's advertising id. */
class CoroutineStarter(context: Context) {
    init {
        // getAdvertisingIdInfo must not run on the main thread. Any exception only logs a warning
        // and leaves gaid as it was.
        try {
            ChannelHolder.gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            Log.w("CoroutineStarter", "advertising id unavailable", e)
        }
    }
}
