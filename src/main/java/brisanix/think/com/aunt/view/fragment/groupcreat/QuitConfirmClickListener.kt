/*
 * Confirms leaving a group: closes the dialog, then asynchronously sends the quit-member request
 * for the fragment's ant_id. A 200 reply, unless its data status is "0", broadcasts via sendbor,
 * toasts and finishes the fragment; other replies and failures only show a message.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuitConfirmClickListener internal constructor(private val receiver: brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1BroadcastReceiver, private val dialogDel : Ref.ObjectRef<Any>) :
		View.OnClickListener {
	/**
	 * The cast is non-null, so the ObjectRef must hold the dialog before the click.
	 */
	override fun onClick(v: View?) {
		(dialogDel.element as Myzidingyi_dialog_guifan).dismiss()
		receiver.fragment.antModel.AppAntHome_AntMemberQuitMember(
				loginUpdata.getUser(functionClass.user_id)[0],
				loginUpdata.getUser(functionClass.user_id)[1], receiver.fragment.ant_id.toString()).enqueue(object : Callback<Result<AliInfo>> {
			override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
				functionClass.MyPrintln("退出成功", response?.body().toString())
				// A null body also lands here, since null is not 200.
				if (response?.body()?.ret != 200) {
					Show_toast.showText(receiver.fragment, response?.body()?.msg)
				} else {
					// A status of "0" leaves the page open
					if (response?.body()?.data?.status != "0") {

						receiver.fragment.sendbor()
						Show_toast.showText(receiver.fragment, "退出成功")
						receiver.fragment.finish()
					}
				}
			}

			override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
				// Only a ResultException carries ret and msg. Any other Throwable fails the cast,
				// its stack trace is printed and its message shown.
				try {
					val resultException = t as ResultException
					functionClass.totalfunction(receiver.fragment, resultException.ret, resultException.msg)
				} catch (e: Exception) {
					e.printStackTrace()
					Show_toast.showText(receiver.fragment, t.message)
				}

				// This log runs after either branch of the try.
				functionClass.MyPrintln("退出失败", call.toString() + "," + t.toString())
			}
		})
	}
}
