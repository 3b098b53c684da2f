package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_antscrllo_main : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mContext: Context? = null
    private var share_bottom: share_ant_bottom? = null
    private var mInflater: LayoutInflater? = null

    val antModel: AntModel by lazy { AntModel() }

    //屏蔽蚁窝，成功后从列表移除
    fun yichu(ant_id: String, position: Int) {

        antModel.AntHome_ShieldShield(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("解除屏蔽成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            // The index is the one passed in when the request was sent.
                            // notifyDataSetChanged then redraws every row.
                            mData?.removeAt(position)
                            notifyDataSetChanged()
                            Show_toast.showText(mContext,"屏蔽蚁窝成功")
                        } else {
                            Show_toast.showText(mContext,response?.body()?.msg)
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("解除屏蔽失败", call.toString() + "," + t)
                    }
                })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView: View? = mInflater?.inflate(R.layout.layout_ant_adapter_item_main, parent, false)
        return if (mView == null) {
            // mInflater must be set before the list is shown, or every row creation throws here.
            throw  NullPointerException()
        } else {
            ItemViewHolder(mView)
        }
    }

    private fun addAnt(id: String, position: Int, v: View?) {

        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, "")
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                        functionClass.MyPrintln("点击加入蚁窝成功", response?.body()?.toString().toString())

                        if (response?.body()?.ret == 200) {
                            // Any status other than "0", including a missing one, counts as
                            // joined. On "0" no toast is shown and the row is left as it is.
                            if (response?.body()?.data?.status != "0") {
                                Show_toast.showText(mContext, "加入成功")
                                // Clearing commend and redrawing only this row updates it without
                                // rebuilding the list.
                                mData?.get(position)?.commend = false
                                notifyItemChanged(position)
                                //发送加入蚁窝的广播
                                try {
                                    // A failure to send the broadcast is printed and does not undo
                                    // the join.
                                    val intent = Intent(Sp.add_lasted_bor)
                                    mContext?.sendBroadcast(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }
                            }
                        } else {
                            Show_toast.showText(mContext, response?.body()?.msg)
                        }
                        // The view is enabled again on both success and error replies, so it can
                        // be tapped again.
                        v?.isEnabled=true
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        v?.isEnabled=true
                        try {
                            // Throwables that are not ResultException fail this cast and are only
                            // printed. A null mContext is caught the same way.
                            val e = t as ResultException
                            functionClass.totalfunction(mContext!!,e.ret,e.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                        functionClass.MyPrintln("点击加入蚁窝失败", call.toString() + "," + t)
                    }
                })
    }

    fun finishdialog() {
        share_bottom?.dismiss()
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
