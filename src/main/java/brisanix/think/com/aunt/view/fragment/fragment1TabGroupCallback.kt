/*
 * Builds the tab row of the home fragment from the category list the server returns. On ret 200 it
 * replaces owner.tabselect_bean_list with a leading item titled 全部 with an empty typecode,
 * followed by the server items. It then clears id_main_tab_group and adds one layout_main_tab view
 * per entry; tapping a tab opens All_book with that entry's typecode as the code extra. Failures
 * and non-200 replies are only logged, and the existing tabs stay.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1TabGroupCallback(private val owner: fragment1) : Callback<Result<tabselect_bean>> {

    override fun onFailure(call: Call<Result<tabselect_bean>>?, t: Throwable?) {
        functionClass.MyPrintln("获取首页tab分类失败", "$call,$t")
    }

    override fun onResponse(
        call: Call<Result<tabselect_bean>>?,
        response: Response<Result<tabselect_bean>>?
    ) {
        functionClass.MyPrintln("获取首页tab分类", response?.body().toString())
        if (response?.body()?.ret == 200) {
            try {
                val list = response?.body()?.data?.list
                val bean = tabselect_bean.tabselect_bean_item()
                bean.title = "全部"
                bean.typecode = ""
                // A fresh list on each reply, so repeated replies do not pile up items; the view
                // group is likewise cleared before views are added.
                owner.tabselect_bean_list = ArrayList<tabselect_bean.tabselect_bean_item>()
                owner.tabselect_bean_list?.add(bean)
                // A null list throws here, once the new list already holds only the leading item;
                // the catch prints the trace and the tab views stay as they were.
                owner.tabselect_bean_list?.addAll(list!!)
                // requireView throws IllegalStateException if the fragment's view is gone when the
                // reply arrives; the catch below absorbs it.
                owner.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group)
                    ?.removeAllViews()
                val quanbu = View.inflate(owner.activity, R.layout.layout_main_tab, null)
                (quanbu.findViewById<View>(R.id.id_text) as TextView).setText("全部")
                // The leading tab takes clicks on its whole inflated view, while the server tabs
                // below take them only on their TextView.
                quanbu.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(owner.activity, All_book::class.java)
                        intent.putExtra("code", "")
                        owner.startActivity(intent)
                    }

                })
                owner.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group)
                    .addView(quanbu)
                // For an empty list the range 0..-1 is empty, leaving only the leading tab.
                for (i in 0..list!!.size - 1) {
                    val view = View.inflate(owner.activity, R.layout.layout_main_tab, null)
                    val tvTitle = view.findViewById<View>(R.id.id_text) as TextView
                    tvTitle.text = list[i].title
                    // Read once while the tab is built, so each listener sends the code of its own
                    // entry.
                    val typecode = list[i].typecode
                    tvTitle.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(owner.activity, All_book::class.java)
                            intent.putExtra("code", typecode)
                            owner.startActivity(intent)
                        }

                    })
                    owner.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group)
                        .addView(view)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
