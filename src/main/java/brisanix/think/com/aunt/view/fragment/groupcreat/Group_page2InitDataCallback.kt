/*
 * Handles the Retrofit reply that loads the top section of a Group_page2 screen. On failure it
 * stops the pull-to-refresh, sends server errors to functionClass.totalfunction and shows anything
 * else as a toast. When ret is 200 it copies the returned bean into fields on the page and fills
 * the header views. It shows or hides the live banner, unread badges and master controls by
 * identify and chat_status, then calls the page's follow-up setup methods. Ret 421 reopens the
 * group through Group_page1, and any other code shows the server message and closes the page.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All view lookups and field writes go through page, so one instance serves one Group_page2
 * screen.
 */
class Group_page2InitDataCallback(private val page: Group_page2) : Callback<Result<bean_anthomebyid>> {

    override fun onFailure(call: Call<Result<bean_anthomebyid>>, t: Throwable) {
        // Runs first, so the refresh indicator stops even if reporting the error below throws.
        page.findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)?.finishRefresh()

        try {
            // Server errors go to the shared handler. Any other Throwable, such as a network
            // error, shows its message to the user.
            if (t is ResultException) {
                val mexception = t
                functionClass.totalfunction(page,mexception.ret,mexception.msg)
            } else {
                Show_toast.showText(page, t.message)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        functionClass.MyPrintln("获取顶部信息失败","$call,$t")

    }

    override fun onResponse(call: Call<Result<bean_anthomebyid>>, response: Response<Result<bean_anthomebyid>>?) {

        // body() may be null, and toString on null gives the text null instead of throwing, so the
        // log always gets a value.
        var data=response?.body().toString()
        functionClass.MyPrintln("获取顶部信息成功","$data")

        var temp_bean_anthomebyid: bean_anthomebyid? = response?.body()?.data
        var ret=response?.body()?.ret

        // ret is nullable, so a missing body or ret fails this test and also the 421 test, and
        // ends in the last branch.
        if (ret==200) {

            // The badge is blank for an empty or zero count; for example "3" shows 3 and "0" shows
            // nothing. A null count passes both checks and is assigned as it is.
            if ("" != temp_bean_anthomebyid?.unsubmit_tasks_num  && "0" != temp_bean_anthomebyid?.unsubmit_tasks_num){
                page.findViewById<TextView>(R.id.two_num).text = temp_bean_anthomebyid?.unsubmit_tasks_num
            }else{
                page.findViewById<TextView>(R.id.two_num).text = ""
            }

            //直播互透

            var live_info = response?.body()?.data?.live_info
            // String templates turn null into the text null: with no live_info, live_id and the
            // other five fields become "null", not empty.
            page.live_id     ="${live_info?.id}"
            page.live_title  ="${live_info?.title}"
            page.live_summary="${live_info?.summary}"
            page.s_time      ="${live_info?.s_time}"
            page.s_time_show ="${live_info?.s_time_show}"
            page.duration    ="${live_info?.duration}"

            // Status 1 shows the banner with the start time, and status 2 shows it as live now.
            // Any other status, or no live_info at all, hides it.
            if ( live_info!=null &&  live_info?.status == 1) {
                page.findViewById<RelativeLayout>(R.id.id_nolive_view).visibility = View.VISIBLE
                page.findViewById<TextView>(R.id.id_live_title2).text = " " + live_info?.s_time_show + " 开播"
                page.findViewById<TextView>(R.id.id_live_title).text = live_info?.title
            } else if ( live_info!=null &&  live_info?.status == 2) {
                page.findViewById<RelativeLayout>(R.id.id_nolive_view).visibility = View.VISIBLE
                page.findViewById<TextView>(R.id.id_live_title2).text = " 正在直播中"
                page.findViewById<TextView>(R.id.id_live_title).text = live_info?.title
            } else {
                page.findViewById<RelativeLayout>(R.id.id_nolive_view).visibility = View.GONE
            }




            // identify, refund_type, is_postnews, isShield, master and chat_status are read with
            // !!, so a reply without any of them throws NullPointerException out of onResponse and
            // the views after that point stay as they were.
            page.identify = response?.body()?.data?.identify!!

            // The unread badge is filled only while first_flag is false. identify 9 or 10 reads
            // noread.answer and 1 or 2 reads noread.question; an empty or "0" value clears it, and
            // any other identify leaves one_num untouched.
            if (page.first_flag == false) {

                if (page.identify == 9 || page.identify == 10) {
                    if (temp_bean_anthomebyid?.noread?.answer == "" || temp_bean_anthomebyid?.noread?.answer == "0") {
                        page.findViewById<TextView>(R.id.one_num).text = ""
                    } else {

                        page.findViewById<TextView>(R.id.one_num).text = temp_bean_anthomebyid?.noread?.answer
                    }
                }

                if (page.identify == 1 || page.identify == 2) {
                    if (temp_bean_anthomebyid?.noread?.question == "" || temp_bean_anthomebyid?.noread?.question == "0") {
                        page.findViewById<TextView>(R.id.one_num).text = ""
                    } else {
                        page.findViewById<TextView>(R.id.one_num).text = temp_bean_anthomebyid?.noread?.question
                    }
                }
            }

            // toString stores a null rule or introduction as the text null.
            page.camp_rule = response?.body()?.data?.camp_rule.toString()
            page.master_introduce = response?.body()?.data?.master_introduce.toString()

            page.refund_type =temp_bean_anthomebyid?.refund_type!!//退款类型
            page.is_postnews = temp_bean_anthomebyid?.is_postnews!!
            page.chatId = response?.body()?.data?.chatId.toString()
            page.liveId = response?.body()?.data?.liveId.toString()
            page.isShield = response?.body()?.data?.isShield!!//是否对私屏蔽
            page.uid = response?.body()?.data?.master!!


            // The avatar URL gets Sp.XLYtopimg_detail_size appended before loading. The click
            // listener receives the same bean through a Ref holder.
            ImageLoader.getInstance().displayImage(temp_bean_anthomebyid?.avatar.toString() + Sp.XLYtopimg_detail_size, page.findViewById<ImageView>(R.id.id_group_bigimage))
            page.findViewById<ImageView>(R.id.id_group_bigimage).setOnClickListener(BeanImageClickListener(page, Ref.ObjectRef<bean_anthomebyid?>().apply { element = temp_bean_anthomebyid }))

            page.findViewById<TextView>(R.id.id_title).text = temp_bean_anthomebyid?.title
            page.title = temp_bean_anthomebyid?.title.toString()
            page.findViewById<TextView>(R.id.top_text).text = temp_bean_anthomebyid?.title

            page.findViewById<TextView>(R.id.id_master_show).text = temp_bean_anthomebyid?.master_show
            page.master_show = temp_bean_anthomebyid?.master_show.toString()

            page.findViewById<TextView>(R.id.id_time_show).text = temp_bean_anthomebyid?.camp_dayshow

            // Only identify 1 or 2 shows the three master controls; every other value hides them.
            if (page.identify == 1 || page.identify == 2) {
                page.findViewById<LinearLayout>(R.id.id_center_master_status).visibility = View.VISIBLE
                page.findViewById<TextView>(R.id.id_click_goto_homework).visibility = View.VISIBLE
                page.findViewById<ImageView>(R.id.id_click_publish).visibility = View.VISIBLE
            } else {
                page.findViewById<LinearLayout>(R.id.id_center_master_status).visibility = View.GONE
                page.findViewById<TextView>(R.id.id_click_goto_homework).visibility = View.GONE
                page.findViewById<ImageView>(R.id.id_click_publish).visibility = View.GONE
            }

            // Read here because the when block below branches on it.
            page.chat_status = response?.body()?.data?.chat_status!!

            // Reset before the when, so the flag ends up true only when chat_status is 2 under
            // identify 1, 2, 9 or 10.
            page.show_booble_live=false
            // Under identify 1, chat_status 0 keeps the button visible with its own label, while
            // 2, 9 and 10 hide it. Any identify or chat_status outside these cases leaves the
            // button as an earlier load set it; for example identify 5 changes nothing.
            when(page.identify){
                1->{
                    when(page.chat_status){
                        0->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "开启群聊"
                        }
                        1->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "群聊"
                        }
                        2->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "直播"
                            page.show_booble_live=true
                        }
                    }


                }
                2,9->{

                    when(page.chat_status){
                        1->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "群聊"
                        }
                        2->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "直播"
                            page.show_booble_live=true
                        }
                        0->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.GONE
                        }
                    }



                }

                10->{
                    when(page.chat_status){
                        1->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "群聊"
                        }
                        2->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
                            page.findViewById<TextView>(R.id.id_click_goto_correct).text = "直播"
                            page.show_booble_live=true
                        }
                        0->{
                            page.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.GONE
                        }
                    }



                }

            }


            // These run only on a ret 200 reply, after every page field above has been written for
            // this reply.
            page.panduan_show_pot()
            page.init_laihei()
            page.init_get4info()
            page.moveline()

        }else if ( ret!=null &&  ret == 421) {

            // 421 replaces this screen with Group_page1 for the same ant_id; finish() takes the
            // current page off the back stack.
            var mIntent= Intent(page, Group_page1::class.java)
            mIntent.putExtra("ant_id", page.ant_id)
            page.startActivity(mIntent)
            page.finish()


        }else{
            // Covers every other ret, including a missing body, where msg is then null.
            var msg=response?.body()?.msg
            Show_toast.showText(page,msg)
            page.finish()
        }


        // Reached after each branch, even after finish(), so the indicator is stopped while the
        // page closes too.
        page.findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)?.finishRefresh()
    }


}
