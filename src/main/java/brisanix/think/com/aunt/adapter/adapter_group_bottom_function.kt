/*
 * Shows a row of function tiles, each an icon with a label, in a RecyclerView. A click on a tile
 * is routed by its label text and ends in a broadcast Intent, with the action taken from Sp
 * constants. Content tiles broadcast straight away with a "nobook" extra. The three live-stream
 * tiles first show a confirmation dialog and broadcast only when it is confirmed. The Context
 * passed in is used for inflating, sizing, broadcasting and building dialogs.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_chat_bottom_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

/**
 * mData backs the item count and binding. getItemCount dereferences it with !!, so a null list
 * throws rather than showing nothing.
 */
class adapter_group_bottom_function(context: Context, list: ArrayList<bean_chat_bottom_item>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    var mData: ArrayList<bean_chat_bottom_item>? = list
    var mContext:Context?=context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)

    /**
     * Caches the four child views, looked up once when the holder is created. The tag defaults to
     * -1 and is only reachable through settag and gettag.
     */
    class ItemViewHolder( itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var id_chat_bottom_item: View?
        var id_big_view: View?
        var id_name_: TextView?
        var id_image_head: ImageView?
        var tag:Int = -1
        fun settag(tag:Int ){
            this.tag = tag
        }
        fun gettag():Int{
            return tag
        }
        init {
            id_chat_bottom_item = itemView.findViewById(R.id.id_chat_bottom_item)
            id_big_view = itemView.findViewById(R.id.id_big_view)
            id_name_ = itemView.findViewById(R.id.id_name_)
            id_image_head = itemView.findViewById(R.id.id_image_head)
        }
    }

    /**
     * The AntModel is built only on first access.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val bean = mData?.get(position)

        // Tile size is recomputed on every bind from the screen width. Example: if dip2px returns
        // 30 and the width is 1080, then i = 1080 - 60 = 1020 and i1 = 1020 / 4 - 60 = 255 - 60 =
        // 195, using integer division.
        val dip2px = functionClass.dip2px(10F, mContext!!)
        val screenWidth = functionClass.getScreenWidth((mContext)!!)
        // Takes a 10dp margin off each screen edge and splits what remains into four columns. Each
        // column then loses another two margins to give a square icon side.
        val i = screenWidth - dip2px * 2
        val i1 = i / 4 - (dip2px * 2)

        holder.id_image_head?.layoutParams?.width = i1
        holder.id_image_head?.layoutParams?.height = i1
        // Both bean and getImage() are force-unwrapped, so an item without an image resource
        // throws during binding.
        holder.id_image_head?.setImageResource(bean!!.getImage()!!)
        holder.id_name_?.text = bean?.getName()
        // Each bind replaces the listener, so a recycled view always acts on the bean for its
        // current position.
        holder.id_chat_bottom_item?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dispatch compares the displayed name exactly. A label that matches no branch
                // makes the tile do nothing when clicked.
                when (bean?.getName()) {
                    "训练营" -> {
                        // Five branches share the zhibo_send_book action and differ only in the
                        // "nobook" value, from "1" to "5". Receivers must read that extra to tell
                        // them apart.
                        val id_modify_info = Sp.zhibo_send_book
                        val intent = Intent(id_modify_info)
                        intent.putExtra("nobook","3")
                        mContext?.sendBroadcast(intent)
                    }
                    "专栏" -> {
                        val id_modify_info = Sp.zhibo_send_book
                        val intent = Intent(id_modify_info)
                        intent.putExtra("nobook","5")
                        mContext?.sendBroadcast(intent)
                    }
                    "课程" -> {
                        val id_modify_info = Sp.zhibo_send_book
                        val intent = Intent(id_modify_info)
                        intent.putExtra("nobook","4")
                        mContext?.sendBroadcast(intent)
                    }
                    "蚁窝" -> {
                        val id_modify_info = Sp.zhibo_send_book
                        val intent = Intent(id_modify_info)
                        intent.putExtra("nobook","2")
                        mContext?.sendBroadcast(intent)
                    }
                    "书籍" -> {
                        val id_modify_info = Sp.zhibo_send_book
                        val intent = Intent(id_modify_info)
                        intent.putExtra("nobook","1")
                        mContext?.sendBroadcast(intent)
                    }
                    "照片" -> {
                        // The photo tile sends its own action and carries no extras.
                        val id_modify_info = Sp.zhibo_send_image
                        val intent = Intent(id_modify_info)
                        mContext?.sendBroadcast(intent)
                    }
                    "创建直播" -> {
                        // The broadcast is sent only from the confirm button's listener, which
                        // also dismisses the dialog. Cancel only dismisses, so nothing is sent.
                        var dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定创建直播吗","确定","取消")
                        dialog?.show()
                        dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val id_modify_info = Sp.zhibo_create_zhibo
                                val intent = Intent(id_modify_info)
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                            }
                        })
                        dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                    }
                    "开始直播" -> {
                        // Same confirm-then-broadcast pattern as creating a stream, but with the
                        // open action.
                        var dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定开始直播吗","确定","取消")
                        dialog?.show()
                        dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val id_modify_info = Sp.zhibo_create_zhibo_open
                                val intent = Intent(id_modify_info)
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                            }
                        })
                        dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                    }
                    "结束直播" -> {
                        // Same confirm-then-broadcast pattern, this time with the end action.
                        var dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定结束直播吗","确定","取消")
                        dialog?.show()
                        dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val id_modify_info = Sp.zhibo_create_zhibo_end
                                val intent = Intent(id_modify_info)
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                            }
                        })
                        dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                    }
                }
            }

        })
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Passing attachToRoot as false leaves it to the RecyclerView to add the row to the
        // parent.
        val v = mInflater!!.inflate(R.layout.layout_group_chat_bottom_item, parent, false)
         return ItemViewHolder(v)
    }

    /**
     * Each position reports its own view type. Holders are therefore never reused across
     * positions, even though onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position:Int):Int{
        return  position
    }
}
