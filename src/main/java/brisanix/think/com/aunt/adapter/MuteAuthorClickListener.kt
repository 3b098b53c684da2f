/*
 * Handles the confirm click of the mute dialog by sending an "add" forbidden-member request for
 * the adapter's ant_id and uid. The request carries the day count typed into the dialog. The
 * dialog is dismissed first, then the request runs asynchronously through Retrofit's enqueue. On
 * success the listener broadcasts Sp.jinyan_iten carrying id1, so receivers can refresh that item,
 * and shows a toast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MuteAuthorClickListener(private val adapterShareOpen: adapter_share_open, private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).dismiss()
        // The first two elements of the stored user record are read twice, once per argument.
        // id_center_2 is still readable after dismiss because the dialog object is kept. A null
        // field sends the text "null".
        adapterShareOpen.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), adapterShareOpen.ant_id, adapterShareOpen.uid,"add",(dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString()).enqueue(object: Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                // A network failure is only logged; the user gets no toast.
                functionClass.MyPrintln("禁言失败",call.toString()+","+t)
            }
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("禁言成功",response?.body()?.toString()+"")
                // Any ret other than 200 shows the server's msg, including a missing body, where
                // both ret and msg are null.
                if (response?.body()?.ret!=200) Show_toast.showText(adapterShareOpen.mContext,response?.body()?.msg)
                else{
                    // This broadcast carries stuts "1", where the unmute listener sends "0" on the
                    // same action.
                    var send = Intent(Sp.jinyan_iten)
                    send.putExtra("id1",adapterShareOpen.id1)
                    send.putExtra("stuts","1")
                    adapterShareOpen.mContext?.sendBroadcast(send)
                    Show_toast.showText(adapterShareOpen.mContext,"禁言成功")
                }
            }
        })
    }
}
