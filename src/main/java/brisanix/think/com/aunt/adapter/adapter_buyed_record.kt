/*
 * Shows purchase records in a RecyclerView. Each row gets an image loaded through Universal Image
 * Loader, a title, price, teacher name and pay time, plus a click handler that opens a detail
 * screen chosen by the record's types field and passes dyid as the "id" extra. Every position is
 * its own view type, so a holder is only reused for its own position and is filled just once. The
 * click listener therefore keeps the bean captured at that first bind.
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
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.nostra13.universalimageloader.core.ImageLoader

class adapter_buyed_record(context: Context, list: java.util.ArrayList<paymentlist.buyed_record_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: java.util.ArrayList<paymentlist.buyed_record_list>? = null

    var mContext: Context? = null

    var mInflater: LayoutInflater? = null

    init {
        this.mData = list
        this.mInflater = LayoutInflater.from(context)
        this.mContext = context
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Read before the tag check, though it is only used when the holder is being filled for
        // the first time.
        val bean = mData?.get(position)
        val holder = viewHolder as adapter_buyed_record.ItemViewHolder
        // Each holder is filled only once
        val tagg = holder.gettag()
        if (tagg == 1) {
            return
        }
        holder.settag(1)


        ImageLoader.getInstance().displayImage(bean?.list_img, holder.id_image)
        holder.id_title?.setText(bean?.shoptitle)
        holder.id_price?.setText(bean?.price)
        holder.id_teacher_name?.setText(bean?.teachername)
        holder.id_time?.setText(bean?.paytime)


       holder.id_view_big?.setOnClickListener(object : View.OnClickListener{
           override fun onClick(p0: View?) {

               // "zl" and "zlc" open the column page, "book" the book page, anything else the check-in column
               val is_yes = bean?.types?.equals("zl")!! || bean?.types?.equals("zlc")!!
               // Example: types "zlc" sets is_yes and opens goodbook_introduce; types "book" falls
               // to the else and opens book_introduce; any other value, such as "x", opens
               // Book_dakazhuanlan.
               if (is_yes) {
                   val intent = Intent(mContext, goodbook_introduce::class.java)
                   intent.putExtra("id", bean?.dyid)
                   // startActivity is only attempted while mContext is set; otherwise the click
                   // does nothing.
                   if (mContext != null) {
                       mContext!!.startActivity(intent)
                   }

               } else {
                   if (bean?.types?.equals("book")!!) {
                       val intent = Intent(mContext, book_introduce::class.java)
                       intent.putExtra("id", bean?.dyid)
                       if (mContext != null) {
                           mContext!!.startActivity(intent)
                       }


                   } else {
                       val intent = Intent(mContext, Book_dakazhuanlan::class.java)
                       intent.putExtra("id", bean?.dyid)
                       if (mContext != null) {
                           mContext!!.startActivity(intent)
                       }

                   }

               }

           }

       })



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_small_buyed_record, parent, false)
        val holder = ItemViewHolder(view)
        return holder
    }

    /**
     * One view type per position keeps holders from moving between rows, which the fill-once tag
     * in onBindViewHolder depends on; without it a recycled holder would keep its old row's texts
     * and click listener.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_view_big: View? = null
        var id_image: ImageView? = null
        var id_title: TextView? = null
        var id_teacher_name: TextView? = null
        var id_time: TextView? = null
        var id_price: TextView? = null
        /**
         * Stays -1 until the first bind, then 1 for the holder's lifetime.
         */
        var tag: Int = -1
        fun settag(tagg: Int) {
            this.tag = tagg
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * All six views are looked up once here; any id missing from layout_small_buyed_record
         * leaves that field null, and the safe calls in onBindViewHolder then skip it.
         */
        init {
            id_view_big = itemView!!.findViewById(R.id.id_view_big)
            id_image = itemView!!.findViewById(R.id.id_image)
            id_title = itemView!!.findViewById(R.id.id_title)
            id_teacher_name = itemView!!.findViewById(R.id.id_teacher_name)
            id_time = itemView!!.findViewById(R.id.id_time)
            id_price = itemView!!.findViewById(R.id.id_price)
        }

    }
}
