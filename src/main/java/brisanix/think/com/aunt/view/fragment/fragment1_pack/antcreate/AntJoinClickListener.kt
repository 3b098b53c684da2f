/*
 * Responds to the join button of AntHome_cost: if functionClass.loginYesorNo() returns false it
 * hands off to ifHasrecord(); otherwise it shows a confirmation dialog whose confirm button calls
 * addAnt().
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.utils.functionClass

internal class AntJoinClickListener(private val outer: AntHome_cost) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns early, so no dialog is created.
        if (!functionClass.loginYesorNo()) {
            outer.ifHasrecord()
            return
        }
        val dialog = Myzidingyi_dialog_guifan(
            outer, "提示", "加入蚁窝后才能发动态", "立刻加入", ""
        )
        dialog.show()
        // addAnt() runs before dismiss(); if the button view is null, it gets no listener.
        dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                outer.addAnt()
                dialog.dismiss()
            }
        })
        //取消按钮
        dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

}
