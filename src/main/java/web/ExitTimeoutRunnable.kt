/*
 * Clears exitPrompted when run, so a later back press starts the exit prompt over.
 */
package web

import com.jalvinor.app_b_nine.MainActivity

/** Disarms the exit that the first back press armed. */
class ExitTimeoutRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.exitPrompted = false
    }
}
