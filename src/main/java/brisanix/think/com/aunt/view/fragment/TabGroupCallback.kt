/*
 * Handles the Retrofit reply for the home tab categories. On ret 200 it rebuilds
 * shop.tabselect_bean_list as two fixed entries ("全部" with typecode "", "新书" with "new") followed
 * by the server list, then refills the id_main_tab_group row with one inflated tab per entry in
 * the same order. Each tab gets a listener that opens Bookcase_type with its typecode. A failure
 * is only logged, and a non-200 reply changes nothing, so the previous tabs stay.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取首页tab分类
 */
class TabGroupCallback(val shop: BookShop) : Callback<Result<tabselect_bean>> {

    override fun onFailure(call: Call<Result<tabselect_bean>>?, t: Throwable?) {
        functionClass.MyPrintln("获取首页tab分类失败", call.toString() + "," + t.toString())
    }

    override fun onResponse(call: Call<Result<tabselect_bean>>?, response: Response<Result<tabselect_bean>>?) {
        functionClass.MyPrintln("获取首页tab分类",
                response?.body().toString())
        if (response?.body()?.ret == 200) {
            try {
                //获取tab数据
                val result = response?.body()?.data?.list
                val item0 = tabselect_bean.tabselect_bean_item()
                item0.title = "全部"
                item0.typecode = ""
                //新书
                val item1 = tabselect_bean.tabselect_bean_item()
                item1.title = "新书"
                item1.typecode = "new"
                // The list is replaced rather than appended to, so a repeated response adds no
                // duplicate fixed entries; a null server list throws at addAll and the catch skips
                // building the row.
                shop.tabselect_bean_list = arrayListOf()
                shop.tabselect_bean_list?.add(item0)//全部
                shop.tabselect_bean_list?.add(item1)//新书
                shop.tabselect_bean_list?.addAll(result!!)

                val group = shop.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group)
                // Clearing first keeps the row from growing each time a response arrives.
                group?.removeAllViews()
                //添加全部tab
                var tabView = View.inflate(shop.activity, R.layout.layout_main_tab, null)
                var tabText = tabView.findViewById<TextView>(R.id.id_text)
                tabText.text = "全部"
                tabText.setTextColor(shop.resources.getColor(R.color.white))
                tabView.setOnClickListener(AllTabClickListener(this))
                shop.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group).addView(tabView)
                //添加新书的tab
                tabView = View.inflate(shop.activity, R.layout.layout_main_tab, null)
                tabText = tabView.findViewById<TextView>(R.id.id_text)
                tabText.text = "新书"
                tabText.setTextColor(shop.resources.getColor(R.color.white))
                tabView.setOnClickListener(NewBookTabClickListener(this))
                shop.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group).addView(tabView)
                //添加其他tab
                for (i in 0 until result!!.size) {
                    tabView = View.inflate(shop.activity, R.layout.layout_main_tab, null)
                    tabText = tabView.findViewById<TextView>(R.id.id_text)
                    val typecode = result[i].typecode
                    tabText.text = result[i].title
                    tabText.setTextColor(shop.resources.getColor(R.color.white))
                    // For server tabs the listener goes on the TextView, while the two fixed tabs
                    // attach it to the whole inflated view.
                    tabText.setOnClickListener(CodeTabClickListener(this, typecode))
                    shop.requireView().findViewById<LinearLayout>(R.id.id_main_tab_group).addView(tabView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
