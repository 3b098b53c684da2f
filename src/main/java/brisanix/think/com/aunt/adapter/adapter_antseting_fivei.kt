/*
 * Shows a list of entries, each with an avatar, a nickname and an optional delete button, followed
 * by one trailing cell that adds a new entry. The adapter keeps the caller's list itself, so
 * tapping add or delete changes that list and then redraws the whole view. A position equal to the
 * list size is the add cell; every other position is an entry. Each cell inflates the same layout
 * and shows either one_view or two_view, depending on its position.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.antseting_beam

import com.nostra13.universalimageloader.core.ImageLoader

class adapter_antseting_fivei(context: Context, list: ArrayList<antseting_beam.antseting_beam_info.antseting_beam_info_bean>,identify:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This points at the list passed to the constructor, so the caller sees every add and remove
     * made here.
     */
    var mData: ArrayList<antseting_beam.antseting_beam_info.antseting_beam_info_bean>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context?=null
    var identify:String=""
    init {
        this.mData=list
        this.mContext = context
        this.mInflater = LayoutInflater.from(mContext)
        this.identify = identify
    }
    override fun getItemCount(): Int {
        // The extra one is the trailing add cell: 3 entries give a count of 4, and position 3 is
        // the add cell. A null list throws here.
        return mData!!.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val myHolder = holder as ItemViewHolder
        // Only the slot just past the last entry takes this branch. It shows two_view and hides
        // the entry views.
        if(mData!=null && position==mData!!.size){
            if (myHolder.two_view!=null){
                myHolder.two_view!!.visibility = View.VISIBLE
            }
            if (myHolder.one_view!=null){
                myHolder.one_view!!.visibility = View.GONE
            }
            myHolder.two_view?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // The new bean has default field values. notifyDataSetChanged rebinds every
                    // cell, so the add cell moves down by one: with 3 entries, the new entry sits
                    // at 3 and the add cell at 4.
                    var beam = antseting_beam.antseting_beam_info.antseting_beam_info_bean()
                    if (mData!=null){
                        mData!!.add(beam)
                    }
                    this@adapter_antseting_fivei.notifyDataSetChanged()
                }

            })
        }else{
            if (myHolder.two_view!=null){
                myHolder.two_view!!.visibility = View.GONE
            }
            if (myHolder.one_view!=null){
                myHolder.one_view!!.visibility = View.VISIBLE
            }
            if (myHolder.id_name!=null){
                myHolder.id_name!!.setText(mData?.get(position)?.nickname)
            }
            // Loads the avatar URL into the head image with Universal Image Loader.
            ImageLoader.getInstance().displayImage(mData?.get(position)?.avatar,myHolder.id_head_image)
            // The del flag alone decides whether the delete button shows. A null del throws
            // NullPointerException because of the !!.
            if (!mData?.get(position)?.del!!){
                if (myHolder.id_delete!=null){
                    myHolder.id_delete!!.visibility = View.GONE
                }
            }else{
                if (myHolder.id_delete!=null){
                    myHolder.id_delete!!.visibility = View.VISIBLE
                }
            }
            // The click removes the entry at the position captured when this cell was bound. Later
            // entries shift down by one, so a full refresh is needed to rebind them and update the
            // count.
            myHolder.id_delete?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mData!=null){
                        mData!!.removeAt(position)
                    }
                    this@adapter_antseting_fivei.notifyDataSetChanged()
                }

            })
        }

    }
    /**
     * Looks up the cell's views once. Any id missing from the layout leaves its field null, which
     * is why the bind code checks each one.
     */
    class ItemViewHolder (itemView:View):RecyclerView.ViewHolder(itemView){
        var id_head_image:ImageView? = null
        var id_name:TextView? = null
        var id_delete:View? = null
        var one_view:View? = null
        var two_view:View? = null
        /**
         * The tag stays at -1 until settag changes it.
         */
        var tag:Int = -1
        fun settag(tag:Int){
            this.tag = tag
        }
        fun gettag():Int{
            return this.tag
        }
        init {
            id_head_image = itemView.findViewById(R.id.id_head_image) as ImageView?
            id_name = itemView.findViewById(R.id.id_name) as TextView?
            id_delete = itemView.findViewById(R.id.id_delete)
            one_view = itemView.findViewById(R.id.one_view)
            two_view = itemView.findViewById(R.id.two_view)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Entry cells and the add cell share this one layout; onBindViewHolder switches between
        // them through visibility.
        var view:View? = mInflater?.inflate(R.layout.layout_antseting_admin,parent,false)
        return ItemViewHolder(view!!)
    }
    // each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
