/*
 * Shows a list of mayiwo_item_ rows in layout_type_view, each with title, summary, owner name,
 * avatar, an owner label and a join or joined control. When typecode is "myAntHome" both controls
 * are hidden. Otherwise inHome chooses between them. Free items (pay_type 0) join in place through
 * AntModel, then broadcast Sp.add_lasted_bor and switch to joined. Paid items open addAntHomepage
 * instead. Both join paths first check login, and tapping the whole row hands its fields to
 * functionClass.tiaozhuan_toother_all.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mainyiwo_item.mayiwo_item_
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * typecode is compared on every bind, so changing it affects only rows bound after the change.
 */
class adapter_antype(context: Context, list: ArrayList<mayiwo_item_>, var typecode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created on the first free join and then shared by every row's click handler.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Set once in init; getItemCount and onBindViewHolder read it without copying, so edits to the
     * caller's list show after a notify call.
     */
    var mData: ArrayList<mayiwo_item_>? = null
    var mInflater: LayoutInflater? = null

    var mContext: Context? = null

    init {
        this.mContext = context
        mData = list
        mInflater = LayoutInflater.from(context)
    }

    /** 返回条目的数量  */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /** 条目加载的时候  */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // A position outside the list throws IndexOutOfBoundsException rather than yielding null.
        val bean = mData?.get(position)
        holder.id_title?.text = bean?.title
        holder.id_summery?.text = bean?.summary
        holder.id_homer_name?.text = bean?.master_nickname
        // Exact, case-sensitive match; any other typecode falls through to the inHome logic.
        if(typecode.equals("myAntHome")){
            holder.id_added_but?.visibility=View.GONE
            holder.id_add_but?.visibility=View.GONE
        }else {
            // Only the value 1 shows the joined view; any other value, or a null bean, shows the
            // add button.
            if (bean?.inHome == 1) {
                holder.id_added_but?.visibility = View.VISIBLE
                holder.id_add_but?.visibility = View.GONE
            } else {
                holder.id_added_but?.visibility = View.GONE
                holder.id_add_but?.visibility = View.VISIBLE
                // pay_type 0 takes the direct-join path; every other value, null included, is
                // treated as paid and shows the price.
                if (bean?.pay_type == 0) {
                    holder.id_add_but?.text="加 入"
                    // When paycont_type is 4, this bind attaches no click listener to the add
                    // button.
                    if (bean!!.paycont_type != 4) {

                        holder.id_add_but?.setOnClickListener {
                            // Logged-out users get ifHasrecord instead of a request; the cast
                            // throws if the context is not a BaseActivity.
                            if (!functionClass.loginYesorNo()) {
                                (mContext as BaseActivity).ifHasrecord()
                                return@setOnClickListener
                            }
                            // Stays disabled until onResponse or onFailure runs, so a second tap
                            // cannot send another request while one is pending.
                            holder.id_add_but?.isEnabled = false
                            // Elements 0 and 1 of the stored user record are the first two
                            // arguments, and the last argument is an empty string.
                            antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], bean.id,"")
                                    .enqueue(object : Callback<Result<AliInfo>> {
                                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                            functionClass.MyPrintln("点击加入蚁窝成功", response?.body().toString())
                                            if (response?.body()?.ret == 200) {
                                                val data = response?.body()?.data
                                                // With ret 200 but status "0", nothing changes on
                                                // screen apart from the button being enabled again.
                                                if (data?.status != "0") {
                                                    sendbor()
                                                    Show_toast.showText(mContext, "加入成功")
                                                    holder.id_added_but?.visibility = View.VISIBLE
                                                    holder.id_add_but?.visibility = View.GONE
                                                }

                                            } else {
                                                // Also runs when the body is null, in which case the
                                                // toast gets a null message.
                                                Show_toast.showText(mContext, response?.body()?.msg)
                                            }
                                            holder.id_add_but?.isEnabled = true
                                        }

                                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                            holder.id_add_but?.isEnabled = true
                                            try {
                                                // Only a ResultException carries ret and msg for
                                                // totalfunction; any other Throwable fails the cast,
                                                // is caught, and just prints a stack trace.
                                                val ex: ResultException = t as ResultException
                                                functionClass.totalfunction(mContext!!, ex.ret, ex.msg)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            functionClass.MyPrintln("点击加入蚁窝失败", call.toString() + "," + t.toString())
                                        }
                                    })
                        }

                    }
                } else {
                    // A null price throws NullPointerException here.
                    holder.id_add_but?.text=bean?.price!!
                    if (bean?.paycont_type != 4) {
                        holder.id_add_but?.setOnClickListener {
                            if (!functionClass.loginYesorNo()) {
                                (mContext as BaseActivity).ifHasrecord()
                                return@setOnClickListener
                            }
                            // Paid joins go through addAntHomepage, which receives the item id
                            // under the key "id".
                            val intent = Intent(mContext, addAntHomepage::class.java)
                            intent.putExtra("id", bean!!.id)
                            mContext?.startActivity(intent)
                        }
                    }
                }
            }
        }
        // The URL is the avatar plus the Sp.yiwotouxianglist suffix; a null avatar becomes the
        // literal text "null" in the template.
        ImageLoader.getInstance().displayImage("${bean?.avatar}${Sp.yiwotouxianglist}", holder.id_image_head)
        holder.id_big_view?.setOnClickListener {
            // A null pay_type, inHome or paycont_type throws NullPointerException on tap; the id
            // is passed twice.
            functionClass.tiaozhuan_toother_all(mContext!!, bean?.pay_type ?: throw NullPointerException(), bean?.inHome
                    ?: throw NullPointerException(), bean?.paycont_type
                    ?: throw NullPointerException(), bean!!.id, bean!!.id,bean?.camp_status)
        }
        // The label depends only on paycont_type 4 and is set whatever typecode is.
        if(bean?.paycont_type==4){
            holder.id_status_type?.text="营主"
        }else{
            holder.id_status_type?.text="窝主"
        }
        // INVISIBLE keeps the image's space in the layout, so rows stay aligned when it is hidden.
        if(bean?.need_v==0){
            holder.id_status_img?.visibility=View.INVISIBLE
        }else{
            holder.id_status_img?.visibility=View.VISIBLE
        }
    }

    /** 加载原始布局  */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_type_view, parent, false)
        return ItemViewHolder(view)
    }

    /** 自定义的ViewHolder，持有每个Item的的所有界面元素  */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Starts at -1 until settag is called.
         */
        var tag: Int = -1

        var id_status_type = itemView.findViewById<TextView>(/* id = */ R.id.id_status_type)
        var id_homer_name = itemView.findViewById<TextView>(/* id = */ R.id.id_homer_name)
        var id_add_but = itemView.findViewById<TextView>(/* id = */ R.id.id_add_but)
        var id_added_but = itemView.findViewById<View>(/* id = */ R.id.id_added_but)
        var id_summery = itemView.findViewById<TextView>(/* id = */ R.id.id_summery)
        var id_status_img = itemView.findViewById<ImageView>(/* id = */ R.id.id_status_img)
        var id_image_head = itemView.findViewById<ImageView>(/* id = */ R.id.id_image_head)
        var id_big_view = itemView.findViewById<View>(/* id = */ R.id.id_big_view)
        var id_title = itemView.findViewById<TextView>(/* id = */ R.id.id_title)


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }

    fun sendbor() {
        // Implicit broadcast with action Sp.add_lasted_bor; if mContext is null, nothing is sent.
        val intent = Intent(Sp.add_lasted_bor)
        mContext?.sendBroadcast(intent)
    }


}
