/*
 * Shows a book's comments in a RecyclerView, each row with avatar, name, text, time, up to three
 * inline replies, a reply-count bar and a like toggle. onBindViewHolder fills a row from a
 * good_recomentlist_list bean and wires its clicks, which open other screens or call methods on
 * the host activity after casting it to book_detail_chagegood or all_reply_list. The like button
 * calls goodbook_introduceModel.AppTopicCommentZan and, on a 200 reply, writes the new count and
 * state back into the bean so later binds draw the same row. getItemViewType gives every position
 * its own type, which the tag check in ItemViewHolder relies on.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.all_reply_list
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * bookid is only forwarded to all_reply_list when the reply bar is tapped. The content and reply
 * clicks expect the host context to be book_detail_chagegood or all_reply_list.
 */
class adapter_good_detailcomment(context: Context, list: ArrayList<good_recomentlist.good_recomentlist_list>, bookid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var bookid: String = bookid
    var mData: ArrayList<good_recomentlist.good_recomentlist_list>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Built on the first like tap rather than when the adapter is created.
     */
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against parent for its layout params but not attached; RecyclerView
        // attaches it.
        return ItemViewHolder(mInflater?.inflate(R.layout.layout_discuss_bookdetail_list, parent, false)!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var bean = mData?.get(position)
        viewHolder as ItemViewHolder
        // Tag 1 means this holder is already bound. Holders never move between positions, and
        // later binds redraw the row from the current data.
        if (viewHolder.gettag() == 1) {

            viewHolder.id_line_bottom?.setVisibility(View.VISIBLE)
        }
        viewHolder.settag(1)
        // displayImage loads the avatar into head_Img asynchronously, so the bind does not wait
        // for it.
        val instance = ImageLoader.getInstance()
        instance.displayImage(bean?.avatar, viewHolder?.head_Img)
        // The cast to book_detail_chagegood comes first so that host can record the jump. On any
        // other host the ClassCastException is printed, and the profile screen still opens with
        // the commenter's uid.
        viewHolder?.head_Img?.setOnClickListener {
            try {
                (context as book_detail_chagegood).setflag_tiaozhuanT()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var intent = Intent(context, ant_fangkezhongx::class.java)
            intent?.putExtra("uid", bean?.uid)
            context?.startActivity(intent)
        }
        viewHolder?.text_name?.setText(bean?.nickname)
        viewHolder?.id_content?.setText(bean?.content)
        // Captured by the content and reply listeners. A null id makes id!! throw when the row is
        // tapped, not when it is bound.
        val id = bean?.id

        viewHolder?.id_content?.setOnClickListener {
            // If book_detail_chagegood is not the host, the fallback treats the host as
            // all_reply_list and also calls setstatmyorit there.
            try {
                (context as book_detail_chagegood).sousuoeditfouse(id!!)
            } catch (e: Exception) {
                (context as all_reply_list).sousuoeditfouse(id!!)
                (context as all_reply_list).setstatmyorit()
            }
        }

        // Tapping id_commont2 does exactly what tapping the content text does.
        viewHolder?.id_commont2?.setOnClickListener {
            try {
                (context as book_detail_chagegood).sousuoeditfouse(id!!)
            } catch (e: Exception) {
                (context as all_reply_list).sousuoeditfouse(id!!)
                (context as all_reply_list).setstatmyorit()
            }
        }

        viewHolder?.id_time?.setText(bean?.updatetime)
        // Cleared before replies are added so a rebind does not stack a second set of reply rows.
        viewHolder?.all_comment_group?.removeAllViews()
        viewHolder?.bottom_bigview?.setOnClickListener {
            try {
                (context as book_detail_chagegood).setflag_tiaozhuanT()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Opens the full reply list with jinpke=true, this comment's id, its author's uid and
            // the adapter's bookid. The println below writes the same three values to stdout.
            var intent = Intent(context, all_reply_list::class.java)
            intent?.putExtra("jinpke", true)
            intent?.putExtra("id", id)
            intent?.putExtra("uid", bean?.uid)
            intent?.putExtra("bookid", bookid)
            System.out.println("------------" + id + "," + bean?.uid + "," + bookid)
            context?.startActivity(intent)
        }

        // i is the last valid reply index. An empty list gives -1 and skips the loop, while a null
        // childInfo or list throws here. Example: 5 replies give i = 4, so the loop runs a = 0, 1,
        // 2 and ends at the range limit; 2 replies give i = 1, so it breaks after a = 1.
        var i: Int = bean?.childInfo?.list?.size!! - 1
        // at most three replies are shown inline
        if (i >= 0) {
            for (a in 0 until 3) {
                var view = View.inflate(context, R.layout.layout_little_comment, null)
                var id_xxname = view.findViewById<View>(R.id.id_xxname) as TextView
                id_xxname.setText(bean?.childInfo?.list!!.get(a).nickname)
                var id_conent = view.findViewById<View>(R.id.id_conent) as TextView
                id_conent.setText(bean?.childInfo?.list!!.get(a).content)
                viewHolder?.all_comment_group?.addView(view)
                if (a == i) {
                    break
                }
            }
        }
        // more drives two separate thresholds. Example: more = 5 shows the count bar with "5" and
        // the reply bar; more = 2 hides the count but keeps the reply bar; more = 0 hides both.
        var more = bean?.childInfo?.more!!

        if (more > 3) {
            viewHolder?.id_othercomment?.setVisibility(View.VISIBLE)
            viewHolder?.id_othercomment_numer?.setText(more.toString() + "")


        } else {
            viewHolder?.id_othercomment?.setVisibility(View.GONE)


        }
        if (more > 0) {
            viewHolder?.bottom_bigview?.setVisibility(View.VISIBLE)
        } else {
            viewHolder?.bottom_bigview?.setVisibility(View.GONE)

        }
        //点赞


        if (bean!!.zannum == 0) {
            // A zero count shows the fixed text label instead of a number.
            viewHolder?.id_num?.setText("赞")
        } else {
            viewHolder?.id_num?.setText(bean!!.zannum.toString() + "")
        }
        // For a liked comment the number is written again, so even a zannum of 0 shows "0" rather
        // than the label.
        if (bean!=null&&bean.myStatus == 1) {
            viewHolder?.id_img_zan?.setImageResource(R.mipmap.icon_parise)
            viewHolder?.id_num?.setTextColor(context?.resources!!.getColor(R.color.color_origin3))
            viewHolder?.id_num?.setText(bean.zannum.toString() + "")

        } else {
            viewHolder?.id_img_zan?.setImageResource(R.mipmap.icon_unparise)

            viewHolder?.id_num?.setTextColor(context?.resources!!.getColor(R.color.default_textColor5))
        }
        // This is a local copy of the like count, captured by the click listener. Each successful
        // response moves it by one and stores it, with the like state, in the bean for later binds.
        var zannum = bean!!.zannum
        // Each tap sends the first two entries of loginUpdata.getUser(functionClass.user_id) and
        // the comment id. The server decides the new state, and the client follows data.status
        // instead of flipping myStatus itself.
        viewHolder?.id_toZ?.setOnClickListener {
            goodbook_introduceModel.AppTopicCommentZan(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], bean?.id!!).enqueue(object : Callback<Result<bookcommentBean_zan>> {
                override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                    functionClass.MyPrintln("点赞或者取消点赞成功", response?.body()?.toString() + "")
                    // Any other ret, or a missing body, leaves the row unchanged apart from the
                    // log line.
                    if (response?.body()?.ret == 200) {

                        // status > 0 means the comment is now liked. Example: zannum 4 becomes 5
                        // with the highlighted icon. With status 0 it would become 3, and a drop
                        // from 1 to 0 brings back the text label.
                        if (response?.body()?.data?.status!! > 0) {


                            viewHolder?.id_img_zan?.setImageResource(R.mipmap.icon_parise)
                            viewHolder?.id_num?.setTextColor(context?.resources!!.getColor(R.color.color_origin3))
                            zannum++
                            bean?.zannum = zannum
                            bean?.myStatus = 1
                            viewHolder?.id_num?.setText(zannum.toString() + "")

                        } else {
                            zannum--
                            bean?.zannum = zannum
                            bean?.myStatus = 0
                            if (zannum != 0) {
                                viewHolder?.id_num?.setText(zannum.toString() + "")

                            } else {
                                viewHolder?.id_num?.setText("赞")

                            }
                            viewHolder?.id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                            viewHolder?.id_num?.setTextColor(context?.resources!!.getColor(R.color.default_textColor5))
                        }

                    }
                }

                // A network failure is only logged, and the count and icon stay as they were.
                override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                    functionClass.MyPrintln("点赞失败", call.toString() + "," + t)

                }
            })
        }

        // Runs after the rebind step that shows the divider, so only the last row ends with its
        // bottom divider hidden. The try also catches a null mData.
        try {
            if (position == mData?.size!! - 1) {
                viewHolder?.id_line_bottom?.setVisibility(View.GONE)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throws if mData is null.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }


    /**
     * Returning the position makes every row its own view type. RecyclerView only reuses a holder
     * for a row of the same type, so one row's holder is never handed to another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up all child views once when the holder is created. tag starts at -1, so a first bind
     * can be told apart from a rebind.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        var tag = -1
        var id_line_bottom: View? = null
        var id_commont2: View? = null
        var all_comment_group: LinearLayout? = null
        var head_Img: ImageView? = null
        var text_name: TextView? = null
        var id_content: TextView? = null
        var id_time: TextView? = null
        var id_num: TextView? = null
        var id_img_zan: ImageView? = null
        var id_toZ: View? = null
        var id_othercomment: View? = null
        var bottom_bigview: View? = null
        var id_othercomment_numer: TextView? = null

        init {
            this.id_line_bottom = itemView.findViewById(R.id.id_line_bottom)
            this.id_commont2 = itemView.findViewById(R.id.id_commont2)
            this.all_comment_group = itemView.findViewById(R.id.all_comment_group)
            this.head_Img = itemView.findViewById(R.id.head_Img)
            this.text_name = itemView.findViewById(R.id.text_name)
            this.id_content = itemView.findViewById(R.id.id_content)
            this.id_time = itemView.findViewById(R.id.id_time)
            this.id_num = itemView.findViewById(R.id.id_num)
            this.id_img_zan = itemView.findViewById(R.id.id_img_zan)
            this.id_toZ = itemView.findViewById(R.id.id_toZ)
            this.id_othercomment = itemView.findViewById(R.id.id_othercomment)
            this.bottom_bigview = itemView.findViewById(R.id.bottom_bigview)
            this.id_othercomment_numer = itemView.findViewById(R.id.id_othercomment_numer)
        }
    }

}
