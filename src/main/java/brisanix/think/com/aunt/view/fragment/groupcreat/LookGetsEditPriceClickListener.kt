package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.group_lookGets_dialog

import kotlin.jvm.internal.Ref

class LookGetsEditPriceClickListener internal constructor(private val receiver: brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1BroadcastReceiver, private val dialogDel: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	/**
	 * Opens the price editor with ant_id, refund_type and price as read at click time. The dialog
	 * is dismissed after the editor opens.
	 */
	override fun onClick(v: View?) {
		receiver.editprice()
		(dialogDel.element as group_lookGets_dialog).dismiss()
	}

}
