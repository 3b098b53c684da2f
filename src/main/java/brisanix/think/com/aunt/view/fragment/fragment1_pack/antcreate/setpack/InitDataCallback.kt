/*
 * Fills the settings screen from the server's settings reply and wires its buttons. With ret 200
 * it sets both switches, the two avatars and the text views, and shows or hides views by the
 * identify code. It also copies title, uid, pay_type, paycont_type, notify and summary into
 * antHomeseting fields and binds the bottom button by the button code. Both onResponse and
 * onFailure end by posting message 0 to handler_zhezhao after Sp.zhezhao_timedurtion, and this
 * happens also when ret is not 200.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.roundimage10
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.kyleduo.switchbutton.SwitchButton
import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every view lookup and state write goes through homeseting; lookups used without ?. need their id
 * in the shown layout, or the property write throws.
 */
internal class InitDataCallback(private val homeseting:antHomeseting) :Callback<Result<antseting_beam>>{

    override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
        functionClass.MyPrintln("获取设置成功", response?.body()?.toString().toString())
        if (response?.body()?.ret == 200) {
            val body = response?.body()?.data
            // Only the exact string "0" turns the switch off; a null data object or only_master is
            // not equal to "0", so it lands in the else branch with status "1".
            if (body?.only_master.equals("0")) {
                homeseting.only_master_status = "0"
                homeseting.findViewById<SwitchButton>(R.id.my_switch).isChecked=false
            } else {
                homeseting.only_master_status = "1"
                homeseting.findViewById<SwitchButton>(R.id.my_switch).isChecked=true
            }
            // This switch is inverted against the one above: al_push "0" checks my_switch2 and
            // stores "0". The !! makes a null data object or al_push throw here, skipping the
            // handler post at the end.
            val b = body?.al_push?.equals("0")!!;if(b){
                homeseting.setmiandaorao_status = "0"
                homeseting.findViewById<SwitchButton>(R.id.my_switch2).isChecked=true
            }else{
                homeseting.setmiandaorao_status = "1"
                homeseting.findViewById<SwitchButton>(R.id.my_switch2).isChecked=false
            }
            // The avatar URL is avatar with Sp.YWheadimg_detail_size appended; a null avatar
            // becomes the text null plus that suffix, since the template turns it into a string.
            ImageLoader.getInstance().displayImage("${body?.avatar}${Sp.YWheadimg_detail_size}",homeseting.findViewById<roundimage10>(R.id.id_head_image))
            ImageLoader.getInstance().displayImage(body?.masterAvatar,homeseting.findViewById<RoundImageView>(R.id.id_head_cirimg))
            homeseting.findViewById<TextView>(R.id.id_title).text=body?.title
            // Unlike the TextView above, title_text gets the string "null" when title is null,
            // because toString is called on the nullable value.
            homeseting.title_text= body?.title.toString()
            // createuser, pay_type and paycont_type must be present; each !! throws on null.
            homeseting.uid= body?.createuser!!
            homeseting.pay_type= body?.pay_type!!
            homeseting.paycont_type= body?.paycont_type!!
            homeseting.findViewById<TextView>(R.id.id_time_text).text=body?.createtime
            homeseting.findViewById<TextView>(R.id.id_menum_text).text=body?.member_num
            homeseting.findViewById<TextView>(R.id.id_content_text).text=body?.news_num
            homeseting.findViewById<TextView>(R.id.id_jinghua_text).text=body?.news_top_num
            homeseting.findViewById<TextView>(R.id.id_nickname).text=body?.masterNickname
            homeseting.findViewById<TextView>(R.id.id_sign_text).text=body?.masterSignature
            // Only identify "2" shows the edit-manager entry; a null identify throws at this !!.
            if (body?.identify?.equals("2")!!){
                homeseting.findViewById<TextView>(R.id.id_edit_manager)?.visibility=View.VISIBLE
            }else {
                homeseting.findViewById<TextView>(R.id.id_edit_manager)?.visibility=View.GONE
            }
            // Identify "1" or "2" makes a tap on the head image show dialog_edit_head when it
            // exists; other codes install an empty listener, replacing any tap action from an
            // earlier load.
            if(body?.identify.equals("1")==true||body?.identify.equals("2")==true){
                homeseting.findViewById<roundimage10>(R.id.id_head_image).setOnClickListener {
                    if (homeseting.dialog_edit_head!=null){
                        homeseting.dialog_edit_head?.show(homeseting.supportFragmentManager,"")
                    }
                }
                homeseting.findViewById<RelativeLayout>(R.id.id_tall_manager)?.visibility=View.VISIBLE
            }else{
                homeseting.findViewById<roundimage10>(R.id.id_head_image).setOnClickListener {
                }
                homeseting.findViewById<RelativeLayout>(R.id.id_tall_manager)?.visibility=View.GONE
            }
            // Runs after the identify check so it overrides it: with identify "1" and pay_type 3,
            // id_tall_manager is first shown, then hidden here.
            if (homeseting.pay_type==3){
                homeseting.findViewById<RelativeLayout>(R.id.id_tall_manager).visibility=View.GONE
            }
            // Only an exactly empty summary shows the second placeholder view; a null summary
            // takes the else branch and sets null text.
            if (body.summary.equals("")){
                homeseting.findViewById<TextView>(R.id.id_jianjie_var)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_jianjie_var2)?.visibility=View.VISIBLE
            }else{
                homeseting.findViewById<TextView>(R.id.id_jianjie_var)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_jianjie_var2)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_jianjie_var).text=body.summary
            }
            // Same rule as the summary: an empty notify shows id_gonggao_var2, and anything else,
            // null included, shows id_gonggao_var with the text.
            if (body.notify.equals("")){
                homeseting.findViewById<TextView>(R.id.id_gonggao_var)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_gonggao_var2)?.visibility=View.VISIBLE
            }else{
                homeseting.findViewById<TextView>(R.id.id_gonggao_var)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_gonggao_var2)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_gonggao_var).text=body.notify
            }
            // The raw values, null included, are kept on the screen whichever view was shown
            // above.
            homeseting.notify= body.notify
            homeseting.summary=body.summary
            // Identify "1" and "2" show all three entries, "0" hides all, and any other code shows
            // only the bottom button.
            if (body?.identify?.equals("1")!!){
                homeseting.findViewById<TextView>(R.id.id_logout_ant)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_edit_jianjie)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_edit_gg)?.visibility=View.VISIBLE
            }else if (body.identify.equals("2")){
                homeseting.findViewById<TextView>(R.id.id_logout_ant)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_edit_jianjie)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_edit_gg)?.visibility=View.VISIBLE
            }else if (body.identify.equals("0")){
                homeseting.findViewById<TextView>(R.id.id_logout_ant)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_edit_jianjie)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_edit_gg)?.visibility=View.GONE
            }else{
                homeseting.findViewById<TextView>(R.id.id_logout_ant)?.visibility=View.VISIBLE
                homeseting.findViewById<TextView>(R.id.id_edit_jianjie)?.visibility=View.GONE
                homeseting.findViewById<TextView>(R.id.id_edit_gg)?.visibility=View.GONE
            }
            // The button code picks the label and action of the bottom button
            when(body?.button){
                "1"->{
                    // Codes outside 1 to 5, or a null button, match no branch, so the bottom
                    // button keeps its current label and listener.
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).text="转让蚁窝"
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).setOnClickListener {
                        // The transfer action only shows a toast.
                        Show_toast.showText(homeseting,"暂未开放")
                    }
                }
                "2"->{
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).text="退出蚁窝"
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).setOnClickListener {
                        homeseting.logout_anthome()
                    }
                }
                "3"->{
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).text="解散蚁窝"
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).setOnClickListener {
                        homeseting.jiesanyiwo()
                    }
                }
                "4"->{
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).text="结束体验"
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).setOnClickListener {
                        homeseting.logout_anthome_jieshutiyan()
                    }
                }
                "5"->{
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).text="退出蚁窝并退款"
                    homeseting.findViewById<TextView>(R.id.id_logout_ant).setOnClickListener {
                        homeseting.logout_anthome2()
                    }
                }
            }
        }
        // Posted whether or not ret is 200, but not when a !! above throws.
        homeseting.handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
    }

    override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
        try {
            // A throwable that is not a ResultException, null included, fails the cast and is
            // caught, so totalfunction runs only for a ResultException.
            val resultException = t as ResultException
               functionClass.totalfunction(homeseting,resultException.ret,resultException.msg)
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Runs after the catch, so the handler message is posted on every failure, as on success.
        homeseting.handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
        functionClass.MyPrintln("获取设置失败", "$call,$t")
    }
}
