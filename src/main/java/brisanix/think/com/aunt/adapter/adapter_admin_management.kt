/*
 * Shows a RecyclerView list of ant members for admin management, where each member can be opened
 * or have their admin role revoked. The constructor stores the member list, the context and the
 * ant id, and every bind reads them. Tapping a row's main view starts ant_fangkezhongx with the
 * member's id. Tapping the revoke view opens a confirm dialog, and its OK button sends the
 * AntModel request. On a reply with ret 200, the member is dropped from the shared list, the list
 * is redrawn and a broadcast goes out.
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
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import com.nostra13.universalimageloader.core.ImageLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_admin_management(
    context: Context,
    list: java.util.ArrayList<menber_info.menber_info_list>,
    id: String
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    var mData: java.util.ArrayList<menber_info.menber_info_list>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    /**
     * mData is set in the init block, so it is non-null for the adapter's whole life.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Finds the five subviews once when the holder is created, so binds only fill them in. The tag
     * field is never read in this adapter.
     */
    class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var user_image: ImageView?
        var id_nickname: TextView?
        var id_summery: TextView?
        var id_big_view: View?
        var id_click_jiechu: View?

        var tag = -1
        fun settag(tag1: Int) {
            tag = tag1
        }

        fun gettag(): Int {
            return tag
        }

        init {
            id_click_jiechu = itemView.findViewById<View>(R.id.id_click_jiechu)
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
            user_image = itemView.findViewById<ImageView>(R.id.user_image)
            id_nickname = itemView.findViewById<TextView>(R.id.id_nickname)
            id_summery = itemView.findViewById<TextView>(R.id.id_summery)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = mInflater!!.inflate(R.layout.layout_admin_manageview, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The click listeners below capture bean, so each listener acts on the member bound at
        // this moment, even after the list has shifted.
        val bean=mData?.get(position)
        (holder as ItemViewHolder).apply {
            ImageLoader.getInstance().displayImage(bean?.avatar, user_image)
            id_nickname?.setText(bean?.nickname)
            id_summery?.setText(bean?.signature)
        }

        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(mContext,ant_fangkezhongx::class.java)
                // parseInt needs id to be a decimal string such as "42", or it throws. A null id
                // skips the parse.
                intent.putExtra("uid",bean?.id?.let { Integer.parseInt(it) })
                mContext?.startActivity(intent)
            }
        })
        holder?.id_click_jiechu?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var dialog = Myzidingyi_dialog_guifan(
                    mContext!!, "提示", "确定解除任命吗",
                    "确定", "取消"
                )
                //显示确认框
                dialog.show()
                // The OK button sends the first two entries of loginUpdata.getUser for the current
                // user, then ant_id, the member id and "9". It is wired after show(), on the
                // dialog's own button view.
                dialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        //解除管理员任命
                        antModel.AntHome_AntMemberUpdateAdmin(
                            loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            ant_id,
                            bean?.id.toString(),
                            "9"
                        ).enqueue(object:Callback<Result<AliInfo>>{
                            // On a network failure the row stays; the error is logged and shown as a toast.
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("解除任命失败",call.toString() + "," + t)
                                Show_toast.showText(mContext,"解除任命失败")
                            }
                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                functionClass.MyPrintln("解除任命成功",response?.body()?.toString().toString())
                                // Only ret 200 counts as success. Any other code, or a missing
                                // body, shows the reply's msg in a toast and leaves the list
                                // unchanged.
                                if (response?.body()?.ret == 200)
                                {
                                    // The member is removed by identity rather than by the bound
                                    // position; notifyDataSetChanged rebinds every row, so the
                                    // remaining rows pick up their shifted positions.
                                    bean?.let { mData?.remove(it) }
                                    notifyDataSetChanged()
                                    // Sent only after a successful removal, with action
                                    // Sp.delete_null, so receivers elsewhere can react to the
                                    // change.
                                    mContext?.sendBroadcast(Intent(Sp.delete_null))
                                }
                                else
                                {
                                    Show_toast.showText(mContext,response?.body()?.msg)
                                }
                            }
                        })
                        // The dialog closes right after the request is queued, without waiting for
                        // the reply. The callback therefore uses mContext and never the dialog.
                        dialog.dismiss()
                    }

                })
                dialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }

                })
            }

        })
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position. onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The AntModel is created on first use, the first time a revoke is confirmed.
     */
    val antModel by lazy {
        AntModel()
    }
    var ant_id="0"
    /**
     * Initializers run in source order, so this block runs after the "0" default and replaces it
     * with the constructor's id.
     */
    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        ant_id=id
    }

}
