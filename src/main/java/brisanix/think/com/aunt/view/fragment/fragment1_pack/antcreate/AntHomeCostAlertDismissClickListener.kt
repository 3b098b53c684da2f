package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

internal class AntHomeCostAlertDismissClickListener(private val outer: AntHomeCostTopCallback,private val dialog1: Ref.ObjectRef<Myzidingyi_dialog_guifan>,private val returnto_prepage: Ref.ObjectRef<Boolean>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both refs are read at click time, and the page closes only after dismissal when
        // returnto_prepage holds true.
        dialog1.element!!.dismiss()
        if (returnto_prepage.element!!) {
            outer.homeCost.finish()
        }
    }
}
