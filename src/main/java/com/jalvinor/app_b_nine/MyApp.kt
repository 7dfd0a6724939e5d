/*
 * Initializes process-wide SDKs before any activity starts: Adjust in production mode when the
 * manifest carries an adjustToken, OneSignal with verbose logging, and CoroutineStarter on an
 * IO-dispatcher coroutine.
 */
package com.jalvinor.app_b_nine

import app.shortcut.AdidLogCallback
import app.shortcut.CoroutineStarter
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel as OneSignalLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val info: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val rawToken = info.metaData.get("adjustToken")
        val adjustToken = rawToken?.toString()?.trim() ?: ""
       // A blank or absent token skips Adjust entirely; MainActivity runs the same check and stops
       // before loading when it fails.
       if (adjustToken.isNotEmpty()) {
           Log.d("123", adjustToken)
           val adjustConfig = AdjustConfig(this, adjustToken, AdjustConfig.ENVIRONMENT_PRODUCTION)
           adjustConfig.setLogLevel(LogLevel.VERBOSE)
           Adjust.initSdk(adjustConfig)
           Adjust.getAdid(AdidLogCallback())
       }
//        OneSignal初始化
        OneSignal.Debug.logLevel = OneSignalLogLevel.VERBOSE
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")

        // CoroutineStarter is constructed off the main thread, and onCreate returns without
        // waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            // 初始化代码
            CoroutineStarter(this@MyApp)
        }
    }
}
