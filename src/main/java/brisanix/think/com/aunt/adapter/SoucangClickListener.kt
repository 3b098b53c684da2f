/*
 * Handles a tap on a list item's collection button. A user who is not logged in is sent to
 * ifHasrecord on the hosting BaseActivity. A paid item whose ant is not in the home (pay_type 1,
 * inHome 0) opens addAntHomepage with the ant id instead. Otherwise the same collection request is
 * sent with two stored user values and the item id. Its response goes to CollectCallback if the
 * button is already selected, or else to an inline callback that can mark the item as collected.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * bean.element is cast to ant_newsgetlist_item at each use, and holder must be an
 * adapter_antscrllo_main.ItemViewHolder.
 */
class SoucangClickListener(
        val adapter: adapter_antscrllo_main,
        val bean: Ref.ObjectRef<*>,
        val holder: RecyclerView.ViewHolder) : View.OnClickListener {

    override fun onClick(pz: View?) {
        if(!functionClass.loginYesorNo()){
            (adapter.mContext as BaseActivity).ifHasrecord()
            return
        }
        if((bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.pay_type == 1 && (bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.ant?.inHome == 0){
            val intent = Intent(adapter.mContext, addAntHomepage::class.java)
            adapter.mContext?.startActivity(intent.apply {
                putExtra("id", (bean.element as ant_newsgetlist.ant_newsgetlist_item).ant_id )
            })
            return
        }
        // The button's selected state decides only which callback gets the response; the request
        // is identical in both branches and receives this listener.
        if((holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_btn!!.isSelected){
            // getUser is called twice, and its elements 0 and 1 become the first two request
            // arguments.
            adapter.antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],(bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.id.toString()).enqueue(
                    CollectCallback(this))
        }else{
            adapter.antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],(bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.id.toString()).enqueue(object :
                    Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        // Only a ResultException reaches totalfunction; for any other Throwable
                        // the cast throws, the exception is printed, and the failure is still
                        // logged below.
                        val e = t as ResultException
                        functionClass.totalfunction(adapter.mContext!!,e.ret,e.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("收藏或取消失败","$call,$t")
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("收藏或取消成功",response?.body()?.toString().toString())
                    when(response?.body()?.ret){
                        200->{
                            val status = response?.body()?.data?.status
                            // Any status other than "0", including a null one, is treated as
                            // collected.
                            if(status!="0"){
                                (holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_btn?.isSelected = true
                                (holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_text?.setTextColor(adapter.mContext!!.resources.getColor(R.color.color_origin3))
                                // 让收藏数字+1
                                val numTv = (holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_text
                                val str = numTv?.text.toString()

                                // For example, text "12" becomes "13", and empty text becomes "1".
                                if (str.toString() != ""){
                                    val i = str.toString().toInt()+1
                                    (holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_text?.text  = "$i"
                                }else{
                                    (holder as adapter_antscrllo_main.ItemViewHolder).id_collection_num_text?.text  = "1"
                                }
                            }
                        }
                        else->{
                            // Any ret other than 200, including a missing body, shows the body's
                            // msg as a toast.
                            Show_toast.showText(adapter.mContext,response?.body()?.msg)
                        }
                    }
                }
            })
        }
    }
}
