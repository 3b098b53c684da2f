/*
 * Confirms disbanding a group: sends the delete request for the fragment's ant_id with the first
 * two entries of the logged-in user's record, then closes the dialog. The request is enqueued
 * asynchronously, so the dialog is dismissed before any reply arrives.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DisbandConfirmClickListener internal constructor(private val receiver: brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1BroadcastReceiver, private val context: Context, private val dialog: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	override fun onClick(v: View?) {
		// getUser is called once for each of its first two entries, so it must return at least
		// two.
		receiver.fragment.antModel.AntHome_AntHomeDeleteByAid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], receiver.fragment.ant_id.toString()).enqueue(object : Callback<Result<AliInfo>> {
			override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
				functionClass.MyPrintln("解散失败", call.toString() + "," + t.toString())
			}

			override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
				// This log is written for every HTTP response, before ret is checked.
				functionClass.MyPrintln("解散成功", response?.body().toString())
				val ret = response?.body()?.ret
				// A missing body gives a null ret; that and any code other than 200, such as 500,
				// show the server's msg.
				if (ret == null || ret != 200) {
					Show_toast.showText(context, response?.body()?.msg)
				} else {
					Show_toast.showText(context, "解散成功")
					// Only on ret 200 does the fragment broadcast via sendbor and open
					// MainActivity.
					receiver.fragment.sendbor()
					val intent1 = Intent(context, MainActivity::class.java)
					receiver.fragment.startActivity(intent1)
				}
			}
		})
		(dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
	}

}
