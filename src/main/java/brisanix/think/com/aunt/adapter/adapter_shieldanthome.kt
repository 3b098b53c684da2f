/*
 * Shows a RecyclerView list of shielded entries, each row with an avatar, a title, a `master_show`
 * label and a delete control. Tapping delete opens a confirmation dialog, and confirming it calls
 * `yichu`. `yichu` sends the unshield request through `AntModel`. When the server answers with
 * `ret` 200, it removes the matching row from the shared list, refreshes the whole list, shows a
 * toast and broadcasts `Sp.shield_jiechu`.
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
import brisanix.think.com.aunt.bean.bean_shieldanthome_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_shieldanthome(
    context: Context,
    list: java.util.ArrayList<bean_shieldanthome_item.bean_shield_item_list>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's own list object, not a copy, so rows removed in `yichu` also disappear
     * from the caller's list.
     */
    var mData: java.util.ArrayList<bean_shieldanthome_item.bean_shield_item_list>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_image_left: ImageView? = null
        var id_user_name: TextView? = null
        var id_type_flag: TextView? = null
        var id_click_delete: View? = null
        /**
         * Starts at -1 until `settag` stores a value.
         */
        var tag = -1


        /**
         * Each `as` cast throws if the row layout lacks that id or the view has another type; the
         * delete control may be any View.
         */
        init {
            id_image_left = itemView.findViewById<View>(R.id.id_image_left) as ImageView
            id_user_name = itemView.findViewById<View>(R.id.id_user_name) as TextView
            id_type_flag = itemView.findViewById<View>(R.id.id_type_flag) as TextView
            id_click_delete = itemView.findViewById(R.id.id_click_delete)
        }


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

    }


    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        // The `!!` cannot fail here, because `init` always assigns the list passed to the
        // constructor.
        return mData!!.size
    }


    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        var item: bean_shieldanthome_item.bean_shield_item_list? = null
        if (mData != null) {
            item = mData!![position]
        }
        // The `Sp.yiwotouxianglist` suffix is appended to the avatar URL before the image loader
        // fetches it.
        ImageLoader.getInstance().displayImage(item?.avatar + Sp.yiwotouxianglist, itemViewHolder.id_image_left)
        itemViewHolder.id_user_name?.setText(item?.title)
        itemViewHolder.id_type_flag?.setText(item?.master_show)
        // The listener is set again on every bind, capturing the `item` and `position` of that
        // bind.
        itemViewHolder.id_click_delete?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Confirm sends the request and closes the dialog; cancel only closes it.
                val myzidingyi_dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定要解除屏蔽吗？", "确定", "取消")
                myzidingyi_dialog.show()
                myzidingyi_dialog?.id_modify_ok2?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The id goes along so the matching row can be found and removed once the
                        // server confirms.
                        yichu(item?.id.toString(), position)
                        myzidingyi_dialog?.dismiss()
                    }
                })
                myzidingyi_dialog?.id_modify_cancal2?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        myzidingyi_dialog?.dismiss()
                    }
                })

            }
        })

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // `attachToRoot` is false because RecyclerView attaches the row itself.
        val view = mInflater!!.inflate(R.layout.layout_shieldanthome_item, parent, false)
        return ItemViewHolder(view)
    }


    /**
     * Created on the first `yichu` call and reused for later ones.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    /**
     * The first two values returned by `loginUpdata.getUser` for `functionClass.user_id` go in
     * front of the entry id. `position` is not used inside.
     */
    fun yichu(ant_id: String, position: Int) {
        antModel.AntHome_ShieldShield(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], ant_id
        ).enqueue(
            object : Callback<Result<AliInfo>> {
                // A failed call is only logged, and the row stays in the list.
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("解除屏蔽失败", call.toString() + "," + t)
                }

                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    functionClass.MyPrintln("解除屏蔽成功", response?.body().toString())
                    // Any `ret` other than 200, including a missing body, shows the server's `msg`
                    // and leaves the list unchanged.
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(mContext, response?.body()?.msg)
                        return
                    }
                    // Removes the row whose id matches, looked up when the reply arrives. The full
                    // refresh that follows rebinds every row, so each delete listener picks up its
                    // new position.
                    val index = mData?.indexOfFirst { it.id.toString() == ant_id } ?: -1
                    // An index of -1 means no row has that id, for example one removed by an
                    // earlier reply, so nothing is removed, but the list is still refreshed.
                    if (index >= 0) {
                        mData?.removeAt(index)
                    }
                    notifyDataSetChanged()
                    Show_toast.showText(mContext, "移除成功")
                    // Tells other components listening for `Sp.shield_jiechu` that an entry was
                    // unshielded.
                    val shield_jiechu = Intent(Sp.shield_jiechu)
                    mContext?.sendBroadcast(shield_jiechu)
                }

            }
        )
    }

    /**
     * Sends a broadcast with the `Sp.add_lasted_bor` action and no extras.
     */
    fun sendbor() {
        val add_lasted_bor = Intent(Sp.add_lasted_bor)
        mContext?.sendBroadcast(add_lasted_bor)
    }
}
