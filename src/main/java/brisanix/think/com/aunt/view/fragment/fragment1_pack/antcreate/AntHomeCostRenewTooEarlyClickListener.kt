package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_onebut

internal class AntHomeCostRenewTooEarlyClickListener(private val outer: AntHomeCostTopCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        // This is a notice only. It says renewal can open only when fewer than 15 days remain, and
        // confirming just closes it.
        val gotopaydialog = Myzidingyi_dialog_guifan_onebut(
            outer.homeCost,
            "提示",
            "您好，距离蚁窝结束剩余不足15天时方可开启续费",
            "确定"
        )
        gotopaydialog.show()
        gotopaydialog.id_modify_ok2?.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                gotopaydialog.dismiss()
            }
        })
    }
}
