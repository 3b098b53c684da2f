/*
 * Fills the top area of the AntHome_leader screen from the home-by-id response and wires its
 * publish and renew buttons. InitTopCallback copies response fields into leader state (shield,
 * uid, pay_type, notify, identify_type, titles) and sets view visibility by identify_type, then
 * calls wozhu_info or member_info. PublishClickListener and XufeiClickListener read that state
 * later through their owner reference, so they act on whatever the last successful response
 * stored. Each onResponse runs init_viewpage and init_appbarlayout once, guarded by leader.first.
 * Both callbacks end by calling zhezhaoxiaoshi and posting message 0 to handler_zhezhao 800 ms
 * later.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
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
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.MainActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitTopCallback (val leader: AntHome_leader) : Callback<Result<bean_anthomebyid>> {
    override fun onFailure(call: Call<Result<bean_anthomebyid>>?, t: Throwable?) {
        leader.zhezhaoxiaoshi()
        try {
            // If t is not a ResultException the cast throws and the catch only prints it, so the
            // delayed message below is still posted.
            functionClass.totalfunction(leader, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        functionClass.MyPrintln("获取顶部信息失败", "$call,$t")
        leader.handler_zhezhao.sendEmptyMessageDelayed(0, 800L)
    }

    override fun onResponse(call: Call<Result<bean_anthomebyid>>?, response: Response<Result<bean_anthomebyid>>?) {
        functionClass.MyPrintln("获取顶部信息成功", response?.body().toString())
        if (response?.body()?.ret != null && response?.body()?.ret == 200) {
            // The id_ant_addv icon is hidden only when data exists and need_v is 0; null data
            // shows it.
            if (response?.body()?.data!=null&&response?.body()?.data?.need_v==0){
                leader.findViewById<ImageView>(R.id.id_ant_addv).visibility=View.GONE
            }else{
                leader.findViewById<ImageView>(R.id.id_ant_addv).visibility=View.VISIBLE
            }

            // Only an exactly empty endtime hides the pay-time row; a null endtime or null data
            // fails the comparison, so the row is shown with no text.
            if (""==response?.body()?.data?.endtime){
                leader.findViewById<LinearLayout>(R.id.id_pay_time).visibility=View.GONE

            }else{
                leader.findViewById<LinearLayout>(R.id.id_pay_time).visibility=View.VISIBLE
                leader.findViewById<TextView>(R.id.id_time_text).text=response?.body()?.data?.endtime
            }

            // The !! here and on master, pay_type and identify throws NullPointerException when
            // data or the field is null, which ends the method before the overlay is removed at
            // the end.
            leader.shield = response?.body()?.data?.isShield!!
            // toString turns a null master_show, title or notify into the text "null", so a null
            // notify counts as non-empty in the check below.
            leader.master_show = response?.body()?.data?.master_show.toString()
            leader.title_2 = response?.body()?.data?.title.toString()
            leader.findViewById<TextView>(R.id.top_text).text=leader.title_2
            leader.uid = response?.body()?.data?.master!!
            leader.pay_type = response?.body()?.data?.pay_type!!
            leader.notify = response?.body()?.data?.notify.toString()
            leader.findViewById<TextView>(R.id.id_conent_num).text=response?.body()?.data?.news_num
            leader.findViewById<TextView>(R.id.id_jh_num).text=response?.body()?.data?.member_num
            val head_image= response?.body()?.data?.avatar
            val head_homeer= response?.body()?.data?.masterAvatar

            // The avatar URL gets Sp.YWheadimg_detail_size appended; the same load runs again
            // further down.
            ImageLoader.getInstance().displayImage("$head_image"+Sp.YWheadimg_detail_size, leader.findViewById<roundimage15>(R.id.id_head_image))
            ImageLoader.getInstance().displayImage(head_homeer, leader.findViewById<RoundImageView>(R.id.id_homeer_img))
            // The text is cleared first because the non-empty branch appends; a later init_top
            // from the goumaisuccess or publish_success broadcast would otherwise stack notices.
            leader.findViewById<TextView>(R.id.notify_text).text=""
            if (leader.notify==""){
                leader.findViewById<TextView>(R.id.notify_text).text="暂无公告"
            }else{
                // Only the bracketed label is coloured black; the notice text is appended after it
                // without a span.
                val spannableStringBuilder= SpannableString("【公告】")
                val span=ForegroundColorSpan(Color.BLACK)
                spannableStringBuilder.setSpan(span,0,spannableStringBuilder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                leader.findViewById<TextView>(R.id.notify_text).append(spannableStringBuilder)
                leader.findViewById<TextView>(R.id.notify_text).append(leader.notify)
            }
            //用户身份
            leader.identify_type = response?.body()?.data?.identify!!
            // identify_type 9 shows the renew button, whose listener sends the book shop broadcast
            // and finishes the screen.
            if (leader.identify_type==9){
                leader.findViewById<TextView>(R.id.id_click_xufei).visibility=View.VISIBLE
                leader.findViewById<TextView>(R.id.id_click_xufei).setOnClickListener(XufeiClickListener(this))
            }else{
                leader.findViewById<TextView>(R.id.id_click_xufei).visibility=View.GONE
            }
            // Set only on this success path, after identify_type holds the server value.
            leader.identify_type_bo = true
            // Type 1 gets the more menu and hides share; every other type, including 2, shows the
            // share button.
            when(leader.identify_type){
                1->{
                    leader.findViewById<RelativeLayout>(R.id.id_click_more_big)?.visibility = View.VISIBLE
                    leader.findViewById<RelativeLayout>(R.id.id_click_share).visibility = View.GONE
                }
                else ->{
                    leader.findViewById<RelativeLayout>(R.id.id_click_more_big)?.visibility = View.GONE
                    leader.findViewById<RelativeLayout>(R.id.id_click_share).visibility = View.VISIBLE
                }
            }
            // Type 0 gets no publish listener here; the block below hides the button for it
            // anyway.
            if(leader.identify_type!=0){
                leader.findViewById<ImageView>(R.id.id_click_publish).setOnClickListener(PublishClickListener(this))
            }
            ImageLoader.getInstance().displayImage("$head_image"+Sp.YWheadimg_detail_size, leader.findViewById<roundimage15>(R.id.id_head_image))
            leader.findViewById<TextView>(R.id.id_title_ant).text=leader.title_2
            leader.findViewById<TextView>(R.id.createuser_show_text).text=leader.master_show

        // Types 1 and 2 get the publish and correction controls and wozhu_info; every other type
        // gets the task view and member_info.
        if (leader.identify_type == 1 ||leader.identify_type == 2) {
            leader.findViewById<ImageView>(R.id.id_click_publish).visibility=View.VISIBLE
            leader.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.VISIBLE
            leader.findViewById<LinearLayout>(R.id.id_chage_view).visibility = View.VISIBLE
            leader.findViewById<RelativeLayout>(R.id.id_task_view).visibility = View.GONE
            leader.wozhu_info()
        } else {
            leader.findViewById<ImageView>(R.id.id_click_publish).visibility=View.GONE
            leader.findViewById<TextView>(R.id.id_click_goto_correct).visibility = View.GONE
            leader.findViewById<LinearLayout>(R.id.id_chage_view).visibility = View.GONE
            leader.findViewById<RelativeLayout>(R.id.id_task_view).visibility = View.VISIBLE
            leader.member_info()
        }


        } else {
            // On a non-200 ret the message is shown and the screen finishes, but the one-time
            // setup below still runs.
            Show_toast.showText(leader, response?.body()?.msg)
            leader.finish()
        }
        // leader.first limits the view pager and app bar setup to the first response, so later
        // init_top calls only refresh the top data.
        if (!leader.first){
            leader.init_viewpage()
            leader.init_appbarlayout()
            leader.first=true
        }
        leader.zhezhaoxiaoshi()//消除遮罩
        leader.handler_zhezhao.sendEmptyMessageDelayed(0, 800L)
    }
}
class PublishClickListener(val owner: InitTopCallback) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Types 1 and 2 open ant_publish with the home id and title; 0 and 3 show one message, 9
        // another, and any other value does nothing.
        when(owner.leader.identify_type) {
            1-> {
                val intent = Intent(owner.leader, ant_publish::class.java)
                intent.putExtra("id", owner.leader.id)
                intent.putExtra("title", owner.leader.title_2)
                owner.leader.startActivity(intent)
            }
            2-> {
                val intent = Intent(owner.leader, ant_publish::class.java)
                intent.putExtra("id", owner.leader.id)
                intent.putExtra("title", owner.leader.title_2)
                owner.leader.startActivity(intent)
            }
            3 -> {
                Show_toast.showText(owner.leader, "您尚未加入姨学校蚁窝")
            }
            0 -> {
                Show_toast.showText(owner.leader, "您尚未加入姨学校蚁窝")
            }
            9 -> {
                Show_toast.showText(owner.leader, "您的激活码已被冻结")
            }
        }
    }

}
/**
 * Sends Sp.gotobookshop (MainActivity shows the book shop tab) before finishing this screen.
 */
class XufeiClickListener(val owner: InitTopCallback) :View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent()
        // fragment_num 3 travels with the broadcast for whichever receiver handles
        // Sp.gotobookshop.
        intent.putExtra("fragment_num", 3)
        intent.action = Sp.gotobookshop
        owner.leader.sendBroadcast(intent)
        owner.leader.finish()
    }

}
