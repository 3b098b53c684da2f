/*
 * Only closes the dialog in the ref; the element is read at click time and a null one is skipped.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class EndTrialDismissClickListener(private val dialog: Ref.ObjectRef<*>) : View.OnClickListener{
    override fun onClick(view: View?) {
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
