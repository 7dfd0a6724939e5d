// Stand-in for the push SDK (com.onesignal): no server; it keeps the app id and the logged-in external id.
package com.onesignal

import android.content.Context
import com.onesignal.debug.LogLevel

object OneSignal {
    var appId: String? = null
        private set
    var externalId: String? = null
        private set

    object Debug {
        var logLevel: LogLevel = LogLevel.WARN
    }

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        // The context is ignored; the real SDK starts its services and its server link from it.
        this.appId = appId
    }

    @JvmStatic
    fun login(externalId: String) {
        // Only records the id; the real login switches the current user and syncs it with the
        // server.
        this.externalId = externalId
    }
}
