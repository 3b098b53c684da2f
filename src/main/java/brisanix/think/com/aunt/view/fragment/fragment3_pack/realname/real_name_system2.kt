/*
 * A screen that shows identity details passed in from an earlier screen and, once the user keeps
 * the agreement option selected, sends a recognition request through AntModel. The request uses
 * the stored user record and the bundle's "id". A response with ret 200 switches the layout to the
 * success panel; anything else shows the failure panel with the server's message. onCreate reads
 * the intent before wiring clicks and filling views, because init_view depends on bundle and flag.
 * When flag equals "flag", the screen opens directly in the success state without sending a
 * request.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.realname

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class real_name_system2 :BaseActivity(), View.OnClickListener {

    /**
     * Set from the intent's "bundle" extra. It supplies name, idnum, authority and validdate for
     * display, and id for the request. If the extra is absent, the text fields receive null and
     * the request id becomes the text "null".
     */
    var bundle: Bundle? = null
    /**
     * State of the agreement option, starting true so that submitting is enabled. Each tap on
     * either control flips it and sets the RadioButton to match, since a RadioButton cannot be
     * unchecked by tapping it alone.
     */
    var flag_b=true
    val antModel: AntModel by lazy { AntModel()}
    override fun onClick(v: View?) {
        when(v?.id) {
            // Example: flag_b is true, the user taps, the button is set unchecked, flag_b becomes
            // false and checkenable disables submitting.
            R.id.id_check_select->{
                if (flag_b){
                    findViewById<RadioButton>(R.id.id_check_select).isChecked=false
                    flag_b=false
                }else{
                    findViewById<RadioButton>(R.id.id_check_select).isChecked=true
                    flag_b=true
                }

                checkenable()
            }
            // The surrounding row behaves exactly like tapping the RadioButton itself.
            R.id.id_check_select_big->{
                if (flag_b){
                    findViewById<RadioButton>(R.id.id_check_select).isChecked=false
                    flag_b=false
                }else{
                    findViewById<RadioButton>(R.id.id_check_select).isChecked=true
                    flag_b=true
                }
                checkenable()
            }
            R.id.back_click->{
                this.onBackPressed()
            }
            R.id.id_click_next_to->{
                gotosubmit()
            }
        }
    }

    /**
     * 提交实名认证
     */
    private fun gotosubmit() {
        if (antModel != null) {
            // The first two entries of the stored user record for functionClass.user_id are passed
            // as the first two arguments, in that order.
            val call = antModel?.TencentCloud_IDCardOCRAppraisal(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bundle?.getString("id").toString())
            call?.enqueue(object : Callback<Result<AliInfo>>{
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    functionClass.MyPrintln("认证失败",call.toString()+","+t)
                failfun("认证失败")
                }
                // A missing body makes ret null, which is not 200, so failfun runs with a null
                // message.
                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("认证成功",response?.body()?.toString().toString())
                    if (response?.body()?.ret==200){
                      successfun()
                    }else{
                        failfun(response?.body()?.msg)
                    }
                }

            })
        }
    }



    /**
     * Switches to the success panel and rebinds both the next button and the top back button. Each
     * of them finishes this activity and also the instance held in real_name_system.intance, so
     * neither screen stays on the back stack.
     */
    fun successfun() {
        findViewById<TextView>(R.id.id_click_next_to).setText("确认")
        findViewById<LinearLayout>(R.id.id_check_select_big).visibility=View.GONE
        findViewById<LinearLayout>(R.id.id_big_viewone).visibility=View.INVISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewsuccess).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewfail).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.id_defalut_text).visibility=View.GONE


        findViewById<TextView>(R.id.id_click_next_to).setOnClickListener {
            real_name_system.intance?.finish()
            this.finish()
        }
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back_click).setOnClickListener {
            real_name_system.intance?.finish()
            this.finish()
        }
    }

    /**
     * Shows the server message and rebinds only the next button to finish. The top back button
     * keeps its onClick binding and still calls onBackPressed.
     */
    fun failfun(msg: String?) {
        findViewById<TextView>(R.id.id_renz_fail).setText(msg)
        findViewById<TextView>(R.id.id_click_next_to).setText("返回")
        findViewById<LinearLayout>(R.id.id_check_select_big).visibility=View.GONE
        findViewById<LinearLayout>(R.id.id_big_viewone).visibility=View.INVISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewsuccess).visibility=View.INVISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewfail).visibility=View.VISIBLE
        findViewById<TextView>(R.id.id_defalut_text).visibility=View.GONE


        findViewById<TextView>(R.id.id_click_next_to).setOnClickListener {
         this.finish()
        }
    }

    /**
     * Mirrors flag_b onto the next button: it sets enabled, background and text colour together,
     * so the button's look always matches whether it can be tapped.
     */
    private fun checkenable() {
        if (flag_b){
            findViewById<TextView>(R.id.id_click_next_to).isEnabled=true
            findViewById<TextView>(R.id.id_click_next_to).background=resources.getDrawable(R.drawable.back_90cir_originffdc00)
            findViewById<TextView>(R.id.id_click_next_to).setTextColor(resources.getColor(R.color.black))
        }else{
                findViewById<TextView>(R.id.id_click_next_to).isEnabled=false
                findViewById<TextView>(R.id.id_click_next_to).background=resources.getDrawable(R.drawable.back_90cir_gerenziliao_cancel)
                findViewById<TextView>(R.id.id_click_next_to).setTextColor(resources.getColor(R.color.default_textColor5))
        }

    }

    /**
     * Read from the "flag" intent extra. If the extra is absent, assigning null to this non-null
     * String throws; the exception is caught and flag stays empty.
     */
    var flag: String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init_click and init_view look up views by id.
        this.setContentView(R.layout.layout_real_name_system_view2)
        init_intent()
        init_click()
        init_view()
    }

    override fun init_click() {
        super.init_click()
        findViewById<LinearLayout>(R.id.id_check_select_big).setOnClickListener(this)
        findViewById<RadioButton>(R.id.id_check_select).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back_click).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_next_to).setOnClickListener(this)
    }

    override fun init_intent() {
        super.init_intent()

        try {
            bundle= intent.getBundleExtra("bundle")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            flag= intent.getStringExtra("flag")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun init_view() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_origin2).init()
        // Sizes the placeholder above the title bar to the status bar height, since ImmersionBar
        // draws under the status bar.
        findViewById<RelativeLayout>(R.id.mybarheight).layoutParams.height= functionClass.getbarHight(this)
        try {
            findViewById<TextView>(R.id.id_user_name).text=bundle?.getString("name")
            findViewById<TextView>(R.id.id_user_num).text=bundle?.getString("idnum")
            findViewById<TextView>(R.id.id_user_authority).text=bundle?.getString("authority")
            findViewById<TextView>(R.id.id_user_validdate).text=bundle?.getString("validdate")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            // Only the exact string "flag" selects the ready-made success state; any other value
            // leaves the agreement screen in place.
            if (flag=="flag"){
                successfun2()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Same panel layout as successfun, but both buttons call onBackPressed instead of finishing
     * real_name_system as well.
     */
    fun successfun2() {
        findViewById<TextView>(R.id.id_click_next_to).setText("确认")
        findViewById<LinearLayout>(R.id.id_check_select_big).visibility=View.GONE
        findViewById<LinearLayout>(R.id.id_big_viewone).visibility=View.INVISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewsuccess).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.id_big_viewfail).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.id_defalut_text).visibility=View.GONE


        findViewById<TextView>(R.id.id_click_next_to).setOnClickListener {
            this.onBackPressed()

        }
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back_click).setOnClickListener {
            this.onBackPressed()
        }
    }

}
