/*
 * Shows topic items a user is studying in a RecyclerView, inflating each row from
 * layout_class_house_item and filling it through functionClass.setGoodView_learn. Each holder is
 * filled only once, and getItemViewType gives every position its own view type so a holder comes
 * back only to its own position. Tapping a row checks bookStatus at click time and either shows a
 * toast or opens goodbook_introduce with the item's id.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

class adapter_myself_kecheng_learn (context: Context,list:java.util.ArrayList<topicstudylist_bean.topicstudylist_bean_2>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    var mycontent: Context? = context
    var mInflater = LayoutInflater.from(context)
    var  mData:java.util.ArrayList<topicstudylist_bean.topicstudylist_bean_2>?=list

    /**
     * Throws if mData has been set to null; an empty list gives zero rows.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = mInflater!!.inflate(R.layout.layout_class_house_item,parent,false)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        var holder = viewHolder as ItemViewHolder

        // A tag of 1 means this holder was already filled, so the bind is skipped and its views
        // stay as first set.
        if(holder.gettag()==1){
            return
        }
        holder.settag(1)
        var people = mData?.get(position)
        // The listener reads mData at the captured position at click time instead of reusing the
        // bind-time item.
        val listener = object : View.OnClickListener{
            override fun onClick(v: View) {
                if(mData!=null){
                    var item=mData!!.get(position)
                    if(item!=null){
                        // bookStatus 0 shows a toast and returns; a null item skips the check and
                        // still starts the screen.
                        if(item.bookStatus==0){
                            Show_toast.showText(mycontent,"抱歉，该书籍已经下架，暂不能观看")
                            return
                        }
                    }
                }
                val intent = Intent(mycontent, goodbook_introduce::class.java)
                var people = mData?.get(position)
                intent.putExtra("id",people?.id);
                mycontent?.startActivity(intent)
            }

        }

        // The listener is attached only when the layout has a big_view.
        if (holder.big_view != null) {
            holder.big_view!!.setOnClickListener(listener)
        }
        // Unlike the other topic adapter, this passes the raw price and lineprice plus
        // textsuffix_left; the !! calls throw if the item or its title is null.
        functionClass.setGoodView_learn(mycontent!!,holder.big_view!!,people?.title!!,people!!.summary,people!!.price,people!!.topic_text,people!!.clicks,people!!.clicks_msg,people!!.list_img,people!!.lineprice,people?.price_msg,people?.textsuffix_left,people?.booktypesArr,listener)

    }

    /**
     * Each position is its own view type, so the bind-once tag cannot leave one row's content
     * showing at another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var big_view: LinearLayout? = null


        var tag=-1

        init {
            //大盒子
            big_view = itemView.findViewById(R.id.big_view)
        }

        fun settag(type: Int) {
            tag = type
        }
        fun gettag(): Int {
            return tag
        }

    }
}
