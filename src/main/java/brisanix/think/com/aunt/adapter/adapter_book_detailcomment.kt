/*
 * Binds a list of book comments into RecyclerView rows, each showing avatar, name, text, time, up
 * to three replies, a reply count and a like counter. The adapter holds the comment list, the
 * hosting Context and the book id. onBindViewHolder fills a row once and wires its clicks, which
 * either start another screen with ids as extras or call back into the host activity. Like
 * toggling goes through the lazily created model, whose Retrofit callback updates the same
 * holder's icon and count. Because getItemViewType returns the position, every row gets its own
 * view type, so holders are never shared between positions.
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
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.view.fragment.fragment1_pack.all_reply_list
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

/**
 * The list and context arrive through the constructor and are copied into the nullable fields in
 * init; bookid is passed on when a row opens the full reply list.
 */
class adapter_book_detailcomment(context: Context, list: ArrayList<book_detailcommentBean.book_detailcommentBean_list>, var bookid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built on first access, which happens only when a like button is tapped.
     */
    val book_intrduceModel: book_intrduceModel by lazy {
        book_intrduceModel()
    }

    var mData: ArrayList<book_detailcommentBean.book_detailcommentBean_list>? = null
    var mInflater: LayoutInflater? = null
    var context: Context? = null


    init {
        this.mData = list
        this.context = context
        this.mInflater = LayoutInflater.from(this.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type uses the same layout; the types differ only so that rows are not
        // recycled across positions.
        val v = mInflater!!.inflate(R.layout.layout_discuss_bookdetail_list, parent, false)
        val vh = ItemViewHolder(v)
        return vh
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val bean=mData?.get(position)

        val holder = viewHolder as ItemViewHolder

        // each holder is bound only once
        if (holder.gettag() == 1) {
            return
        }

        // Set after the check, so later binds of this holder leave its content, listeners and like
        // count as they are.
        holder.settag(1)

        ImageLoader.getInstance().displayImage(bean?.avatar,holder.head_Img)
        holder.head_Img?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    (context as book_introduce).setflag_tiaozhuanT()

                }catch (e:Exception){
                    e.printStackTrace()
                }
                // setflag_tiaozhuanT runs first when the host is book_introduce; any other host
                // only logs the failed cast and still opens the profile screen with the
                // commenter's uid.
                val intent=Intent(context,ant_fangkezhongx::class.java)

                intent.putExtra("uid",bean?.uid)
                context?.startActivity(intent)
            }
        })
        holder.text_name?.setText(bean?.nickname)
        holder.id_content?.setText(bean?.content)

        // Captured by the content click listeners and the reply-list intent below.
        val id=bean?.id

        // Both text areas hand the comment id to the host: book_introduce gets it through
        // sousuoeditfouse, and if that cast throws, the host is treated as all_reply_list, which
        // also gets setstatmyorit.
        holder.id_content2?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    (context as book_introduce).sousuoeditfouse(id!!)
                }catch (e:Exception){
                    (context as all_reply_list).sousuoeditfouse(id!!)
                    (context as all_reply_list).setstatmyorit()
                }
            }
        })

        holder.id_content?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    (context as book_introduce).sousuoeditfouse(id!!)
                }catch (e:Exception){

                    (context as all_reply_list).sousuoeditfouse(id!!)
                    (context as all_reply_list).setstatmyorit()
                }
            }
        })
        holder.id_time?.setText(bean?.updatetime)
        // Cleared before the reply previews are added, so the group holds only this comment's
        // rows.
        holder.all_comment_group?.removeAllViews()

        holder.bottom_bigview?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    (context as book_introduce).setflag_tiaozhuanT()

                }catch (e:Exception){
                    e.printStackTrace()
                }
                // The reply screen receives the comment id, the commenter uid and the adapter's
                // bookid.
                val intent=Intent(context,all_reply_list::class.java)
                intent.putExtra("id",id)
                intent.putExtra("uid",bean?.uid)
                intent.putExtra("bookid",bookid)
                println("------------${id},${bean?.uid},${bookid}")
                context?.startActivity(intent)
            }
        })

         //二级评论
        var last = bean?.childInfo?.list?.size?.minus(1)

        // Shows at most three replies: the loop runs i from 0 to 2 and stops after index last.
        // With 2 replies last is 1, so rows 0 and 1 are added; with 5 replies last is 4 and rows 0
        // to 2 are added; with none last is -1 and nothing is added.
        if (last!! >= 0) {
            for (i in 0..2) {
                var v = View.inflate(context, R.layout.layout_little_comment, null)
                var item_name = v.findViewById<TextView>(R.id.id_name)
                item_name.setText(bean?.childInfo?.list!!.get(i).nickname)

                var item_conent = v.findViewById<TextView>(R.id.id_conent)
                item_conent.setText(bean?.childInfo?.list!!.get(i).content)

                holder.all_comment_group?.addView(v)

                if (i == last) {
                    break
                }
            }
        }

        val count=bean?.childInfo?.count

        // count comes from the server rather than the list size, so with 7 replies and three
        // previews the extra label shows 7; at 3 or fewer it is hidden.
        if (count!!>3){
            holder.id_othercomment?.setVisibility(View.VISIBLE)
            holder.id_othercomment_numer?.setText(count.toString()+"")
        }else{
            holder.id_othercomment?.setVisibility(View.GONE)
        }

        // The bottom area, which opens the reply list, is shown only when there is at least one
        // reply.
        if (count>0){
            holder.bottom_bigview?.setVisibility(View.VISIBLE)
        }else{
            holder.bottom_bigview?.setVisibility(View.GONE)
        }

        //点赞
        if (bean?.zannum!! == "0"){
            // A count of "0" shows the fixed label instead of a number.
            holder.id_num?.setText("赞")
        }else{
            holder.id_num?.setText(bean!!.zannum)
        }

        // "1" marks the comment as liked by the current user; the raw count is then written even
        // when it is "0", replacing the label set above.
        if (bean?.myStatus!! =="1"){
            holder.id_img_zan?.setImageResource(R.mipmap.icon_parise)
            holder.id_num?.setTextColor(context!!.resources.getColor(R.color.color_origin3))
            holder.id_num?.setText(bean?.zannum)
        }else{
            holder.id_img_zan?.setImageResource(R.mipmap.icon_unparise)
            holder.id_num?.setTextColor(context!!.resources.getColor(R.color.default_textColor5))
        }


        // Parsed once per bind and captured by the click listener, so it serves as the row's local
        // count, changed by each reply without reloading the list.
        var zannum=Integer.parseInt(bean?.zannum)

        holder.id_toZ?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(pz: View?) {
                // Sends the two stored fields of the logged-in user and this comment's id; the
                // server toggles the like and reports the new state.
                book_intrduceModel.Book_BookCommentZanTurnZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean?.id!!)
                        .enqueue(object : Callback<Result<bookcommentBean_zan>> {
                            override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {

                                // Only a ResultException carries ret and msg for
                                // functionClass.totalfunction; any other Throwable fails the cast,
                                // is swallowed, and the failure is only logged.
                                try {
                                    var exception = t as ResultException
                                    functionClass.totalfunction(context!!, exception.ret, exception.msg)
                                } catch (e: Exception) {

                                }

                                functionClass.MyPrintln("点赞失败", call.toString() + "," + t.toString())
                            }

                            override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                                functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                                // Only ret 200 changes the row; other codes leave icon and count
                                // untouched.
                                if (response?.body()?.ret == 200) {
                                    val status = response?.body()?.data?.status
                                    // A status above 0 means the comment is now liked and the
                                    // count rises, e.g. 4 to 5; otherwise it falls, and reaching 0
                                    // shows the label again instead of a digit.
                                    if (status!! > 0) {
                                        holder.id_img_zan?.setImageResource(R.mipmap.icon_parise)
                                        holder.id_num?.setTextColor(context!!.resources.getColor(R.color.color_origin3))
                                        zannum++
                                        holder.id_num?.setText(zannum.toString())
                                    } else {
                                        zannum--
                                        if (zannum != 0) {
                                            holder.id_num?.setText(zannum.toString())
                                        } else {
                                            holder.id_num?.setText("赞")
                                        }
                                        holder.id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                                        holder.id_num?.setTextColor(context!!.resources.getColor(R.color.default_textColor5))
                                    }
                                }
                            }

                        })
            }
        })

        try {

            // The bottom divider is hidden only on the last row; since holders are not reused
            // across positions, no other row inherits this.
            if (position==mData!!.size-1){
                holder.id_line_bottom?.setVisibility(View.GONE)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Returning the position gives each row its own type, which keeps the bind-once tag in
     * ItemViewHolder tied to a single position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up the row's views once per inflation, so binding does not search for them again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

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

        var id_line_bottom:View?=null

        var id_content2:View?=null

            init {

                all_comment_group = itemView.findViewById(R.id.all_comment_group)
                head_Img = itemView.findViewById(R.id.imgCircle)
                text_name = itemView.findViewById(R.id.text_name)
                id_content = itemView.findViewById(R.id.id_content)
                id_time = itemView.findViewById(R.id.id_time)
                id_num = itemView.findViewById(R.id.id_num)
                id_img_zan = itemView.findViewById(R.id.id_img_zan)
                id_toZ = itemView.findViewById(R.id.id_toZ)
                id_othercomment = itemView.findViewById(R.id.id_othercomment)
                bottom_bigview = itemView.findViewById(R.id.bottom_bigview)
                id_othercomment_numer = itemView.findViewById(R.id.id_othercomment_numer)
                id_content2 = itemView.findViewById(R.id.id_commont2)

                id_line_bottom=itemView.findViewById(R.id.id_line_bottom)

            }

            /**
             * Stays -1 until the first bind sets it to 1; onBindViewHolder checks it to skip
             * rebinding.
             */
            var tag = -1

            fun settag(tag: Int) {
                this.tag = tag
            }

            fun gettag(): Int {
                return this.tag
            }

    }
}
