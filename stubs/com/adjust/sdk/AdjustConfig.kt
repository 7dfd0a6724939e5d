// Stand-in for the attribution SDK's configuration (com.adjust.sdk.AdjustConfig).
package com.adjust.sdk

import android.content.Context

/**
 * No checks here; the real AdjustConfig rejects an app token that is not 12 characters long.
 */
class AdjustConfig(context: Context, val appToken: String, val environment: String) {
    val context: Context = context.applicationContext
    var logLevel: LogLevel = LogLevel.INFO
        private set

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}
