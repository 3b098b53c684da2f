/*
 * Shows the QQ binding screen and lets the user remove an existing QQ binding. onCreate inflates
 * the layout, reads intent extras, asks fragment3Model for the current QQ security info to show
 * the bound avatar and nickname, wires the click listeners and finally sets the title. The unbind
 * click sends the stored user credentials plus the editcontent and password extras, then switches
 * the screen to the unbound state when the server reports success. Every network result arrives
 * through Retrofit callbacks, and a failure is only logged.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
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
 * QQ绑定 / 解除绑定
 */

class bindweiQQ_activity : BaseActivity(), View.OnClickListener {

    /**
     * Set from the "booble_qq" extra (default false); init_view uses it to choose between the
     * "解除绑定" and "绑定QQ" titles.
     */
    var booble_qq = false
    var select_booble = true
    /**
     * Created on first use in init_data and then shared by the security-info and unbind requests.
     */
    val fragment3Model by lazy { fragment3Model() }
    /**
     * Filled from intent extras in init_intent and sent unchanged as the third and fourth
     * arguments of the unbind request.
     */
    var editcontent: String = ""
    var password: String = ""
    /**
     * Read from optional extras and used only for display in init_intent.
     */
    var nickname: String = ""
    var avatar: String = ""

    /**
     * Three ids simply go back; an unmatched or null view does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_back_seting_qdjcbd -> {
                onBackPressed()
            }
            R.id.id_click_jiechubind -> {
                // Elements 0 and 1 of loginUpdata.getUser(functionClass.user_id) form the first
                // two arguments; the lookup runs once for each element.
                fragment3Model.AppUserExtDelBandQQ(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], editcontent, password)
                        .enqueue(object : Callback<Result<jiechubindbean>> {
                            // A network failure only logs, so the screen keeps its bound state.
                            override fun onFailure(call: Call<Result<jiechubindbean>>?, t: Throwable?) {
                                functionClass.MyPrintln("解除QQ绑定失败", call.toString() + "," + t)
                            }

                            override fun onResponse(call: Call<Result<jiechubindbean>>?, response: Response<Result<jiechubindbean>>?) {
                                functionClass.MyPrintln("解除QQ绑定成功", response?.body().toString())
                                // The screen changes only when ret is 200 and data.status is the
                                // string "1"; any other ret or status, or a null body, leaves it
                                // unchanged, though the body is still logged.
                                if (response?.body()?.getRet() == 200) {
                                    if (response?.body()?.getData()?.status == "1") {
                                        Show_toast.showText(this@bindweiQQ_activity, "QQ绑定解除")
                                        // Switches to the unbound state: new icon and text, and
                                        // id_show_view2 becomes visible.
                                        findViewById<ImageView>(R.id.id_jiechu_icon).setImageResource(R.mipmap.icon_qq_jiechu);
                                        findViewById<TextView>(R.id.id_text_str2).text = resources.getString(R.string.text_jiechubangdingQQ);
                                        findViewById<LinearLayout>(R.id.id_show_view2)?.visibility = View.VISIBLE;
                                    }
                                }
                            }
                        })
            }
            R.id.id_back_seting -> {
                onBackPressed()
            }
            else -> {

            }
        }
    }

    override fun init_click() {
        super.init_click()
        // All four views route to onClick, which dispatches by id.
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this);
        findViewById<TextView>(R.id.id_click_jiechubind).setOnClickListener(this);
        findViewById<TextView>(R.id.id_back_seting).setOnClickListener(this);
        findViewById<TextView>(R.id.id_back_seting_qdjcbd).setOnClickListener(this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bindqqview)
        // setContentView must come first because init_intent looks up views; init_view must follow
        // init_intent because it reads booble_qq set there.
        init_intent()
        init_data()
        init_click()
        init_view()
    }

    private fun init_data() {
        // Requests the security info of type "QQ" with the same two user values used for
        // unbinding.
        fragment3Model.AppUserExtGetSecurityInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "QQ")
                .enqueue(object : Callback<Result<GetSecurityInfobean>> {
                    override fun onFailure(call: Call<Result<GetSecurityInfobean>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取绑定信息失败", call.toString() + "," + t)
                    }

                    override fun onResponse(call: Call<Result<GetSecurityInfobean>>?, response: Response<Result<GetSecurityInfobean>>?) {
                        functionClass.MyPrintln("获取绑定信息成功", response?.body().toString())
                        if (response?.body()?.getRet() == 200) {
                            // The avatar and nickname are filled only when ret is 200 and
                            // data.band is true.
                            if (response?.body()?.getData()?.band!!) {
                                try {
                                    // Each view update has its own try, so a failure loading the
                                    // avatar still lets the nickname be set.
                                    ImageLoader.getInstance().displayImage(response?.body()?.getData()?.avatar, findViewById<RoundImageView>(R.id.id_user_head_img1))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                try {
                                    findViewById<TextView>(R.id.id_user_name_text1).text = response?.body()?.getData()?.nickname
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })
    }

    private fun init_view() {
        if (booble_qq) {
            findViewById<TextView>(R.id.top_text).text = "解除绑定"
        } else {
            findViewById<TextView>(R.id.top_text).text = "绑定QQ"
        }
    }

    override fun init_intent() {
        super.init_intent()
        booble_qq = intent.getBooleanExtra("booble_qq", false)
        // These two reads sit outside the try, while the display steps below sit inside it, where
        // an exception skips every remaining view update.
        editcontent = intent.getStringExtra("editcontent")
        password = intent.getStringExtra("password")
        try {
            nickname = intent.getStringExtra("nickname")
            avatar = intent.getStringExtra("avatar")
            ImageLoader.getInstance().displayImage(avatar, findViewById<RoundImageView>(R.id.user_head_img))
            findViewById<TextView>(R.id.user_name_text).text = nickname
            findViewById<TextView>(R.id.id_text_str).text = resources.getString(R.string.text_bindweix)
            // The safe calls on these lookups skip a missing LinearLayout instead of throwing.
            findViewById<LinearLayout>(R.id.id_user_info)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.id_show_view)?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
