package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.customview.group_lookGets_dialog
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_edit_price

import kotlin.jvm.internal.Ref

class Group_page1MBroadcastReceiver1OnReceive6 internal constructor(private val receiver: brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1MBroadcastReceiver1, private val dialogDel: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	/**
	 * Passes ant_id, refund_type and price as read at click time. The keys must match what
	 * group_edit_price reads. The dialog is dismissed after the screen starts.
	 */
	override fun onClick(p0: View?) {
		val intent1=Intent(receiver.fragment, group_edit_price::class.java)
		intent1.putExtra("ant_id",receiver.fragment.ant_id)
		intent1.putExtra("refund_type",receiver.fragment.refund_type)
		intent1.putExtra("price",receiver.fragment.price)
		receiver.fragment.startActivity(intent1)
		(dialogDel.element as group_lookGets_dialog).dismiss()
	}

}
