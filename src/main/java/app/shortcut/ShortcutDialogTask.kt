package app.shortcut

import com.jalvinor.app_b_nine.R

import kotlin.jvm.internal.Ref

class ShortcutDialogTask(
    val bridge: NativeBridge,
    val labelRef: Ref.ObjectRef<String>,
    val action: String,
    val url: String,
    val iconData: String
) : Runnable {
    override fun run() {
        val activity = bridge.activity
        val builder = H1.d_2(activity)
        val params = builder.i_3 as i.b_2
        params.d = activity.resources.getString(R.string.create_home_screen_shortcut)
        params.f = activity.resources.getString(R.string.shortcut_dup_hint)
        params.g = activity.resources.getString(R.string.dlg_add)
        params.h = ShortcutClickListener(bridge, labelRef, action, url, iconData)
        params.i = activity.resources.getString(R.string.dlg_cancel)
        params.j = ErrorType()
        params.k = false
        builder.a().show()
    }
}
