// Stand-in for the attribution SDK (com.adjust.sdk): no network; after initSdk it issues one adid per install
// (kept in the app's preferences) and hands it to each listener.
package com.adjust.sdk

import android.content.Context
import java.util.UUID

object Adjust {
    private var config: AdjustConfig? = null

    @JvmStatic
    fun initSdk(adjustConfig: AdjustConfig) {
        // Only stores the config; the real SDK also starts tracking and sends sessions to its
        // servers.
        config = adjustConfig
    }

    /** Hands the install's adid to [listener]; null while the SDK has not been started. */
    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {
        // Answers at once on the calling thread; the real SDK calls the listener later, once its
        // server has assigned an adid.
        val context = config?.context ?: return listener.onAdidRead(null)
        val prefs = context.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE)
        val adid = prefs.getString("adid", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("adid", it).apply() }
        listener.onAdidRead(adid)
    }
}
