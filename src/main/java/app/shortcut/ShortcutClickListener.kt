/*
 * Handles the add button of the shortcut dialog by pinning a home-screen shortcut that opens a URL
 * as a browsable VIEW intent. Before the request, the ShortcutResultToast is put in
 * PinnedShortcutRegistry.callbacks under the shortcut id. That same id travels in the shortcut_id
 * extra of the ShortcutPinnedReceiver broadcast and is passed to ShortcutTimeoutTask. On API 26
 * and up the pin goes through ShortcutManager, and below that through the launcher install
 * broadcast. The user gets a toast at once for success or failure.
 */
package app.shortcut

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.core.content.pm.ShortcutManagerCompat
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
        // The id is label, "_" and the suffix; for example, name "Docs" with action "shortcuts"
        // gives "Docs_shortcuts", so the same label always maps to the same id.
        val id = labelRef.element + "_" + shortcutSuffix
        val label = labelRef.element!!
        val toast = ShortcutResultToast(bridge)
        // This check comes before the callback is registered, so an unsupported launcher leaves no
        // registry entry behind.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            toast.showResult(ResultFailure)
            return
        }
        PinnedShortcutRegistry.callbacks.put(id, toast)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // NEW_TASK is needed because the launcher starts this intent from outside any task of
            // this app.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val icon = try {
            if (iconData.isEmpty()) {
                IconCompat.createWithResource(activity, R.drawable.pwa_icon)
            } else {
                // Both a data URL and bare base64 work, because substringAfter returns the whole
                // string when "base64," is absent. Invalid base64 throws and bytes that are not an
                // image give null; both fall back to the bundled icon.
                val bytes = Base64.decode(iconData.substringAfter("base64,", iconData), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?.let { IconCompat.createWithAdaptiveBitmap(it) }
                    ?: IconCompat.createWithResource(activity, R.drawable.pwa_icon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IconCompat.createWithResource(activity, R.drawable.pwa_icon)
        }

        val result = createPinnedShortcut(activity, id, label, arrayOf(intent), icon)

        if (result) {
            toast.showResult(ResultSuccess)
            // After a reported success, ShortcutTimeoutTask runs with this id on the main thread
            // 10000 ms (10 s) later.
            Handler(Looper.getMainLooper()).postDelayed(ShortcutTimeoutTask(2, id), 10000)
        } else {
            toast.showResult(ResultFailure)
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty label, for example when the app-label
     * fallback produced "". Nothing in onClick catches it.
     */
    private fun ensureNotEmpty(value: String?) {
        require(!value.isNullOrEmpty()) { "Shortcut must have a non-empty label" }
    }

    /**
     * Returns whether the request was handed to the system, not whether the user accepted the pin.
     * Acceptance comes later, when sender fires the ShortcutPinnedReceiver broadcast.
     */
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
        // Using id.hashCode() as the request code gives each shortcut id its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the shortcut_id extra of an existing one, and
        // FLAG_IMMUTABLE is required when targeting API 31 and up.
        val sender = PendingIntent.getBroadcast(
            activity,
            id.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ).intentSender
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = activity.getSystemService(ShortcutManager::class.java)
            val builder = ShortcutInfo.Builder(activity, id)
                .setShortLabel(label)
                .setIntents(intents)

            builder.setIcon(icon.toIcon(activity))

            if (!TextUtils.isEmpty(null)) {
                builder.setLongLabel(label)
            }

            if (!TextUtils.isEmpty(null)) {
                builder.setDisabledMessage(label)
            }

            builder.setRank(0)

            // setLongLived exists only from API 29. Older releases get the same flag through the
            // extras bundle under "extraLongLived".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setLongLived(false)
            } else {
                val extras = PersistableBundle()

                extras.putBoolean("extraLongLived", false)

                builder.setExtras(extras)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // setExcludedFromSurfaces exists only from API 33; a value of 0 excludes the
                // shortcut from no surface.
                builder.setExcludedFromSurfaces(0)
            }

            // The system fires sender once the pin is accepted, which reports back to
            // ShortcutPinnedReceiver with this id.
            manager!!.requestPinShortcut(builder.build(), sender)
        } else if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            false
        } else {
            // Below API 26, pinning uses the launcher's install-shortcut broadcast, carrying only
            // the first intent and the label.
            val intent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[0])
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label)

            // Resource icons may carry a stale id; look it up again by its name
            if (icon.mType == IconCompat.TYPE_RESOURCE) {
                // getResourceName returns "package:type/entry". For example,
                // "pkg:drawable/pwa_icon" splits into package "pkg", type "drawable" and entry
                // "pwa_icon", which getIdentifier then resolves to the current id.
                val resName: String? = activity.resources.getResourceName(icon.resId)
                if (resName != null) {
                    if (resName.contains(":")) {
                        val typeAndName = resName.split(":")[1]
                        val resType = typeAndName.split("/")[0]
                        val entryName = typeAndName.split("/")[1]
                        val resPackage = resName.split(":")[0]
                        if ("0_resource_name_obfuscated" == entryName) {
                            Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it")
                        } else {
                            val pkg = icon.resPackage
                            // Icons from the "android" package use the framework resources. Any
                            // other package loads that app's resources, and a missing package
                            // yields null.
                            val resources: Resources? = if ("android" == pkg) {
                                Resources.getSystem()
                            } else {
                                val packageManager = activity.packageManager
                                try {
                                    val applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES)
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
                            // The icon is changed in place, so the intent below gets the refreshed
                            // id in mInt1.
                            if (icon.mInt1 != identifier) {
                                Log.i("IconCompat", "Id has changed for $pkg $resName")
                                icon.mInt1 = identifier
                            }
                        }
                    }
                }
            }

            val iconType = icon.mType
            // Bitmap and adaptive-bitmap icons go in as EXTRA_SHORTCUT_ICON. Resource icons go in
            // as a ShortcutIconResource built from the owning package's context. Any other icon
            // type throws IllegalArgumentException.
            if (iconType != IconCompat.TYPE_BITMAP) {
                if (iconType == IconCompat.TYPE_RESOURCE) {
                    try {
                        intent.putExtra(
                            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(
                                activity.createPackageContext(icon.resPackage, 0),
                                icon.mInt1
                            )
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        throw IllegalArgumentException("Can't find package " + icon.resPackage, e)
                    }
                } else {
                    if (iconType != IconCompat.TYPE_ADAPTIVE_BITMAP) {
                        throw IllegalArgumentException("Icon type not supported for intent shortcuts")
                    }
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon.bitmap)
                }
            } else {
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon.bitmap)
            }

            if (sender == null) {
                activity.sendBroadcast(intent)
            } else {
                // The ordered broadcast ends with this receiver, which runs after the launcher has
                // handled the install and fires sender, reporting the pin the same way as on newer
                // APIs. A SendIntentException there is ignored.
                activity.sendOrderedBroadcast(
                    intent,
                    null,
                    object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            try {
                                sender.sendIntent(context, 0, null, null, null)
                            } catch (e: IntentSender.SendIntentException) {
                            }
                        }
                    },
                    null,
                    Activity.RESULT_OK,
                    null,
                    null
                )
            }

            // This path always returns true, because the broadcast gives no result back at once.
            true
        }
    }

}
