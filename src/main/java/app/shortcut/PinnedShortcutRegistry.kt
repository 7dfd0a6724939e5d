/*
 * Holds pending shortcut callbacks keyed by shortcut id. ShortcutTimeoutTask removes entries that
 * were not answered in time.
 */
package app.shortcut

import java.util.concurrent.ConcurrentHashMap

/** Shortcut requests awaiting the launcher's confirmation, by shortcut id. */
object PinnedShortcutRegistry {
    @JvmField
    val callbacks: MutableMap<String, ShortcutResultToast> = ConcurrentHashMap()
}
