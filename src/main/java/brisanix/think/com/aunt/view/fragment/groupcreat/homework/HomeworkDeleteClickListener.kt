/*
 * Handles a click that sends groupModel.Camp_TasksDel for the host activity's id and, on a 200
 * result, reopens that homework in publish_group_homework for editing. The request uses the first
 * two entries of loginUpdata.getUser for the stored user id. On success the code first broadcasts
 * the Sp.group_chehui action and then starts the editor with the item's data and the activity's
 * intent_* fields. Any other result only shows the server's message.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeworkDeleteClickListener(
        private val outer: TopInfoCallback,
        private val bean: bean_group_homework_item.bean_group_homework_item_item?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The request runs asynchronously, so outer.activity and bean are read only when a
        // callback arrives.
        outer.activity.groupModel.Camp_TasksDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], outer.activity.id).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                try {
                    // Only a ResultException carries ret and msg. Any other Throwable fails the
                    // cast and is caught, so only the log line below runs.
                    functionClass.totalfunction(outer.activity, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                functionClass.MyPrintln("撤回失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("撤回成功", response.body()?.toString().toString())
                if (response.body()?.ret == 200) {
                    outer.activity.sendBroadcast(Intent(Sp.group_chehui))
                    val it = Intent(outer.activity, publish_group_homework::class.java)
                    // bean must be non-null here, because this !! sits outside the try and would
                    // throw from the callback.
                    it.putExtra("id", bean!!.id)
                    try {
                        it.putExtra("content_text", bean?.content)
                        // A null image list also passes this test, since null != 0. Then imgs!!
                        // throws into the catch, so content_imgs stays unset while content_text is
                        // already set.
                        if (bean?.imgs?.size != 0) {
                            var c = ""
                            // Joins the paths with '|' and leaves no trailing separator: [a.jpg,
                            // b.jpg] gives a.jpg|b.jpg, and an empty list skips the extra.
                            for (i in 0..bean?.imgs!!.size - 1) {
                                c = c + bean?.imgs?.get(i)
                                if (i != bean!!.imgs!!.size - 1) {
                                    c = c + "|"
                                }
                            }
                            it.putExtra("content_imgs", c)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }



                    it.putExtra("intent_title", outer.activity.intent_title)
                    it.putExtra("intent_end_time", outer.activity.intent_end_time)
                    it.putExtra("intent_content", outer.activity.intent_content)
                    it.putExtra("intent_img", outer.activity.intent_img)
                    outer.activity.startActivity(it)

                } else {
                    Show_toast.showText(outer.activity, response.body()?.msg)
                }
            }
        })
    }
}
