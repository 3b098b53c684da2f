/*
 * Retrofit callback that builds the fragment's book interaction row from a bean_bookcase_type_item
 * result. On a ret of 200 it shows the count, then shows one of two things. The first is an
 * empty-state panel whose texts and click action depend on fragment.category. The second is a
 * horizontal row of book cards, each of which opens Bookcase_detail with its book id. When the
 * fragment's view is present, both onResponse and onFailure end with finishRefresh(true) on
 * refreshLayout_big. When the view is null they return before touching any views.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_uploadbook
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HudongCallback(private val fragment: frament_newmyself) : Callback<Result<bean_bookcase_type_item>> {
    /**
     * The throwable is cast to ResultException so its ret and msg can be passed to
     * functionClass.totalfunction. Any other throwable type, or a null activity, throws inside the
     * try and is silently dropped, so only the log and the refresh stop remain.
     */
    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>?, t: Throwable?) {
        try {
            functionClass.totalfunction(fragment.activity!!, (t as ResultException).ret,t!!.msg )
        }catch (e:Exception){

        }

        functionClass.MyPrintln( "已购记录失败","$call,$t"  )
        // The fragment's view is null when its layout is not created or has been destroyed, so the
        // refresh indicator is not touched in that case.
        if (fragment.view == null) return
        val refresh=fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)
        refresh!!.finishRefresh(true)
    }

    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>?, response: Response<Result<bean_bookcase_type_item>>?) {


        functionClass.MyPrintln("互动",response?.body().toString())
        // Returning here also skips finishRefresh at the end, since that lookup needs the same
        // view.
        if (fragment.view == null) return
        if (response?.body()?.ret==200){
            fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_book).removeAllViews()
            //设置数量
            fragment.view!!.findViewById<TextView>(R.id.id_click_hudong_more_text).text=response?.body()?.data?.count.toString()+"本"
            //如果没书
            if ((response?.body()?.data?.list?.size ?: 0) == 0) {
                // A null list is treated like a size of 0, so either case hides the scroll row and
                // shows the empty-state panel instead.
                fragment.view!!.findViewById<HorizontalScrollView>(R.id.id_hudong_book_horizontal).visibility =View.GONE
                fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).visibility =View.VISIBLE
                // Each branch sets both texts and replaces the panel's click listener. A category
                // outside these five leaves whatever texts and listener the panel already had.
                when(fragment.category){
                    "upload"->{
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text1).text="您未上传过书籍"
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text2).text="去上传"
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // When not logged in, the click is handed to the hosting
                                // BaseActivity's ifHasrecord and the upload screen is not opened.
                                // This cast assumes the activity is a BaseActivity.
                                if (!functionClass.loginYesorNo()){
                                    (fragment.activity as BaseActivity).ifHasrecord()
                                    return
                                }
                                val intent=Intent(fragment.activity,Bookcase_uploadbook::class.java)
                                fragment.startActivity(intent)
                            }
                        })
                    }
                    "like"->{
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text1).text="暂无您喜欢的书籍"
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text2).text="去书城挑一本"
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The intent carries only the Sp.gotobookshop action and is sent
                                // as a broadcast through the fragment's activity. If the activity
                                // is null at click time, nothing is sent.
                                val intent= Intent(Sp.gotobookshop)
                                fragment.activity?.sendBroadcast(intent)//发送跳转信息
                            }
                        })
                    }
                    "recmd"->{
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text1).text="暂无您推荐过的书籍"
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text2).text="去书城看看"
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent= Intent(Sp.gotobookshop)
                                fragment.activity?.sendBroadcast(intent)//发送跳转信息

                            }
                        })
                    }
                    "score"->{
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text1).text="暂无您评分过的书籍"
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text2).text="去书城看看"
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent= Intent(Sp.gotobookshop)
                                fragment.activity?.sendBroadcast(intent)//发送跳转信息
                            }
                        })
                    }
                    "comment"->{
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text1).text="暂无您评论过的书籍"
                        fragment. view!!.findViewById<TextView>(R.id.id_hudong_nobook_text2).text="去书城看看"
                        fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent= Intent(Sp.gotobookshop)
                                fragment.activity?.sendBroadcast(intent)//发送跳转信息
                            }
                        })
                    }
                }
            }
            else {
                fragment.view!!.findViewById<HorizontalScrollView>(R.id.id_hudong_book_horizontal).visibility =View.VISIBLE
                fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_nobook).visibility =View.GONE
                // The list is known to be non-empty in this branch, so the range covers at least
                // index 0.
                for (i in 0..response?.body()?.data?.list!!.size - 1) {
                    // The id is read once per iteration and captured by that card's listener. Each
                    // card therefore opens the detail screen with its own book id as the "id"
                    // extra.
                    val dyid=response?.body()?.data?.list?.get(i)?.id
                    val freeview = View.inflate(this.fragment.activity, R.layout.layout_freearea, null)

                    val freeback = freeview.findViewById(R.id.id_father_view) as LinearLayout
                    freeview.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent_book_detail = Intent(fragment.context, Bookcase_detail::class.java)
                            intent_book_detail.putExtra("id", dyid)
                            fragment.context?.startActivity(intent_book_detail)
                        }
                    })
                    // A null book_image ends the loop here and stops the rest of the row from being
                    // added.
                    functionClass.setFreeView(fragment.activity!!, freeback, response?.body()?.data?.list!![i].book_image ?: break, response?.body()?.data?.list!![i].book_name, 0)
                    // Cards are appended in list order, so the row follows the order of the
                    // server's list.
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_hudong_book).addView(freeview)

                }
            }
        }
        // Reached for both 200 and non-200 responses, so the refresh indicator stops even when the
        // row is left unchanged.
        val refresh=fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)
        refresh!!.finishRefresh(true)
    }
}
