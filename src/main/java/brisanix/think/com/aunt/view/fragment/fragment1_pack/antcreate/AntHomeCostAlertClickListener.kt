package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

internal class AntHomeCostAlertClickListener(private val outer: AntHomeCostTopCallback, private val str: Ref.ObjectRef<String>): View.OnClickListener {
    override fun onClick(view: View?) {
        // The message is read at click time, so it shows whatever was last stored in str.
        val dialog = Myzidingyi_dialog_guifan(outer.homeCost, "提示", str.element!!, "确定", "")
        dialog.show()
        dialog.id_modify_ok2?.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                //关闭
                dialog.dismiss()
            }
        })
    }
}
