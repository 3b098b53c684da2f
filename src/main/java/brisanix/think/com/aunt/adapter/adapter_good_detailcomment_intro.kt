/*
 * Shows a list of comments in a RecyclerView. Each row has an avatar, nickname, text, time, up to
 * three inline replies, a reply-count link and a like toggle. onBindViewHolder fills a row and
 * wires its click handlers: taps open a user page or the full reply list through Intents, or hand
 * the comment id and topic id back to the host screen. The like button calls
 * goodbook_introduceModel over Retrofit and updates the row inside the callback. Because
 * getItemViewType returns the position and each holder is tagged after its first bind, a holder is
 * filled only once.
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
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.all_reply_list
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is used both to inflate rows and to be cast to host screens inside click handlers;
 * status_buy decides the goumai extra passed to the reply list.
 */
class adapter_good_detailcomment_intro(context: Context, list: ArrayList<good_recomentlist.good_recomentlist_list>, status_buy: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<good_recomentlist.good_recomentlist_list>?=null//item集合
    var mInflater: LayoutInflater?= null//布局映射器
    var context: Context?= null
    var status_buy = ""
    /**
     * Created on first access, which is the first like tap, and then shared by all rows.
     */
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }

    init {
        mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
        this.status_buy = status_buy
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        val view = mInflater?.inflate(R.layout.layout_discuss_bookdetail_list, parent, false)
        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val holder=viewHolder as ItemViewHolder
        // A holder is tagged 1 after its first bind, and later binds of that holder return here,
        // keeping the earlier content and listeners. With view type equal to position,
        // RecyclerView only reuses a holder for the same position.
        if (holder.gettag()==1)return
        holder.settag(1)

        var imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(bean?.avatar, holder.head_Img)   //头像链接
        holder.head_Img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The flag is set only when context is a book_detail_chagegood; for any other
                // context the cast throws and is caught, and the profile screen still opens.
                try {
                    (context as book_detail_chagegood).setflag_tiaozhuanT()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(context, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.uid as Serializable?)
                context?.run {
                    context?.startActivity(intent)
                }
            }
        })

        holder.text_name?.text = bean?.nickname
        holder.id_content?.text = bean?.content
        // Captured by the click listeners below, which assert both values non-null with !!, so a
        // row without id or topic_id throws when its text is tapped.
        val id = bean?.id
        val topic_id = bean?.topic_id

        // Tapping the comment text and tapping id_commont2 do the same thing: the context must be
        // a goodbook_introduce, which receives the comment id and topic id.
        holder.id_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                (context as goodbook_introduce).sousuoeditfouse(id!!, topic_id!!)
            }

        })

        holder.id_commont2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                (context  as goodbook_introduce).sousuoeditfouse(id!!, topic_id!!)
            }

        })

        holder.id_time?.text = bean?.updatetime  //创建时间

        // Clears old reply views so the inline list is built from scratch.
        holder.all_comment_group?.removeAllViews()

        holder.bottom_bigview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //查看全部回复
                val intent = Intent(context, all_reply_list::class.java)
                // goumai is true only for the exact string "1"; any other value, including an
                // empty one, passes false.
                if (status_buy == "1") {
                    intent.putExtra("goumai", true)
                } else {
                    intent.putExtra("goumai", false)
                }
                intent.putExtra("jinpke", true)
                intent.putExtra("id", id)
                intent.putExtra("uid", bean?.uid as Serializable?)
                intent.putExtra("bookid", topic_id)
                context?.startActivity(intent)
            }
        })

        // at most three replies are shown inline
        for (i in 0..bean?.childInfo?.list?.size!! - 1) {
            // Example: with five replies, indices 0, 1 and 2 are inflated and added, and the loop
            // stops at 3; with two replies the range ends before the break is reached.
            if (i == 3) break
            val view = View.inflate(context, R.layout.layout_little_comment, null)

            view.findViewById<TextView>(R.id.id_pinglunerName).text = bean?.childInfo?.list!![i].nickname
            view.findViewById<TextView>(R.id.id_conent).text = bean?.childInfo?.list!![i].content
            holder.all_comment_group?.addView(view)
        }

        // The count field, not the list size, drives the extra-replies label and the view-all
        // area. Example: count 5 shows the label with "5" plus the area; count 2 hides the label
        // but keeps the area; count 0 hides both.
        if (bean?.childInfo?.count!! > 3) {
            holder.id_othercomment?.visibility = View.VISIBLE
            holder.id_othercomment_numer?.text = bean?.childInfo?.count!!.toString() + ""

        } else {
            holder.id_othercomment?.visibility = View.GONE
        }

        if (bean?.childInfo?.count!!.toInt() > 0) {
            holder.bottom_bigview?.visibility = View.VISIBLE
        } else {
            holder.bottom_bigview?.visibility = View.GONE
        }


        // A zero count shows the word for like instead of a number.
        if (bean?.zannum!! == 0) {
            holder.id_num?.text="赞"
        } else {
            holder.id_num?.text=bean!!.zannum.toString()
        }

        // When the current user has already liked the comment, the icon and colour switch to the
        // liked style. The text is then set to the number even when it is zero, replacing the word
        // set just above.
        if (bean?.myStatus == 1) {
            holder.id_img_zan?.setImageResource(R.mipmap.icon_parise)
            holder.id_num?.setTextColor(context?.resources?.getColor(R.color.color_origin3)!!)
            holder.id_num?.text= bean?.zannum!!.toString()
        } else {
            holder.id_img_zan?.setImageResource(R.mipmap.icon_unparise)
            holder.id_num?.setTextColor(context?.resources?.getColor(R.color.default_textColor5)!!)
        }

        // info is this row's running like count, captured by the listener and changed on each
        // successful response, while bean.zannum keeps the loaded value. Example: with zannum 2, a
        // tap answered with status 1 shows 3, and a second tap answered with status 0 shows 2.
        var info = bean?.zannum!!
        //点赞操作
        holder.id_toZ?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(pz: View?) {
                // The first two entries of the stored user record are sent along with the comment
                // id, and data.status in the reply says whether the comment is now liked.
                goodbook_introduceModel.AppTopicCommentZan(
                        loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        bean?.id!!).enqueue(object : Callback<Result<bookcommentBean_zan>> {
                    override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {

                        // Only a ResultException carries ret and msg for
                        // functionClass.totalfunction. Any other throwable fails the cast, that
                        // error is swallowed, and the failure is only logged.
                        try {
                            val ex=t as ResultException
                            functionClass.totalfunction(context!!,t.ret,t.msg)
                        }catch (e:Exception){

                        }
                        functionClass.MyPrintln("点赞失败", call.toString()+","+t)
                    }

                    override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                        functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                        // A response with any ret other than 200 leaves the row unchanged.
                        if (response?.body()?.ret == 200) {
                            //点赞成功
                            if (response?.body()!!.data?.status!!.toInt() > 0) {
                                //成功 变成红心
                                holder.id_img_zan?.setImageResource(R.mipmap.icon_parise)
                                holder.id_num?.setTextColor(context?.resources?.getColor(R.color.color_origin3)!!)
                                info++
                                holder.id_num?.text = info.toString()

                            } else {
                                // A status of zero or less is handled as an unlike; when the count
                                // falls to 0, the word for like is shown again instead of "0".
                                info--
                                if (info !=0) {
                                    holder.id_num?.text=info.toString()
                                } else {
                                    holder.id_num?.text="赞"
                                }
                                holder.id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                                holder.id_num?.setTextColor(context?.resources?.getColor(R.color.default_textColor5)!!)

                            }
                        }
                    }
                })
            }

        })

        try {
            // Hides the divider under the last row only; other rows keep the visibility set in the
            // layout.
            if (position == mData!!.size - 1) {
                holder.id_line_bottom?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /*获取数据的类型*/
    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so holders are never shared between positions;
        // together with the tag check in onBindViewHolder, this keeps each row's first binding.
        return position
    }


    /**
     * 自定义viewHolder
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays -1 until onBindViewHolder marks the holder as bound with 1.
         */
        var tag = -1

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

        /**
         * Child views are looked up once when the holder is created and reused on every bind.
         */
        var id_line_bottom = itemView?.findViewById<View>(R.id.id_line_bottom)
        var id_commont2= itemView?.findViewById<View>(R.id.id_commont2)

        var all_comment_group = itemView?.findViewById<LinearLayout>(R.id.all_comment_group)

        var head_Img = itemView?.findViewById<ImageView>(R.id.mPIC)
        var text_name = itemView?.findViewById<TextView>(R.id.mTitle)
        var id_content  = itemView?.findViewById<TextView>(R.id.id_content)

        var id_time = itemView?.findViewById<TextView>(R.id.id_time)

        var id_num = itemView?.findViewById<TextView>(R.id.id_num)
        var id_img_zan = itemView?.findViewById<ImageView>(R.id.id_img_zan)
        var id_toZ = itemView?.findViewById<View>(R.id.id_toZ)


        var  id_othercomment= itemView.findViewById<View>(R.id.id_othercomment)


        var bottom_bigview = itemView.findViewById<View>(R.id.bottom_bigview)

        var id_othercomment_numer= itemView.findViewById<TextView>(R.id.id_othercomment_numer)
    }

}
