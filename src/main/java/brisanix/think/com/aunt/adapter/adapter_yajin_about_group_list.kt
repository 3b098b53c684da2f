/*
 * Shows group members in a RecyclerView, one row each with nickname, avatar, explanation text and
 * creation time. The flag_flag switch decides whether a row offers the "not leaving" button or the
 * "remove" button. Either button opens a confirmation dialog, and confirming sends a broadcast
 * with action Sp.notuiorfuhe carrying the member's user_id, a boolean type and a refund_type. The
 * "more" button opens a GroupUsermoreclick fragment with a bundle of the row's fields plus ant_id
 * and flag. Callers should call setant_id and setflag before rows bind, because rows read these
 * fields at bind or click time.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.GroupUsermoreclick
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_yajin_about_group_list(context: Context, list: ArrayList<menber_info.menber_info_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount applies !! to this list, so setting it to null makes the adapter throw.
     */
    var mData: ArrayList<menber_info.menber_info_list>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? =  null
    /**
     * Only passed into the "more" bundle under key "flag", read when that button is clicked; it
     * does not pick the row buttons, which flag_flag does.
     */
    var flag: Boolean = false
    /**
     * Stays "0" until setant_id is called and is copied into the "more" bundle on each click.
     */
    var ant_id: String = "0"

    /**
     * True shows id_notui and hides id_yichu on every row; false does the reverse.
     */
    var flag_flag = true


    init {
        mInflater =  LayoutInflater.from(context)
    }

    override fun getItemCount(): Int = mData?.size!!

    fun setant_id(id: String) {
        ant_id = id
    }

    fun setflag(flag: Boolean) {
        flag_flag = flag
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        //这里是往每一个view上填充数据
        val data_input = mData?.get(p1)
        // The cast holds because onCreateViewHolder only builds ItemViewHolder; the listeners
        // below capture data_input, so a click acts on the member bound at that moment.
        val itemViewHolder = p0 as ItemViewHolder

        // Both visibilities are set on every bind because holders can be reused, and a reused row
        // would otherwise keep the previous state.
        if(flag_flag) {

            itemViewHolder.id_notui?.visibility = View.VISIBLE
            itemViewHolder.id_yichu?.visibility = View.GONE
            //点击不退
            itemViewHolder.id_notui?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val dialog: Myzidingyi_dialog_guifan
                    if (mContext == null) {
                        throw NullPointerException()
                    }
                    // The buttons are wired after show(); both are nullable, so if either is
                    // absent its click does nothing.
                    dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定不退吗", "确定", "取消")
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            // For "not leaving" the broadcast carries type true and refund_type 0.
                            val intent = Intent(Sp.notuiorfuhe)
                            intent.putExtra("type",true)
                            intent.putExtra("uid",data_input?.user_id)
                            intent.putExtra("refund_type",0)
                            mContext?.sendBroadcast(intent)
                            dialog.dismiss()


                        }
                    })
                    dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                        }
                    })
                }
            })


        }else {
            // Only the visible button gets a listener on this bind.
            itemViewHolder.id_notui?.visibility = View.GONE
            itemViewHolder.id_yichu?.visibility = View.VISIBLE

            //点击移除
            itemViewHolder.id_yichu?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val dialog: Myzidingyi_dialog_guifan
                    if (mContext == null) {
                        throw NullPointerException()
                    }
                    dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定移除吗", "确定", "取消")
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            // For removal it carries type false and refund_type 1, which is how a
                            // receiver tells the two actions apart.
                            val intent = Intent(Sp.notuiorfuhe)
                            intent.putExtra("type",false)
                            intent.putExtra("uid",data_input?.user_id)
                            intent.putExtra("refund_type",1)
                            mContext?.sendBroadcast(intent)
                            dialog.dismiss()


                        }
                    })
                    dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                        }
                    })
                }
            })

        }

        itemViewHolder.id_nickname?.text = data_input?.nickname
        ImageLoader.getInstance().displayImage(data_input?.avatar, itemViewHolder.user_image)
        itemViewHolder.id_summery?.text = data_input?.explainText
        itemViewHolder.id_createtime?.text = data_input?.createtime
        //更多操作
        itemViewHolder.id_click_more_do?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new fragment and bundle are built on each click, so the values reflect the row
                // and ant_id at click time.
                var usermoreclick: GroupUsermoreclick = GroupUsermoreclick()
                val bundle: Bundle = Bundle()
                //用户id
                bundle.putString("uid", data_input?.user_id)
                bundle.putString("id", data_input?.id)
                bundle.putString("followStatus", data_input?.followStatus)
                bundle.putString("ant_id", ant_id)
                bundle.putString("forbiddenStatus", data_input?.forbiddenStatus)
                bundle.putString("nickname", data_input?.nickname)
                bundle.putString("in_type", data_input?.in_type)

                bundle.putString("identify", data_input?.identify)

                bundle.putBoolean("flag", flag)

                usermoreclick.setbundle(bundle)
                // Throws ClassCastException if the adapter was created with a context that is not
                // a BaseActivity.
                usermoreclick.show((mContext as BaseActivity).supportFragmentManager, "")

            }
        })

    }

    /**
     * The row is inflated against the parent for layout params but not attached, since
     * RecyclerView attaches it itself; p1 is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder = ItemViewHolder(mInflater?.inflate(R.layout.layout_yajin_about_group, p0, false)!!)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var id_big_view: View? = null
        var id_nickname: TextView? = null
        var id_createtime: TextView? = null
        var id_summery: TextView? = null
        var user_image: ImageView? = null
        var id_click_more_do: View? = null
        var id_teyao: View? = null

        // Starts at -1 and is only read or written through settag and gettag.
        var tag: Int = -1
        var id_yichu: View? = null
        //不退出
        var id_notui: View? = null

        init {

            id_yichu = itemView.findViewById(R.id.id_yichu)
            id_notui = itemView.findViewById(R.id.id_notui)
            id_createtime = itemView.findViewById(R.id.id_createtime)
            id_big_view = itemView.findViewById(R.id.id_big_view)
            user_image = itemView.findViewById(R.id.user_image)
            id_nickname = itemView.findViewById(R.id.id_nickname)
            id_summery = itemView.findViewById(R.id.id_summery)
            id_click_more_do = itemView.findViewById(R.id.id_click_more_do)
            id_teyao = itemView.findViewById(R.id.id_teyao)
        }

        fun settag(tag:Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

    }

    /**
     * Each position becomes its own view type, so RecyclerView only reuses a holder for the same
     * position; for example, position 3 never receives the holder made for position 5.
     */
    override fun getItemViewType(position: Int): Int = position

}
