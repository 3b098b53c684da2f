/*
 * Shows a bottom sheet with a log-out row and a cancel row. Log-out sends an asynchronous request
 * built from the stored user record. On a reply with ret 200, it clears the shared login state,
 * broadcasts Sp.loginout_info_updata and finishes the host activity. Other replies and failures
 * are reported by toast or passed to functionClass.totalfunction.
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
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.loginoutbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class logout_login_bottom : DialogFragment() {

    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Created lazily on first access, so opening the sheet alone builds no model.
     */
    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }
    var id_edit_head: View? = null
    var id_cancel: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_logout_login_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom) // 添加动画
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM  // 显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT  // 高度自适应
        window.attributes = lp
        init_view(dialog)
        return dialog
    }

    private fun init_view(dialog: Dialog?) {
        id_edit_head = dialog?.findViewById(R.id.id_edit_head)
        id_cancel = dialog ?.findViewById(R.id.id_cancel)
        id_cancel?.setOnClickListener {
            // Closing through cancel sends no request.
            dialog?.dismiss()
        }
        id_edit_head?.setOnClickListener {
            /**
             * 退出登录
             */
            logout()
        }
    }

    private fun logout() {
        // The host is kept, so the reply still reaches it after the sheet was closed.
        val host = activity
        // The user record for the current id is fetched twice: its first element is passed as the
        // first argument and its second element as the second. enqueue returns at once, so the
        // callback may run after the sheet has closed.
        fragment3Model.UserLogout(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<loginoutbean>> {
            override fun onResponse(call: Call<Result<loginoutbean>>?, response: Response<Result<loginoutbean>>?) {

                // Success means a body whose ret is exactly 200. A null response or null body
                // falls to the else branch.
                if (response?.body()?.ret == 200) {
                    // The shared id is reset before the broadcast, so receivers already see the
                    // logged-out value.
                    functionClass.user_id ="0"
                    //退出成功 销毁页面
                    Sp.booble_flag = false
                    Show_toast.showText(host,"退出成功")
                    val intent = Intent(Sp.loginout_info_updata)
                    host?.sendBroadcast(intent)
                    host?.finish()

                } else {
                    Show_toast.showText(activity,response?.body()?.msg)
                }

            }

            override fun onFailure(call: Call<Result<loginoutbean>>?, t: Throwable?) {

                // Only a ResultException reaches totalfunction. Any other throwable fails the cast
                // and its message is shown instead.
                try {
                    val e = t as ResultException
                    // If the fragment is detached when the failure arrives, activity!! throws.
                    // That exception is also caught below, and the message toast is shown instead.
                    functionClass.totalfunction(activity!!,e.ret,e.msg)
                }catch (e:Exception){
                    Show_toast.showText(activity, t?.message)
                }
            }
        })

    }

    /**
     * Broadcasts the Sp.add_lasted_bor action with no extras. Nothing is sent if the fragment has
     * no activity.
     */
    fun sendbor(){
        //通知其他布局
        val intent = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(intent)
    }
}
