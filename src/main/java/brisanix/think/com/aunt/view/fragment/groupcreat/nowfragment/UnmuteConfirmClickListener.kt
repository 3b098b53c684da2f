/*
 * When the unmute dialog is confirmed, sends a "del" forbidden-state request for the current group
 * and member, with an empty final argument. The dialog is dismissed right after the request is
 * enqueued, before any reply arrives. A reply counts as success only when ret is 200 and the data
 * status is not "0". Success shows a toast and reloads the group details through init_top, and
 * other replies show the server msg or a failure toast.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnmuteConfirmClickListener(val outer: GroupItemDetailsReceiver, val dialog: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        outer.groupItemDetails.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], outer.groupItemDetails.ant_id, outer.groupItemDetails.uid.toString(), "del", "").enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {

                functionClass.MyPrintln("解除禁言成功", response.body().toString() + "")
                if (null == response.body()?.ret || response.body()?.ret != 200) {

                    Show_toast.showText(outer.groupItemDetails, response.body()?.msg)
                } else {

                    // A null status is not equal to "0", so it takes the success branch.
                    if (!response.body()?.data?.status.equals("0")) {
                        Show_toast.showText(outer.groupItemDetails, "解除禁言成功")
                        outer.groupItemDetails.init_top()
                    } else {
                        Show_toast.showText(outer.groupItemDetails, "解除禁言失败")

                    }
                }


            }

            // Network failures are only logged, and no toast is shown.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("解除禁言失败", call.toString() + "," + t)
            }
        });
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
