/*
 * Binds a list of user_follows.user_followslist entries into RecyclerView rows. Each row shows
 * either a teacher_view or a user_view layout with avatar, nickname and signature. Its follow and
 * unfollow buttons call fragment3Model.UserFollowsAdd or UserFollowsDel with the first two values
 * of loginUpdata.getUser(functionClass.user_id) and the entry's uid. On a ret of 200 the callbacks
 * swap the visible button, toast, and broadcast Sp.login_info_updata. getItemViewType and the
 * holder's tag together make each holder bind once and only for its own position, and tapping a
 * row opens ant_fangkezhongx.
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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

class adapter_Getfans(context: Context, list: ArrayList<user_follows.user_followslist>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created on first access, which only happens inside a button click listener, so rows that are
     * never clicked never build the model.
     */
    val fragment3Model by lazy { fragment3Model() }
    /**
     * Holds the constructor list itself rather than a copy, so changes to that list show up in
     * getItemCount and later binds.
     */
    var mData: ArrayList<user_follows.user_followslist>? = list
    var context: Context? = context
    /**
     * Inflater built from the constructor context; onCreateViewHolder depends on it being
     * non-null.
     */
    var mInflater : LayoutInflater? = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false so the parent only supplies layout params and
        // RecyclerView attaches the row itself.
        val view : View? = mInflater?.inflate(R.layout.layout_getfollows,parent,false)
        if (view == null)
            throw NullPointerException()
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // bean is null only when mData is null; the viplevel check below then throws a
        // NullPointerException before anything is drawn.
        val bean = if(mData != null) mData!![position] else null
        // This cast also smart-casts the viewHolder parameter, which is why the callbacks below
        // can reach viewHolder.id_attitionhuxiang and the other fields directly.
        val holder = viewHolder as ItemViewHolder
        // tag is -1 on a new holder and set to 1 after its first bind, so any later bind of the
        // same holder returns here and keeps its earlier content and listeners. Since
        // getItemViewType returns the position, a recycled holder is only handed back for the
        // position it was first bound to.
        if (holder.tag == 1)
            return
        holder.tag = 1
        // Any viplevel above zero shows the VIP flag; a null viplevel throws because of the !!.
        if (bean?.viplevel!! > 0){
            holder.id_vip_flag?.visibility = View.VISIBLE
        }else{
            holder.id_vip_flag?.visibility = View.GONE
        }
        // Only a level equal to the string "8" selects the teacher layout; every other value,
        // including null, takes the user layout.
        if (bean?.level == "8")
        {
            holder.id_want_attition?.visibility = View.GONE
            holder.id_attitionhuxiang?.visibility = View.GONE
            holder.id_attitioned?.visibility = View.GONE
            holder.user_view?.visibility = View.GONE
            holder.teacher_view?.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(bean?.avatar,holder.teacher_image)
            holder.id_nickname_teacher?.setText(bean?.nickname)
            holder.id_summery_teacher?.text = bean?.signature
            // content is rendered as HTML, so markup in it becomes styled text rather than literal
            // tags.
            holder.id_teacher_content?.text = Html.fromHtml(bean?.content)

            // isfollow true shows the unfollow button id_attitionhuxiang, false shows the follow
            // button id_want_attition; a null isfollow throws.
            if (bean?.isfollow!!)
                holder.id_attitionhuxiang?.visibility = View.VISIBLE
            else
                holder.id_want_attition?.visibility = View.VISIBLE
        }
        else
        {
            // Same pattern as the teacher branch but on the _user buttons; the teacher buttons are
            // not touched here because teacher_view is hidden.
            holder.id_want_attition_user?.visibility = View.GONE
            holder.id_attitionhuxiang_user?.visibility = View.GONE
            holder.id_attitioned_user?.visibility = View.GONE
            holder.user_view?.visibility = View.VISIBLE
            holder.teacher_view?.visibility = View.GONE

            ImageLoader.getInstance().displayImage(bean?.avatar,holder.user_image)
            holder.id_nickname?.setText(bean?.nickname)
            holder.id_summery?.text = bean?.signature
            if (bean?.isfollow!!)
                holder.id_attitionhuxiang_user?.visibility = View.VISIBLE
            else
                holder.id_want_attition_user?.visibility = View.VISIBLE

        }
        // Teacher follow button. getUser is looked up on each click, so the values sent reflect
        // the current stored login rather than the state at bind time.
        holder.id_want_attition?.setOnClickListener {
            fragment3Model.UserFollowsAdd(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        // Only a ResultException carries a ret and msg for totalfunction. Any
                        // other throwable fails the cast and is shown as a short toast, and the log
                        // line below still runs.
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"关注失败") }
                    // Logged after either branch of the try, so every failure is recorded whatever
                    // its type.
                    functionClass.MyPrintln("关注失败","${call},${throwable}")
                }

                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    // Logs the body even when ret is not 200; a null body prints as "null".
                    functionClass.MyPrintln("关注成功","${response?.body().toString()}")
                    // Only ret 200 changes the row; any other ret or a null body leaves the
                    // buttons as they are, with no toast.
                    if (response?.body()?.ret == 200)
                    {
                        // With ret 200, a null data or status throws here. A status of 0 or below
                        // leaves the row unchanged and sends no broadcast.
                        if (response?.body()?.data?.status!! > 0)
                        {
                            // it is the clicked follow button; hiding it and showing
                            // id_attitionhuxiang flips the row to the followed state without
                            // rebinding.
                            it?.visibility = View.GONE
                            viewHolder.id_attitionhuxiang?.visibility = View.VISIBLE
                            Show_toast.showText(context,"关注成功")
                            // Broadcast with the action Sp.login_info_updata so any receiver
                            // registered for that action can refresh.
                            val intent = Intent(Sp.login_info_updata)
                            context?.sendBroadcast(intent)
                        }
                    }
                }
            })
        }
        // Teacher unfollow button; the same request shape as the follow path but calling
        // UserFollowsDel.
        holder.id_attitionhuxiang?.setOnClickListener {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"取消关注失败") }
                    functionClass.MyPrintln("取消关注失败","${call},${throwable}")
                }
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("取消关注成功","${response?.body().toString()}")
                    // Unlike the follow path, the toast and broadcast below run on every ret of
                    // 200, while the button swap still needs status above zero.
                    if (response?.body()?.ret == 200)
                    {
                        if (response?.body()?.data?.status!! > 0)
                        {
                            it?.visibility = View.GONE
                            viewHolder.id_want_attition?.visibility = View.VISIBLE
                        }
                        Show_toast.showText(context,"取消关注成功")
                        val intent = Intent(Sp.login_info_updata)
                        context?.sendBroadcast(intent)
                    }
                }
            })
        }
        // id_attitioned is set to GONE during bind and gets the same unfollow request as
        // id_attitionhuxiang, flipping the row back to id_want_attition.
        holder.id_attitioned?.setOnClickListener {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"取消关注失败") }
                    functionClass.MyPrintln("取消关注失败","${call},${throwable}")
                }
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("取消关注成功","${response?.body().toString()}")
                    if (response?.body()?.ret == 200)
                    {
                        if (response?.body()?.data?.status!! > 0)
                        {
                            it?.visibility = View.GONE
                            viewHolder.id_want_attition?.visibility = View.VISIBLE
                        }
                        Show_toast.showText(context,"取消关注成功")
                        val intent = Intent(Sp.login_info_updata)
                        context?.sendBroadcast(intent)
                    }
                }
            })
        }

        // User-layout follow button; same flow as the teacher follow button but it reveals
        // id_attitionhuxiang_user.
        holder?.id_want_attition_user?.setOnClickListener {
            fragment3Model.UserFollowsAdd(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"关注失败") }
                    functionClass.MyPrintln("关注失败","${call},${throwable}")
                }

                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("关注成功","${response?.body().toString()}")
                    if (response?.body()?.ret == 200)
                    {
                        if (response?.body()?.data?.status!! > 0)
                        {
                            it?.visibility = View.GONE
                            viewHolder.id_attitionhuxiang_user?.visibility = View.VISIBLE
                            Show_toast.showText(context,"关注成功")
                            val intent = Intent(Sp.login_info_updata)
                            context?.sendBroadcast(intent)
                        }
                    }
                }
            })
        }
        // User-layout unfollow button; on ret 200 it toasts and broadcasts, and with status above
        // zero it swaps back to id_want_attition_user.
        holder?.id_attitionhuxiang_user?.setOnClickListener {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"取消关注失败") }
                    functionClass.MyPrintln("取消关注失败","${call},${throwable}")
                }
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("取消关注成功","${response?.body().toString()}")
                    if (response?.body()?.ret == 200)
                    {
                        if (response?.body()?.data?.status!! > 0)
                        {
                            it?.visibility = View.GONE
                            viewHolder.id_want_attition_user?.visibility = View.VISIBLE
                        }
                        Show_toast.showText(context,"取消关注成功")
                        val intent = Intent(Sp.login_info_updata)
                        context?.sendBroadcast(intent)
                    }
                }
            })
        }
        // Mirrors id_attitionhuxiang_user, but starts from id_attitioned_user, which bind hides.
        holder?.id_attitioned_user?.setOnClickListener {
            fragment3Model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),bean?.uid!!).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, throwable: Throwable?) {
                    try {
                        val resultException = throwable as ResultException
                        functionClass.totalfunction(context!!, resultException.ret, resultException.msg)
                    }catch (e : Exception){ Show_toast.showText(context,"取消关注失败") }
                    functionClass.MyPrintln("取消关注失败","${call},${throwable}")
                }
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("取消关注成功","${response?.body().toString()}")
                    if (response?.body()?.ret == 200)
                    {
                        if (response?.body()?.data?.status!! > 0)
                        {
                            it?.visibility = View.GONE
                            viewHolder.id_want_attition_user?.visibility = View.VISIBLE
                        }
                        Show_toast.showText(context,"取消关注成功")
                        val intent = Intent(Sp.login_info_updata)
                        context?.sendBroadcast(intent)
                    }
                }
            })
        }
        // A tap anywhere on the row opens the detail activity for this entry.
        holder?.id_big_view?.setOnClickListener {
            val intent = Intent(context,ant_fangkezhongx::class.java)
            // uid is parsed to an Int for the "uid" extra; a null or non-numeric uid throws
            // NumberFormatException and the activity does not start.
            intent.putExtra("uid",Integer.parseInt(bean?.uid))
            context?.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        // Throws if mData is null, so the adapter expects a non-null list for its whole life.
        return mData?.size!!
    }

    /**
     * Each position is its own view type, e.g. rows 0 and 5 never share a holder, which keeps the
     * bind-once tag check above from showing another row's data.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Finds every subview once at construction so bind only sets visibility, text and listeners.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * Root of the row; its click opens ant_fangkezhongx.
         */
        var id_big_view : View? = null
        //user_view
        var user_view : View? = null
        var user_image : ImageView? = null
        var id_nickname : TextView? = null
        var id_summery : TextView? = null
        var id_attitionhuxiang_user : View? = null
        var id_want_attition_user : View? = null
        var id_attitioned_user : View? = null

        //teacher_view
        var teacher_view : View? = null
        var teacher_image : ImageView? = null
        var id_nickname_teacher : TextView? = null
        var id_summery_teacher : TextView? = null
        var id_teacher_content : TextView? = null
        var id_attitionhuxiang : View? = null
        var id_attitioned : View? = null
        var id_want_attition : View? = null
        var id_vip_flag : View? = null
        /**
         * -1 until the first onBindViewHolder sets it to 1; after that the holder is never bound
         * again.
         */
        var tag = -1
        /**
         * Both layouts' views are looked up on every holder because which one is shown is only
         * decided at bind time.
         */
        init {
            //user_view
            user_view = itemView.findViewById(R.id.user_view)
            user_image = itemView.findViewById(R.id.user_image)
            id_nickname = itemView.findViewById(R.id.id_nickname)
            id_summery = itemView.findViewById(R.id.id_summery)

            id_attitionhuxiang_user = itemView.findViewById(R.id.id_attitionhuxiang_user)
            id_want_attition_user = itemView.findViewById(R.id.id_want_attition_user)
            id_attitioned_user = itemView.findViewById(R.id.id_attitioned_user)
            //teacher_view
            teacher_view = itemView.findViewById(R.id.teacher_view)
            teacher_image = itemView.findViewById(R.id.teacher_image)
            id_nickname_teacher = itemView.findViewById(R.id.id_nickname_teacher)
            id_summery_teacher = itemView.findViewById(R.id.id_summery_teacher)
            id_teacher_content = itemView.findViewById(R.id.id_teacher_content)

            id_attitionhuxiang = itemView.findViewById(R.id.id_attitionhuxiang)
            id_attitioned = itemView.findViewById(R.id.id_attitioned)
            id_want_attition = itemView.findViewById(R.id.id_want_attition)
            id_big_view = itemView.findViewById(R.id.id_big_view)
            id_vip_flag = itemView.findViewById(R.id.id_vip_flag)
        }

        /**
         * Plain setter for tag; onBindViewHolder writes the property directly instead.
         */
        fun settag(tag: Int) {
            this.tag = tag
        }

        /**
         * Plain getter for tag; onBindViewHolder reads the property directly instead.
         */
        fun gettag(): Int {
            return tag
        }
    }
}
