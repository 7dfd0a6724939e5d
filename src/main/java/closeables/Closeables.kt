/*
 * Closes a resource while an earlier error propagates, so that a second failure thrown by close is
 * attached to the first error instead of hiding it.
 */
package closeables

import java.io.Closeable

object Closeables {
    /** Closes [closeable] after [error]; a failure to close is kept on the error as suppressed. */
    @JvmStatic
    fun closeAfterError(closeable: Closeable, error: Throwable) {
        try {
            closeable.close()
        } catch (closeError: Throwable) {
            error.addSuppressed(closeError)
        }
    }
}
