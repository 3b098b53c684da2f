/*
 * Sends the kick-out request for ta_uid when the kick dialog is confirmed. It closes the dialog in
 * dialogDel, turns the dialog's two checkbox flags into request parameters and reads the current
 * account from loginUpdata. It takes the target from outer.outer, enqueues
 * AntHome_AntMemberKickoutMember and reports the result with a toast.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

class KickCommenterClickListener(
    val outer:BottomPushOnClickListener,
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_tiren).dismiss()
        // The dismissed dialog object is still readable, and its select flag becomes reason "yes"
        // or "no".
        var reason= if ((dialogDel.element as Myzidingyi_dialog_guifan_tiren).select){
            "yes"
        }else{
            "no"
        }
        // A true select2 sends is_nei 1 and a false one sends 0.
        var is_nei= if ((dialogDel.element as Myzidingyi_dialog_guifan_tiren).select2){
            1
        }else{
            0
        }
        var antModel=outer.outer.antModel
        // Element 0 of getUser is passed as user_type and element 1 as admin_id, and the !! below
        // throws if either is null.
        var user_type=loginUpdata.getUser(functionClass.user_id).get(0)
        var admin_id=loginUpdata.getUser(functionClass.user_id).get(1)
        var ant_id=outer.outer.ant_id
        var ta_uid=outer.outer.ta_uid.toString()
        antModel.AntHome_AntMemberKickoutMember(user_type!!,admin_id!!, ant_id, ta_uid, reason, is_nei).enqueue( object : retrofit2.Callback<brisanix.think.com.aunt.bean.Result<brisanix.think.com.aunt.bean.AliInfo>> {
            override fun onFailure(call: retrofit2.Call<brisanix.think.com.aunt.bean.Result<brisanix.think.com.aunt.bean.AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("踢出蚁窝失败","${call},${t}")
            }

            override fun onResponse(call: retrofit2.Call<brisanix.think.com.aunt.bean.Result<brisanix.think.com.aunt.bean.AliInfo>>, response: retrofit2.Response<brisanix.think.com.aunt.bean.Result<brisanix.think.com.aunt.bean.AliInfo>>?) {
                functionClass.MyPrintln("踢出蚁窝成功","${response?.body()?.toString()}")
                // A missing body also takes this branch, because a null ret differs from 200, and
                // the server msg is shown.
                if (response?.body()?.ret!=200){
                    Show_toast.showText(outer.outer.mContext,response?.body()?.msg)
                }else {
                    Show_toast.showText(outer.outer.mContext,"踢出蚁窝成功")
                }
            }
        })
    }
}
