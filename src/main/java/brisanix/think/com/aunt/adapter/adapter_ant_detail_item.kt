/*
 * Each row is bound from mData, and its clicks go through antModel: the comment like, the paged
 * reply fetch, and a finally_Bottom_push menu that receives this adapter and the row position. The
 * like and reply callbacks write into the bean and holder captured when the row was bound. Role
 * data from setfree and setaboutdata should be set before rows bind, because it is copied into
 * each nested reply adapter when that adapter is built. Every change to the list ends in
 * notifyDataSetChanged, so all rows rebind and their captured positions and paging counters are
 * renewed.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.customview.finally_Bottom_push
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Comment list of a post. Each row shows one comment with its like toggle and the nested reply
 * list (adapter_ant_detail_item_nei), which can be expanded page by page. news_id is the post the
 * comments belong to.
 */
class adapter_ant_detail_item(context: Context, list: ArrayList<ant_coment_list.ant_coment_list_item>, news_id: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first use, and it is first used only inside click listeners, so a list whose rows
     * are never tapped builds no AntModel.
     */
    val antModel: AntModel by lazy { AntModel() }
    var mData: ArrayList<ant_coment_list.ant_coment_list_item>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var news_id: String = news_id

    /**
     * The post author's uid. It is compared as text with getUser entry 0, so the author may delete
     * any comment under the post.
     */
    var author: Int = 0
    /**
     * When true, owners and assistants do not get 踢出蚁窝 in the menu. The value is also copied into
     * each nested reply adapter.
     */
    var thisfree: Boolean = false
    /**
     * The default "0" matches neither "1" nor "2", so until setaboutdata runs the viewer gets no
     * moderation entries.
     */
    var my_identify: String = "0"

    override fun getItemCount(): Int {
        // mData must be non-null; the !! throws otherwise.
        return mData!!.size
    }

    fun setfree(free: Boolean) {
        thisfree = free
    }

    /**
     * my_identify is the viewer's role in the ant home ("1" owner, "2" assistant), isself the uid
     * of the post's author. Both are read when a menu opens.
     */
    fun setaboutdata(my_identify: String, isself: Int) {
        this.my_identify = my_identify
        this.author = isself
    }

    fun deleteitem(position: Int) {
        // A position past the end makes removeAt throw IndexOutOfBoundsException. The full refresh
        // that follows rebinds every row, so later menus get their new positions.
        mData?.removeAt(position)
        notifyDataSetChanged()
    }

    //禁言成功：该用户的评论都标为禁言
    fun jinyanchengg(ta_uid: Int) {
        // After the rebind, the menu on each of that user's comments offers 解除禁言 instead of 禁言,
        // because the menu builder reads ant_forbidden.
        mData?.forEach { if (it.user?.uid == ta_uid) it.user?.ant_forbidden = "1" }
        notifyDataSetChanged()
    }

    //解除禁言成功
    fun jiechujinyanchengg(ta_uid: Int) {
        // This mirrors jinyanchengg: "0" makes those menus offer 禁言 again.
        mData?.forEach { if (it.user?.uid == ta_uid) it.user?.ant_forbidden = "0" }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData!![position]
        val holder = viewHolder as ItemViewHolder
        // The holder fields are nullable, but these !! calls require the layout to contain
        // layout_user_tags_big and id_name.
        functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean.user?.user_tags)
        ImageLoader.getInstance().displayImage(bean.user?.avatar, holder.id_head_img)
        holder.id_head_img?.setOnClickListener {
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid", bean.user?.uid)
            mContext?.startActivity(intent)
        }
        holder.id_name?.text = bean.user?.nickname
        functionClass.setwz_zz(mContext!!, bean.user?.isAntMaster ?: false, bean.user?.isNewsAuthor ?: false, holder.id_name!!)
        holder.id_time?.text = bean.moment
        holder.id_content?.text = bean.content

        //查看图片
        if (bean.img == "") {
            // Only an empty img hides the link. Visibility is set in both branches because holders
            // are recycled.
            holder.id_click_look?.visibility = View.GONE
        } else {
            holder.id_click_look?.visibility = View.VISIBLE
            // The check is case-insensitive, so a URL ending in ".GIF" also gets the 查看GIF label.
            holder.id_look_picture?.text = if (bean.img.toLowerCase().indexOf(".gif") != -1) "查看GIF" else "查看图片"
            holder.id_click_look?.setOnClickListener {
                // Opens the single image with Sp.DT_full_size appended to its URL. It always loads
                // the original and shows no download button.
                ImagePreview.getInstance()
                        .setContext(mContext!!)
                        .setIndex(0)
                        .setImage(bean.img + Sp.DT_full_size)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setShowDownButton(false)
                        .start()
            }
        }

        //点击评论弹出操作菜单
        holder.id_top_big?.setOnClickListener {
            // The entries are checked in order. If the comment is the viewer's own, only 删除 is
            // added, so an owner tapping their own comment sees no moderation entries. Owners and
            // assistants get 删除, the mute toggle, and 踢出蚁窝 unless thisfree; only owners also get
            // the assistant toggle. The post author gets 删除, and everyone else gets 举报. Example:
            // my_identify "2" with thisfree true, on another user's unmuted comment, gives 回复, 复制,
            // 删除, 禁言.
            val stringList = ArrayList<String>()
            stringList.add("回复")
            stringList.add("复制")
            if (bean.user?.uid.toString() == loginUpdata.getUser(functionClass.user_id)[0]) {
                stringList.add("删除")
            } else if (my_identify == "1" || my_identify == "2") {
                stringList.add("删除")
                if (my_identify == "1") {
                    stringList.add(if (bean.user?.ant_identify == 2) "取消助理" else "设为助理")
                }
                stringList.add(if (bean.user?.ant_forbidden == "1") "解除禁言" else "禁言")
                if (!thisfree) {
                    stringList.add("踢出蚁窝")
                }
            } else if (author.toString() == loginUpdata.getUser(functionClass.user_id)[0]) {
                stringList.add("删除")
            } else {
                stringList.add("举报")
            }
            val bottomPush = finally_Bottom_push()
            bottomPush.setListstr(stringList)
            // A comment with no user passes uid 0.
            bottomPush.setaboutdata(bean.id, bean.content, this, position, bean.ant_id, bean.user?.uid ?: 0, bean.user?.nickname.toString(), bean.user?.avatar.toString())
            // The cast requires mContext to be a BaseActivity for the sheet to be shown.
            bottomPush.show((mContext as BaseActivity).supportFragmentManager, "")
        }

        //点赞
        if (bean.zannum == "0") holder.id_zan_num_text?.text = "" else holder.id_zan_num_text?.text = bean.zannum
        // The initial like state comes from the bean. The click callback writes the bean too, so a
        // rebind after a tap keeps the new state.
        holder.id_zan_num_btn?.isSelected = bean.iszan
        holder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(if (bean.iszan) R.color.color_origin3 else R.color.color_select_uint))
        // One listener serves both the button and the wider click area, so either one sends the
        // same toggle request.
        val zanClick = View.OnClickListener {
            if (!functionClass.loginYesorNo()) {
                (mContext as BaseActivity).ifHasrecord()
                return@OnClickListener
            }
            // Nothing on the row changes before the reply arrives. A non-200 ret only shows a
            // toast and leaves the row as it was.
            antModel.AntNews_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1], bean.id)
                    .enqueue(object : Callback<Result<AliInfo_zan_news>> {
                        override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                            functionClass.MyPrintln("点赞或取消成功", response?.body().toString())
                            if (response?.body()?.ret != 200) {
                                Show_toast.showText(mContext, response?.body()?.msg)
                                return
                            }
                            val zan_num = response.body()?.data?.zan_num.toString()
                            // status "1" means the like was removed
                            bean.iszan = response.body()?.data?.status != "1"
                            bean.zannum = zan_num
                            holder.id_zan_num_btn?.isSelected = bean.iszan
                            holder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(if (bean.iszan) R.color.color_origin3 else R.color.color_select_uint))
                            holder.id_zan_num_text?.text = if (zan_num == "0") "" else zan_num
                        }

                        override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                            try {
                                // Only a ResultException is passed to totalfunction. Any other
                                // Throwable fails the cast and is just printed.
                                val e = t as ResultException
                                functionClass.totalfunction(mContext!!, e.ret, e.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("点赞或取消失败", "$call,$t")
                        }
                    })
        }
        holder.id_zan_num_btn?.setOnClickListener(zanClick)
        holder.id_zan_num_click?.setOnClickListener(zanClick)

        //二级回复
        var smallList = bean.childInfo?.list ?: ArrayList()
        // Rows without replies stop here, so the reply list and the expander are hidden and no
        // expander listener is set.
        if (smallList.size == 0) {
            holder.RecyclerViewId_in?.visibility = View.GONE
            holder.id_more_big?.visibility = View.GONE
            return
        }
        holder.RecyclerViewId_in?.visibility = View.VISIBLE
        holder.RecyclerViewId_in?.layoutManager = LinearLayoutManager(mContext)
        // Each bind builds a fresh nested adapter, which takes the current thisfree, my_identify
        // and author.
        var adapter_nei = neiAdapter(smallList)
        holder.RecyclerViewId_in?.adapter = adapter_nei
        // more goes into the label; for example, "3" gives 展开3条回复.
        if (bean.childInfo?.more == "0") {
            holder.id_more_big?.visibility = View.GONE
        } else {
            holder.id_more_big?.visibility = View.VISIBLE
            holder.id_more_text?.text = "展开" + bean.childInfo?.more + "条回复"
        }
        // The first click loads page 1 and replaces the preview replies, later clicks append.
        var currentpage = 0
        // currentpage is local to this bind, so any rebind, such as after notifyDataSetChanged,
        // restarts paging at page 1.
        val pagesize = 5
        holder.id_more_big?.setOnClickListener {
            // page freezes the number for this request, so the callback handles the page it asked
            // for even if more clicks follow.
            currentpage++
            val page = currentpage
            antModel.AntNews_CommentGetList_small(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1], page, pagesize, news_id, bean.id)
                    .enqueue(object : Callback<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>> {
                        override fun onResponse(call: Call<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>>?, response: Response<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>>?) {
                            functionClass.MyPrintln("获取回复列表成功", response?.body().toString())
                            // A reply whose ret is not 200 changes nothing on screen.
                            if (response?.body()?.ret != 200) return
                            val data = response.body()?.data
                            if (data?.more == "0") {
                                holder.id_more_big?.visibility = View.GONE
                            } else {
                                holder.id_more_big?.visibility = View.VISIBLE
                                holder.id_more_text?.text = "展开更多回复"
                            }
                            val more = data?.list ?: ArrayList()
                            // Example: a reply for page 1 with five items replaces the preview
                            // list and its adapter. A reply for page 2 appends to that same list
                            // and refreshes the adapter in place.
                            if (page == 1) {
                                smallList = more
                                adapter_nei = neiAdapter(smallList)
                                holder.RecyclerViewId_in?.adapter = adapter_nei
                            } else {
                                smallList.addAll(more)
                                adapter_nei.notifyDataSetChanged()
                            }
                        }

                        override fun onFailure(call: Call<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>>?, t: Throwable?) {
                            try {
                                val e = t as ResultException
                                functionClass.totalfunction(mContext!!, e.ret, e.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("获取回复列表失败", "$call,$t")
                            // Rolling the counter back makes the next click ask for the same page
                            // again.
                            currentpage--
                        }
                    })
        }
    }

    /**
     * The settings are copied when the adapter is built, so later setfree or setaboutdata calls
     * reach nested lists only after the row rebinds.
     */
    private fun neiAdapter(list: ArrayList<ant_coment_list.ant_coment_list_item.ant_childInfo.ant_childInfo_list>): adapter_ant_detail_item_nei {
        val adapter = adapter_ant_detail_item_nei(mContext!!, list)
        adapter.setfree(thisfree)
        adapter.setaboutdata(my_identify, author)
        return adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_ant_detail_item, parent, false))
    }

    /**
     * Each view is looked up once per holder. Absent ids leave null fields, which the ?. calls
     * skip but the !! uses do not.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout_user_tags_big: LinearLayout? = itemView.findViewById(R.id.layout_user_tags_big)
        var id_head_img: ImageView? = itemView.findViewById(R.id.id_head_img)
        var id_name: TextView? = itemView.findViewById(R.id.id_name)
        var id_time: TextView? = itemView.findViewById(R.id.id_time)
        var id_content: TextView? = itemView.findViewById(R.id.id_content)
        var id_click_look: View? = itemView.findViewById(R.id.id_click_look)
        var id_look_picture: TextView? = itemView.findViewById(R.id.id_look_picture)
        var id_top_big: View? = itemView.findViewById(R.id.id_top_big)
        var id_zan_num_btn: Button? = itemView.findViewById(R.id.id_zan_num_btn)
        var id_zan_num_text: TextView? = itemView.findViewById(R.id.id_zan_num_text)
        var id_zan_num_click: View? = itemView.findViewById(R.id.id_zan_num_click)
        var id_more_big: View? = itemView.findViewById(R.id.id_more_big)
        var id_more_text: TextView? = itemView.findViewById(R.id.id_more_text)
        var RecyclerViewId_in: RecyclerView? = itemView.findViewById(R.id.RecyclerViewId_in)
    }
}
