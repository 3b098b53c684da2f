/*
 * Confirms making the post's author an admin. A click dismisses the dialog held in dialogDel, then
 * enqueues AntHome_AntMemberUpdateAdmin with the stored user's first two entries and the adapter's
 * ant_id and uid. The Retrofit callback runs later, and a 200 reply broadcasts id1 so receivers
 * can update the matching item.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetAuthorAdminClickListener(private val adapterShareOpen: adapter_share_open, private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    /**
     * dialogDel must hold a Myzidingyi_dialog_guifan when clicked, or the cast throws before any
     * request is sent.
     */
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan).dismiss()
        // Passes "2" to AntHome_AntMemberUpdateAdmin; the reverse action passes "9" instead.
        adapterShareOpen.antModel.AntHome_AntMemberUpdateAdmin(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), adapterShareOpen.ant_id, adapterShareOpen.uid,"2").enqueue(object: Callback<Result<AliInfo>>{
            // Network errors are only logged, and the user sees no toast.
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("设为管理员失败",call.toString()+","+t)
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("设为管理员成功",response?.body()?.toString()+"")
                // Any ret other than 200, including a missing body, shows the server msg and sends
                // no broadcast.
                if (response?.body()?.ret!=200) Show_toast.showText(adapterShareOpen.mContext,response?.body()?.msg)
                else{
                    // On success, broadcasts Sp.setmanager with stuts "1"; the reverse action
                    // sends "0".
                    val s = Intent(Sp.setmanager)
                    // Receivers match the item by id1, while ant_id and uid went only to the
                    // server.
                    s.putExtra("id1",adapterShareOpen.id1)
                    s.putExtra("stuts","1")
                    adapterShareOpen.mContext?.sendBroadcast(s)
                    Show_toast.showText(adapterShareOpen.mContext,"设为助理成功")
                }
            }
        })
    }
}
