/*
 * Handles the server's reply for the user's purchase records and rebuilds the purchased section of
 * frament_newmyself from it. On success it clears the id_buyed_book container, then either hides
 * the id_big_buyed_view block or inflates one layout_freearea row per record and attaches a
 * BoughtRecordClickListener to each row. Both outcomes stop the refreshLayout_big pull-to-refresh
 * indicator.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitDataCallback(private val fragment: frament_newmyself) : Callback<Result<paymentlist>> {
    override fun onResponse(call: Call<Result<paymentlist>>?, response: Response<Result<paymentlist>>?) {
        functionClass.MyPrintln("已购记录信息", response?.body().toString())
            // Only a body whose ret is 200 counts as success; any other ret, or a null body, goes
            // to the else branch, which hides the section.
            if (response?.body()?.ret == 200) {
                // Clearing first means a repeated refresh replaces the rows instead of appending
                // duplicates.
                fragment.view!!.findViewById<LinearLayout>(R.id.id_buyed_book).removeAllViews()
                //查看用户中心数据
                val list = response?.body()?.data?.list
                // A null list and an empty list are treated alike: the whole purchased block is
                // hidden.
                if (list == null || list.size == 0) {
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_big_buyed_view).visibility = View.GONE
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_big_buyed_view).visibility = View.VISIBLE
                    //这里开始处理有订购记录。把其下面的订购的栏目全部铺开
                    for (i in list!!.indices) {
                        // The record is wrapped in a Ref.ObjectRef holder, and the listener
                        // receives that holder rather than the record itself.
                        val item = Ref.ObjectRef<paymentlist.buyed_record_list?>()
                        item.element = response?.body()?.data?.list?.get(i)
                        val freeId = response?.body()?.data?.list?.get(i)?.dyid
                        val view: View = View.inflate(fragment.activity, R.layout.layout_freearea, null)

                        val leftPicture = view.findViewById<LinearLayout>(R.id.id_father_view)

                        view.setOnClickListener(BoughtRecordClickListener(fragment, item))

                        // Requires list_img to be non-null for every record that gets drawn.
                        functionClass.setFreeView(fragment.activity!!,leftPicture, list[i].list_img!!,
                            list[i].shoptitle,list[i].freetype)
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_buyed_book).addView(view)
                    }
                }
            } else {
                fragment.view!!.findViewById<LinearLayout>(R.id.id_big_buyed_view).visibility = View.GONE
            }
            // This runs after every branch above, so the refresh indicator stops whether or not
            // ret was 200.
            fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh(true)
    }

    override fun onFailure(call: Call<Result<paymentlist>>?, t: Throwable?) {
        functionClass.MyPrintln("已购记录失败", "$call,$t")
        // On failure the purchased block is also hidden, so a failed load shows no purchased
        // section.
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh(true)
        fragment.view!!.findViewById<LinearLayout>(R.id.id_big_buyed_view).visibility = View.GONE
    }

}
