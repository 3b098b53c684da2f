/*
 * Binds a list of nested replies, each row showing the author's avatar, tags, name, time, text and
 * a like count, and wires three actions per row. Tapping the avatar opens a profile screen,
 * tapping the text hands the reply's ids to whichever host activity this adapter sits in, and
 * tapping the like button or its wider click area sends a like request through
 * goodbook_introduceModel. When that request returns 200, the row's selected state and count are
 * flipped locally. Each holder records a tag so that a row is only wired up the first time it is
 * bound.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_good_introduce_item_nei(context: Context, list: ArrayList<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built lazily on the first like tap, so rows that are never liked never create the model.
     */
    val goodbook_introduceModel by lazy {
        goodbook_introduceModel()
    }
    val antModel by lazy {
        AntModel()
    }

    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist>? = null
    var thisfree: Boolean = false
    fun setfree(free: Boolean) {
        thisfree = free
    }
    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }
    /**
     * Assumes the list given to the constructor is non-null; the `!!` throws otherwise.
     */
    override fun getItemCount(): Int {
        return mData?.size!!
    }
    /**
     * Each position gets its own view type, so the recycler only hands a holder back to the same
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        holder as ItemViewHolder
        // Each holder is bound only once
        if (holder?.gettag() == 1) return
        // Because a holder is only ever reused for its own position, skipping later binds keeps
        // the like state the user toggled instead of resetting it from the unchanged bean.
        holder?.settag(1)
        functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.user_tags)
        ImageLoader.getInstance().displayImage(bean?.avatar, holder.id_head_img)
        holder.id_head_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                // The uid is converted to Int before being put in the intent, so the profile
                // screen receives an Int extra under "uid".
                intent.putExtra("uid", bean?.uid?.toInt() as Serializable?)
                mContext?.startActivity(intent)
            }
        })
        holder.id_name?.text = bean?.nickname
        holder.id_time?.text = bean?.moment
        // An empty reply-target nickname means a plain comment and shows the content alone. Any
        // other value builds a fixed prefix, then "@nickname：" coloured with default_textColor25,
        // then the content, appended in that order.
        if (bean?.hfuser?.nickname.equals("")) {
            holder.id_content?.text = bean?.content
        } else {
            holder.id_content?.text = ""
            holder.id_content?.append("回复")
            val sequence = ("@" + bean?.hfuser?.nickname + "：")
            val string = SpannableString(sequence)
            val intValue = mContext?.getResources()?.getColor(R.color.default_textColor25)!!
            string.setSpan(ForegroundColorSpan(intValue), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.id_content?.append(string)
            holder.id_content?.append(bean?.content)
        }
        holder.id_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The host is first treated as goodbook_introduce, which takes the topic id as
                // well. If that cast throws, the host is assumed to be book_detail_chagegood,
                // which takes pid, id and uid only.
                try {
                    (mContext as goodbook_introduce).sousuoeditfouse_nei(bean?.pid.toString(), bean?.topic_id.toString(),bean?.id.toString(), bean?.uid.toString())
                } catch (e: Exception) {
                    (mContext as book_detail_chagegood).sousuoeditfouse_nei(bean?.pid.toString(),bean?.id.toString(), bean?.uid.toString())
                }
            }
        })
        // The server-side status decides the first look: 1 marks the button selected and colours
        // the count color_origin3.
        if (bean?.myStatus == 1) {
            holder.id_zan_num_btn?.setSelected(true)
            holder.id_zan_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
        } else {
            holder.id_zan_num_btn?.setSelected(false)
        }
        // A count of zero is shown as blank text, and the like handler below relies on this,
        // treating "" as zero.
        if (bean?.zannum == 0) {
            holder.id_zan_num_text?.setText("")
        } else {
            holder.id_zan_num_text?.setText(bean?.zannum.toString())
        }
        val zan_listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a login, the activity's ifHasrecord is invoked and no request is sent.
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // The first two entries of the stored user record for functionClass.user_id are
                // passed as the request's first two arguments, followed by this reply's id.
                goodbook_introduceModel.AppTopicCommentZan(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], bean?.id.toString()).enqueue(object : Callback<Result<bookcommentBean_zan>> {
                    override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                        functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            val status = response?.body()?.data?.status
                            // The new state is taken from the button's current selection, not from
                            // the response body. For example, unselected with "3" becomes selected
                            // with "4", and unselected with "" becomes selected with "1".
                            if (!holder.id_zan_num_btn?.isSelected!!) {
                                holder.id_zan_num_btn?.setSelected(true)
                                holder.id_zan_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
                                var text = holder.id_zan_num_text?.getText().toString()
                                if (!text.equals("")) {
                                    text = (text.toInt() + 1).toString()
                                    holder.id_zan_num_text?.setText(text)
                                } else {
                                    holder.id_zan_num_text?.setText("1")
                                }
                            } else {
                                // Unliking reverses the state and decrements the count. For
                                // example, "2" becomes "1", while "1" becomes "" because zero is
                                // shown blank. A blank count stays blank.
                                var text = holder.id_zan_num_text?.getText().toString()
                                holder.id_zan_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_select_uint)!!)
                                holder.id_zan_num_btn?.setSelected(false)
                                if (!text.equals("")) {
                                    val i = text.toInt() - 1
                                    if (i != 0) {
                                        text = i.toString()
                                        holder.id_zan_num_text?.setText(text)
                                    } else {
                                        holder.id_zan_num_text?.setText("")
                                    }
                                }

                            }
                        }
                    }

                    // The cast to ResultException lets functionClass.totalfunction react to the
                    // server's ret code and message. Any other throwable makes the cast throw,
                    // which is swallowed, so only the log line below runs.
                    override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(mContext!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("点赞失败", call.toString() + "," + t.toString())
                    }
                })
            }
        }
        // The same listener is set on both views, so either tap sends one request and toggles the
        // same row.
        holder.id_zan_num_btn?.setOnClickListener(zan_listener)
        holder.id_zan_num_click?.setOnClickListener(zan_listener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated from layout_ant_detail_item_nei without attaching to the parent, as
        // the recycler adds them itself.
        val root = mInflater?.inflate(R.layout.layout_ant_detail_item_nei, parent, false)
        return ItemViewHolder(root!!)
    }
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts at -1 for a fresh holder and is set to 1 after its first bind, which is the only
         * value the bind guard checks.
         */
        var tag: Int = -1
        var layout_user_tags_big: LinearLayout? = null
        var id_zan_num_btn: Button? = null
        var id_zan_num_click: View? = null
        var id_top_big: View? = null
        var id_head_img: ImageView? = null
        var id_name: TextView? = null
        var id_time: TextView? = null
        var id_content: TextView? = null
        var id_zan_num_text: TextView? = null

        /**
         * Looks up every child view once per holder, so binding reads these fields instead of
         * searching the layout again.
         */
        init {
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            id_top_big = itemView.findViewById(R.id.id_top_big)
            id_head_img = itemView.findViewById(R.id.id_head_img)
            id_name = itemView.findViewById(R.id.id_name)
            id_time = itemView.findViewById(R.id.id_time)
            id_content = itemView.findViewById(R.id.id_content)
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
        }

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

    }

}
