package app.shortcut

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.core.graphics.drawable.IconCompat

import app.tasks.ShortcutTimeoutTask

import com.jalvinor.app_b_nine.MainActivity
import com.jalvinor.app_b_nine.R
import com.jalvinor.basecomponent.utils.ShortcutPinnedReceiver

import kotlin.jvm.internal.Ref

class ShortcutClickListener(
    val bridge: NativeBridge,
    val labelRef: Ref.ObjectRef<String>,
    val shortcutSuffix: String,
    val url: String,
    val iconData: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val activity = bridge.activity
        val id = labelRef.element + "_" + shortcutSuffix
        val label = labelRef.element!!
        val toast = ShortcutResultToast(bridge)
        if (!G0.f_2.D(activity)) {
            toast.showResult(ResultFailure)
            return
        }
        ShortcutCallbacks.pending.put(id, toast)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val icon = try {
            if (iconData.isEmpty()) {
                IconCompat.b(activity.resources, activity.packageName, R.drawable.pwa_icon)
            } else {
                val bytes = Base64.decode(iconData.substringAfter("base64,", iconData), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?.let { IconCompat(5).apply { this.b = it } }
                    ?: IconCompat.b(activity.resources, activity.packageName, R.drawable.pwa_icon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IconCompat.b(activity.resources, activity.packageName, R.drawable.pwa_icon)
        }

        val result = createPinnedShortcut(activity, id, label, arrayOf(intent), icon)

        if (result) {
            toast.showResult(ResultSuccess)
            Handler(Looper.getMainLooper()).postDelayed(ShortcutTimeoutTask(2, id), 10000)
        } else {
            toast.showResult(ResultFailure)
        }
    }

    private fun ensureNotEmpty(value: String?) {
        require(!value.isNullOrEmpty()) { "Shortcut must have a non-empty label" }
    }

    private fun createPinnedShortcut(
        activity: MainActivity,
        id: String,
        label: String,
        intents: Array<Intent>,
        icon: IconCompat,
    ): Boolean {
        ensureNotEmpty(label)
        val intent = Intent(activity, ShortcutPinnedReceiver::class.java)
        intent.putExtra("shortcut_id", id)
        val sender = PendingIntent.getBroadcast(
            activity,
            id.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ).intentSender
        return if (Build.VERSION.SDK_INT >= 26) {
            val manager = activity.getSystemService(ShortcutManager::class.java)
            H.a_2.g()
            val builder = H.a_2.c(activity, id)
                .setShortLabel(label)
                .setIntents(intents)

            H.a_2.i(builder, icon.g(activity))

            if (!TextUtils.isEmpty(null)) {
                H.a_2.m(builder)
            }

            if (!TextUtils.isEmpty(null)) {
                H.a_2.n(builder)
            }

            H.a_2.h(builder)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                D.a_2.m(builder)
            } else {
                val extras = PersistableBundle()

                extras.putBoolean("extraLongLived", false)

                H.a_2.j(builder, extras)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                H.b_2.f(builder)
            }

            manager!!.requestPinShortcut(builder.build(), sender)
        } else if (!G0.f_2.D(activity)) {
            false
        } else {
            val intent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[0])
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label.toString())

            // Resource icons may carry a stale id; look it up again by its name
            if (icon.a == 2) {
                val obj = icon.b
                if (obj != null) {
                    val resName = obj as String
                    if (resName.contains(":")) {
                        val typeAndName = resName.split(":")[1]
                        val resType = typeAndName.split("/")[0]
                        val entryName = typeAndName.split("/")[1]
                        val resPackage = resName.split(":")[0]
                        if ("0_resource_name_obfuscated" == entryName) {
                            Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it")
                        } else {
                            val pkg = icon.d()
                            val resources: Resources? = if ("android" == pkg) {
                                Resources.getSystem()
                            } else {
                                val packageManager = activity.packageManager
                                try {
                                    val applicationInfo = packageManager.getApplicationInfo(pkg, 8192)
                                    if (applicationInfo != null) {
                                        packageManager.getResourcesForApplication(applicationInfo)
                                    } else {
                                        null
                                    }
                                } catch (e: PackageManager.NameNotFoundException) {
                                    Log.e("IconCompat", "Unable to find pkg=$pkg for icon", e)
                                    null
                                }
                            }
                            val identifier = resources!!.getIdentifier(entryName, resType, resPackage)
                            if (icon.e != identifier) {
                                Log.i("IconCompat", "Id has changed for $pkg $resName")
                                icon.e = identifier
                            }
                        }
                    }
                }
            }

            val iconType = icon.a
            if (iconType != 1) {
                if (iconType == 2) {
                    try {
                        intent.putExtra(
                            "android.intent.extra.shortcut.ICON_RESOURCE",
                            Intent.ShortcutIconResource.fromContext(
                                activity.createPackageContext(icon.d(), 0),
                                icon.e
                            )
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        throw IllegalArgumentException("Can't find package " + icon.b, e)
                    }
                } else {
                    if (iconType != 5) {
                        throw IllegalArgumentException("Icon type not supported for intent shortcuts")
                    }
                    intent.putExtra("android.intent.extra.shortcut.ICON", IconCompat.a(icon.b as Bitmap, true))
                }
            } else {
                intent.putExtra("android.intent.extra.shortcut.ICON", icon.b as Bitmap)
            }

            if (sender == null) {
                activity.sendBroadcast(intent)
            } else {
                activity.sendOrderedBroadcast(
                    intent,
                    null,
                    E0.d_2(1, sender),
                    null,
                    Activity.RESULT_OK,
                    null,
                    null
                )
            }

            true
        }
    }

}
