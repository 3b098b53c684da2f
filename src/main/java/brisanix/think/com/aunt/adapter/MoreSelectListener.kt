/*
 * Acts on the choice made in the menu built by MoreClickListener, using the adapter, position and
 * item that listener holds. Choice 0 removes the item from the list locally. Choice 1 asks the
 * server to shield the item's author and, on success, broadcasts the change and removes the row.
 * Any other choice hands the item's ant_id and position to the adapter's yichu.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ant_newsgetlist.ant_newsgetlist_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import com.lxj.xpopup.interfaces.OnSelectListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoreSelectListener : OnSelectListener {

    private var outer : MoreClickListener ?= null

    internal constructor(outer:MoreClickListener) {
        this.outer = outer
    }

    override fun onSelect(position:Int,
        text :(String)?
    ) {
        // 0：不感兴趣，1：屏蔽作者，其他：不推荐该蚁窝内容
        when(position){
            0->{
                // The row is looked up in mData by its item, since earlier removals may have moved it
                // since the listener was built.
                val index = outer!!.adapter!!.mData?.indexOf(
                    outer!!.bean!!.element as ant_newsgetlist_item?
                ) ?: -1
                if (index >= 0) {
                    outer!!.adapter!!.mData?.removeAt(index)
                    outer!!.adapter!!.notifyItemRemoved(index)
                }
            }
            1->{
                // The first two arguments are elements 0 and 1 of the record loginUpdata.getUser
                // returns for the current functionClass.user_id; the third is the item author's
                // uid as a string.
                outer!!.adapter!!.antModel!!.UserShieldShield(
                    loginUpdata.getUser(
                        functionClass.user_id
                    )[0],
                    loginUpdata.getUser(
                        functionClass.user_id
                    )[1],
                    (outer!!.bean!!.element as ant_newsgetlist_item?)?.user?.uid.toString()
                ).enqueue(object :Callback<Result<AliInfo>>{
                    override fun onFailure(
                        call: Call<Result<AliInfo>>?,
                        t: Throwable?
                    ) {
                        functionClass.MyPrintln(
                            "屏蔽失败",
                            call.toString() + "," + t
                        )
                    }

                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("屏蔽成功", response?.body().toString())
                        // Only ret 200 changes anything; other replies just show the server
                        // message.
                        if (response?.body()?.ret ==200){
                            // The Sp.shield broadcast carries the item id as id1 and stuts "1", so
                            // receivers elsewhere can act on the shield.
                            var intent = Intent(Sp.shield)
                            intent.putExtra(
                                "id1",
                                (outer!!.bean!!.element as ant_newsgetlist_item?)?.id
                            )
                            intent.putExtra("stuts","1")
                            outer!!.adapter!!.mContext?.sendBroadcast(intent)
                            Show_toast.showText(outer!!.adapter!!.mContext,"屏蔽作者成功")
                            // Unlike choice 0, this removes by the position captured when the menu
                            // was opened, not by looking the item up again.
                            outer!!.adapter!!.mData?.removeAt(
                                outer!!.position!!
                            )
                            outer!!.adapter!!.notifyItemRemoved(outer!!.position!!)
                        }else{
                            Show_toast.showText(outer!!.adapter!!.mContext,response?.body()?.msg)
                        }
                    }
                })
            }
            else->{
                outer!!.adapter!!.yichu(
                    (outer!!.bean!!.element as ant_newsgetlist_item).ant_id,
                    outer!!.position!!
                )
            }
        }
    }
}
