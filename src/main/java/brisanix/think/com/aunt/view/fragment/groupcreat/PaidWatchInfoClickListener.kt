/*
 * Builds and shows the same type "2" kongbai dialog with empty texts as the open-watch listener,
 * so both clicks look identical.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_kongbai

class PaidWatchInfoClickListener internal constructor(private val initData: brisanix.think.com.aunt.view.fragment.groupcreat.InitDataCallback) :
		View.OnClickListener {
	override fun onClick(v: View?) {
        val dialog_zishidai = Myzidingyi_dialog_kongbai(initData.page, "2", "", "", "")
        dialog_zishidai.show()
	}

}
