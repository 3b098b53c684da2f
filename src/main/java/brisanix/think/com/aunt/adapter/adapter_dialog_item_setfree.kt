/*
 * Shows each dialog item's category as a row in a RecyclerView; clicking a row closes the attached
 * popup and broadcasts flag extras chosen from the row's label. The init block stores the inflater
 * and list. onCreateViewHolder inflates the row layout, and onBindViewHolder sets the text and
 * wires the click. Call setlines before any click if the popup should close, since lines starts
 * null. The constructor's custom value goes unchanged into every broadcast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_setfree_dialog_item
import brisanix.think.com.aunt.utils.Sp

import com.lxj.xpopup.core.AttachPopupView

class adapter_dialog_item_setfree(
    context: Context,
    list: ArrayList<bean_setfree_dialog_item?>,
    var custom: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * mInflater and mData are assigned in init, so later !! uses on them do not meet null once
     * construction finishes.
     */
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<bean_setfree_dialog_item?>? = null
    /**
     * Set only through setlines; while null, a click still broadcasts but dismisses nothing.
     */
    var lines: AttachPopupView? = null
    var context: Context? = context

    override fun getItemCount(): Int {
        return mData!!.size
    }

    fun setlines(lines: AttachPopupView) {
        this.lines = lines
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_setfree_item_info, parent, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts at -1 and changes only through settag, which this adapter never calls.
         */
        var tag = -1

        var id_big_view: RelativeLayout? = null
        var id_title_name: TextView? = null

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        init {
            id_big_view = itemView.findViewById(R.id.id_view_rl)
            id_title_name = itemView.findViewById(R.id.model_name)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ItemViewHolder = viewHolder as ItemViewHolder
        // A null item or null category leaves the row's text empty.
        holder.id_title_name?.text = mData?.get(position)?.category
        holder.id_big_view?.setOnClickListener(View.OnClickListener {
            lines?.dismiss()
            // Broadcast the chosen filter option together with its flags
            val intent = Intent(Sp.setfree_info)
            // The label is read back from the TextView at click time, so a label matching no
            // branch adds no flags and the broadcast carries only custom. Example: "无" sets flag1
            // and flag2 both to empty strings.
            when((viewHolder as ItemViewHolder?)?.id_title_name?.text.toString()){
                "畅听包用户"->{
                    intent.putExtra("flag1","1")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","畅听包用户")
                }
                "蚁窝成员"->{
                    intent.putExtra("flag1","2")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","蚁窝成员")
                }
                "训练营成员"->{
                    intent.putExtra("flag1","3")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","训练营成员")
                }
                "课程用户"->{
                    intent.putExtra("flag1","4")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","课程用户")
                }
                "解读专栏用户"->{
                    intent.putExtra("flag1","5")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","解读专栏用户")
                }
                "无"->{
                    intent.putExtra("flag1","")
                    intent.putExtra("flag2","")
                    intent.putExtra("text","无")
                }
                "任意畅听包"->{
                    intent.putExtra("flag1","")
                    intent.putExtra("flag2","1")
                    intent.putExtra("text","任意畅听包")
                }
                "领读畅听包"->{
                    intent.putExtra("flag1","")
                    intent.putExtra("flag2","2")
                    intent.putExtra("text","领读畅听包")
                }
                "符合一项"->{
                    // These last three labels set only flag4 and leave flag1 and flag2 out
                    // entirely, while the earlier branches always set both.
                    intent.putExtra("flag4","1")
                    intent.putExtra("text","符合一项")
                }
                "符合两项"->{
                    intent.putExtra("flag4","2")
                    intent.putExtra("text","符合两项")
                }
                "符合三项"->{
                    intent.putExtra("flag4","3")
                    intent.putExtra("text","符合三项")
                }
            }
            // Added after the when, so it is present even when no branch matched.
            intent.putExtra("custom",custom)
            context?.sendBroadcast(intent)
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Each position becomes its own view type, so a row view is never reused for another
        // position; onCreateViewHolder ignores viewType.
        return position
    }

    init {
        // Uses the constructor's context parameter.
        mInflater = LayoutInflater.from(context)
        mData = list
    }
}
