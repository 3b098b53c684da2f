/*
 * Shows a one-button notice that the homework is already public and how to withdraw it; the button
 * only closes the notice.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_onebut

class PublishedNoticeClickListener(
    private val initTop: TopInfoCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = Myzidingyi_dialog_guifan_onebut(
            initTop.activity,
            "温馨提示",
            "本作业已公开，若需撤回可在动态中找到该公开作业并删除之。",
            "确定"
        )
        dialog.show()
        dialog.id_modify_ok2?.setOnClickListener { dialog.dismiss() }
    }
}
