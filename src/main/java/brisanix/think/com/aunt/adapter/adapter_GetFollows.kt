/*
 * Shows a list of followed accounts in a RecyclerView and lets the user follow or unfollow each
 * one in place. Every row has two layouts: level "8" entries use the teacher layout, and all
 * others use the user layout. Each layout has its own set of three follow-state views. Binding
 * picks the layout and the follow state from the item. Each state view then gets a click listener
 * that sends an add or delete request through fragment3Model. On success the listener swaps which
 * state view is visible, shows a toast and sends a broadcast so other screens can refresh.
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
 * The adapter keeps the list it was given and the Context; the Context is used for inflating rows,
 * toasts, broadcasts and starting the detail activity.
 */
class adapter_GetFollows(context: Context, list: ArrayList<user_follows.user_followslist>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in init from the non-null constructor list, so it stays non-null unless it is
     * reassigned from outside.
     */
    var mData: ArrayList<user_follows.user_followslist>? = null
    var mInflater: LayoutInflater? = null
    var context: Context? = null

    /**
     * Created on the first click that sends a follow request, then reused by every row's
     * listeners.
     */
    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }

    init {
        this.mData = list
        this.context = context
        // Inflating from the adapter's Context means rows use that Context's theme rather than the
        // parent's.
        mInflater = LayoutInflater.from(context);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing attachToRoot = false lets RecyclerView attach the row itself; the
        // NullPointerException branch is taken only if mInflater is null.
        val view: View = mInflater?.inflate(R.layout.layout_getfollows, parent, false)?: throw NullPointerException()
        return ItemViewHolder(view);
    }

    /**
     * Looks up every child view once when the holder is created, so binding does no findViewById
     * calls.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var user_image: ImageView? = null
        var teacher_image: ImageView? = null
        var id_nickname: TextView? = null
        var id_nickname_teacher: TextView? = null
        var id_summery: TextView? = null
        var id_summery_teacher: TextView? = null
        var user_view: View? = null
        var teacher_view: View? = null
        var id_teacher_content: TextView? = null

        /**
         * These six views are three follow states for each layout: a follow button (want), a
         * mutual-follow mark (huxiang) and a followed mark. The variants without the _user suffix
         * belong to the teacher layout.
         */
        var id_attitionhuxiang: View? = null
        var id_attitioned: View? = null
        var id_want_attition: View? = null
        var id_attitionhuxiang_user: View? = null
        var id_want_attition_user: View? = null
        var id_attitioned_user: View? = null
        /**
         * The clickable area of the row; clicking it opens the detail screen for the row's uid.
         */
        var id_big_view :View? = null
        var id_vip_flag:View? = null


        // Marks a holder that has already been bound
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag() = this.tag

        init {
            user_image = itemView.findViewById(R.id.user_image)
            teacher_image = itemView.findViewById(R.id.teacher_image)
            id_nickname = itemView.findViewById(R.id.id_nickname)
            id_nickname_teacher = itemView.findViewById(R.id.id_nickname_teacher)
            id_summery = itemView.findViewById(R.id.id_summery)
            id_summery_teacher = itemView.findViewById(R.id.id_summery_teacher)
            user_view = itemView.findViewById(R.id.user_view)
            teacher_view = itemView.findViewById(R.id.teacher_view)
            id_teacher_content = itemView.findViewById(R.id.id_teacher_content)


            id_attitionhuxiang = itemView.findViewById(R.id.id_attitionhuxiang)
            id_attitioned = itemView.findViewById(R.id.id_attitioned)
            id_want_attition = itemView.findViewById(R.id.id_want_attition)
            id_attitionhuxiang_user = itemView.findViewById(R.id.id_attitionhuxiang_user)
            id_want_attition_user = itemView.findViewById(R.id.id_want_attition_user)
            id_attitioned_user = itemView.findViewById(R.id.id_attitioned_user)
            id_big_view = itemView.findViewById(R.id.id_big_view)
            id_vip_flag = itemView.findViewById(R.id.id_vip_flag)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position must be within mData; get throws IndexOutOfBoundsException otherwise. A null element
        // passes through here and fails at the viplevel check below.
        val data_post = mData?.get(position)
        val ivh = holder as ItemViewHolder

        // getItemViewType returns the position, so each position has its own view type and a
        // holder is only reused for that same position. This check therefore makes a rebind of
        // that position keep the state and listeners from its first bind, including any visibility
        // changes made by later clicks.
        if (ivh.gettag() == 1) {
            return;
        }

        ivh.settag(1);

        // A viplevel above zero shows the flag: 3 shows it, while 0 or a negative value hides it.
        // The !! means a null item or a null viplevel throws here.
        if (data_post?.viplevel!!>0){
            ivh.id_vip_flag?.visibility = View.VISIBLE
        }else{
            ivh.id_vip_flag?.visibility = View.GONE
        }

        // Level "8" is shown with the teacher layout
        if(data_post?.level?.equals("8")!!){
            // All three teacher-layout states are hidden before one is turned back on. The follow
            // button is never shown at bind time; it appears only after an unfollow succeeds.
            ivh.id_want_attition?.visibility = View.GONE
            ivh.id_attitionhuxiang?.visibility = View.GONE
            ivh.id_attitioned?.visibility = View.GONE
            ivh.user_view?.visibility = View.GONE
            ivh.teacher_view?.visibility = View.VISIBLE

            // Universal Image Loader fetches the avatar asynchronously and sets it into the
            // ImageView when it is ready.
            ImageLoader.getInstance()?.displayImage(data_post?.avatar, ivh.teacher_image)
            ivh.id_nickname_teacher?.setText(data_post?.nickname)
            ivh.id_summery_teacher?.setText(data_post?.signature)
            // Renders the HTML markup in content as styled text.
            ivh.id_teacher_content?.setText(Html.fromHtml(data_post?.content))
            // isfollowed true shows the mutual mark; false shows the plain followed mark.
            if (data_post?.isfollowed!!) {
                ivh.id_attitionhuxiang?.visibility = View.VISIBLE
            } else {
                ivh.id_attitioned?.visibility = View.VISIBLE
            }
        }else{
            // The user layout follows the same hide-all-then-show-one pattern with the _user
            // views. The teacher views are left as they are, inside the hidden teacher_view.
            ivh.id_want_attition_user?.visibility = View.GONE
            ivh.id_attitionhuxiang_user?.visibility = View.GONE
            ivh.id_attitioned_user?.visibility = View.GONE
            ivh.user_view?.visibility = View.VISIBLE
            ivh.teacher_view?.visibility = View.GONE
            ImageLoader.getInstance()?.displayImage(data_post?.avatar, ivh.user_image)
            ivh.id_nickname?.setText(data_post?.nickname)
            ivh.id_summery?.setText(data_post?.signature)
            if (data_post?.isfollowed!!) {
                ivh.id_attitionhuxiang_user?.setVisibility(View.VISIBLE)
            } else {
                ivh.id_attitioned_user?.setVisibility(View.VISIBLE)
            }
        }
        // Listeners for both layouts are attached on every bind whatever the level, but only views
        // in the visible layout can receive clicks.
        ivh.id_want_attition?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            // The first two entries of the stored user record for functionClass.user_id are passed
            // as the first two request arguments. A null uid throws before any request is made.
            fragment3Model.UserFollowsAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                            // The failure path logs first. A ResultException carries the server's
                            // ret and msg to totalfunction; any other failure ends in the short
                            // toast.
                            functionClass.MyPrintln("关注失败", call.toString() + "," + t)
                            try {
                                // Only a ResultException reaches totalfunction. Any other
                                // Throwable, or a null context, throws inside the try and is
                                // shown as a short toast after the log line.
                                functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                            }catch (e:Exception){
                                Show_toast.showText(context, "关注失败")
                            }

                        }

                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("关注成功", response?.body().toString())
                            // Retrofit also calls onResponse for HTTP error codes. In that case
                            // body() is null, the ret check fails and nothing changes on screen. A
                            // ret of 200 with a null status throws at the !!.
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status!!>0){
                                    // view is the clicked follow button, hidden so only the new
                                    // state view shows.
                                    view?.visibility = View.GONE
                                    // isfollowed is the value from binding; this request does not
                                    // update it, so the chosen mark reflects the item's data
                                    // rather than the server reply.
                                    if (data_post?.isfollowed!!) {
                                        ivh.id_attitionhuxiang?.visibility = View.VISIBLE
                                    } else {
                                        (ivh  as ItemViewHolder).id_attitioned?.visibility = View.VISIBLE
                                    }
                                    Show_toast.showText(context, "关注成功")
                                    // The broadcast action is Sp.login_info_updata; receivers
                                    // registered for it elsewhere can refresh their data after the
                                    // change.
                                    val intent1 = Intent(Sp.login_info_updata)
                                    context?.sendBroadcast(intent1)
                                }
                            }

                        }
                    })
            }
        })
        // Clicking the mutual mark sends a delete request. On success the clicked mark is replaced
        // by the follow button.
        ivh.id_attitionhuxiang?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                            functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
                            try {
                                functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                            }catch (e:Exception){
                                Show_toast.showText(context, "取消关注失败")
                            }
                        }

                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            // Unlike the add path, the toast and broadcast here run for any ret of
                            // 200, even when status is 0 and no view changes.
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status!!>0){
                                    view?.visibility = View.GONE
                                    ivh.id_want_attition?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent1 = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent1)
                            }
                        }
                    })
            }
        })
        // The plain followed mark also sends UserFollowsDel, so both followed states act as
        // unfollow buttons.
        ivh.id_attitioned?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                            // In this callback the toast or totalfunction runs before the log
                            // line, the reverse of the two listeners above.
                            try {
                                functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                            }catch (e:Exception){
                                Show_toast.showText(context, "取消关注失败")
                            }
                            functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
                        }

                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status!!>0){
                                    view?.visibility = View.GONE
                                    ivh.id_want_attition?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent1 = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent1)
                            }
                        }
                    })
            }
        })



        // This is the user-layout version of the teacher follow button, with the same request and
        // checks. The follow state it reveals is the _user mark chosen from isfollowed.
        ivh.id_want_attition_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            fragment3Model.UserFollowsAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                            }catch (e:Exception){
                                Show_toast.showText(context, "关注失败")
                            }

                            functionClass.MyPrintln("关注失败", call.toString() + "," + t)
                        }

                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status!!>0){
                                    view?.visibility = View.GONE
                                    if (data_post?.isfollowed!!) {
                                        ivh.id_attitionhuxiang_user?.visibility = View.VISIBLE
                                    } else {
                                        ivh.id_attitioned_user?.visibility = View.VISIBLE
                                    }
                                    Show_toast.showText(context, "关注成功")
                                    val intent1 = Intent(Sp.login_info_updata)
                                    context?.sendBroadcast(intent1)
                                }
                            }
                        }
                    })
            }
        })
        // User-layout mutual mark: a delete request that, on a ret of 200 and status above 0,
        // hides the mark and shows id_want_attition_user.
        ivh.id_attitionhuxiang_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                        .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                                }catch (e:Exception){
                                    Show_toast.showText(context, "取消关注失败")
                                }
                                functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
                            }

                            override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                                functionClass.MyPrintln("取消关注成功", response?.body().toString())
                                if (response?.body()?.ret == 200) {
                                    if (response?.body()?.data?.status!!>0) {
                                        view?.visibility = View.GONE
                                        ivh.id_want_attition_user?.visibility = View.VISIBLE
                                    }
                                    Show_toast.showText(context, "取消关注成功")
                                    val intent1 = Intent(Sp.login_info_updata)
                                    context?.sendBroadcast(intent1)
                                }
                            }
                        })
            }
        })
        // User-layout followed mark: the same delete flow as the mutual mark above.
        ivh.id_attitioned_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], data_post?.uid!!)
                    .enqueue(object : Callback<Result<UserFollowsaddbean>> {
                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(context ?: throw NullPointerException(), (t as ResultException).ret, t.msg)
                            }catch (e:Exception){
                                Show_toast.showText(context, "取消关注失败")
                            }
                            functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
                        }

                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status!!>0) {
                                    view?.visibility = View.GONE
                                    ivh.id_want_attition_user?.visibility = View.VISIBLE
                                }
                                Show_toast.showText(context, "取消关注成功")
                                val intent1 = Intent(Sp.login_info_updata)
                                context?.sendBroadcast(intent1)
                            }
                        }
                    })
            }
        })
        // Opens ant_fangkezhongx for the row's account, passing its uid as an Int extra named
        // "uid".
        ivh.id_big_view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val i = Intent(context, ant_fangkezhongx::class.java)
                // uid is parsed from text. For example, "1024" gives 1024, while a null or
                // non-numeric uid throws NumberFormatException on the click.
                i.putExtra("uid", Integer.parseInt(data_post?.uid))
                context?.startActivity(i)
            }
        })
    }

    /**
     * Returns the list size. The exception branch is reached only if mData has been set to null.
     */
    override fun getItemCount(): Int {
        return mData?.size ?: throw NullPointerException()
    }

    /**
     * Giving every position a distinct type keeps RecyclerView from sharing holders between
     * positions. This works together with the tag check in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
