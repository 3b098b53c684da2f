/*
 * Sends the mute request when the mute dialog is confirmed. It closes the dialog in dialogDel and
 * sends the text from id_center_2 as content, with status "add", the account from loginUpdata and
 * ant_id and ta_uid from outer.outer. The request goes through
 * AntHome_AntMemberUpdateForbiddenByAidUid. On success it either broadcasts Sp.neibupinglundelete
 * or notifies the adapter, then shows a toast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

class MuteCommenterClickListener(
    val outer:BottomPushOnClickListener,
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).dismiss()
        // The dismissed dialog keeps its view, so the typed text can still be read after dismiss.
        var id_center_2=(dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2
        var text=id_center_2?.text
        var antModel=outer.outer.antModel
        var user_type=loginUpdata.getUser(functionClass.user_id).get(0)
        var admin_id=loginUpdata.getUser(functionClass.user_id).get(1)
        var ant_id=outer.outer.ant_id
        var ta_uid=outer.outer.ta_uid.toString()
        var status="add"
        // If id_center_2 is null, text is null and content becomes the string "null".
        var content=text.toString()
        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(user_type!!,admin_id!!, ant_id, ta_uid, status, content).enqueue( object :retrofit2.Callback<Result<AliInfo>>{
            override fun onFailure(call:retrofit2.Call<Result<AliInfo>>, t:Throwable) {
                functionClass.MyPrintln("禁言失败","${call},${t}")
            }
            override fun onResponse(call:retrofit2.Call<Result<AliInfo>>, response:retrofit2.Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("禁言成功","${response?.body()?.toString()}")
                // A null body also lands here, because null is not 200.
                if (response?.body()?.ret!=200){
                    Show_toast.showText(outer.outer.mContext,response?.body()?.msg)
                }else {
                    var status=response?.body()?.data?.status
                    // Only status "0" counts as failure; any other value, null included, takes the
                    // success path.
                    if(status=="0"){
                        Show_toast.showText(outer.outer.mContext,"禁言失败")
                    }else{
                        // flag_nei chooses a broadcast to listeners of Sp.neibupinglundelete
                        // instead of calling jinyanchengg on the adapter, and that call is skipped
                        // when adapter is null.
                        if(outer.outer.flag_nei){
                            val intent = Intent(Sp.neibupinglundelete)
                            outer.outer.mContext?.sendBroadcast(intent)
                        }else{
                            outer.outer.adapter?.jinyanchengg(outer.outer.ta_uid)

                        }
                        Show_toast.showText(outer.outer.mContext,"禁言成功")
                    }
                }
            }
        })
    }
}
