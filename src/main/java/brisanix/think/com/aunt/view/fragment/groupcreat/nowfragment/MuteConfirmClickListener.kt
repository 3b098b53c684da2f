/*
 * When the mute dialog is confirmed, closes it and sends an "add" forbidden-state request for the
 * current group and member, passing the text of id_center_2 as the last argument. The dialog comes
 * from a shared Ref, so the Ref must hold it before the click. A reply counts as success only when
 * ret is 200 and the data status is not "0". Success shows a toast and reloads the group details
 * through init_top.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MuteConfirmClickListener(val outer: GroupItemDetailsReceiver, val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).dismiss()
        outer.groupItemDetails.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], outer.groupItemDetails.ant_id, outer.groupItemDetails.uid.toString(), "add", (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.getText().toString()).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {


                functionClass.MyPrintln("禁言成功", response.body().toString() + "")
                // A missing body, a missing ret or any ret other than 200 counts as a rejection,
                // and the server's msg is shown.
                if (null == response.body()?.ret || response.body()?.ret != 200) {

                    Show_toast.showText(outer.groupItemDetails, response.body()?.msg)
                } else {

                    // A null status is not equal to "0", so a reply without a status also takes
                    // the success branch.
                    if (!response.body()?.data?.status.equals("0")) {
                        Show_toast.showText(outer.groupItemDetails, "禁言成功")
                        outer.groupItemDetails.init_top()
                    } else {
                        Show_toast.showText(outer.groupItemDetails, "禁言失败")

                    }
                }

            }

            // Transport failures are only logged; no toast is shown, and the dialog is already
            // closed.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {

                functionClass.MyPrintln("禁言失败", call.toString() + "," + t)
            }
        })
    }


}
