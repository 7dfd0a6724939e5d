/*
 * A dialog click listener whose only action is to dismiss the dialog that was clicked. A null
 * dialog is ignored.
 */
package app.shortcut

import android.content.DialogInterface

/** The shortcut dialog's cancel button: dismisses the dialog. */
class ErrorType : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
