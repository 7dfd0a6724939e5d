package streams

import java.io.InputStream

object StreamReader {
    /** Reads the stream to its end. */
    @JvmStatic
    fun readAll(stream: InputStream): ByteArray = stream.readBytes()
}
