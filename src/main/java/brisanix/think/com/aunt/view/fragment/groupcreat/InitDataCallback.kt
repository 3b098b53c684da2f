/*
 * Fills a camp detail screen from a Retrofit reply of Result<bean_campstart>, writing both the
 * views and the state fields of the Group_page1 it was built with. On failure it closes the page's
 * bottom dialog and reports the error. On a reply it closes the dialog, then branches on ret: 200
 * loads the data, 421 opens Group_page2 for the same ant_id and finishes, and any other code shows
 * the message and finishes. In the 200 path, identify, inHome, camp_status and watch_type are
 * reduced to one user_type, which picks the visible bottom controls and edit rows; camp_status
 * then chooses between init_leaveMessage and init_threeline.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_campstart
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The page serves as the Context for toasts and intents and as the view root for every
 * findViewById, so it must be the screen whose layout holds these ids.
 */
class InitDataCallback(val page: Group_page1) : Callback<Result<bean_campstart>> {
    override fun onFailure(call: Call<Result<bean_campstart>>?, t: Throwable?) {
        try {
            // Wrapped on its own so that a failing dismiss still lets the error below be reported
            // and logged.
            page.dialog_bottom?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Only a ResultException reaches totalfunction. Any other Throwable shows its message.
            if (t is ResultException) {
                // The server's ret and msg carried by the exception are passed on together with
                // the page.
                functionClass.totalfunction(page, t.ret, t.msg)
            } else {
                Show_toast.showText(page, t?.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Logged after both try blocks, so it runs even when showing the error threw.
        functionClass.MyPrintln("训练营page1失败", call.toString() + "," + t)
    }

    override fun onResponse(call: Call<Result<bean_campstart>>?, response: Response<Result<bean_campstart>>?) {
        // With no body this logs the text "null", because "" + null yields "null".
        functionClass.MyPrintln("训练营page1成功", "" + response?.body()?.toString())
        // The data sits in an ObjectRef so the avatar click listener shares the same holder and
        // reads element when clicked, not when the listener was built.
        val bean_camp_do = Ref.ObjectRef<bean_campstart>()
        bean_camp_do.element = response?.body()?.data
        try {
            // Dismissed before the ret switch, so every outcome, including a missing body, closes
            // the dialog.
            page.dialog_bottom?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null response or body gives a null ret, which falls into else: the toast gets a null
        // message and the page finishes.
        when (response?.body()?.ret) {
            200 -> {
                // A missing data object or identify throws here; onResponse has no catch around
                // this line, so the rest of the screen is not filled.
                page.my_identify = response?.body()?.data?.getIdentify() ?: throw NullPointerException()

                (page.findViewById(R.id.top_text) as TextView).text = bean_camp_do.element?.getTitle()
                page.camp_status = bean_camp_do.element?.getCamp_status() ?: throw NullPointerException()
                page.watch_type = bean_camp_do.element!!.getWatch_type()//旁观类型 1开放旁观 2付费旁观 3报名后旁观
                // Only statuses 0 and 1 set pay_types; any other status leaves the dialog's
                // previous value.
                when (page.camp_status) {
                    0 -> page.dialog_bottom?.pay_types = "camp_in"
                    1 -> page.dialog_bottom?.pay_types = "camp_watch"

                }

                // These strings come from toString, so a null getter value becomes the text
                // "null", which would make the toFloat below throw.
                page.price = bean_camp_do.element?.getPrice().toString()//训练营费用
                page.deposit = bean_camp_do.element?.getDeposit().toString()//训练营保证金
                page.sales = bean_camp_do.element?.getSales().toString()
                page.revenue = bean_camp_do.element?.getRevenue().toString()
                // The pay amount is fee plus deposit, e.g. price "99" and deposit "20" give
                // now_coins "119.0".
                page.dialog_bottom?.now_coins = (page.price.toFloat() + page.deposit.toFloat()).toString()

                page.dialog_bottom?.id_2 = page.ant_id.toString()
                page.getcoins()
                (page.findViewById(R.id.id_price) as TextView).text = page.price
                page.refund_type = bean_camp_do.element!!.getRefund_type()
                page.is_freein = bean_camp_do.element!!.is_freein()
                // Refund text is only shown while camp_status is 0; refund_type -1 selects the
                // full-refund wording and every other value the no-refund wording.
                if (page.camp_status == 0) {
                    (page.findViewById(R.id.id_refund_type_text) as TextView).visibility = View.VISIBLE
                    if (page.refund_type == -1) {
                        (page.findViewById(R.id.id_refund_type_text) as TextView).text = "*允许开营前成员退营全额退费"
                    } else {
                        (page.findViewById(R.id.id_refund_type_text) as TextView).text = "*本营一经购买，不支持任何形式的退费"
                    }
                } else {
                    (page.findViewById(R.id.id_refund_type_text) as TextView).visibility = View.GONE
                }

                //训练营图片
                //显示内容图片
                ImageLoader.getInstance().displayImage(bean_camp_do.element?.getAvatar() + Sp.XLYtopimg_detail_size, page.findViewById(R.id.id_group_bigimage) as ImageView)
                // The preview reads the avatar at click time.
                @Suppress("UNCHECKED_CAST")
                (page.findViewById(R.id.id_group_bigimage) as ImageView).setOnClickListener(AvatarPreviewClickListener(this, (bean_camp_do as Any) as Ref.ObjectRef<Any>))
                (page.findViewById(R.id.id_start_time) as TextView).text = bean_camp_do.element?.getS_date()
                (page.findViewById(R.id.id_end_time) as TextView).text = bean_camp_do.element?.getE_date()
                (page.findViewById(R.id.id_member_show) as TextView).text = bean_camp_do.element?.getMember_num_show()
                (page.findViewById(R.id.id_master_show) as TextView).text = bean_camp_do.element?.getMaster_show()

                (page.findViewById(R.id.id_title) as TextView).text = bean_camp_do.element?.getTitle()
                (page.findViewById(R.id.id_camp_day) as TextView).text = bean_camp_do.element?.getCamp_day()
                (page.findViewById(R.id.id_stop_date) as TextView).text = bean_camp_do.element?.getStop_date()
                // Only an exact empty string uses the placeholder; a null introduction goes to the
                // else branch and sets null text.
                if ("" == bean_camp_do.element?.getMsterIntroduce()) {
                    (page.findViewById(R.id.id_msterIntroduce) as TextView?)?.let {
                        it.text= page.resources?.getString(R.string.group_intr1)//先占位
                    }
                } else {
                    (page.findViewById(R.id.id_msterIntroduce) as TextView?)?.let {
                        it.text = bean_camp_do.element?.getMsterIntroduce()
                    }
                }
                // A null introduction is stored as the string "null".
                page.msterIntroduce = bean_camp_do.element?.getMsterIntroduce().toString()
                if ("" == bean_camp_do.element?.getSummary()) {
                    (page.findViewById(R.id.id_summary) as TextView?)?.let {
                        it.text = page.resources?.getString(R.string.group_intr2)
                    }
                } else {
                    (page.findViewById(R.id.id_summary) as TextView?)?.let {
                        it.text = bean_camp_do.element?.getSummary()
                    }
                }
                // As with msterIntroduce, a null summary is stored as "null".
                page.summary = bean_camp_do.element?.getSummary().toString()
                (page.findViewById(R.id.id_click_gotofree_text) as TextView).text = "免费加入"
                //类型
                if (bean_camp_do.element?.getIdentify() == 1 || bean_camp_do.element?.getIdentify() == 2) {
                    // Checks run in order of priority: identify 1 or 2 gives 9 before inHome,
                    // status or watch type are looked at. E.g. identify 0, inHome 0, status 1,
                    // watch_type 2 ends as 5.
                    page.user_type = 9
                } else if (bean_camp_do.element?.getInHome() == 1) {
                    page.user_type = 2
                } else if (page.camp_status == 0) {
                    page.user_type = 1
                    // The free-join row only appears in the sign-up state, and only when is_freein
                    // is 1.
                    if (bean_camp_do.element?.is_freein() == 1) {
                        (page.findViewById(R.id.id_click_gotofree) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (page.findViewById(R.id.id_click_gotofree) as LinearLayout).visibility = View.GONE
                    }
                } else if (page.camp_status == 2) {
                    page.user_type = 6
                } else {
                    (page.findViewById(R.id.id_stop_date) as TextView).visibility = View.GONE
                    // A watch_type other than 1, 2 or 3 leaves user_type at whatever value the
                    // page already held.
                    when (page.watch_type) {
                        1 -> {
                            page.user_type = 4
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView?)?.setOnClickListener {
                                Show_toast.showText(page, "功能维护中...")
                            }
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView).text = "旁观说明"
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView).background = page.resources.getDrawable(R.drawable.back_90cir_gray)
                        }
                        2 -> {
                            // Paid watching charges the price alone, so with price "99" and
                            // deposit "20" now_coins becomes "99", not "119.0".
                            page.dialog_bottom?.now_coins = page.price
                            if (bean_camp_do.element?.is_freewatch() == 1) {
                                (page.findViewById(R.id.id_click_gotofree_text) as TextView).text = "免费旁观"
                                (page.findViewById(R.id.id_click_gotofree) as LinearLayout).visibility = View.VISIBLE
                            } else {
                                (page.findViewById(R.id.id_click_gotofree) as LinearLayout).visibility = View.GONE
                            }
                            page.user_type = 5
                            //旁观

                            (page.findViewById(R.id.id_pangguan_shuom) as TextView?)?.setOnClickListener {
                                Show_toast.showText(page, "功能维护中...")
                            }
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView).text = "旁观说明"
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView).background = page.resources.getDrawable(R.drawable.back_90cir_gray)
                        }
                        3 -> {
                            // Type 3 shares user_type 6 with camp_status 2, so the bottom bar
                            // hides both the join and share controls.
                            page.user_type = 6
                            (page.findViewById(R.id.id_pangguan_shuom) as TextView?)?.setOnClickListener {
                                Show_toast.showText(page, "功能维护中...")
                            }
                            (page.findViewById(R.id.id_unclick_jiaru) as LinearLayout).visibility = View.VISIBLE
                            //只拦截点击
                            (page.findViewById(R.id.id_unclick_jiaru) as LinearLayout?)?.setOnClickListener {
                            }

                            (page.findViewById(R.id.id_pangguan_shuom) as TextView).text = Html.fromHtml("报名截止:<font color='#ff0000'>训练中</font>")
                        }
                    }

                }

                //底部显示
                when (page.user_type) {
                    // Values other than 1, 2, 4, 5, 6 and 9 match no branch and change none of the
                    // bottom views.
                    1 -> {//可以点击加入
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.GONE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_price) as TextView).text = ""
                        (page.findViewById(R.id.id_price_right_text) as TextView).text = bean_camp_do.element?.getPrice_msg()
                    }
                    // A member already in the camp sees share but no join button and no edit rows.
                    2 -> {//已加入
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.GONE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.GONE//编辑权限
                    }
                    // Unlike types 1 and 4, the price text set earlier is kept here, and only the
                    // right-hand label changes.
                    5 -> {//付费旁观，底部显示价格
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.GONE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_price_right_text) as TextView).text = "旁观"
                    }
                    // Nothing here is actionable: join, share and both edit rows are hidden.
                    6 -> {
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.GONE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.GONE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.GONE//编辑权限

                    }
                    // Only this branch shows the summary and master nickname edit rows.
                    9 -> {//是管理员
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.GONE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.VISIBLE
                    }
                    // The price field is cleared like type 1, but the right-hand label reads the
                    // watch text instead of the server's price_msg.
                    4 -> {//旁观开放，显示旁观
                        (page.findViewById(R.id.id_click_shareTofriend) as TextView).visibility = View.GONE
                        (page.findViewById(R.id.id_click_goto_big) as LinearLayout).visibility = View.VISIBLE
                        (page.findViewById(R.id.id_edit_summry) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_edit_masternick) as RelativeLayout).visibility = View.GONE//编辑权限
                        (page.findViewById(R.id.id_price) as TextView).text = ""
                        (page.findViewById(R.id.id_price_right_text) as TextView).text = "旁观"

                    }
                }
                // Runs last, after every bottom view is set, and only on the 200 path; status 0
                // loads the message list, every other status the three-line view.
                if(page.camp_status==0){//报名
                    page.init_leaveMessage()
                }else{
                    page.init_threeline()
                }
            }
            421 -> {
                // The same ant_id goes to Group_page2 so that screen opens the same camp.
                val intent = Intent(page, Group_page2::class.java)
                intent.putExtra("ant_id", page.ant_id)

                page.startActivity(intent)
                // Finishing after startActivity removes this page from the back stack.
                page.finish()
            }
            else -> {
                // Covers every ret other than 200 and 421, including a null one, and closes the
                // page after the toast.
                Show_toast.showText(page, response?.body()?.msg)
                page.finish()
            }
        }
    }

}
