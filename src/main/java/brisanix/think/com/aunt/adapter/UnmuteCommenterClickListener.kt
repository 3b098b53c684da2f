/*
 * Sends the unmute request for ta_uid to AntHome_AntMemberUpdateForbiddenByAidUid with status
 * "del" and empty content, using the account from loginUpdata and ant_id from outer.outer. The
 * call is asynchronous, so the dialog is dismissed right after enqueueing, before any reply
 * arrives. A successful reply shows a toast, then either broadcasts Sp.neibupinglundelete or calls
 * jiechujinyanchengg, depending on flag_nei.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

class UnmuteCommenterClickListener(
    val outer:BottomPushOnClickListener,
    val dialog: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        var antModel=outer.outer.antModel
        // getUser supplies user_type at index 0 and admin_id at index 1, and the !! below throws
        // if either is null.
        var user_type=loginUpdata.getUser(functionClass.user_id).get(0)
        var admin_id=loginUpdata.getUser(functionClass.user_id).get(1)
        var ant_id=outer.outer.ant_id
        var ta_uid=outer.outer.ta_uid.toString()
        var status="del"
        var content=""
        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(user_type!!,admin_id!!, ant_id, ta_uid, status, content).enqueue( object :retrofit2.Callback<Result<AliInfo>>{
            override fun onFailure(call:retrofit2.Call<Result<AliInfo>>, t:Throwable) {
                functionClass.MyPrintln("解除禁言失败","${call},${t}")
            }
            override fun onResponse(call:retrofit2.Call<Result<AliInfo>>, response:retrofit2.Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("解除禁言成功","${response?.body()?.toString()}")
                // A ret other than 200, or a missing body, shows the server msg.
                if (response?.body()?.ret!=200){
                    Show_toast.showText(outer.outer.mContext,response?.body()?.msg)
                }else {
                    var status=response?.body()?.data?.status
                    // Only status "0" is treated as failure; other values, including null, count
                    // as success.
                    if(status=="0"){
                        Show_toast.showText(outer.outer.mContext,"解除禁言失败")
                    }else{
                        Show_toast.showText(outer.outer.mContext,"解除禁言成功")
                        // Unlike the mute listener, this one shows its toast before the refresh.
                        if(outer.outer.flag_nei){
                            val intent = Intent(Sp.neibupinglundelete)
                            outer.outer.mContext?.sendBroadcast(intent)
                        }else{
                            outer.outer.adapter?.jiechujinyanchengg(outer.outer.ta_uid)
                        }
                    }

                }
            }
        })
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
