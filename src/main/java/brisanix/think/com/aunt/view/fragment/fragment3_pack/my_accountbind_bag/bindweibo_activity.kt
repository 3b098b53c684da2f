/*
 * Screen that shows a linked account's avatar and nickname and lets the user remove the link.
 * onCreate sets the layout, starts a server request for the binding info, wires the clicks, copies
 * intent extras into fields and picks the title text. The unbind click sends the stored user pair,
 * editcontent and password to the server; on ret 200 with status "1" it shows the unbound state.
 * Activity results go to the shared MyApplication.mSsoHandler when one exists.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.GetSecurityInfobean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.jiechubindbean
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One onClick serves all four clickable views that init_click registers.
 */
class bindweibo_activity : BaseActivity(), View.OnClickListener {
    /**
     * Created on first use and shared by the info request and the unbind request.
     */
    val fragment3Model by lazy { fragment3Model() }

    /**
     * Filled from the "booble_weibo" extra with false as the default, and read only by init_view
     * to choose the title.
     */
    var booble_weibo: Boolean = false// true  微博可以解除绑定

    var select_booble: Boolean = true
    var editcontent: String = ""//记录用户输入的内容
    var password: String = ""//记录用户输入的密码

    var nickname: String = ""//用户名称
    var avatar: String = ""//用户头像

    /**
     * editcontent and password are read outside the try. An exception from the later extras or
     * view lookups is printed, and the remaining steps in the try are skipped, so the info views
     * keep their layout visibility.
     */
    override fun init_intent() {
        super.init_intent()
        booble_weibo = intent.getBooleanExtra("booble_weibo",false)
        editcontent=intent.getStringExtra("editcontent")
        password=intent.getStringExtra("password")
        try {
            nickname = intent.getStringExtra("nickname")
            avatar = intent.getStringExtra("avatar")
            ImageLoader.getInstance().displayImage(avatar, findViewById<RoundImageView>(R.id.user_head_img))
            findViewById<TextView>(R.id.user_name_text).setText(nickname)

            findViewById<TextView>(R.id.id_text_str).setText(resources.getString(R.string.text_bindweix))
            findViewById<LinearLayout>(R.id.id_user_info)?.setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.id_show_view)?.setVisibility(View.VISIBLE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setContentView must run first because every init method below looks up views. The request in
     * init_data is asynchronous, so its callback runs after the rest of onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bindweiboview)
        init_data()
        init_click()
        init_intent()
        init_view()
    }

    private fun init_data() {
        // The first two values from the stored user record are the first two arguments, and "WB"
        // is the third.
        fragment3Model.AppUserExtGetSecurityInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],"WB").enqueue(object : Callback<Result<GetSecurityInfobean>> {
            override fun onFailure(call: Call<Result<GetSecurityInfobean>>?, t: Throwable?) {
                // A failure is only logged; the second avatar and name views keep their layout
                // defaults.
                functionClass.MyPrintln("获取绑定信息失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<GetSecurityInfobean>>?, response: Response<Result<GetSecurityInfobean>>?) {
                functionClass.MyPrintln("获取绑定信息成功", response?.body().toString())
                // Only ret 200 with band true fills the second avatar and name views.
                if ( response?.body()?.ret == 200){
                        if(response?.body()?.data?.band!!){
                            // The two steps sit in separate try blocks, so a failed image load
                            // does not stop the nickname from being set.
                            try{
                                ImageLoader.getInstance().displayImage(response?.body()?.data?.avatar,findViewById<RoundImageView>(R.id.id_user_head_img1))

                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            try{
                                findViewById<TextView>(R.id.id_user_name_text1).setText(response?.body()?.data?.nickname)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                    }
                }
        })
    }


    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_jiechubind).setOnClickListener(this)
        findViewById<TextView>(R.id.id_back_seting).setOnClickListener(this)
        findViewById<TextView>(R.id.id_back_seting_qdjcbd).setOnClickListener(this)
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                this.onBackPressed()
            }
            // The back button and both back-to-settings views all simply close the screen.
            R.id.id_back_seting -> {
                this.onBackPressed()
            }
            R.id.id_back_seting_qdjcbd -> {
                this.onBackPressed()
            }
            R.id.id_click_jiechubind -> {
                // Sends the same user pair as init_data, plus the editcontent and password extras
                // from the intent.
                fragment3Model.AppUserExtDelBandWB(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],editcontent,password).enqueue(object : Callback<Result<jiechubindbean>> {
                    override fun onFailure(call: Call<Result<jiechubindbean>>, t: Throwable) {
                        functionClass.MyPrintln("解除微博绑定失败",call.toString() + "," + t.toString())
                    }
                    override fun onResponse(call: Call<Result<jiechubindbean>>, response: Response<Result<jiechubindbean>>?) {
                        functionClass.MyPrintln("解除微博绑定成功", response?.body().toString())
                        if ( response?.body()?.ret == 200){
                            // status is compared as the string "1". A null status or missing data
                            // gives false, so the screen stays as it was.
                            if( response?.body()?.data?.status.equals("1")){
                                Show_toast.showText(this@bindweibo_activity, "微博绑定解除")
                                findViewById<ImageView>(R.id.id_jiechu_icon).setImageResource(R.mipmap.icon_weibo_jiechu)
                                findViewById<TextView>(R.id.id_text_str2).setText(resources.getString(R.string.text_jiechubangdingweibo))
                                findViewById<LinearLayout>(R.id.id_show_view2)?.setVisibility(View.VISIBLE)
                            }
                        }

                    }
                })
            }
        }
    }

    /**
     * Sets only the title; the views that show the bound or unbound state are handled elsewhere.
     */
    private fun init_view() {
        if (booble_weibo) {
            findViewById<TextView>(R.id.top_text).setText("解除绑定")
        } else {
            findViewById<TextView>(R.id.top_text).setText("绑定微博")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the shared single sign-on handler, so an authorization in progress
        // can finish. Nothing is passed on when the handler is null.
        if (MyApplication.mSsoHandler != null) {
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }
}
