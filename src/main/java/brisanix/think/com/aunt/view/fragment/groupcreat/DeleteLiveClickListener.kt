/*
 * Deletes a live stream when the user clicks. It sends the delete request through
 * groupPage.groupModel, passing the two credential values that loginUpdata.getUser returns for
 * functionClass.user_id and the page's live_id. The request runs asynchronously through Retrofit
 * enqueue. On ret 200 it closes the dialog held in the shared ObjectRef, shows a toast and reloads
 * the page; otherwise it shows the server's msg. The ref's element must be set before a successful
 * response arrives, because it is dereferenced with !!.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_zhibotanchuang
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteLiveClickListener(
    private val groupPage: Group_page2,
    private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan_zhibotanchuang?>
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // getUser is called once for each argument, and elements 0 and 1 of its result are passed
        // in that order; live_id is converted with toInt() before it is sent.
        groupPage
            .groupModel
            .AntHome_AntLiveDelete(
                loginUpdata.getUser(
                    functionClass.user_id
                )[0],
                loginUpdata.getUser(
                    functionClass.user_id
                )[1],
                groupPage.live_id.toInt()
            ).enqueue(object :
                Callback<Result<AliInfo>> {
                override fun onResponse(
                    call: Call<Result<AliInfo>>,
                    response: Response<Result<AliInfo>>
                ) {
                    // A missing body gives a null ret, so that case falls to the else branch, and
                    // the toast then gets a null msg.
                    if (response.body()?.ret == 200) {
                        dialog.element!!.dismiss()
                        Show_toast.showText(groupPage, "删除直播成功")
                        // Reloading the page data after the dialog closes keeps the deleted live
                        // from staying on screen.
                        groupPage.init_data()
                    } else {
                        Show_toast.showText(groupPage, response.body()?.msg)
                    }
                }

                // On a network failure the dialog stays open and a message is shown.
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    Show_toast.showText(groupPage, "删除直播失败")
                }
            })

    }
}
