/*
 * Closes whatever dialog the Ref.ObjectRef holds at click time; if it holds null, nothing happens.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class ZhezhaoxiaoshiDismissClickListener(var dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {

    override fun onClick(v: View?) {

        dialog.element?.dismiss()
    }


}
