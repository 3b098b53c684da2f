/*
 * Builds the bookcase tab strip from a Retrofit reply that lists tab categories. On a successful
 * reply it stores the tab list on the bookcase_type screen, puts two fixed tabs before the server
 * tabs, and inflates one view per tab into the id_main_tab_group layout. The tab whose typecode
 * equals bookcase_type.code is highlighted. Every tab click rewrites that shared code, restyles
 * the whole strip and calls init_list() to reload the list.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.graphics.Typeface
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
 * bookcase_type is the inflation context, the root for view lookups and resources, and the owner
 * of the code and tab list state.
 */
internal class TabGroupCallback (val bookcase_type: Bookcase_type) : Callback<Result<tabselect_bean>> {

    /**
     * A network or conversion failure is only logged: no tabs are added and init_list() is not
     * called from here.
     */
    override fun onFailure(call: Call<Result<tabselect_bean>>?, t: Throwable?) {
        //打印获取tab分类错误
        functionClass.MyPrintln("获取首页tab分类失败", call.toString() + "," + t)
    }

    override fun onResponse(call: Call<Result<tabselect_bean>>?, response: Response<Result<tabselect_bean>>?) {
        //打印获取tab分类数据
        functionClass.MyPrintln("获取首页tab分类", response?.body().toString())

        // A missing body, or any ret other than 200, leaves the screen untouched.
        var ret = response?.body()?.ret
        if (ret != null) {
            if (ret == 200) {

                // This is asserted non-null further down, so a 200 reply without data or list
                // throws NullPointerException.
                var listdata = response?.body()?.data?.list

                // The fixed tabs use typecode "" for all and "new" for new books, the same strings
                // the click handlers below write into bookcase_type.code.
                var all = tabselect_bean.tabselect_bean_item()
                all.title = "全部"
                all.typecode = ""

                var new = tabselect_bean.tabselect_bean_item()
                new.title = "新书"
                new.typecode = "new"

                //重建书架界面的tab列表
                bookcase_type.tabselect_bean_list = ArrayList()
                // The list order mirrors the strip: all, new, then the server tabs, so the server
                // entry at index i sits at strip position i + 2.
                bookcase_type.tabselect_bean_list?.add(all)
                bookcase_type.tabselect_bean_list?.add(new)
                bookcase_type.tabselect_bean_list?.addAll(listdata!!)

                //给书架界面动态添加textView: 全部
                var view_all = View.inflate(bookcase_type, R.layout.layout_main_tab, null)
                var id_text_all = view_all.findViewById<View>(R.id.id_text) as TextView
                id_text_all.setText("全部")
                id_text_all.setTextColor(bookcase_type.resources.getColor(R.color.white))
                if (bookcase_type.code == "") {
                    id_text_all.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                    id_text_all.setTextSize(18f)
                    id_text_all.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }


                view_all.setOnClickListener {

                    bookcase_type.code = ""
                    // Resets every child in the group, including tabs added by earlier replies, to
                    // white, size 15 and normal style; each child must hold an id_text TextView or
                    // the cast throws.
                    for (i in 0 until bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).childCount) {
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextColor(bookcase_type.resources.getColor(R.color.white))
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextSize(15f)
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }


                    id_text_all.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                    id_text_all.setTextSize(18f)
                    id_text_all.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // Reloads the list for the newly stored code once the highlight has moved.
                    bookcase_type.init_list()

                }

                // addView appends, so the strip order follows the order of these calls.
                bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).addView(view_all)


                //给书架界面动态添加textView: 新书
                var view_new = View.inflate(bookcase_type, R.layout.layout_main_tab, null)
                var id_text_new = view_new.findViewById<View>(R.id.id_text) as TextView
                id_text_new.setText("新书")
                id_text_new.setTextColor(bookcase_type.resources.getColor(R.color.white))
                if (bookcase_type.code == "new") {
                    id_text_new.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                    id_text_new.setTextSize(18f);
                    id_text_new.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }

                view_new.setOnClickListener {

                    bookcase_type.code = "new"
                    for (i in 0 until bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).childCount) {
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextColor(bookcase_type.resources.getColor(R.color.white))
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextSize(15f)
                        (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    id_text_new.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                    id_text_new.setTextSize(18f)
                    id_text_new.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                    bookcase_type.init_list()


                }
                bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).addView(view_new)

                //填充剩余的tabs
                for (i in 0 until listdata!!.size) {

                    var id_main_tab = View.inflate(bookcase_type, R.layout.layout_main_tab, null)
                    var text = id_main_tab.findViewById<View>(R.id.id_text) as TextView
                    // A new local is captured on each pass, so each click handler writes its own
                    // tab's typecode.
                    var typecode = listdata!!.get(i).typecode
                    text.setText(listdata!!.get(i).title)
                    text.setTextColor(bookcase_type.resources.getColor(R.color.white))
                    // Plain string equality: when code is "" or "new", no server tab matches
                    // unless one carries that same string.
                    if (typecode == bookcase_type.code) {
                        text.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                        text.setTextSize(18f)
                        text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // Gets the index within listdata, not the tab's child position in the
                        // group, which is two higher.
                        bookcase_type.init_huadongjuli(id_main_tab, i)
                    }

                    id_main_tab.setOnClickListener {

                        // This i is the outer loop index captured for this tab; the loop below
                        // declares its own i, which hides it only inside that loop.
                        bookcase_type.init_huadongjuli(id_main_tab, i)

                        bookcase_type.code = typecode
                        for (i in 0 until bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).childCount) {
                            (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextColor(bookcase_type.resources.getColor(R.color.white))
                            (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).setTextSize(15f)
                            (bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<View>(R.id.id_text) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                        text.setTextColor(bookcase_type.resources.getColor(R.color.color_main_all))
                        text.setTextSize(18f)
                        text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                        bookcase_type.init_list()

                    }

                    bookcase_type.findViewById<LinearLayout>(R.id.id_main_tab_group).addView(id_main_tab)

                }


                // Loads the list once, for whatever code was current when the reply arrived, after
                // all tabs are in place.
                bookcase_type.init_list()

            }
        }

    }

}
