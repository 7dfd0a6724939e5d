/*
 * Drives MainActivity's JavaScript bridge under Robolectric the way the page would. Each test
 * calls onStartNew with a JSON action, then checks toasts, dialogs, MediaStore inserts or pinned
 * shortcuts. JUnit creates a new test instance, and so a new activity, for every test. bridge is
 * looked up from the WebView's registered AndroidBridge interface on each read. Shortcut tests
 * open the confirmation dialog with askForShortcut and press a button with confirm, which idles
 * the main looper so that posted work runs before the assertions.
 */
package app.shortcut

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.content.pm.ShortcutManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import com.jalvinor.app_b_nine.MainActivity
import com.jalvinor.app_b_nine.R
import com.jalvinor.basecomponent.utils.ShortcutPinnedReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** The page's calls on AndroidBridge, through the bridge MainActivity registers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BridgeTest {
    /**
     * Base64 PNG data, used both as a data: URL to save and as a shortcut icon.
     */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

    private val activity: MainActivity = RuntimeEnvironment.getApplication().let { app ->
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup runs create, start and resume, so the WebView and its bridge exist before any test
        // body runs.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * A getter rather than a field, so each use sees the interface currently registered on the
     * WebView.
     */
    private val bridge get() = shadowOf(activity.webView).getJavascriptInterface("AndroidBridge") as NativeBridge
    private val shortcuts get() = activity.getSystemService(ShortcutManager::class.java)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun confirm(dialog: AlertDialog, button: Int = DialogInterface.BUTTON_POSITIVE) {
        // The click runs the button's listener. idle() then runs whatever that listener posted to
        // the main looper, so the assertions see the result.
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun askForShortcut(icon: String): AlertDialog {
        // A raw string, so the JSON quotes need no escaping. icon is spliced in verbatim, and the
        // tests also pass an empty icon.
        bridge.onStartNew("""{"action":"shortcuts","url":"https://portal.example/game","name":"Game","icon":"$icon"}""")
        // The cast assumes the bridge showed an AppCompat AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun saveImageStoresToPicturesAndTellsTheUser() {
        val resolver = shadowOf(activity.contentResolver)
        val saved = ByteArrayOutputStream()
        // The test expects the insert to return id 1 under the images URI. Registering a stream
        // for that URI captures the bytes that SaveImageTask writes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        bridge.onStartNew("""{"action":"saveimage","item":"data:image/png;base64,$png"}""")
        assertEquals(activity.getString(R.string.image_saved), toast())
        // Decoding the captured bytes proves that a real PNG was written, not just that the toast
        // appeared.
        assertEquals(1, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).width)
        // single() also asserts that exactly one insert took place.
        val inserted = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserted.uri)
        assertEquals("image/png", inserted.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test
    fun undecodableImageIsNotSaved() {
        // Bare base64 without a data: prefix that BitmapFactory cannot turn into a bitmap, so save
        // is never reached.
        bridge.onStartNew("""{"action":"saveimage","item":"bm90IGFuIGltYWdl"}""")
        assertEquals(activity.getString(R.string.image_save_failed), toast())
        // No insert statements means MediaStore was never touched.
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun shortcutIsPinnedAfterConfirmationAndLauncherReplyIsTold() {
        confirm(askForShortcut("data:image/png;base64,$png"))
        // single() fails if pinning produced no shortcut or more than one.
        val pinned = shortcuts.pinnedShortcuts.single()
        // The id is the name with "_shortcuts" appended, the same key that PinnedShortcutRegistry
        // is checked under below.
        assertEquals("Game_shortcuts", pinned.id)
        assertEquals("Game", pinned.shortLabel)
        assertEquals("https://portal.example/game", pinned.intent!!.dataString)
        // the launcher's confirmation comes back through ShortcutPinnedReceiver, for the pending id
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.shortcut_created)))
        // Both the created and the duplicate messages appear, with the duplicate one last.
        assertEquals(activity.getString(R.string.shortcut_duplicate), toast())
        // Once the reply has been handled, the id is no longer pending.
        assertFalse(PinnedShortcutRegistry.callbacks.containsKey("Game_shortcuts"))
    }

    @Test
    fun pendingShortcutIsDroppedAfterTenSeconds() {
        confirm(askForShortcut(""))
        // as if the launcher had not answered yet: the id is pending until the 10 s timeout
        PinnedShortcutRegistry.callbacks["Game_shortcuts"] = ShortcutResultToast(bridge)
        // Advancing the main looper's clock by 10 seconds runs the posted timeout, which removes
        // the pending id.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)
        assertFalse(PinnedShortcutRegistry.callbacks.containsKey("Game_shortcuts"))
        val toasts = ShadowToast.shownToastCount()
        // A late launcher reply for an id that was dropped must show no toast, so the toast count
        // must stay unchanged.
        ShortcutPinnedReceiver().onReceive(activity, Intent().putExtra("shortcut_id", "Game_shortcuts"))
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun undecodableIconFallsBackToAppIcon() {
        confirm(askForShortcut("bm90IGFuIGltYWdl"))
        // An icon that does not decode still gets pinned, with the app's drawable resource as its
        // icon.
        assertEquals(R.drawable.pwa_icon, shortcuts.pinnedShortcuts.single().icon!!.resId)
    }

    @Test
    fun pinningUnsupportedTellsFailure() {
        // The shadow makes ShortcutManager report that pin requests are unsupported.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false)
        confirm(askForShortcut(""))
        // Unsupported pinning reaches the user as the generic failure text, and nothing is pinned.
        assertEquals(activity.getString(R.string.shortcut_failed), toast())
        assertTrue(shortcuts.pinnedShortcuts.isEmpty())
    }

    @Test
    fun cancelDismissesWithoutPinning() {
        val dialog = askForShortcut("")
        // The negative button closes the dialog without making any pin request.
        confirm(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
        assertTrue(shortcuts.pinnedShortcuts.isEmpty())
    }

    @Test
    fun unknownActionDoesNothing() {
        // An action the bridge does not handle must produce neither a dialog nor a toast.
        bridge.onStartNew("""{"action":"vibrate","url":"https://portal.example/"}""")
        // Robolectric resets dialog and toast tracking between tests, so null here means nothing
        // was shown in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(toast())
    }
}
