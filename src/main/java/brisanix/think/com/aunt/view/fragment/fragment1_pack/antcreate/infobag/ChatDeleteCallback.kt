/*
 * Handles the reply to the delete-all-chat request sent by ChatDeleteClickListener. The body is
 * passed to functionClass.MyPrintln, and only a ret of 200 finishes the listener's detail screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatDeleteCallback(listener: ChatDeleteClickListener) :Callback<Result<AliInfo>>{
    private val mlistener = listener
    /**
     * A failure is ignored, so the screen stays open.
     */
    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) { }

    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
        functionClass.MyPrintln("删除成功", "${response.body()}")
        if (response.body()?.ret == 200) {
            mlistener.detail.finish()
        }
    }
}
