/*
 * A function object used as the back-press callback's body. Each press goes to
 * MainActivity.handleBack, and the callback argument is not passed on.
 */
package web

import androidx.activity.OnBackPressedCallback
import com.jalvinor.app_b_nine.MainActivity

/** The back key's callback body: MainActivity's back handling. */
class ChannelRefreshCallback(val activity: MainActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.handleBack()
    }
}
