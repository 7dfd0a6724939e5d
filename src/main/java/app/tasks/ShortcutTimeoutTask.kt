/*
 * Removes one pending shortcut id from PinnedShortcutRegistry. Removing an id that is already gone
 * does nothing.
 */
package app.tasks

import app.shortcut.PinnedShortcutRegistry

/** Drops a shortcut request that the launcher has not confirmed in time. */
class ShortcutTimeoutTask(val kind: Int, val id: String) : Runnable {
    override fun run() {
        PinnedShortcutRegistry.callbacks.remove(id)
    }
}
