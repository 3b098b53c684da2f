/*
 * Toggles a news item's collected state from a list row. After a login check, it sends one
 * collection request for the item and, on a successful reply, flips the row's button selection,
 * text colour and counter. The same call is made whichever state the row shows; the button's
 * current selected flag only picks which local update runs when the reply arrives. Both callbacks
 * write to the holder passed at construction, and failures carrying a ResultException are routed
 * to functionClass.totalfunction.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CollectionClickListener(private val adapter: adapter_antscrllo_cost, private val holder: RecyclerView.ViewHolder?, private val bean: ant_newsgetlist.ant_newsgetlist_item?) : View.OnClickListener {
    override fun onClick(view: View) {
            // Without a login, control goes to the activity's ifHasrecord and no request is sent.
            if(!functionClass.loginYesorNo()){
                (adapter.mContext as BaseActivity).ifHasrecord()
                return
            }
        // The cast requires the holder to be an adapter_antscrllo_cost.ItemViewHolder. The
        // button's selected flag is the only local record of whether the row counts as collected.
        if((holder as adapter_antscrllo_cost.ItemViewHolder).id_collection_num_btn!!.isSelected){//如果已经收藏
            // Fields 0 and 1 of the stored user record for functionClass.user_id go as the first
            // two arguments, followed by the item id.
            adapter.antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1], bean?.id.toString())
                    .enqueue(object : Callback<Result<AliInfo>> {
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                            functionClass.MyPrintln("收藏或取消成功",response.body()?.toString().toString())
                            // A missing ret, or any ret other than 200, counts as a refusal, and
                            // only the reply's msg is shown.
                            if(response.body()?.ret==null||response.body()?.ret!!!=200){
                                Show_toast.showText(adapter.mContext,response.body()?.msg)
                            }else{
                                val status=response.body()?.data?.status
                                // Status "0" leaves the row untouched. Any other status, null
                                // included, applies the un-collect update below.
                                if(status=="0"){//未收藏
                                }else{//已收藏 现在取消收藏 即未收藏
                                    holder.id_collection_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_select_uint)!!)
                                    holder.id_collection_num_btn?.isSelected=false
                                    // The counter text must be empty or an integer, since toInt
                                    // throws otherwise.
                                    val fffs=holder.id_collection_num_text?.text.toString()
                                    if(fffs!=""){
                                        // For example, "5" becomes "4", while "1" becomes 0 and is
                                        // shown as empty text rather than "0".
                                        val size=fffs.toInt()-1
                                        if(size!=0){
                                            holder.id_collection_num_text?.text=(size).toString()
                                        }else{
                                            holder.id_collection_num_text?.text=""
                                        }

                                    }
                                }
                            }
                        }
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            try{
                                // A Throwable that is not a ResultException fails this cast and is
                                // only printed. The log line below runs either way.
                                val exception=t as ResultException
                                functionClass.totalfunction(adapter.mContext!!,exception.ret,exception.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t.toString())

                        }
                    })
        }else{//如果没收藏
            adapter.antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean?.id.toString())
                    .enqueue(object :Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            try{
                                val exception=t as ResultException
                                functionClass.totalfunction(adapter.mContext!!,exception.ret,exception.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t.toString())
                        }
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                            functionClass.MyPrintln("收藏或取消成功",response.body()?.toString().toString())
                            if(response.body()?.ret==null||response.body()?.ret!!!=200){
                                Show_toast.showText(adapter.mContext,response.body()?.msg)
                            }else{
                                val status=response.body()?.data?.status
                                // As in the other branch, "0" leaves the row alone; any other
                                // status marks it as collected.
                                if(status=="0"){//未收藏
                                }else{//已收藏 现在变成已收藏 即已收藏状态
                                    holder.id_collection_num_btn?.isSelected=true
                                    holder.id_collection_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_origin3)!!)
                                    // Empty text stands for zero, so a first collect writes "1",
                                    // while "4" becomes "5".
                                    val fffs=holder.id_collection_num_text?.text.toString()
                                    if(fffs!=""){
                                        val size=fffs.toInt()+1
                                        holder.id_collection_num_text?.text=(size).toString()
                                    }else{
                                        holder.id_collection_num_text?.text="1"
                                    }
                                }
                            }
                        }
                    })
        }
    }
}
