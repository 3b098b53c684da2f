/*
 * Shows a list of items in a RecyclerView where tapping a row broadcasts that item's details and
 * closes the hosting screen. The constructor stores the list, context and type string, and setline
 * supplies an extra value that the click handler reads. onBindViewHolder builds each row once,
 * guarded by a tag on the ViewHolder. Because getItemViewType returns the position, every row has
 * its own view type, so a holder is only reused for the same position.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class adapter_select_myyiwo_tuijian : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var mData: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null
    /**
     * Sent as "type" in the broadcast bundle and passed on to setAnt_listitem; the constructor
     * overwrites this default.
     */
    var type = "ant"
    /**
     * Read when the row is clicked, not when it is bound, so a later setline call changes what
     * already-bound rows send.
     */
    var line = ""
    constructor(context: Context, list: ArrayList<mainyiwo_item.mayiwo_item_>, type: String) {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        this.type = type
    }

    override fun getItemCount(): Int {
        // mData is set in the constructor, so this only throws if something later assigns null to
        // it.
        return mData?.size!!
    }

    fun setline(line: String) {
        this.line = line
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //在这里对Item上控件进行操作
        viewHolder as ItemViewHolder
        // A holder whose tag is 1 was already filled in, so binding it again is skipped. This
        // relies on getItemViewType keeping each holder tied to one position.
        if (viewHolder.gettag() == 1) {

            return
        }
        viewHolder.settag(1)

        var bean: mainyiwo_item.mayiwo_item_? = mData?.get(position)
        // mContext must be a BaseActivity or the casts in onClick throw. The activity finishes
        // right after the broadcast is sent.
        val onclick: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                //发送指定广播
                var intent = Intent(Sp.select_book_ant)
                var bundle = Bundle()
                bundle.putString("type", type)
                bundle.putString("id", bean?.id)
                bundle.putString("title", bean?.title)
                bundle.putString("summary", bean?.summary)
                bundle.putString("master_nickname", bean?.master_nickname)
                bundle.putString("list_img", bean?.avatar)
                // toString on a null value gives the text "null", so a missing bean or field is
                // sent as that string.
                bundle.putString("pay_type", bean?.pay_type.toString())

                bundle.putString("camp_status", bean?.camp_status.toString())
                bundle.putString("paycont_type", bean?.paycont_type.toString())
                bundle.putString("line",line)


                // The receiver has to read the fields from the nested "bundle" extra, not from the
                // intent itself.
                intent.putExtra("bundle", bundle)
                (mContext as BaseActivity).sendBroadcast(intent)
                (mContext as BaseActivity).finish()
            }
        }
       functionClass.setAnt_listitem(mContext!!,viewHolder.id_big_view!!,bean?.title.toString(),bean?.avatar.toString(),bean?.summary.toString()
                ,bean?.master_nickname.toString(),onclick,type,
                bean?.need_v)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_title: TextView?;
        var id_type_text: TextView?;
        var id_menber_number: TextView?;
        /**
         * Starts at -1 and becomes 1 after the first bind.
         */
        var tag = -1;
        var id_big_view: LinearLayout?
        var id_name_: TextView?;
        var id_image_head: ImageView?;

        init {
            id_title = itemView.findViewById(R.id.id_title) as TextView?
            id_type_text = itemView.findViewById(R.id.id_type_text) as TextView?
            id_menber_number = itemView.findViewById(R.id.id_menber_number) as TextView?

            id_big_view = itemView.findViewById(R.id.id_big_view) as LinearLayout?
            id_name_ = itemView.findViewById(R.id.id_name_) as TextView?
            id_image_head = itemView.findViewById(R.id.id_image_head) as ImageView?

        }

        fun settag(tag: Int) {

            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //在这里进行View加载
        val view = mInflater?.inflate(R.layout.layout_select_yiwo_view_item_tuijian,
                viewGroup, false)

        return ItemViewHolder(view!!)
    }

    /**
     * With one view type per position, 50 items give 50 types, so no holder is shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        //这里返回position
        return position


    }
}
