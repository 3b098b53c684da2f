/*
 * Renders bean_bookcase_type_item_item entries as rows of layout_tounilike_item, sized from the
 * screen width. functionClass.settounilike fills each row and receives the container, the item and
 * two click listeners. One listener opens Bookcase_detail with the item's id. After a login check,
 * the other sends BookShelf_LikeLogUpdateLikeLog through BookcaseModel. On a reply with ret 200
 * and a status other than 1, it broadcasts Sp.listdianzantoupiao with the row position. A single
 * lazily created BookcaseModel serves every row.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_bookcaselike
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_tounilike(context: Context, list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Because it is lazy, no BookcaseModel exists until a row's second listener is first clicked.
     */
    val bookcaseModel: BookcaseModel by lazy { BookcaseModel() }

    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? = itemView.findViewById(R.id.id_big_view)
        var tag: Int = -1
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }
    }
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = mInflater?.inflate(R.layout.layout_tounilike_item, parent, false)
            return ItemViewHolder(view!!)
    }
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                var holder = viewHolder as ItemViewHolder
                // each holder is bound only once
                if (holder.gettag() == 1) {
                    return
                }
                holder.settag(1)
        // The width is screen width minus dip2px(50f): if getScreenWidth gives 1080 and dip2px
        // gives 150, the width is 930. It is set on the existing layout params before settounilike
        // uses the view.
        holder?.id_big_view?.layoutParams?.width= functionClass.getScreenWidth(context!!)- functionClass.dip2px(50f,context!!)
        // Both listeners below capture this item and the bind-time position.
        var item = mData?.get(position)
            val click = View.OnClickListener {
                val intent = Intent(context, Bookcase_detail::class.java)
                // The cast selects the Serializable overload of putExtra.
                intent.putExtra("id", item?.id as Serializable?)
                context?.startActivity(intent)
            }
        val toupiao_click = View.OnClickListener {
            // When not logged in, ifHasrecord is called on the context as a BaseActivity, and no
            // request is sent.
            if (!functionClass.loginYesorNo()) {
                (context as BaseActivity).ifHasrecord()
                return@OnClickListener
            }
            // The first and second elements from getUser for functionClass.user_id go with the
            // item id; the !! throws here if the id is null.
            val bool = bookcaseModel.BookShelf_LikeLogUpdateLikeLog(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], item?.id!!)
            // enqueue runs the call asynchronously, and Retrofit on Android delivers these
            // callbacks on the main thread, so the toasts and broadcast can run there.
            bool.enqueue(object : Callback<Result<bean_bookcaselike>> {
                // A failed call shows its error message to the user.
                override fun onFailure(call: Call<Result<bean_bookcaselike>>, t: Throwable) {
                    Show_toast.showText(context, t.message)
                }
                override fun onResponse(call: Call<Result<bean_bookcaselike>>, response: Response<Result<bean_bookcaselike>>) {
                    functionClass.MyPrintln("点赞成功", "${response.body()}")
                    // A reply whose ret is not 200, including a null body, shows the body's msg.
                    if (response.body()?.ret != 200) {
                        Show_toast.showText(context, response.body()?.msg)
                    } else {
                        // A null data counts as a status other than 1; the success toast is shown
                        // in both cases.
                        if(response.body()?.data?.status!=1){
                            var intent = Intent(Sp.listdianzantoupiao);
                            intent.putExtra("p1",position)
                            context?.sendBroadcast(intent)
                        }
                            Show_toast.showText(context, "操作成功")
                    }
                }
            })
        }
        // Fills the row from the item and attaches the two listeners to the container.
        functionClass.settounilike(context!!, holder?.id_big_view!!, item, click, toupiao_click)
    }
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
