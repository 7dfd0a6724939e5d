/*
 * Hosts a full-screen WebView that loads a remote portal page built from manifest metadata, a
 * device identifier and attribution data. onCreate derives an id from MediaDrm or a random UUID,
 * registers it with OneSignal, configures the WebView and exposes NativeBridge to page scripts. It
 * then loads the URL directly when ChannelHolder already has a gaid, or leaves loading to
 * AdidCallback once Adjust reports its adid. Back presses go through ChannelRefreshCallback, and
 * handleBack walks WebView history before a press-twice-to-exit prompt whose delayed task is
 * ExitTimeoutRunnable.
 */
package com.jalvinor.app_b_nine

import bridge.JsCallbackHandler
import web.AdidCallback
import web.AppWebChromeClient
import web.AppWebViewClient
import web.ChannelRefreshCallback
import web.ExitTimeoutRunnable
import app.shortcut.NativeBridge
import app.shortcut.SdkHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaDrm
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.adjust.sdk.Adjust
import com.onesignal.OneSignal
import channel.ChannelHolder
import java.util.UUID

class MainActivity : AppCompatActivity() {

    /**
     * Nullable because it is assigned only in onCreate and set back to null at the end of
     * onDestroy, so every access goes through ?.
     */
    var webView: WebView? = null
    var constraintLayout: ConstraintLayout? = null
    val defaultUrl = "https://portal.example"
    /**
     * Becomes true on the first back press at the root page; while it is true, the next such press
     * finishes the activity instead of showing the toast.
     */
    var exitPrompted: Boolean = false  // 添加标志来跟踪用户是否已被提示过再次按返回键退出
    var firstLaunch = true
    /**
     * Bound to the main looper, so the exit timeout that handleBack posts runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myweb)
        constraintLayout = findViewById(R.id.constraintLayout)
        constraintLayout?.visibility = View.VISIBLE
        webView = findViewById(R.id.WebView)
        // Resolves to the Base64 (NO_WRAP) form of the DRM device unique id, which stays the same
        // across launches. If the scheme is unsupported or the query throws, a fresh random UUID
        // is used instead, so the id then differs on every launch.
        var androidId: String =
            try {
                // 取得MEDIA_DRM_UUID
                val mMediaDrm = MediaDrm(SdkHolder.drmSchemeUuid)
                // 获取DeviceUniqueId
                val id = mMediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                // 关闭MediaDrm会话
                mMediaDrm.release()
                // 将byte[]转成String
                Base64.encodeToString(id, Base64.NO_WRAP)
            } catch (e: Exception) {
                // 读取失败，用系统默认方法
                UUID.randomUUID().toString()
            }
        // The id is passed to OneSignal as the login identity before any URL is loaded.
        OneSignal.login(androidId)
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.setBackgroundResource(0)
        webView?.clearHistory()
        webView?.clearFormData()
        webView?.clearCache(true)
        cacheDir.delete()
        val webSettings: WebSettings? = webView?.settings
        //不存在https混合在http下时
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView?.setLayerType(
            View.LAYER_TYPE_HARDWARE,
            null
        )
        val appCacheDir =
            externalCacheDir!!.absolutePath                                  //获取应用缓存的绝对路径
        webSettings?.setSupportMultipleWindows(true)
        webSettings?.javaScriptCanOpenWindowsAutomatically =
            true                    // 支持js可以重新打开一个webView窗体
        webSettings?.javaScriptEnabled = true                                       // 支持js
        webSettings?.useWideViewPort = true                                         //将图片调整到适合手机屏幕
        webSettings?.loadWithOverviewMode = true                                    //缩放至屏幕的大小
        webSettings?.setBlockNetworkImage(false)                                    //显示网页图片
        webSettings?.domStorageEnabled = true                                       //开启本地 DOM 存储
        webSettings?.databaseEnabled = true                                         //开启数据库
        webSettings?.setDatabasePath(appCacheDir)                                   //设置数据库文件路径
        webSettings?.allowFileAccess = true                                         //允许文件 API
        webSettings?.allowFileAccessFromFileURLs =
            false                       //是否允许通过文件URL加载的 Javascript 读取其他的本地文件。
        webSettings?.setSupportZoom(true)                                           //启用或禁用缩放
        webSettings?.builtInZoomControls = false                                    //显示或隐藏缩放控件
        webSettings?.displayZoomControls = true                                     //设置是否应显示 Android 内置的缩放控件。
        //不允许通过 file url 加载的 Javascript 读取全部资源(不包括文件和 cookie 数据)
        webSettings?.allowUniversalAccessFromFileURLs = false
        webView?.webViewClient = AppWebViewClient(this)
        webView?.webChromeClient = AppWebChromeClient(this)
        // 添加 JavaScript 接口
        val jsCallbackHandler = JsCallbackHandler(this)
        val androidBridge = NativeBridge(this, jsCallbackHandler)
        // Page scripts reach NativeBridge under the name AndroidBridge, and the bridge holds the
        // same JsCallbackHandler created just above.
        webView?.addJavascriptInterface(androidBridge, "AndroidBridge")
//        广告Token
        val info: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val rawToken = info.metaData.get("adjustToken")
        val adjustToken = rawToken?.toString()?.trim() ?: ""
        // A missing or blank token ends onCreate early: nothing is loaded and the back callback
        // below is never registered.
        if (adjustToken.isEmpty()) {
            Toast.makeText(this, "读取Adjust Token异常", Toast.LENGTH_SHORT).show()
            return
        }
//        广告渠道
        val info2: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val rawCode = info2.metaData.get("CHANNEL")
        val affiliateCode = rawCode?.toString()?.trim() ?: ""
        // The same early exit applies to a missing or blank CHANNEL value, which becomes the
        // affiliateCode query parameter.
        if (affiliateCode.isEmpty()) {
            Toast.makeText(this, "读取CHANNEL异常", Toast.LENGTH_SHORT).show()
            return
        }
        // 读取 gaid
        val gaid: String? = ChannelHolder.gaid
        var versionName = ""
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val appHost = app.metaData.getString("appHost") ?: defaultUrl
        // getString yields null for an absent key, which the elvis above handles; this line also
        // maps an empty appHost to defaultUrl.
        val baseUrl = if (appHost.isNullOrEmpty()) defaultUrl else appHost
        // Example: with affiliateCode A1, gaid g1 and versionName 1.0, the loaded URL is
        // <baseUrl>/?affiliateCode=A1&gaid=g1&from=app&appVersion=1.0; an empty versionName leaves
        // appVersion= empty.
        if (!TextUtils.isEmpty(gaid) && gaid!!.isNotEmpty()) {
            // 如果 gaid 不为空，则直接加载 URL
            val text = "$baseUrl/?affiliateCode=${affiliateCode}&gaid=${gaid}&from=app&appVersion=${versionName}"
            webView?.loadUrl(text)
        } else {
            // Without a gaid, loading is deferred: AdidCallback receives the same base URL,
            // affiliate code and version, and is invoked once Adjust reports the adid.
            Adjust.getAdid(AdidCallback(this,baseUrl,affiliateCode,versionName))
        }
        // Registered last, so it exists only when both metadata checks have passed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = ChannelRefreshCallback(this))
    }
    // 处理返回键逻辑
    fun handleBack() {
        if (webView?.canGoBack() == true) {
            // 如果 WebView 可以返回，则 WebView 返回
            webView?.goBack()
        } else {
            if (exitPrompted) {
                // 如果用户已被提示过再次按返回键，则退出应用
                // 发送关闭信号给外部代码
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // 如果用户尚未被提示过再次按返回键，则显示提示信息并设置标志
                Toast.makeText(this, resources.getString(R.string.toast_text), Toast.LENGTH_SHORT)
                    .show()
                exitPrompted = true
                // 5秒后执行超时任务
                handler.postDelayed(ExitTimeoutRunnable(this), 5000)
            }
        }
    }// 返回键的处理逻辑

    override fun onBackPressed() {
        // 返回键的处理逻辑
        super.onBackPressed()
    }
    /**
     * Teardown loads a blank page and stops loading, then detaches the chrome client and swaps in
     * a plain WebViewClient so the app clients get no further callbacks. It disables JavaScript,
     * destroys the view and drops the reference before super.onDestroy.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView?.loadUrl("about:blank")
            webView?.stopLoading()
            webView?.loadUrl("javascript:document.getElementsByTagName('audio').forEach(audio => audio.pause());")
            webView?.loadUrl("javascript:document.getElementsByTagName('video').forEach(video => video.pause());")
            webView?.webChromeClient = null
            webView?.webViewClient = WebViewClient()
            webView?.settings?.javaScriptEnabled = false
            webView?.clearHistory()
            webView?.clearView()
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
        Log.d("MyWebViewActivity", "MyWebViewActivity被释放了")
    }
    companion object {
        const val DEFAULT_FLAG: Int = 0
        @JvmStatic
        fun startExternalView(activity: MainActivity, str: String?) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(str)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
