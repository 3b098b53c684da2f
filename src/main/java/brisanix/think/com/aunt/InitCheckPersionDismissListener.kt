/*
 * Stateless dialog-button listener that dismisses the dialog. A null dialog makes the !! throw.
 */
package brisanix.think.com.aunt

import android.content.DialogInterface

object InitCheckPersionDismissListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
