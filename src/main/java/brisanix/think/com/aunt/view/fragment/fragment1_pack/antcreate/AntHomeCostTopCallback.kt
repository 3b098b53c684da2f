/*
 * Handles the reply to a network request that loads the header of a home page into the
 * AntHome_cost screen passed to the constructor. On a ret of 200 it copies fields from
 * bean_anthomebyid onto that screen (uid, identify, pay_type, is_openwork, title and others), then
 * sets visibility, counters, labels, click listeners and dialogs from those values. A ret of 421
 * opens addAntHomepage with the same id_2 and closes the screen, and any other ret shows the
 * message as a toast and closes it. Both callbacks hide the mask with zhezhaoxiaoshi and post a
 * delayed message 0 to handler_finish. onResponse also calls init_get4info after handling each
 * ret. Renewal prompts depend on two fields together: renewStatus selects the branch and
 * renewNotice selects the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_member_dialog
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no state of its own: every value it reads or writes lives on home_cost, so the header
 * reflects whatever the last completed response set there.
 */
class AntHomeCostTopCallback(private val home_cost: AntHome_cost) : Callback<Result<bean_anthomebyid>> {
    /**
     * Exposes the same screen instance that the callbacks update.
     */
    val homeCost get() = home_cost
    /**
     * On a failed call the mask is hidden and the finish message is queued after 800 ms. Then the
     * throwable's ret and msg go to functionClass.totalfunction. If t is null or not a
     * ResultException, the cast throws, and the catch only prints it, so the log line still runs.
     */
    override fun onFailure(call: Call<Result<bean_anthomebyid>>?, t: Throwable?) {
        home_cost.zhezhaoxiaoshi()
        try {
            // Errors from posting the delayed message are printed and do not stop the error report
            // below.
            home_cost.handler_finish.sendEmptyMessageDelayed(0,800)
        } catch (e:Exception){
            e.printStackTrace()
        }
        try {
            functionClass.totalfunction(home_cost,(t as ResultException).ret,(t as ResultException).msg)
        } catch (e:Exception){
            e.printStackTrace()
        }


        functionClass.MyPrintln("获取顶部信息失败",call.toString()+","+t)
    }

    override fun onResponse(call: Call<Result<bean_anthomebyid>>?, response: Response<Result<bean_anthomebyid>>?) {
        // The double toString turns a missing body into the text "null" instead of failing.
        functionClass.MyPrintln("获取顶部信息成功",response?.body()?.toString().toString())
        // A null response or body makes ret null, which falls into the else branch: the toast
        // shows a null msg and the screen finishes.
        when(response?.body()?.ret){
            200->{
                val data = response?.body()?.data
                val notify:String?
                var alertmessage = Ref.ObjectRef<String?>()
                    alertmessage.element=response?.body()?.data?.alert_msg
                val pop_open=response?.body()?.data?.shock_status
                val is_dezhao=response?.body()?.data?.show_alert
                var close_page=Ref.ObjectRef<Boolean?>()
                    close_page.element=response?.body()?.data?.returnto_prepage
                // shock_status 1 shows the id_click_iuke link, and each click on it opens a new
                // alert dialog with alert_msg. Any other value, including null, hides the link.
                if (pop_open==1){
                    home_cost.findViewById<TextView>(R.id.id_click_iuke).setVisibility(View.VISIBLE)
                    home_cost.findViewById<TextView>(R.id.id_click_iuke).setOnClickListener {
                        var myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(home_cost,"提示",alertmessage.element!!,"确定","")
                        myzidingyi_dialog_guifan.show()

                    }

                } else {
                    home_cost.findViewById<TextView>(R.id.id_click_iuke).setVisibility(View.GONE)
                }
                // show_alert 1 pops the alert only once per screen instance, because first_boooo
                // is cleared before showing, so later responses on the same screen skip it.
                if (is_dezhao==1&&home_cost.first_boooo){
                    home_cost.first_boooo=false
                    var myzidingyi_dialog_guifan = Ref.ObjectRef<Myzidingyi_dialog_guifan?>()
                        myzidingyi_dialog_guifan.element=Myzidingyi_dialog_guifan(home_cost,"提示",alertmessage.element!!,"确定","")
                    myzidingyi_dialog_guifan.element?.show()

                    // When returnto_prepage is true the dialog cannot be cancelled, and its OK
                    // button also finishes the screen. This field must be present whenever
                    // show_alert is 1.
                    if (close_page.element!!){
                        myzidingyi_dialog_guifan.element?.setCancelable(false);
                    }

                    myzidingyi_dialog_guifan.element?.id_modify_ok2?.setOnClickListener {
                        myzidingyi_dialog_guifan .element?.dismiss()
                        if (close_page.element!!){
                            home_cost.finish()
                        }

                    }
                }
                // need_v 0 hides the add-v badge, and any other value, null included, shows it.
                if (data?.need_v==0){
                    home_cost.findViewById<ImageView>(R.id.id_ant_addv).setVisibility(View.GONE)
                }else{
                    home_cost.findViewById<ImageView>(R.id.id_ant_addv).setVisibility(View.VISIBLE)
                }
                // isShield, master, pay_type, identify, is_postnews and is_openwork are read with
                // !!, so each must be present. A missing one throws out of onResponse before the
                // rest of the header, init_get4info or the mask hiding run.
                home_cost.isShield=response?.body()?.data?.isShield!!

                // toString on a missing master_show or title stores the text "null", which is then
                // shown in the header.
                home_cost.master_show=response?.body()?.data?.master_show.toString()
                home_cost.title=response?.body()?.data?.title.toString()

                // The user_tags list is rendered into the layout_user_tags_big container by
                // functionClass.set_bz.
                functionClass.set_bz(home_cost, home_cost.findViewById<LinearLayout>(R.id.layout_user_tags_big)!!,response?.body()?.data?.user_tags)//添加标签

                // The header shows the title just read from the response.
                home_cost.findViewById<TextView>(R.id.top_text).setText(home_cost.title)

                home_cost.uid=response?.body()?.data?.master!!
                home_cost.pay_type= response!!.body()?.data?.pay_type!!

                var avatar=response?.body()?.data?.avatar
                var masterAvatar=response?.body()?.data?.masterAvatar
                var member_num=response?.body()?.data?.member_num
                notify=response?.body()?.data?.notify


                // news_num and member_num go straight into their counters as strings.
                home_cost.findViewById<TextView>(R.id.id_conent_num).setText(response?.body()?.data?.news_num)
                home_cost.findViewById<TextView>(R.id.id_jh_num).setText(member_num)

                var endtime=response?.body()?.data?.endtime
                home_cost.identify=response?.body()?.data?.identify!!
                home_cost.is_postnews=response?.body()?.data?.is_postnews!!


                // Members with identify 9 or 10 see the unread answer count in one_num, and
                // identify 1 or 2 see the unread question count. An empty string or "0" clears the
                // badge so no zero is displayed.
                if (home_cost.identify==9||home_cost.identify==10){
                    if (data?.noread?.answer!="" && data?.noread?.answer!="0"){
                        home_cost.findViewById<TextView>(R.id.one_num).setText(data?.noread?.answer)
                    }else{
                        home_cost.findViewById<TextView>(R.id.one_num).setText("")
                    }

                }
                if (home_cost.identify==1||home_cost.identify==2){
                    if (data?.noread?.question!="" && data?.noread?.question!="0"){
                        home_cost.findViewById<TextView>(R.id.one_num).setText(data?.noread?.question)
                    }else{
                        home_cost.findViewById<TextView>(R.id.one_num).setText("")
                    }

                }


                // is_openwork is stored on the screen, and 1 shows the id_click_onclick row.
                home_cost.is_openwork=data?.is_openwork!!

                if (home_cost.is_openwork==1){
                    home_cost.findViewById<LinearLayout>(R.id.id_click_onclick).setVisibility(View.VISIBLE)
                }else{
                    home_cost.findViewById<LinearLayout>(R.id.id_click_onclick).setVisibility(View.GONE)
                }

                // For identify 1 or 2 the homework entry follows is_openwork and id_line4 reads
                // "筛选". For every other identify the entry is hidden and the label reads "作业".
                if (home_cost.identify==1||home_cost.identify==2){

                    if (home_cost.is_openwork==1){
                        home_cost.findViewById<TextView>(R.id.id_click_goto_homework).setVisibility(View.VISIBLE)
                    }else{
                        home_cost.findViewById<TextView>(R.id.id_click_goto_homework).setVisibility(View.GONE)
                    }
                    home_cost.findViewById<TextView>(R.id.id_line4).setText("筛选")
                }else{
                    home_cost.findViewById<TextView>(R.id.id_click_goto_homework).setVisibility(View.GONE)
                    home_cost.findViewById<TextView>(R.id.id_line4).setText("作业")
                }

                // identify 1 or 2 get the more menu instead of the share button, and other
                // identities get the reverse.
                if (home_cost.identify==1||home_cost.identify==2){
                    home_cost.findViewById<RelativeLayout>(R.id.id_click_more_big)?.setVisibility(View.VISIBLE)

                    home_cost.findViewById<RelativeLayout>(R.id.id_click_share).setVisibility(View.GONE)
                    val unpub_news:String?=response?.body()?.data?.unpub_news_num//未处理提问
                    val need_answer=response?.body()?.data?.need_answer_num//需处理回复
                    var unpub_news_result:String = "";
                    unpub_news_result = unpub_news.toString();
                    // two_num is cleared for "" or "0". A missing unpub_news_num becomes the text
                    // "null" through toString and is shown as is.
                    if (unpub_news_result.equals("") || unpub_news_result.equals("0")) {
                        home_cost.findViewById<TextView>(R.id.two_num).setText("");

                    } else {
                        home_cost.findViewById<TextView>(R.id.two_num).setText(unpub_news_result);
                    }

                }else{
                    home_cost.findViewById<RelativeLayout>(R.id.id_click_more_big)?.setVisibility(View.GONE)
                    home_cost.findViewById<RelativeLayout>(R.id.id_click_share).setVisibility(View.VISIBLE)
                }

                // identify 2 repeats the same two_num update already applied in the block above,
                // so the badge ends with the same text.
                if (home_cost.identify==2){
                    val unpub_news:String?=response?.body()?.data?.unpub_news_num//未处理提问
                    var unpub_news_result:String = "";
                    unpub_news_result = unpub_news.toString();
                    if (unpub_news_result.equals("") || unpub_news_result.equals("0")) {
                        home_cost.findViewById<TextView>(R.id.two_num).setText("");

                    } else {
                        home_cost.findViewById<TextView>(R.id.two_num).setText(unpub_news_result);
                    }

                }

                // identify 0 (not a member) is asked to join first; members get the publish dialog.
                if (response!=null&&response!!.body()?.data!=null&&response!!.body()?.data?.identify==0){

                    // The publish listener is replaced on every response, so a later response with
                    // a different identify switches between the join flow and judge().
                    home_cost.findViewById<ImageView>(R.id.id_click_publish).setOnClickListener(AntJoinClickListener(home_cost))

                }else{



                    home_cost.findViewById<ImageView>(R.id.id_click_publish).setOnClickListener {
                        home_cost.judge()
                    }
                }

                // With pay_type 1 the expiry row shows endtime unless it is exactly "". For
                // example, endtime "2" shows the row with "2", while a missing endtime is not ""
                // and also shows the row. Any other pay_type hides the row.
                if (home_cost.pay_type==1){
                    if (""==endtime){
                        home_cost.findViewById<LinearLayout>(R.id.id_pay_time).setVisibility(View.GONE)
                    }else{
                        home_cost.findViewById<LinearLayout>(R.id.id_pay_time).setVisibility(View.VISIBLE)
                        home_cost.findViewById<TextView>(R.id.id_time_text).setText(endtime)
                    }
                }else{
                    home_cost.findViewById<LinearLayout>(R.id.id_pay_time).setVisibility(View.GONE)
                }


                // getcoins runs first. If dialog_bottom already exists, it receives the renewal
                // price as text ("null" when missing) and the current id_2. Any exception is
                // printed and the header setup continues.
                try {
                    home_cost.getcoins()

                    if (home_cost.dialog_bottom!=null) {
                        home_cost.dialog_bottom?.now_coins=response?.body()?.data?.renewInfo?.price.toString()
                    }
                    if (home_cost.dialog_bottom!=null) {
                        home_cost.dialog_bottom?.id_2=home_cost.id_2
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }

                // identify 9 labels the renewal button "立即续费", and every other identity gets
                // "续费设置".
                if (home_cost.identify==9){
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setText("立即续费")
                }else{
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setText("续费设置")
                }
                // renewStatus drives the button. 0 makes it INVISIBLE, so it keeps its space. 1
                // branches on renewNotice. 90 and 99 show it with an empty click handler. Other
                // values leave it as it was.
                val warning=response?.body()?.data?.renewStatus
                var renewNotice=response?.body()?.data?.renewNotice
                if (warning==0){

                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.INVISIBLE)
                }else if (warning==1){
                    // renewNotice 1 shows the renewal dialog at once, but only when
                    // functionClass.getantxufei(id_2) is false. Its confirm button only dismisses,
                    // and the renewal button reopens the same dialog instance.
                    if (renewNotice==1){

                        if (!functionClass.getantxufei(home_cost.id_2)){
                            var myzidingyi_dialog_continueahome = Ref.ObjectRef<Myzidingyi_dialog_xufei_member_dialog?>()
                            myzidingyi_dialog_continueahome.element=Myzidingyi_dialog_xufei_member_dialog(home_cost,response?.body()?.data?.renewInfo?.price, response?.body()?.data?.renewInfo?.open_month,response?.body()?.data?.renewInfo?.diffDay.toString(),response?.body()?.data?.renewInfo?.endtime.toString(),home_cost.id_2)
                            myzidingyi_dialog_continueahome.element?.show()

                            myzidingyi_dialog_continueahome.element?.id_modify_ok2_big?.setOnClickListener {

                                myzidingyi_dialog_continueahome.element?.dismiss()


                            }

                            home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.VISIBLE)
                            home_cost.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener {
                                myzidingyi_dialog_continueahome.element?.show()
                            }
                        }

                    }else if (renewNotice==2){

                        // renewNotice 2 stores a three-button dialog on home_cost.gotopaydialog_1
                        // and shows it as non-cancellable, so the user must pick one of its
                        // buttons.
                        home_cost.gotopaydialog_1= Myzidingyi_dialog_xufei_member_dialog(home_cost,response?.body()?.data?.renewInfo?.price, response?.body()?.data?.renewInfo?.open_month,response?.body()?.data?.renewInfo?.diffDay.toString(),response?.body()?.data?.renewInfo?.endtime.toString(),home_cost.id_2)

                        home_cost.gotopaydialog_1.isthreebutton()

                        home_cost.gotopaydialog_1.show()



                        home_cost.gotopaydialog_1.setCancelable(false);




                        // Confirm calls buy_product_ant_1 with "0" and the cancel button with "1",
                        // and each then dismisses the dialog. The third button only dismisses.
                        home_cost.gotopaydialog_1.id_modify_ok2_big?.setOnClickListener {
                            home_cost?.buy_product_ant_1("0")
                            home_cost.gotopaydialog_1.dismiss()

                        }

                        home_cost.gotopaydialog_1.id_modify_cancal2?.setOnClickListener {
                            home_cost?.buy_product_ant_1("1")

                            home_cost.gotopaydialog_1.dismiss()
                        }
                        home_cost.gotopaydialog_1.id_click_wandianzaishuo?.setOnClickListener {
                            //暂时不付款

                            home_cost.gotopaydialog_1.dismiss()

                        }
                        // In this branch the renewal button is shown with a handler that does
                        // nothing, so the dialog above is the only way to pay.
                        home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.VISIBLE)
                        home_cost.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener {


                        }
                    }else{
                        // For any other renewNotice, each tap builds a fresh renewal dialog from
                        // the response captured here, and its confirm button calls
                        // buy_product_ant_1 with "0" before dismissing.
                        home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.VISIBLE)
                        home_cost.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener {

                            var myzidingyi_dialog_continueahome = Ref.ObjectRef<Myzidingyi_dialog_xufei_member_dialog?>()
                            myzidingyi_dialog_continueahome.element=Myzidingyi_dialog_xufei_member_dialog(home_cost,response?.body()?.data?.renewInfo?.price,response?.body()?.data?.renewInfo?.open_month,response?.body()?.data?.renewInfo?.diffDay.toString(),response?.body()?.data?.renewInfo?.endtime.toString(),home_cost.id_2)




                            myzidingyi_dialog_continueahome.element?.show()


                            myzidingyi_dialog_continueahome.element?.id_modify_ok2_big?.setOnClickListener {
                                if (response?.body()?.data?.renewNotice==1){
                                    functionClass.putantxufei(home_cost.id_2)
                                }
                                home_cost?.buy_product_ant_1("0")
                                myzidingyi_dialog_continueahome.element?.dismiss()


                            }
                        }
                    }
                }else if (warning==90){
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.VISIBLE)
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener {

                    }
                }else if (warning==99){
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setVisibility(View.VISIBLE)
                    home_cost.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener {

                    }
                }
                // renewNotice 3 is checked apart from renewStatus. It shows a non-cancellable
                // alert whose OK button finishes the screen, so the user cannot stay on this page.
                if (renewNotice==3){
                    var myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(home_cost,"提示",alertmessage.element!!,"确定","")
                    myzidingyi_dialog_guifan.show()
                    myzidingyi_dialog_guifan.setCancelable(false);
                    myzidingyi_dialog_guifan.id_modify_ok2?.setOnClickListener {
                        home_cost.finish()

                    }

                }
                // The avatar URL gets the Sp.YWheadimg_detail_size suffix appended, while the
                // master avatar is loaded unchanged.
                ImageLoader.getInstance().displayImage(avatar + Sp.YWheadimg_detail_size, home_cost.findViewById<roundimage15>(R.id.id_head_image))
                ImageLoader.getInstance().displayImage(masterAvatar, home_cost.findViewById<RoundImageView>(R.id.id_homeer_img))

                // The notice text is cleared first because the else branch appends. Without this,
                // each new response would add another copy of the notice.
                home_cost.findViewById<TextView>(R.id.notify_text).setText("")
                // An empty notify shows "暂无公告". Otherwise a black "【公告】" prefix is appended,
                // followed by the notice. For example, notify "abc" becomes "【公告】abc".
                if (notify==""){
                    home_cost.findViewById<TextView>(R.id.notify_text).setText("暂无公告")
                }else{
                    var s = SpannableString("【公告】")
                    var boldColor = ForegroundColorSpan(Color.BLACK)
                    s.setSpan(boldColor, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    home_cost.findViewById<TextView>(R.id.notify_text).append(s)
                    home_cost.findViewById<TextView>(R.id.notify_text).append(notify)
                }
                // The title and master_show text are also copied into the header block.
                home_cost.findViewById<TextView>(R.id.id_title_ant).setText(home_cost.title)
                home_cost.findViewById<TextView>(R.id.createuser_show_text).setText(home_cost.master_show)
            }
             421  -> {
                 // ret 421 opens addAntHomepage with the same id_2 and finishes this screen.
                 var intent= Intent(home_cost,addAntHomepage::class.java)
                 intent.putExtra("id",home_cost.id_2)
                 home_cost.startActivity(intent)
                 home_cost.finish()
             }
            else -> {
                // Any other ret shows the server message as a toast and closes the screen.
                Show_toast.showText(home_cost,response?.body()?.msg)
                home_cost.finish()
            }

        }
        // init_get4info runs after every ret, including the branches that just finished the
        // screen.
        home_cost.init_get4info()

        // The mask is hidden last, and the finish message is queued after 1000 ms here, compared
        // with 800 ms on failure.
        home_cost.zhezhaoxiaoshi()
        try {
            home_cost.handler_finish.sendEmptyMessageDelayed(0,1000)
        } catch (e:Exception){
            e.printStackTrace()
        }

    }
}
