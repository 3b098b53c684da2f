/*
 * Binds the nested reply comments under a book comment into rows showing avatar, name, time, user
 * tags, reply text and a like count. Each holder is bound only once: getItemViewType returns the
 * position, so a holder only ever serves one position, and the tag set on first bind makes later
 * binds return early. Clicks go to the host activity: the avatar opens a profile screen, the
 * content calls book_introduce, and the like button first checks login. A successful like request
 * flips the button and the count locally, with no rebind or reload of the list.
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
import brisanix.think.com.aunt.bean.book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The given list is stored as mData and read by position. The context is used for inflating,
 * starting activities, reading colors and casting to the host activity types.
 */
class adapter_book_introduce_item_nei(context: Context, list: ArrayList<book_detailcommentBean_list_childinfolist>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built lazily on first use; the like click reads it to send the like or unlike request.
     */
    val book_intrduceModel by lazy { book_intrduceModel() }
    val goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val antModel by lazy { AntModel() }

    var mData: ArrayList<book_detailcommentBean_list_childinfolist>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var thisfree: Boolean = false

    init {
        this.mData = list
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    fun setfree(free: Boolean) {
        thisfree = free;
    }

    override fun getItemCount(): Int {
        // mData is assigned in init, so the !! holds unless mData is later set to null.
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var bean = mData?.get(position)
        // Returns early for a holder that is already bound. Because each position has its own view
        // type, this keeps a row's local like state across scrolling, but a changed item at the
        // same position is not drawn again.
        if ((viewHolder as ItemViewHolder).gettag() == 1) {
            return
        }
        viewHolder!!.settag(1)
        // Fills the tag container from user_tags; the !! means the layout must contain
        // layout_user_tags_big.
        functionClass.set_bz(mContext!!, viewHolder!!.layout_user_tags_big!!, bean?.user_tags)

        val instance = ImageLoader.getInstance()
        instance.displayImage(bean?.avatar, viewHolder.id_head_img)

        viewHolder!!.id_head_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the comment author's uid as an Int extra named "uid".
                var intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.uid?.toInt())
                mContext?.startActivity(intent)
            }
        })
        viewHolder!!.id_name?.setText(bean?.nickname)

        viewHolder!!.id_time?.setText(bean?.moment)
        // An empty reply-target nickname means a plain comment. Otherwise the text becomes "回复" +
        // "@name：" + content; for a target named abc and content hi, it shows 回复@abc：hi, with only
        // "@abc：" colored.
        if (bean?.hfuser?.nickname == "") {
            viewHolder!!.id_content?.setText(bean?.content)
        } else {
            viewHolder!!.id_content?.setText("")
            viewHolder!!.id_content?.append("回复")
            var xing = "@" + bean?.hfuser?.nickname + "："
            var MemberPrice = SpannableString(xing)
            var sp = ForegroundColorSpan(mContext!!.resources.getColor(R.color.default_textColor25))
            // The span covers the whole "@name：" string, and EXCLUSIVE_EXCLUSIVE keeps it from
            // spreading to the content appended after it.
            MemberPrice.setSpan(sp, 0, MemberPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHolder!!.id_content?.append(MemberPrice)
            viewHolder!!.id_content?.append(bean?.content)
        }
        viewHolder!!.id_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (mContext as book_introduce).sousuoeditfouse_nei(bean?.pid.toString(), bean?.id.toString(), bean?.uid.toString())
            }
        })


        // A myStatus of 1 marks a comment the current user already liked, so the button starts
        // selected with the highlight color.
        if (bean?.myStatus == 1) {
            viewHolder!!.id_zan_num_btn?.isSelected = true
            viewHolder!!.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            viewHolder!!.id_zan_num_btn?.isSelected = false
        }

        // A zero count shows blank text, and the like handler below treats blank as zero.
        if (bean?.zannum == 0) {
            viewHolder!!.id_zan_num_text?.text = ""
        } else {
            viewHolder!!.id_zan_num_text?.text = bean?.zannum.toString()
        }

        // One listener is shared by the button and the wider click area, so both send the same
        // request.
        val pz = object : View.OnClickListener {
            override fun onClick(pz: View) {
                //登录了
                if (functionClass.loginYesorNo()) {
                    val model = book_intrduceModel
                    // The first two entries of the stored user record are sent as the first two
                    // request arguments.
                    var p1 = loginUpdata.getUser(functionClass.user_id)[0]
                    var pid = loginUpdata.getUser(functionClass.user_id)[1]

                    model.Book_BookCommentZanTurnZan(p1, pid, bean?.id.toString())
                            .enqueue(object : Callback<Result<bookcommentBean_zan>> {
                                override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                                    functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                                    // Only ret 200 changes the UI. The new state comes from the
                                    // button's current selection, not from the status returned in
                                    // data.
                                    if (response?.body()?.ret == 200) {
                                        var id = response?.body()?.data?.status
                                        // toggles according to the button's current selected state
                                        if (!viewHolder.id_zan_num_btn?.isSelected!!) {
                                            try {
                                                viewHolder!!.id_zan_num_btn?.isSelected = true
                                                viewHolder!!.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
                                                val textbefo: String = viewHolder!!.id_zan_num_text?.text.toString()
                                                if (!textbefo.equals("")) {
                                                    // For example, "3" becomes "4", and blank text
                                                    // becomes "1". Text that fails to parse is caught
                                                    // below, after the button has already changed.
                                                    val number = Integer.parseInt(textbefo)
                                                    //赋传值
                                                    viewHolder!!.id_zan_num_text?.setText(((number + 1).toString()))
                                                } else {
                                                    viewHolder!!.id_zan_num_text?.setText(("1"))
                                                }


                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        } else {
                                            try {
                                                // Selected means this tap was an unlike: restore the
                                                // plain color, deselect and subtract one.
                                                viewHolder!!.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
                                                viewHolder!!.id_zan_num_btn?.isSelected = false

                                                val textbefo: String = viewHolder!!.id_zan_num_text?.text.toString()
                                                if (!textbefo.equals("")) {
                                                    val number = Integer.parseInt(textbefo)

                                                    // "5" becomes "4" and "1" becomes blank, which keeps
                                                    // the rule that zero shows as empty. Blank text is
                                                    // left as it is.
                                                    if ((number - 1) != 0) {
                                                        viewHolder!!.id_zan_num_text?.setText(((number - 1).toString()))
                                                    } else {
                                                        viewHolder!!.id_zan_num_text?.setText("")
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }

                                override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                                    try {
                                        // Only a ResultException passes this cast and reaches
                                        // totalfunction with its ret and msg. Any other throwable
                                        // fails the cast, the catch swallows it, and it is just
                                        // logged below.
                                        t as ResultException
                                        functionClass.totalfunction(mContext!!, (t.ret), (t.msg))
                                    } catch (e: Exception) {
                                    }
                                    functionClass.MyPrintln("点赞失败", "$call,$t")
                                }

                            })
                } else {
                    (mContext as BaseActivity).ifHasrecord()
                }
            }
        }
        viewHolder!!.id_zan_num_btn?.setOnClickListener(pz)
        viewHolder!!.id_zan_num_click?.setOnClickListener(pz)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the row against the parent for layout params without attaching it; RecyclerView
        // attaches it itself.
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_ant_detail_item_nei, parent, false))
    }

    /**
     * A distinct type per position stops RecyclerView from reusing a holder across positions,
     * which the one-time bind in onBindViewHolder needs.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * 完成数据加载后，ViewHolder的布局
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_head_img: ImageView? = null
        var id_name: TextView? = null
        var id_time: TextView? = null
        var id_content: TextView? = null
        var id_zan_num_btn: Button? = null
        var id_zan_num_click: View? = null
        var id_zan_num_text: TextView? = null
        var id_top_big: View? = null
        /**
         * Starts at -1 and is set to 1 by onBindViewHolder on first bind, after which that holder
         * is never bound again.
         */
        var tag = -1//判断是否已经加载过了 -1没有 1有
        var layout_user_tags_big: LinearLayout? = null

        fun settag(id: Int) {
            tag = id
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * Views are looked up once per holder. A missing id leaves its field null, so the ?. calls
         * skip it, but layout_user_tags_big is used with !! during binding.
         */
        init {
            id_head_img = itemView.findViewById(R.id.id_head_img)
            id_top_big = itemView.findViewById<View>(R.id.id_top_big)


            id_name = itemView.findViewById(R.id.id_name)
            id_time = itemView.findViewById(R.id.id_time)
            id_content = itemView.findViewById(R.id.id_content)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)

            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
        }
    }
}
