/*
 * Shows a WeChat account binding and lets the user remove it. onCreate inflates the layout, then
 * reads intent extras into fields, then starts an asynchronous security-info query for type "WX",
 * then wires the click handlers, and finally sets the title. The unbind click sends the two values
 * from loginUpdata.getUser plus the editcontent and password taken from the intent. A success
 * reveals the id_show_view2 panel. Both network callbacks log every outcome and pass
 * ResultException failures to functionClass.totalfunction.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.GetSecurityInfobean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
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

class bindweixin_activity : BaseActivity(), View.OnClickListener {
    val fragment3Model : fragment3Model by lazy { fragment3Model() }
    /**
     * Set from the "booble_wx" extra, defaulting to false; init_view uses it to choose the title
     * text.
     */
    var booble_wx = false
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_jiechubind).setOnClickListener(this)
        findViewById<TextView>(R.id.id_back_seting).setOnClickListener(this)
        findViewById<TextView>(R.id.id_back_seting_qdjcbd).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back,
            R.id.id_back_seting,
            R.id.id_back_seting_qdjcbd -> {
                onBackPressed()
            }
            // Each click sends a new unbind request, and nothing blocks repeated taps while a
            // request is pending.
            R.id.id_click_jiechubind -> {
                //解除绑定确定
                fragment3Model.AppUserExtDelBandWX(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], editcontent, password)
                        .enqueue(object : Callback<Result<jiechubindbean>> {
                            override fun onResponse(call: Call<Result<jiechubindbean>>?, response: Response<Result<jiechubindbean>>?) {
                                functionClass.MyPrintln("解除weix绑定成功", response?.body().toString())
                                // The UI changes only when ret is 200 and status is "1". Kotlin's
                                // nullable equals gives false for a null status, so any other
                                // reply is only logged.
                                if (response?.body()?.ret == 200) {
                                    val status = response?.body()?.data?.status
                                    if (status.equals("1")) {
                                        Show_toast.showText(this@bindweixin_activity, "微信绑定解除")
                                        findViewById<TextView>(R.id.id_text_str2).text = resources.getString(R.string.text_jiechubangdingWX)
                                        val id_show_view2 = this@bindweixin_activity.findViewById<LinearLayout>(R.id.id_show_view2)
                                        id_show_view2?.visibility = View.VISIBLE
                                    }
                                }
                            }

                            override fun onFailure(call: Call<Result<jiechubindbean>>?, t: Throwable?) {
                                try {
                                    // If t is not a ResultException, the cast yields null, the !!
                                    // throws, and the empty catch swallows it, so only the log
                                    // line below runs.
                                    functionClass.totalfunction(this@bindweixin_activity, (t as? ResultException)!!.ret, (t as? ResultException)!!.msg)
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("解除weix绑定失败", "${call},${t}")
                            }
                        })
            }
        }
    }

    override fun init_intent() {
        super.init_intent()
        booble_wx = intent.getBooleanExtra("booble_wx", false)
        editcontent = intent.getStringExtra("editcontent")
        password = intent.getStringExtra("password")
        // The steps share one try, so an exception at any step skips all later view updates in
        // this block.
        try {
            nickname = intent.getStringExtra("nickname")
            avatar = intent.getStringExtra("avatar")
            ImageLoader.getInstance().displayImage(avatar, findViewById<RoundImageView>(R.id.user_head_img))
            findViewById<TextView>(R.id.user_name_text).text = nickname
            findViewById<TextView>(R.id.id_text_str).text = resources.getString(R.string.text_bindweix)
            val id_user_info = findViewById<LinearLayout>(R.id.id_user_info)
            id_user_info?.visibility = View.VISIBLE
            val id_show_view = findViewById<LinearLayout>(R.id.id_show_view)
            id_show_view?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These stay empty strings until init_intent overwrites them, and the unbind request reads
     * editcontent and password from here.
     */
    var editcontent: String = ""
    var password: String = ""
    var nickname: String = ""
    var avatar: String = ""
    /**
     * setContentView must come first so findViewById calls in later steps find their views.
     * init_view must follow init_intent because it reads booble_wx.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bindweixinview)
        init_intent()
        init_data()
        init_click()
        init_view()
    }

    private fun init_data() {
        // The query targets the "WX" binding type, and its result arrives asynchronously, so the
        // head and name views are filled after onCreate has returned.
        fragment3Model.AppUserExtGetSecurityInfo(brisanix.think.com.aunt.db.donefun.loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id)[0], brisanix.think.com.aunt.db.donefun.loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id)[1], "WX")
                .enqueue(object : Callback<Result<GetSecurityInfobean>> {
                    override fun onResponse(call: Call<Result<GetSecurityInfobean>>?, response: Response<Result<GetSecurityInfobean>>?) {
                        functionClass.MyPrintln("获取绑定信息成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            val band = response?.body()?.data?.band
                            // The image and name views are filled only when the server reports the
                            // account as bound.
                            if (band!!) {
                                try {
                                    // The image and the name are set in separate try blocks, so a
                                    // failed image load still lets the name be shown.
                                    ImageLoader.getInstance().displayImage(response?.body()?.data?.avatar, findViewById<RoundImageView>(R.id.id_user_head_img1))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                try {
                                    findViewById<TextView>(R.id.id_user_name_text1).text = response?.body()?.data?.nickname
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // Like the unbind failure path, only a ResultException reaches totalfunction,
                    // and any other throwable is only logged.
                    override fun onFailure(call: Call<Result<GetSecurityInfobean>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@bindweixin_activity, (t as? ResultException)!!.ret, (t as? ResultException)!!.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("获取绑定信息失败", "${call},${t}")
                    }
                })
    }

    private fun init_view() {
        // When true, the screen is titled for unbinding, otherwise for binding WeChat.
        if (booble_wx) {

            findViewById<TextView>(R.id.top_text).text = "解除绑定"
        } else {
            findViewById<TextView>(R.id.top_text).text = "绑定微信"
        }
    }
}
