package brisanix.think.com.aunt.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.RoundImageView

/**
 * The adapter is typed on the base RecyclerView.ViewHolder, so it can return ItemViewHolder or any
 * other holder subclass for each view type.
 */
class adapter_antscrllo_main : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // define RecyclerView Item ViewHolder
    class ItemViewHolder(itemView : View): RecyclerView.ViewHolder(itemView)
    {
        /**
         * -1 marks a holder whose tag was never set through settag. RecyclerView recycles holders,
         * so a value set for one position stays on the holder when it is rebound to another until
         * settag runs again.
         */
        var tag=-1
        var id_ant_addv: View? = null
        var id_big_view_tuijian: LinearLayout? = null
        var id_content_top: TextView? = null
        var id_homework_title: TextView? = null
        var id_status_img: ImageView? = null
        var id_zuoye_item: View? = null
        var layout_user_tags_big: LinearLayout? = null
        var id_antnews: LinearLayout? = null
        var id_bookzlant: LinearLayout? = null
        var id_wozhu_name: TextView? = null
        var id_coment_num_text: TextView? = null
        var id_coment_num: View? = null
        var id_comment_line: LinearLayout? = null
        var id_book_title: TextView? = null
        var id_bottom_open_line_top: View? = null
        var id_bottom_open_line: View? = null
        var id_tasks_today: View? = null
        var id_tasks_top: View? = null
        var id_class_house_item_countuser_last: TextView? = null
        var id_class_house_item_countuser: TextView? = null
        var id_class_house_item_summery: TextView? = null
        var id_class_house_item_title: TextView? = null
        var id_class_house_item_img: ImageView? = null
        var img_layout_newbook: ImageView? = null
        var id_newbookrecommentbean_title: TextView? = null
        var id_newbookrecommentbean_summary: TextView? = null
        var id_newbookrecommentbean_teachername: TextView? = null
        var id_bookfrom_msg: TextView? = null
        var id_share_click: View? = null
        var id_chakanquanwen: View? = null
        var id_left_3: View? = null
        var id_add_but: View? = null
        var id_deletet_click: View? = null
        var id_yijjiar: View? = null
        var id_want_jiaru: View? = null
        var id_ant_title: TextView? = null
        var id_click_big_top: View? = null
        var id_click_user: View? = null
        var id_howmany_p: TextView? = null
        var id_image3: ImageView? = null
        var id_image2: ImageView? = null
        var id_image1: ImageView? = null
        var id_homeer_img: ImageView? = null
        var id_big_parent: LinearLayout? = null
        var id_zan_num_btn: Button? = null
        var id_collection_num_btn: Button? = null
        var id_content: TextView? = null
        var id_click_big: View? = null
        var id_user_image: RoundImageView? = null
        var id_user_nickname: TextView? = null
        var id_user_time: TextView? = null
        var id_collection_num_text: TextView? = null
        var id_comment_num_text: TextView? = null
        var id_zan_num_text: TextView? = null
        var id_collection_num_click: View? = null
        var id_zan_num_click: View? = null

        /**
         * Every lookup runs once, when the holder is created, so binding a recycled row needs no
         * tree search. findViewById returns null for an id that is absent from the inflated
         * layout, which is why each field is nullable. One holder class can wrap several item
         * layouts that each hold only some of these views, so binding code must null-check every
         * field before use.
         */
        init {
            id_ant_addv = itemView.findViewById(R.id.id_ant_addv)
            id_big_view_tuijian = itemView.findViewById(R.id.id_big_view_tuijian)
            id_content_top = itemView.findViewById(R.id.id_content_top)
            id_homework_title = itemView.findViewById(R.id.id_homework_title)
            id_status_img = itemView.findViewById(R.id.id_status_img)
            id_zuoye_item = itemView.findViewById(R.id.id_zuoye_item)
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            id_antnews = itemView.findViewById(R.id.id_antnews)
            id_bookzlant = itemView.findViewById(R.id.id_bookzlant)
            id_wozhu_name = itemView.findViewById(R.id.id_wozhu_name)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text)
            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_comment_line = itemView.findViewById(R.id.id_comment_line)
            id_book_title = itemView.findViewById(R.id.id_book_title)
            id_bottom_open_line_top = itemView.findViewById(R.id.id_bottom_open_line_top)
            id_bottom_open_line = itemView.findViewById(R.id.id_bottom_open_line)
            id_tasks_today = itemView.findViewById(R.id.id_tasks_today)
            id_tasks_top = itemView.findViewById(R.id.id_tasks_top)
            id_class_house_item_countuser_last = itemView.findViewById(R.id.id_class_house_item_countuser_last)
            id_class_house_item_countuser = itemView.findViewById(R.id.id_class_house_item_countuser)
            id_class_house_item_summery = itemView.findViewById(R.id.id_class_house_item_summery)
            id_class_house_item_title = itemView.findViewById(R.id.id_class_house_item_title)
            id_class_house_item_img = itemView.findViewById(R.id.id_class_house_item_img)
            img_layout_newbook = itemView.findViewById(R.id.img_layout_newbook)
            id_newbookrecommentbean_title = itemView.findViewById(R.id.id_newbookrecommentbean_title)
            id_newbookrecommentbean_summary = itemView.findViewById(R.id.id_newbookrecommentbean_summary)
            id_newbookrecommentbean_teachername = itemView.findViewById(R.id.id_newbookrecommentbean_teachername)
            id_bookfrom_msg = itemView.findViewById(R.id.id_bookfrom_msg)
            id_share_click = itemView.findViewById(R.id.id_share_click)
            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen)
            id_left_3 = itemView.findViewById(R.id.id_left_3)
            id_add_but = itemView.findViewById(R.id.id_add_but)
            id_deletet_click = itemView.findViewById(R.id.id_deletet_click)
            id_yijjiar = itemView.findViewById(R.id.id_yijjiar)
            id_want_jiaru = itemView.findViewById(R.id.id_want_jiaru)
            id_ant_title = itemView.findViewById(R.id.id_ant_title)
            id_click_big_top = itemView.findViewById(R.id.id_click_big_top)
            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_howmany_p = itemView.findViewById(R.id.id_howmany_p)
            id_image3 = itemView.findViewById(R.id.id_image3)
            id_image2 = itemView.findViewById(R.id.id_image2)
            id_image1 = itemView.findViewById(R.id.id_image1)
            id_homeer_img = itemView.findViewById(R.id.id_homeer_img)
            id_big_parent = itemView.findViewById(R.id.id_big_parent)
            // The view under this id must really be a Button, and the same goes for every other
            // typed field. Otherwise the assignment fails with ClassCastException while the holder
            // is being built.
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_collection_num_btn = itemView.findViewById(R.id.id_collection_num_btn)
            id_content = itemView.findViewById(R.id.id_content)
            id_click_big = itemView.findViewById(R.id.id_click_big)
            id_user_image = itemView.findViewById(R.id.id_user_image)
            id_user_nickname = itemView.findViewById(R.id.id_user_nickname)
            id_user_time = itemView.findViewById(R.id.id_user_time)
            id_collection_num_text = itemView.findViewById(R.id.id_collection_num_text)
            id_comment_num_text = itemView.findViewById(R.id.id_comment_num_text)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)

        }

        /**
         * Accepts any Int, including -1, which then reads the same as a tag that was never set.
         */
        fun settag(ita: Int, ) {
            tag = ita
        }

        /**
         * Returns -1 until settag has been called on this holder.
         */
        fun gettag(): Int {
            return tag
        }
    }

}
