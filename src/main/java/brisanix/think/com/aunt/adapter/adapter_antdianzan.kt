package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details

import com.nostra13.universalimageloader.core.ImageLoader

class  adapter_antdianzan : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    val antModel by lazy {
        AntModel()
    }
    var mData: ArrayList<Antzan_bean.Antzan_bean_list>? =null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null
    constructor(context: Context, list: ArrayList<Antzan_bean.Antzan_bean_list>){
        mData=list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }
    override fun getItemCount(): Int {
        // mData is set by the only constructor, so the non-null assertion holds.
        return mData?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData= mData?.get(position)
        val itemholder = holder as ItemViewHolder
        // every position has its own view type, so each holder is filled only once
        if (itemholder.gettag() === 1) {
            return
        }
        itemholder.settag(1)
        ImageLoader.getInstance().displayImage(itemData?.message?.user?.avatar,itemholder.head_Img)
        // Status "0" marks the item unread and shows the badge.
        if ("0" == itemData?.status){
            itemholder.id_noread_status?.visibility=View.VISIBLE
        }else{
            itemholder.id_noread_status?.visibility=View.GONE
        }
        itemholder.head_Img?.setOnClickListener{
            val  intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid", itemData?.message?.user?.uid)
            mContext?.startActivity(intent)
        }

        itemholder.text_name?.text=itemData?.message?.user?.nickname
        itemholder.id_content?.text=itemData?.summary
        // Only an exact empty string hides the comment row; a null comment goes to the else
        // branch, where isdel must be non-null.
        if ("" == itemData?.comment?.content){
            itemholder.id_coment_text?.visibility=View.GONE
            itemholder.id_line_bottom1?.visibility=View.GONE
        }else{
            // Deleted comments show their content centered, without the author prefix.
            if (itemData?.comment?.isdel!!){
                itemholder.id_coment_text?.text=itemData?.comment?.content
                itemholder.id_coment_text?.gravity=Gravity.CENTER
            }else{
                val spanable = SpannableString(itemData?.comment?.user?.nickname + "：" + itemData?.comment?.content)
                val colorSpan1 =  ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor5)!!)
                // The colour covers the nickname plus the full-width colon; for nickname "Ann" it
                // spans 0 to 4, "Ann：". The nickname must not be null here.
                spanable.setSpan(colorSpan1, 0, itemData?.comment?.user?.nickname?.length!! + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemholder.id_coment_text?.text=spanable
                itemholder.id_coment_text?.gravity=Gravity.LEFT
            }
            itemholder.id_coment_text?.visibility=View.VISIBLE
            itemholder.id_line_bottom1?.visibility=View.VISIBLE
        }
        // An empty news summary switches to the no-image text; any other value fills the
        // author-and-summary text.
        if ("" == itemData?.news?.summary){
            itemholder.id_hasimg?.visibility=View.GONE
            itemholder.id_noimg?.visibility=View.VISIBLE
        }else{
            itemholder.id_hasimg?.visibility=View.VISIBLE
            itemholder.id_noimg?.visibility=View.GONE
            if (itemholder.id_hasimg!=null){
                itemholder.id_hasimg!!.text=itemData?.news?.user?.nickname + "："+itemData?.news?.summary
            }
        }
        itemholder.id_time_text?.text = itemData?.moment

        // Tapping the row opens the details screen for this item's news_id.
        itemholder.id_big_view?.setOnClickListener {
            val  intent = Intent(mContext, ant_item_details::class.java)
            intent.putExtra("id", itemData?.news_id)
            mContext?.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val layout = mInflater!!.inflate(R.layout.layout_dianzan_view, parent, false)
        return ItemViewHolder(layout)
    }

    /**
     * Each position is its own view type, so holders are never reused across rows; every type
     * still inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return  position
    }

    class ItemViewHolder : RecyclerView.ViewHolder {

        var id_noread_status:View?=null
        var  id_line_bottom1:View?=null
        var  id_big_view:View?=null
        var id_time_text:TextView?=null
        // 可以找出一个Item布局中所有视图的控件
        var head_Img: ImageView? = null
        var text_name: TextView? = null
        var id_content: TextView? = null
        var id_coment_text:TextView?= null
        var id_hasimg:TextView?=null
        var id_noimg:TextView?=null
        /**
         * -1 means not yet bound, 1 means already filled by onBindViewHolder.
         */
        var tag=-1
        fun settag(  base:Int){
         this.tag=base
        }
        fun gettag(): Int {
            return tag
        }
        constructor(layout: View) : super(layout) {
            this.id_noread_status=layout.findViewById(R.id.id_noread_status)
            this.id_line_bottom1=layout.findViewById(R.id.id_line_bottom1)
            this.id_big_view=layout.findViewById(R.id.id_big_view)
            head_Img = layout
                    .findViewById(R.id.head_Img)
            text_name = layout
                    .findViewById(R.id.text_name)
            id_content = layout
                    .findViewById(R.id.id_content)
            this.id_time_text = layout.findViewById<TextView>(R.id.id_time_text)

            this.id_coment_text=layout.findViewById(R.id.id_coment_text)
            this.id_hasimg=layout.findViewById(R.id.id_hasimg)
            this.id_noimg=layout.findViewById(R.id.id_noimg)
        }
    }

}
