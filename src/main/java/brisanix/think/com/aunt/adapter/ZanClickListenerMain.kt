/*
 * Handles a like tap for items in adapter_antscrllo_main. Logged-out users go to ifHasrecord. Some
 * paid items open addAntHomepage instead of liking. All other taps send AntNews_NewsZanZan with
 * the stored credentials and the item id. A ret 200 answer redraws the holder's like button and
 * count from the returned status and zan_num. Any other ret shows the server message. Failures
 * carrying a ResultException go to functionClass.totalfunction.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZanClickListenerMain(
        val adapter: adapter_antscrllo_main,
        val bean: Ref.ObjectRef<*>,
        val holder: RecyclerView.ViewHolder) : View.OnClickListener
{
    override fun onClick(pz: View?) {
        if(!functionClass.loginYesorNo()){
            (adapter.mContext as BaseActivity).ifHasrecord()
            return
        }
        // A pay_type 1 item whose ant has inHome 0 opens addAntHomepage with the item's ant_id. No
        // like request is sent for it.
        if((bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.pay_type == 1 && (bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.ant?.inHome == 0){
            val intent = Intent(adapter.mContext, addAntHomepage::class.java)
            adapter.mContext?.startActivity(intent.apply {
                putExtra("id", (bean.element as ant_newsgetlist.ant_newsgetlist_item).ant_id )
            })
            return
        }
        // The request is the same whatever the button currently shows. Only the status in the
        // answer decides how the button is drawn.
        adapter.antModel.AntNews_NewsZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],(bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.id.toString()).enqueue(object :
                Callback<Result<AliInfo_zan_news>> {
            override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                // The cast throws for failures that are not a ResultException; the catch swallows
                // that, and only the log line below runs.
                try {
                    val e = t as ResultException
                    functionClass.totalfunction(adapter.mContext!!,e.ret,e.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("点赞或取消失败","$call,$t")
            }
            override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                // Only ret 200 changes the button. Any other ret, including a null body, shows the
                // message instead.
                when(response?.body()?.ret){
                    200->{
                        val status = response?.body()?.data?.status
                        val zan_num = response?.body()?.data?.zan_num
                        // A status of "1" is drawn as not liked: default colour and unselected.
                        // Any other status is drawn as liked. Both take their count from the
                        // server's zan_num rather than counting locally.
                        if(status=="1") {
                            (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_text?.setTextColor(adapter.mContext!!.resources.getColor(R.color.color_select_uint))
                            (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_btn?.isSelected = false
                            // Worked example: zan_num "0" is drawn as an empty field, and "12" is
                            // drawn as "12".
                            if(zan_num!="0"){
                                (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_text?.text = zan_num.toString()
                            }else{
                                (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_text?.text = ""
                            }
                        }else{
                            (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_btn?.isSelected = true
                            (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_text?.setTextColor(adapter.mContext!!.resources.getColor(R.color.color_origin3))
                            (holder as adapter_antscrllo_main.ItemViewHolder).id_zan_num_text?.text = zan_num.toString()
                        }
                    }
                    else->{
                        // The message shown here is the server's msg for any ret other than 200.
                        Show_toast.showText(adapter.mContext, response?.body()?.msg)
                    }
                }
            }
        })
    }
}
