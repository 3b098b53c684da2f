/*
 * Fills a RecyclerView with user search results. Each row is built from layout_getfollows and
 * shows one of two blocks: a teacher block for entries whose level is "8", or a plain user block.
 * Each row also has follow and unfollow buttons and a tap area that opens a profile screen.
 * onCreateViewHolder inflates the row and ItemViewHolder looks up its child views once;
 * onBindViewHolder then sets visibility and text from the entry and wires every click listener. A
 * button click sends a follow or unfollow request through one shared, lazily built fragment3Model,
 * and a 200 reply swaps the visible button, shows a toast and sends a broadcast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the list it is given and does not copy it, so later changes to that list show up only
 * through getItemCount and binds of positions not yet bound.
 */
class adapter_search_user(context: Context, list: ArrayList<user_follows.user_followslist>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by onBindViewHolder and getItemCount; getItemCount asserts it non-null, so setting it
     * to null makes the next count throw.
     */
    var mData: ArrayList<user_follows.user_followslist>? = list
    var mInflater: LayoutInflater? = null
    var context: Context? = null
    /**
     * Built on first use, which is the first follow or unfollow click, and then shared by every
     * row's listeners.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }

    /* init创建LayoutInflater对象 */
    init {
        // Set here from the constructor argument so that onCreateViewHolder can rely on mInflater
        // being non-null.
        mInflater = LayoutInflater.from(context)
        this.context = context
    }

    /**
     * Every view type inflates the same layout; only the binding decides between the teacher block
     * and the user block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? =
            mInflater?.inflate(R.layout.layout_getfollows, parent, false)
        // mInflater is always set in init, so inflate returns a view here and the assertion holds.
        return ItemViewHolder(view!!)
    }

    /**
     * The entry fields viplevel, level and isfollow are asserted non-null, and for plain users
     * isfollowed is too, so an entry missing any of them throws during binding.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean: user_follows.user_followslist? = mData?.get(position)

        // A holder whose tag is already 1 has been bound. Because getItemViewType gives every
        // position its own type, that holder can only come back for the same position, so it keeps
        // its first state and any button swaps its listeners made later.
        if ((viewHolder as ItemViewHolder).gettag() == 1) {
            return
        }

        // The tag is set before any field is read, so if a null assertion below throws, the holder
        // still counts as bound on its next bind.
        viewHolder!!.settag(1)

        // A positive viplevel shows the VIP mark; 0 or below hides it, for example viplevel 0
        // gives GONE.
        if ((bean?.viplevel!!) > 0) {
            viewHolder.id_vip_flag?.visibility = View.VISIBLE
        } else {
            viewHolder.id_vip_flag?.visibility = View.GONE
        }

        // Compares level as text, so only the exact string "8" takes the teacher layout; "08" or "
        // 8" fall to the plain user layout.
        if (bean?.level?.equals("8")!!) {
            viewHolder.id_want_attition?.visibility = View.GONE
            viewHolder.id_attitionhuxiang?.visibility = View.GONE
            viewHolder.id_attitioned?.visibility = View.GONE
            viewHolder.user_view?.visibility = View.GONE
            viewHolder.teacher_view?.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(bean?.avatar, viewHolder.teacher_image)
            viewHolder.id_nickname_teacher?.text = bean?.nickname
            viewHolder.id_summery_teacher?.text = bean?.signature
            // content is parsed as HTML, so its tags are rendered as formatting instead of being
            // shown as text.
            viewHolder.id_teacher_content?.text = Html.fromHtml(bean?.content)

            // The teacher block only ever shows two states: followed shows id_attitionhuxiang and
            // not followed shows id_want_attition. isfollowed is not read here.
            if (bean?.isfollow!!) {
                viewHolder.id_attitionhuxiang?.visibility = View.VISIBLE
            } else {
                viewHolder.id_want_attition?.visibility = View.VISIBLE
            }
        } else {
            // The three user buttons start hidden, and exactly one is shown below, chosen by
            // isfollow and isfollowed.
            viewHolder.id_want_attition_user?.visibility = View.GONE
            viewHolder.id_attitionhuxiang_user?.visibility = View.GONE
            viewHolder.id_attitioned_user?.visibility = View.GONE
            viewHolder.user_view?.visibility = View.VISIBLE
            viewHolder.teacher_view?.visibility = View.GONE
            ImageLoader.getInstance().displayImage(bean?.avatar, viewHolder.user_image)
            viewHolder.id_nickname?.text = bean?.nickname
            viewHolder.id_summery?.text = bean?.signature

            // Three cases: isfollow false shows the follow button; isfollow true and isfollowed
            // true shows the mutual button; isfollow true and isfollowed false shows the one-way
            // followed button.
            if (bean?.isfollow!!) {
                if (bean?.isfollowed!!) {
                    viewHolder.id_attitionhuxiang_user?.visibility = View.VISIBLE
                } else {
                    viewHolder.id_attitioned_user?.visibility = View.VISIBLE
                }
            } else {
                viewHolder.id_want_attition_user?.visibility = View.VISIBLE
            }
        }

        // Listeners are set on both the teacher and the user buttons for every row, even though
        // only one block is visible; they capture this bind's bean and holder.
        viewHolder.id_want_attition?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Index 0 and index 1 of the list returned by loginUpdata.getUser for the current
                // user_id are passed as the first two arguments, and the entry id as the third.
                // That list must have at least two items, or the click throws.
                fragment3Model.UserFollowsAdd(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("关注成功", response?.body().toString())
                            // Only a reply with ret 200 changes the row; any other ret, or a null
                            // body, just leaves the row as it is after the log line.
                            if (response?.body()?.ret == 200) {
                                // With ret 200, a body without data or status throws here. A
                                // status of 0 or less shows nothing and sends nothing.
                                if ((response?.body()?.data?.status)!! > 0) {
                                    // view is the clicked button; hiding it and showing the mutual
                                    // button moves the teacher row to its followed state without
                                    // rebinding.
                                    view?.visibility = View.GONE
                                    viewHolder.id_attitionhuxiang?.visibility = View.VISIBLE
                                    Show_toast.showText(context, "关注成功")
                                    val intent = Intent(Sp.login_info_updata)
                                    context?.sendBroadcast(intent)
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            // If t is not a ResultException, the cast throws and the catch drops
                            // it, so only server-side result errors reach totalfunction. A null
                            // context is dropped the same way.
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            // Logging runs after the try block, so every failure is logged,
                            // including those whose handling was dropped.
                            functionClass.MyPrintln("关注失败", "${call},${t}")
                        }
                    })
            }
        })

        // Unfollowing from the teacher's followed state. On success the teacher row goes back to
        // showing id_want_attition.
        viewHolder.id_attitionhuxiang?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fragment3Model.UserFollowsDel(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            // Unlike the follow handlers, the toast and broadcast below depend
                            // only on ret 200. A status of 0 or less still toasts and broadcasts
                            // but leaves the buttons unchanged.
                            if (response?.body()?.ret == 200) {
                                if ((response?.body()?.data?.status)!! > 0) {
                                    view?.visibility = View.GONE
                                    viewHolder.id_want_attition?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent)
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("取消关注失败", "${call},${t}")
                        }
                    })
            }
        })

        // id_attitioned is never made visible by the teacher binding above; its handler does the
        // same unfollow as id_attitionhuxiang.
        viewHolder.id_attitioned?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fragment3Model.UserFollowsDel(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if ((response?.body()?.data?.status)!! > 0) {
                                    view?.visibility = View.GONE
                                    viewHolder.id_want_attition?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent)
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("取消关注失败", "${call},${t}")
                        }
                    })

            }
        })

        // Following a plain user. Unlike the teacher follow, the button shown after success
        // depends on whether that user already follows back.
        viewHolder.id_want_attition_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fragment3Model.UserFollowsAdd(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if ((response?.body()?.data?.status)!! > 0) {
                                    view?.visibility = View.GONE
                                    // Repeats the binding rule using the isfollowed value captured
                                    // at bind time. For example, isfollowed true turns the row
                                    // mutual and isfollowed false makes it one-way.
                                    if (bean?.isfollowed!!) {
                                        viewHolder.id_attitionhuxiang_user?.visibility = View.VISIBLE
                                    } else {
                                        viewHolder.id_attitioned_user?.visibility = View.VISIBLE
                                    }
                                    Show_toast.showText(context, "关注成功")
                                    val intent = Intent(Sp.login_info_updata)
                                    context?.sendBroadcast(intent)
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("关注失败", "${call},${t}")
                        }
                    })
            }
        })

        // Unfollowing from the mutual state. On success the user row returns to the follow button,
        // whatever isfollowed says.
        viewHolder.id_attitionhuxiang_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fragment3Model.UserFollowsDel(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            // Same rule as the teacher unfollow: the toast and broadcast need only
                            // ret 200, and the button swap also needs a positive status.
                            if (response?.body()?.ret == 200) {
                                if ((response?.body()?.data?.status)!! > 0) {
                                    view?.visibility = View.GONE
                                    viewHolder.id_want_attition_user?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent)
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("取消关注失败", "${call},${t}")
                        }
                    })

            }
        })

        // Unfollowing from the one-way followed state; the request, handling and resulting state
        // match the mutual-state handler above.
        viewHolder.id_attitioned_user?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                fragment3Model.UserFollowsDel(
                    loginUpdata.getUser(functionClass.user_id).get(0),
                    loginUpdata.getUser(functionClass.user_id).get(1),
                    bean?.id!!
                )
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {

                        override fun onResponse(
                            call: Call<Result<UserFollowsaddbean>>,
                            response: Response<Result<UserFollowsaddbean>>?
                        ) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if ((response?.body()?.data?.status)!! > 0) {
                                    view?.visibility = View.GONE
                                    viewHolder.id_want_attition_user?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent)
                            }
                        }

                        override fun onFailure(
                            call: Call<Result<UserFollowsaddbean>>,
                            t: Throwable?
                        ) {
                            try {
                                val e: ResultException = t as ResultException
                                functionClass.totalfunction(context!!, t?.ret, t?.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("取消关注失败", "${call},${t}")
                        }
                    })

            }
        })


        // The whole row opens ant_fangkezhongx for this entry, separately from the follow buttons.
        viewHolder.id_big_view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(context, ant_fangkezhongx::class.java)
                // id is text and is parsed to an int for the uid extra. For example, "1024" passes
                // 1024, while a non-numeric or null id makes the click throw.
                intent.putExtra("uid", Integer.parseInt(bean?.id))
                context?.startActivity(intent)
            }
        })
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position; the tag check in onBindViewHolder depends on this.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Throws if mData is null; an empty list gives 0 rows.
     */
    override fun getItemCount(): Int {
        return mData?.size!!
    }


    /**
     * Looks up every child of layout_getfollows once. Views absent from the layout stay null, and
     * the adapter reaches them only through safe calls.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var user_image: ImageView? = null
        var teacher_image: ImageView? = null
        /**
         * Starts at -1 for a fresh holder; onBindViewHolder sets it to 1 and then skips any later
         * bind of this holder.
         */
        var tag: Int = -1
        var id_nickname: TextView? = null
        var id_nickname_teacher: TextView? = null
        var id_summery: TextView? = null
        var id_summery_teacher: TextView? = null
        var id_teacher_content: TextView? = null
        var teacher_view: View? = null
        var user_view: View? = null
        var id_want_attition: View? = null
        var id_attitionhuxiang: View? = null
        var id_attitioned: View? = null
        var id_attitioned_user: View? = null
        var id_attitionhuxiang_user: View? = null
        var id_want_attition_user: View? = null
        var id_big_view: View? = null
        var id_vip_flag:View?=null

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * Runs at construction, so every field is filled before onBindViewHolder first reads the
         * holder.
         */
        init {
            user_image = itemView.findViewById<ImageView>(R.id.user_image)
            teacher_image = itemView.findViewById<ImageView>(R.id.teacher_image)
            id_nickname = itemView.findViewById<TextView>(R.id.id_nickname)
            id_nickname_teacher = itemView.findViewById<TextView>(R.id.id_nickname_teacher)
            id_summery = itemView.findViewById<TextView>(R.id.id_summery)
            id_summery_teacher = itemView.findViewById<TextView>(R.id.id_summery_teacher)
            user_view = itemView.findViewById<View>(R.id.user_view)
            teacher_view = itemView.findViewById<View>(R.id.teacher_view)
            id_teacher_content = itemView.findViewById<TextView>(R.id.id_teacher_content)
            id_attitionhuxiang = itemView.findViewById<View>(R.id.id_attitionhuxiang)
            id_attitioned = itemView.findViewById<View>(R.id.id_attitioned)
            id_want_attition = itemView.findViewById<View>(R.id.id_want_attition)
            id_attitionhuxiang_user = itemView.findViewById<View>(R.id.id_attitionhuxiang_user)
            id_want_attition_user = itemView.findViewById<View>(R.id.id_want_attition_user)
            id_attitioned_user = itemView.findViewById<View>(R.id.id_attitioned_user)
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
            id_vip_flag = itemView.findViewById<View>(R.id.id_vip_flag)
        }
    }
}
