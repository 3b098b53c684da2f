/*
 * Binds a list of assigned-homework entries into RecyclerView rows. Each row shows the entry's
 * text, a day label, and either a recommended-book card or a reading-column card. onBindViewHolder
 * fills the shared parts and wires the delete and edit buttons, then passes the card part to
 * bookzl. A delete asks for confirmation, sends the entry id through AntModel with the current
 * user's token and device id, and on a 200 reply removes the entry from mData and refreshes the
 * list. An edit packs the entry's fields into a Bundle and opens leader_publish_homework with the
 * "chage" flag set.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_leader_buzhizuoyelist
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu.leader_publish_homework
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every row uses the same layout. The holder caches the child views once, so each bind only sets
 * values, visibility and listeners.
 */
class adapter_buzhizuoye_list_ant : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor and used for dialogs, toasts and starting the detail and edit
     * activities.
     */
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Holds the same list object the caller passed in, not a copy, so a successful delete also
     * shrinks the caller's list.
     */
    var mData: ArrayList<bean_leader_buzhizuoyelist.bean_leader_buzhizuoyelist_class>? = null
    var share_bottom: share_ant_bottom? = null
    /**
     * Created on first access, which happens at the first confirmed delete.
     */
    val antModel by lazy {
        AntModel()
    }

    constructor(
        context: Context,
        list: ArrayList<bean_leader_buzhizuoyelist.bean_leader_buzhizuoyelist_class>
    ) {
        mData = list
        mContext = context
        // Built once from the constructor's context and reused by onCreateViewHolder for every
        // row.
        mInflater = LayoutInflater.from(context)
    }

    /**
     * mData is set in the constructor, and the !! throws only if it is later set to null from
     * outside.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Binding order is the text and its "see full text" link, the day label, the delete and edit
     * listeners, button visibility from canDo.modify, the two bottom lines, and then the card
     * through bookzl. Listeners are attached again on every bind and capture this row's bean
     * object, not its position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {


        val bean_leader_myclass1 = mData?.get(position)


        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        val holder: adapter_buzhizuoye_list_ant.ItemViewHolder =
            viewHolder as ItemViewHolder







        /**
         * 内容
         */
        if (bean_leader_myclass1?.content.equals("")) {
            // Only an exact empty string hides the text. A null content makes the nullable equals
            // return false, so the view stays visible and gets null text.
            holder.id_content?.visibility = View.GONE
        } else {
            holder.id_content?.visibility = View.VISIBLE
            holder.id_content?.text = bean_leader_myclass1?.content

            // 内容被省略时显示“查看全文”
            holder.id_content?.post {
                // Runs after the TextView has been laid out, because its Layout and line count
                // exist only then. Before the first layout pass getLayout returns null.
                val layout = holder.id_content?.getLayout()
                if (layout != null) {
                    val lines: Int = holder.id_content?.getLineCount()!!
                    // The last line reports an ellipsis count above zero only when the text was
                    // cut to fit. For example, with a line count of 3 the check reads line index
                    // 2, and any dropped characters there show the link.
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        holder.id_chakanquanwen?.visibility = View.VISIBLE
                    } else {
                        holder.id_chakanquanwen?.visibility = View.GONE
                    }
                } else {
                    // With no layout the truncation cannot be measured, so the link is shown
                    // anyway.
                    holder.id_chakanquanwen?.visibility = View.VISIBLE
                }

            }

        }


        /**
         * 日期
         */
        holder.id_time_text?.setText(bean_leader_myclass1?.dayno)




        // Each tap builds a fresh confirmation dialog, and only its OK button sends the delete
        // request.
        holder.id_delete_but?.setOnClickListener(View.OnClickListener {

            val myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(
                mContext!!, "提示", "确定要删除此作业吗？", "确定", "取消"
            )
            myzidingyi_dialog_guifan.show()

            //删除此作业
            myzidingyi_dialog_guifan.id_modify_ok2?.setOnClickListener(View.OnClickListener {

                // Index 0 of the stored user record is sent as the token and index 1 as the device
                // id. getUser is called once for each of them.
                val token = loginUpdata.getUser(functionClass.user_id)[0]
                val ant_device_id_user = loginUpdata.getUser(functionClass.user_id)[1]

                // The id is turned into text with toString, so a null id is sent as the string
                // "null". enqueue runs the request in the background and delivers the callbacks
                // later on the main thread.
                antModel.AppAntTasks_TasksDel(
                    token, ant_device_id_user, bean_leader_myclass1?.id.toString() + ""
                ).enqueue(object : Callback<Result<AliInfo>> {

                    /**
                     * 请求失败
                     */
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {

                        // Covers transport errors and failures while reading the reply. The list
                        // is left unchanged and only a toast is shown.
                        Show_toast.showText(mContext, "删除失败")
                    }

                    /**
                     * 请求成功
                     */
                    override fun onResponse(
                        call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>
                    ) {
                        // Success means the body's ret equals 200. An empty body yields a null
                        // ret, which fails the check and goes to the else branch with a null msg.
                        if (response.body()?.ret == 200) {

                            //删除成功
                            bean_leader_myclass1?.let { mData?.remove(it) }
                            // A full rebind is needed after the removal because every later row
                            // shifts down by one. Rebinding gives each row's delete listener its
                            // new position.
                            notifyDataSetChanged()


                            Show_toast.showText(mContext, "删除成功")

                        } else {
                            // For any ret other than 200, the server's msg is shown as it is and
                            // the entry stays in the list.
                            Show_toast.showText(mContext, response.body()?.msg)
                        }

                    }
                })


                // The dialog closes right after the request is queued, without waiting for the
                // reply, so the outcome is reported only by toast.
                myzidingyi_dialog_guifan.dismiss()
            })



            //取消删除
            myzidingyi_dialog_guifan.id_modify_cancal2?.setOnClickListener(View.OnClickListener {
                // Closes the dialog without sending any request.
                myzidingyi_dialog_guifan.dismiss()
            })


        })


        /**
         * 修改作业
         */
        holder.id_chage_but?.setOnClickListener(View.OnClickListener {





            // The boolean extra "chage" is set to true, and the entry's fields travel in a Bundle
            // stored under the extra key "bundle".
            val intent_leader_publish_homework =
                Intent(mContext, leader_publish_homework::class.java)

            intent_leader_publish_homework.putExtra("chage", true)

            val bundle = Bundle()
            // Each value goes through toString() + "", so a null field arrives as the string
            // "null" rather than as a missing key.
            bundle.putString("id", bean_leader_myclass1?.id.toString() + "")
            bundle.putString("types", bean_leader_myclass1?.types.toString() + "")
            bundle.putString("dyid", bean_leader_myclass1?.dyid.toString() + "")
            bundle.putString("content", bean_leader_myclass1?.content.toString() + "")
            bundle.putString("dayno", bean_leader_myclass1?.dayno.toString() + "")


            /**
             * 书籍的参数
             */
            if ("book".equals(bean_leader_myclass1?.types)) {
                // Only a types value of exactly "book" sends the book fields. Every other value,
                // null included, sends the specialcolumn fields, whose keys differ: clicks and
                // textsuffix replace teacher_name and bookfrom_msg.
                bundle.putString("booktitle", bean_leader_myclass1?.book?.booktitle)
                bundle.putString("summary", bean_leader_myclass1?.book?.summary)
                bundle.putString("teacher_name", bean_leader_myclass1?.book?.teacher_name)
                bundle.putString("bookfrom_msg", bean_leader_myclass1?.book?.bookfrom_msg)
                bundle.putString("list_img", bean_leader_myclass1?.book?.list_img)

            } else {
                bundle.putString("booktitle", bean_leader_myclass1?.specialcolumn?.booktitle)
                bundle.putString("summary", bean_leader_myclass1?.specialcolumn?.summary)
                bundle.putString("list_img", bean_leader_myclass1?.specialcolumn?.list_img)
                bundle.putString("clicks", bean_leader_myclass1?.specialcolumn?.clicks)
                bundle.putString("textsuffix", bean_leader_myclass1?.specialcolumn?.textsuffix)
            }


            intent_leader_publish_homework.putExtra("bundle", bundle)

            mContext?.startActivity(intent_leader_publish_homework)


        })

        /**
         * 删除作业 和 修改作业的
         */
        if (bean_leader_myclass1?.canDo?.modify!!) {

            // canDo.modify shows or hides both buttons together. Because of the !!, a null canDo
            // or modify throws during binding.
            holder.id_delete_but?.visibility = View.VISIBLE
            holder.id_chage_but?.visibility = View.VISIBLE
        } else {

            holder.id_delete_but?.visibility = View.GONE
            holder.id_chage_but?.visibility = View.GONE
        }
        holder.id_click_big?.setOnClickListener() {

        }


        holder.id_bottom_open_line?.visibility = View.VISIBLE
        holder.id_bottom_open_line_top?.visibility = View.VISIBLE


        // bookzl needs a non-null entry, and the !! enforces that here.
        bookzl(viewHolder, bean_leader_myclass1!!)

    }


    /** 推荐好书 / 好书在读 */
    fun bookzl(
        viewHolder: RecyclerView.ViewHolder, bean: bean_leader_buzhizuoyelist.bean_leader_buzhizuoyelist_class
    ) {
        // The card is chosen by types. "book" shows bit_view1 filled from book, and "zl" shows
        // bit_view2 filled from specialcolumn. Any other value touches neither card, so both keep
        // the visibility the holder had before.
        val holder: adapter_buzhizuoye_list_ant.ItemViewHolder = viewHolder as ItemViewHolder

        /**
         * 推荐好书
         */
        if ("book".equals(bean.types)) {
            //book 为推荐书籍  zl为好书在读
            holder.bit_view1?.visibility = View.VISIBLE
            holder.bit_view2?.visibility = View.GONE
        /**
         * 更新推荐书籍
         */
        val imageLoader = ImageLoader.getInstance()
            // ImageLoader is the shared Universal Image Loader instance, which has to be
            // initialised before displayImage is called. The cover is loaded into the view
            // asynchronously.
            imageLoader.displayImage(
                bean.book?.list_img, holder.img_layout_newbook
            )
            holder.id_newbookrecommentbean_title?.text =
                bean.book?.booktitle
            holder.id_newbookrecommentbean_summary?.text =
                bean.book?.summary
            holder.id_newbookrecommentbean_teachername?.text =
                bean.book?.teacher_name
            holder.id_bookfrom_msg?.text =
                bean.book?.bookfrom_msg
            // The listener captures this bean and opens book_introduce, passing dyid under the key
            // "id".
            holder.bit_view1?.setOnClickListener() {


                val intent_book_introduce = Intent(mContext, book_introduce::class.java)
                intent_book_introduce.putExtra("id", bean.dyid)
                mContext?.startActivity(intent_book_introduce)
            }


        }

        /**
         * 好书在读
         */
        if ("zl".equals(bean.types)) {
            //book 为推荐书籍  zl为好书在读
            holder.bit_view1?.visibility = View.GONE
            holder.bit_view2?.visibility = View.VISIBLE


            val imageLoader = ImageLoader.getInstance()
            // getInstance returns the same shared loader, and the column cover loads
            // asynchronously into its view.
            imageLoader.displayImage(
                bean.specialcolumn?.list_img,
                holder.id_class_house_item_img
            )
            /** 专栏标题 */
            holder.id_class_house_item_title?.text =
                bean.specialcolumn?.booktitle
            /** 专栏的简介 */
            holder.id_class_house_item_summery?.text =
                bean.specialcolumn?.summary

            /** 专栏多少人学习了 */
            holder.id_class_house_item_countuser?.text =
                bean.specialcolumn?.clicks

            /** 专栏多少篇课文 */
            holder.id_class_house_item_countuser_last?.text =
                bean.specialcolumn?.textsuffix
            // Opens goodbook_introduce with the column's dyid under the key "id", mirroring the
            // book card.
            holder.bit_view2?.setOnClickListener() {
                val intent_goodbook_introduce =
                    Intent(mContext, goodbook_introduce::class.java)
                intent_goodbook_introduce.putExtra("id", bean.dyid)
                mContext?.startActivity(intent_goodbook_introduce)
            }
        }

    }


    /**
     * viewType is ignored, so every type inflates the same layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            mInflater!!.inflate(
                R.layout.layout_ant_adapter_item_buzhizuoy,
                parent,
                false
            )
        )
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by
     * type, so a holder is reused only for a row at the same position index, and
     * onCreateViewHolder runs for each position shown for the first time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * init looks up every child view once and keeps the references in nullable fields. A view the
     * layout lacks stays null, and the adapter's ?. calls then skip it.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Stays -1 until settag stores a value, which gettag returns.
         */
        var tag: Int = -1

        var id_chage_but: TextView? = null //修改作业
        /**
         * 删除
         */
        var id_delete_but: TextView? = null //删除
        var id_time_text: TextView? = null
        var id_book_title: TextView? = null
        var id_bottom_open_line_top: View? = null
        var id_bottom_open_line: View? = null

        var id_tasks_today: View? = null //今日作业
        var id_tasks_top: View? = null

        //专栏
        var id_class_house_item_countuser_last: TextView? = null //最多显示多少篇课文
        var id_class_house_item_countuser: TextView? = null //最多显示多少个人看过
        var id_class_house_item_summery: TextView? = null //专栏简介
        var id_class_house_item_title: TextView? = null //专栏标题
        var id_class_house_item_img: ImageView? = null //专栏的封面

        //推荐好书的参数
        var img_layout_newbook: ImageView? = null
        var id_newbookrecommentbean_title: TextView? = null
        var id_newbookrecommentbean_summary: TextView? = null
        var id_newbookrecommentbean_teachername: TextView? = null
        var id_bookfrom_msg: TextView? = null


        var bit_view2: View? = null //好书在读
        var bit_view1: View? = null //推荐好书
        var id_share_click: View? = null //分享


        var id_chakanquanwen: View? = null
        var id_coment_num_text: TextView? = null
        var id_coment_num: View? = null
        var id_jinghua: View? = null
        var id_click_user: View? = null
        var id_comment_line: LinearLayout? = null
        var id_title: TextView? = null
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
        /**
         * 收藏
         */
        var id_collection_num_click: View? = null
        var id_zan_num_click: View? = null


        init {
            id_chage_but = itemView.findViewById(R.id.id_chage_but)
            id_delete_but = itemView.findViewById(R.id.id_delete_but)
            id_time_text = itemView.findViewById(R.id.id_time_text)
            id_book_title = itemView.findViewById(R.id.id_book_title)
            id_bottom_open_line_top = itemView.findViewById(R.id.id_bottom_open_line_top)
            id_bottom_open_line = itemView.findViewById(R.id.id_bottom_open_line)
            id_tasks_today = itemView.findViewById(R.id.id_tasks_today)
            id_tasks_top = itemView.findViewById(R.id.id_tasks_top)

            id_class_house_item_countuser_last =
                itemView.findViewById(R.id.id_class_house_item_countuser_last) //最多显示多少篇课文
            id_class_house_item_countuser = itemView.findViewById(R.id.id_class_house_item_countuser) //最多显示多少个人看过
            id_class_house_item_summery = itemView.findViewById(R.id.id_class_house_item_summery)//专栏简介
            id_class_house_item_title = itemView.findViewById(R.id.id_class_house_item_title) //专栏标题
            id_class_house_item_img = itemView.findViewById(R.id.id_class_house_item_img) //专栏的封面


            //推荐好书的参数
            img_layout_newbook = itemView.findViewById(R.id.img_layout_newbook)
            id_newbookrecommentbean_title = itemView.findViewById(R.id.id_newbookrecommentbean_title)
            id_newbookrecommentbean_summary =
                itemView.findViewById(R.id.id_newbookrecommentbean_summary)
            id_newbookrecommentbean_teachername =
                itemView.findViewById(R.id.id_newbookrecommentbean_teachername)
            id_bookfrom_msg = itemView.findViewById(R.id.id_bookfrom_msg)


            bit_view2 = itemView.findViewById(R.id.bit_view2) //好书在读
            bit_view1 = itemView.findViewById(R.id.bit_view1) //推荐好书
            id_share_click = itemView.findViewById(R.id.id_share_click)




            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text)
            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_jinghua = itemView.findViewById(R.id.id_jinghua)
            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_comment_line = itemView.findViewById(R.id.id_comment_line)
            id_title = itemView.findViewById(R.id.id_title)
            id_big_parent = itemView.findViewById(R.id.id_big_parent)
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


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }




    }

}
