/*
 * Binds a list of member records to rows of layout_member_manager in a RecyclerView, showing
 * avatar, nickname, four task counters and a status label whose text and colour come from a
 * numeric task status. The constructor stores the list, the context, an inflater and an id string.
 * onCreateViewHolder inflates a row into an ItemViewHolder that caches its child views, and
 * onBindViewHolder fills those views from the record at that position. Tapping a row's open image
 * packs the record's fields, plus the stored id, into a Bundle and shows it in a
 * leader_member_open bottom sheet, which needs the context to be a BaseActivity.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_leader_member_mnage.bean_leader_member_mnage_class
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.leader_member_open
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

class adapter_chengyuan_manager(context: Context, list: ArrayList<bean_leader_member_mnage_class>, id:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val antModel by lazy { AntModel() }

    /**
     * Holds the caller's list by reference, not a copy; getItemCount and onBindViewHolder unwrap
     * it with !!, so it must stay non-null.
     */
    var mData:ArrayList<bean_leader_member_mnage_class>? = null
    /**
     * Used for colour lookups and cast to BaseActivity when a row is tapped, so the adapter must
     * be built with an activity of that type.
     */
    var mContext:Context? = null;

    var mInflater:LayoutInflater? = null;

    /**
     * Passed unchanged into every bottom sheet bundle under the key "ant_id".
     */
    var ant_id:String = ""

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        ant_id = id
    }
    override fun getItemCount(): Int {
        return mData!!.size
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //注意这里。。。以后传递过来的集合中，一定要把集合中的每个item实例化为一个bean类
        val data = mData!![position]
        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val holder = viewHolder as ItemViewHolder

        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(data.avatar,holder.id_user_head)
        holder.id_nickname_text?.setText(data.nickname)

        // Each counter is read through safe calls, so a null link anywhere in task_status, data or
        // user_tasks passes null and leaves that field empty instead of throwing.
        holder.id_shengyu_number?.setText(data.task_status?.data?.user_tasks?.complete_surplus_day)
        holder.id_complete_number?.setText(data.task_status?.data?.user_tasks?.complete_num)
        holder.id_jiangli_number?.setText(data.task_status?.data?.user_tasks?.coins)
        holder.id_good_number?.setText(data.task_status?.data?.user_tasks?.good_num)

//        已恢复 -365
//        未开始 1
//        已领取 2
//        已失败 3
//        休克中 11
//        可领取 12
//        已完成 21
//        未提交 22
//        待批改 23
//        不合格 24
//        合格 25
//        优秀作业 26

        val status = data.task_status?.status

        // There is no else branch, so a null or unlisted status leaves the label and end time
        // views as they already were. Statuses 3 and 11 are coloured red, 26 gets its own
        // highlight colour, and every other listed status uses the default colour.
        when(status){
            -365 -> {

                holder.id_status_text?.setText("已恢复")
                holder.id_endtime_text?.visibility = View.GONE
                // The !! throws if mContext or its resources are null, though init always sets the
                // context.
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            1 -> {

                holder.id_status_text?.setText("未开始")
                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            2 -> {

                holder.id_status_text?.setText("已领取")
                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            3 -> {

                holder.id_status_text?.setText("已失败")
                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.red4)!!)

            }
            11 -> {

                holder.id_status_text?.setText("休克中")
                // Only the shock state shows the end time view; a null hour still concatenates, so
                // the text becomes "剩null".
                holder.id_endtime_text?.setText("剩"+data.task_status?.data?.user_tasks?.shock_surplus_hour)
                holder.id_endtime_text?.visibility = View.VISIBLE
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.red4)!!)

            }
            12 -> {


                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("可领取")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)
            }
            21 -> {


                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("已完成")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            22 -> {

                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("未提交")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            23 -> {

                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("待批改")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            24 -> {

                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("不合格")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            25 -> {

                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("合格")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor4)!!)

            }
            26 -> {

                holder.id_endtime_text?.visibility = View.GONE
                holder.id_status_text?.setText("优秀作业")
                holder.id_status_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin14_2)!!)

            }


        }

        // The listener is attached again on every bind and captures this row's data and status, so
        // a tap always reflects the latest bind.
        holder?.id_open_image?.setOnClickListener {

            val bottomsheet = leader_member_open()

            val  bundle = Bundle()
            bundle.putString("uid",data.user_id)
            // Both flags are force-unwrapped, so a record with a null forbiddenStatus or isfollow
            // throws when the row is tapped, not when it is bound.
            bundle.putBoolean("forbiddenStatus", data.forbiddenStatus!!)
            bundle.putBoolean("isfollow", data.isfollow!!)
            bundle.putString("ant_id", ant_id)
            bundle.putString("nickname",data.nickname)

            bottomsheet.setdata(bundle)
            // sethuifu(true) is called only when the row's status is 11.
            if (status == 11){
                bottomsheet.sethuifu(true)
            }

            // The sheet is shown with an empty tag, so it cannot be looked up by tag later.
            bottomsheet.show((mContext as BaseActivity).supportFragmentManager,"")

        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params apply.
        val view = mInflater!!.inflate(R.layout.layout_member_manager, parent, false)
        return ItemViewHolder(view)
    }
    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position. The viewType argument of onCreateViewHolder is never read.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder : RecyclerView.ViewHolder {

        /**
         * Starts at -1 and changes only through settag.
         */
        var tag:Int = -1;

        var id_open_image:View? = null;

        var id_jiangli_number: TextView? = null

        var id_good_number: TextView? = null

        var id_user_head: RoundImageView? = null
        var id_nickname_text:TextView? = null
        var id_shengyu_number: TextView? = null
        var id_complete_number: TextView? = null
        var id_status_text:TextView? = null
        var id_endtime_text:TextView? = null

        /**
         * Each lookup is stored as nullable, so a view id missing from the layout leaves its field
         * null and binding skips it through safe calls.
         */
        constructor(itemView: View) : super(itemView) {
            this.id_open_image = itemView.findViewById(R.id.id_open_image);

            this.id_jiangli_number = itemView.findViewById(R.id.id_jiangli_number)

            this.id_good_number = itemView.findViewById(R.id.id_good_number)

            this.id_user_head = itemView.findViewById(R.id.id_user_head)
            this.id_nickname_text = itemView.findViewById(R.id.id_nickname_text)
            this.id_shengyu_number = itemView.findViewById(R.id.id_shengyu_number)
            this.id_complete_number = itemView.findViewById(R.id.id_complete_number)
            this.id_status_text = itemView.findViewById(R.id.id_status_text)
            this.id_endtime_text = itemView.findViewById(R.id.id_endtime_text)
        }
        fun settag(int:Int){
            tag = int;
        }
        fun gettag():Int{
            return tag
        }
    }

}
