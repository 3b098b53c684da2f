/*
 * On click, opens a kongbai dialog of type "1" on initData.page with a fixed message that the camp
 * owner set no watch seats.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_kongbai

class NoWatchSeatsClickListener internal constructor(private val initData: brisanix.think.com.aunt.view.fragment.groupcreat.InitDataCallback) :
		View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog_zishidai = Myzidingyi_dialog_kongbai(initData.page, "1", "该营主未设置旁观席位\n建议关注营主\n下期训练营请早", "", "")
        dialog_zishidai.show()
    }

}
