/*
 * Inflates the captured bytes when invoked and returns all of them as one array, closing the
 * stream on every path.
 */
package com.zalmeza.android.fpjs_pro_internal

import closeables.Closeables
import java.io.ByteArrayInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import kotlin.jvm.internal.Lambda

internal class InflateAction(
    @JvmField val data: ByteArray
) : Lambda<ByteArray>(0), () -> ByteArray {
    override fun invoke(): ByteArray {
        // Raw deflate data without zlib header
        val stream = InflaterInputStream(ByteArrayInputStream(data), Inflater(true))
        val bytes = try {
            stream.readBytes()
        } catch (e: Throwable) {
            // On a read failure, for example a ZipException from malformed input, the stream is
            // passed to Closeables.closeAfterError and the original error is rethrown.
            Closeables.closeAfterError(stream, e)
            throw e
        }
        stream.close()
        return bytes
    }
}
