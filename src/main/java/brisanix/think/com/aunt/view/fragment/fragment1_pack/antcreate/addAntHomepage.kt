/*
 * Loads one ant home's intro from the server, fills the page with it, and routes the join button
 * to one of three paths: the not-logged-in check, the pay sheet or a free join. id_2 is read from
 * the intent first and then feeds the pay sheet, the intro request, the free join and the jump to
 * AntHome_cost. needpay starts as "0" and is set only by the intro reply, so until that reply
 * arrives the button takes the free path. The sheet is built before init_top because the reply
 * writes the price into it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.os.Bundle
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.approveinfo
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.customview.Antpay_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.layout_addanthomepage.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Intro page of an ant home the user has not joined (extra "id"). A paid home is joined through
 * the pay sheet, which opens AntHome_cost after paying; a free one is joined directly. AntHome_cost
 * and changtingbao_class close this page through intance / getIntance().
 */
class addAntHomepage : BaseActivity() {
    /**
     * intance points at the most recently created page. onDestroy clears it only if it still
     * points at this instance, so destroying an older page does not drop a newer one.
     */
    companion object {
        @JvmField
        var intance: addAntHomepage? = null

        fun getIntance(): addAntHomepage? = intance
    }

    val antModel by lazy { AntModel() }
    var id_2 = "0"
    /**
     * Compared as a string, so any value other than "0" (for example "1") sends the click to the
     * pay sheet.
     */
    var needpay = "0"
    var dialog_bottom: Antpay_bottom? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_addanthomepage)
        intance = this
        init_intent()
        // Created after init_intent so the sheet receives the real id rather than the "0" default.
        dialog_bottom = Antpay_bottom()
        dialog_bottom?.id_2 = id_2
        id_back.setOnClickListener { onBackPressed() }
        id_click_add.setOnClickListener {
            // When functionClass.loginYesorNo() returns false, the click goes to ifHasrecord() and
            // nothing is joined or paid.
            if (!functionClass.loginYesorNo()) {
                ifHasrecord()
            } else if (needpay != "0") {
                // The balance request runs while the sheet is already showing; setcoins() updates
                // it once the reply lands.
                getcoins()
                show_pay_way()
            } else {
                freeJoin()
            }
        }
        init_top()
    }

    override fun init_intent() {
        super.init_intent()
        // The id may arrive as a String or an Int extra. An Int 42 becomes "42", and a missing
        // extra becomes "0".
        id_2 = intent.getStringExtra("id") ?: intent.getIntExtra("id", 0).toString()
    }

    override fun init_top() {
        // The first two entries of the stored user are sent with every request on this page.
        antModel.AntHome_AntHomeGetApproveInfoById(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id_2).enqueue(object : Callback<Result<approveinfo>> {
            override fun onFailure(call: Call<Result<approveinfo>>, t: Throwable) {
                try {
                    // A throwable that is not a ResultException fails the cast with
                    // ClassCastException. It is caught so the log line below still runs.
                    functionClass.totalfunction(this@addAntHomepage, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取蚁窝介绍失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<approveinfo>>, response: Response<Result<approveinfo>>?) {
                functionClass.MyPrintln("获取蚁窝介绍成功", "${response?.body()}")
                val data = response?.body()?.data
                // A missing body also counts as failure, because a null ret is not equal to 200.
                if (response?.body()?.ret != 200 || data == null) {
                    Show_toast.showText(this@addAntHomepage, response?.body()?.msg)
                    return
                }
                // A user who is already a member skips the intro and is forwarded to the home
                // page.
                if (data.inHome == "1") {
                    gotoHome()
                    return
                }
                needpay = data.needpay
                dialog_bottom?.now_coins = data.price
                id_title.text = data.title
                id_summary.text = data.summary
                id_member_num.text = data.member_num
                id_master_show.text = data.master_show
                id_master_signature.text = data.masterSignature
                id_price.text = data.price
                ImageLoader.getInstance().displayImage(data.avatar + Sp.YWheadimg_detail_size, id_head_image)
                ImageLoader.getInstance().displayImage(data.masterAvatar, id_master_image)
            }
        })
    }

    fun getcoins() {
        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>, t: Throwable) {
                functionClass.MyPrintln("获取coins失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<bean_user_point>>, response: Response<Result<bean_user_point>>?) {
                if (response?.body()?.ret == 200) {
                    // If coins is null, toString() yields the text "null".
                    dialog_bottom?.coins = response.body()?.data?.coins.toString()
                    dialog_bottom?.setcoins()
                }
            }
        })
    }

    override fun show_pay_way() {
        // The isAdded check stops repeated clicks from adding the same fragment a second time
        // while it is already showing.
        if (dialog_bottom != null && !dialog_bottom!!.isAdded) {
            dialog_bottom?.show(supportFragmentManager, "antpay_bottom")
        }
    }

    fun freeJoin() {
        // Disabled to block duplicate join requests while one is in flight. Both callbacks turn it
        // back on.
        id_click_add.isEnabled = false
        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id_2, "").enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                id_click_add.isEnabled = true
                try {
                    functionClass.totalfunction(this@addAntHomepage, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                id_click_add.isEnabled = true
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(this@addAntHomepage, response?.body()?.msg)
                } else {
                    // Broadcast before navigating, so listeners learn of the new membership.
                    sendBroadcast(Intent(Sp.add_lasted_bor))
                    Show_toast.showText(this@addAntHomepage, "加入成功")
                    gotoHome()
                }
            }
        })
    }

    private fun gotoHome() {
        startActivity(Intent(this, AntHome_cost::class.java).putExtra("id", id_2))
        // finish() removes this page, so pressing back from the home does not return to the intro.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (intance == this) {
            intance = null
        }
    }
}
