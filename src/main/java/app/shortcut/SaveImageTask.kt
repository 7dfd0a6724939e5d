/*
 * Decodes a base64 image handed over by the page, writes it as a PNG into the shared Pictures
 * collection through MediaStore, and shows a toast saying whether that worked. run does the
 * decoding and the toast, and save does the insert and the write. Every failure ends in the
 * failure toast instead of an exception: bad base64, bytes that are not an image, or a refused
 * insert or stream.
 */
package app.shortcut

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.jalvinor.app_b_nine.R

/** Saves the page's image (a data: URL or plain base64) to the device's pictures and tells the user. */
class SaveImageTask(val kind: Int, val bridge: NativeBridge, val item: String) : Runnable {
    override fun run() {
        val activity = bridge.activity
        val saved = try {
            // Keeps only the text after "base64,", so a data: URL and a bare base64 string decode
            // the same way. substringAfter returns the whole string when the marker is absent.
            val bytes = Base64.decode(item.substringAfter("base64,", item), Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // decodeByteArray returns null for bytes that are not an image. That counts as not
            // saved, and save is never called.
            bitmap != null && save(bitmap)
        } catch (e: Exception) {
            Log.e("SaveImageTask", "image not saved", e)
            false
        }
        val text = if (saved) R.string.image_saved else R.string.image_save_failed
        Toast.makeText(activity, activity.resources.getString(text), Toast.LENGTH_SHORT).show()
    }

    private fun save(bitmap: Bitmap): Boolean {
        val resolver = bridge.activity.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is only set from Android 10 (Q), where that column exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // Returns false when no stream can be opened. The quality of 100 has no effect on lossless
        // PNG. use closes the stream even if compress throws.
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }
}
