/*
 * Shows a full-width bottom sheet with a cancel button and one action that sends a shield request
 * for the item id given through setmyid. Tapping the action disables it, reads the user id and
 * access token from the stored login record and queues the AntModel call. A reply whose ret is 200
 * broadcasts Sp.publish_success and closes the dialog. Any other reply, or a network failure,
 * turns the action back on so it can be tapped again. Call setmyid before the user taps, because
 * my_id is read only when the request is built.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class longclicksaixuan_bottom : DialogFragment() {
    var id_cancel: View? = null
    var id_edit_head:View?=null
    val antModel by lazy { AntModel() }
    var my_id:String=""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)    //去掉标题
        dialog.setContentView(R.layout.layout_long_saixuan_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        //设置弹出动画
        window!!.setWindowAnimations(R.style.AnimBottom)
        //设置对话框大小
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init_view(dialog)
        return dialog
    }
    fun setmyid(id:String)
    {
        my_id=id
    }
    private fun init_view(dialog: Dialog?) {
        id_edit_head=dialog?.findViewById(R.id.id_edit_head)
        id_cancel=dialog?.findViewById(R.id.id_cancel)
        id_cancel?.setOnClickListener { dialog?.dismiss() }
        id_edit_head?.setOnClickListener {
            // Disabled first so repeated taps cannot queue a second request while one is pending;
            // every path that leaves the dialog open turns it back on.
            id_edit_head?.setEnabled(false)
            // Index 0 of the stored login record is used as the user id and index 1 as the access
            // token, so the record must hold at least two entries.
            val user_id=loginUpdata.getUser(functionClass.user_id)[0]
            val access_token=loginUpdata.getUser(functionClass.user_id)[1]
            antModel.AntNews_NewsShieldOpen(user_id,access_token,my_id).enqueue(object :Callback<Result<AliInfo>>{
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                     functionClass.MyPrintln("删除失败", "$call,$t")
                     id_edit_head?.setEnabled(true)
                                        }

                override fun onResponse(
                    call: Call<Result<AliInfo>>,
                    response: Response<Result<AliInfo>>?
                ) {
                    val result=response?.body()
                    functionClass.MyPrintln("删除成功",result?.toString().toString())
                    // A missing body makes result null, so ret is null and the else branch runs: a
                    // null msg goes to the toast and the action is enabled again.
                    when(result?.ret)
                    {
                        200->{
                            val intent = Intent(Sp.publish_success)
                            context?.sendBroadcast(intent)
                            //关闭对话框
                            dialog?.dismiss()
                             }
                        else->{
                            Show_toast.showText(context, result?.msg)
                            id_edit_head?.setEnabled(true)
                              }
                             }
                                    }
                                                           })
                                     }
                            }
}
