/*
 * Handles the confirm click of the unmute dialog. It dismisses the dialog, then asynchronously
 * sends a "del" forbidden-member request for the adapter's ant_id and uid, with an empty day
 * count. When the server answers with ret 200, it broadcasts Sp.jinyan_iten with id1 and shows a
 * toast. Any other outcome only logs or shows the server message.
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

class UnmuteAuthorClickListener(private val adapterShareOpen: adapter_share_open, private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan).dismiss()
        // The user record is fetched twice, once for each of its first two elements. The empty
        // last argument stands where the mute listener passes its day count.
        adapterShareOpen.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), adapterShareOpen.ant_id, adapterShareOpen.uid,"del","").enqueue(object: Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                // Failures are only logged, with no feedback to the user.
                functionClass.MyPrintln("解除禁言失败",call.toString()+","+t)
            }
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("解除禁言成功",response?.body()?.toString()+"")
                // A null body also lands here, since its ret is null, so the toast text may be
                // null.
                if (response?.body()?.ret!=200) Show_toast.showText(adapterShareOpen.mContext,response?.body()?.msg)
                else{
                    val send = Intent(Sp.jinyan_iten)
                    send.putExtra("id1",adapterShareOpen.id1)
                    // stuts "0" pairs with the "1" that the mute listener sends on the same
                    // broadcast action.
                    send.putExtra("stuts","0")
                    adapterShareOpen.mContext?.sendBroadcast(send)
                    Show_toast.showText(adapterShareOpen.mContext,"解除禁言成功")
                }
            }
        })
    }
}
