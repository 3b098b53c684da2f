/*
 * Lets the user move wallet balance out to a bound WeChat account. onCreate wires the clicks, sets
 * up the amount field and fetches a WeChat ID for display and copying. Each onResume runs
 * init_data, which fills two fields that the click handlers read: id_bandweix_booble and amounts.
 * A withdrawal is a chain of requests. goto_get checks the amount and requests a quote for the
 * confirmation dialog; confirming fetches the security settings, and if a pay password exists,
 * yue_pay collects it and submits the withdrawal. id_ok_tixian is disabled when goto_get starts
 * and is enabled again on each way out of that first request.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_tixianqueren
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.bean.tixian_status
import brisanix.think.com.aunt.bean.weix_tixian_bean
import brisanix.think.com.aunt.customview.Mypaypassword_dialog
import brisanix.think.com.aunt.customview.Mywebview_dialog_notext
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tixianerror
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tixianqueren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.WalletModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.CashierInputFilter
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_deposit.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Get_deposit : BaseActivity(), View.OnClickListener {

    /**
     * The three models are built on first use. Each method used here returns a Retrofit Call that
     * is enqueued, so every result arrives later in a callback and not in the calling method.
     */
    val fragment3Model by lazy { fragment3Model() }
    val antModel by lazy { AntModel() }
    val Mainmodel by lazy { MainModel() }

    /**
     * init_click attaches the listeners before any data arrives. init_weix only starts a request,
     * so init_view runs before its result comes back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_deposit)
        init_click()
        init_weix()
        init_view()
    }

    /**
     * Assigning the paint flags underlines the tax-explanation text that opens a web dialog. The
     * filters array replaces any input filters the layout set on the amount field.
     */
    private fun init_view() {
        var zhuhuandibu = id_click_gerensuodeisuo.paint
        zhuhuandibu.flags = Paint.UNDERLINE_TEXT_FLAG
        val filter = CashierInputFilter()
        val poiFilters = arrayOf(filter)
        id_num_now.filters = poiFilters
    }

    /**
     * The user's two stored credentials, indexes 0 and 1 of loginUpdata.getUser, are sent the same
     * way by every request on this screen. On success and on failure, the same delayed message is
     * posted to handler_zhezhao, so the outcome of the request does not decide whether it is sent.
     */
    private fun init_weix() {
        if (Mainmodel != null) {
            val AppSysGetWXKF = Mainmodel.AppSysGetWXKF(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1]
            )
            AppSysGetWXKF.enqueue(
                    object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            //防治接口失败时，永远显示转转界面，所以这里发了一条定时消息
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("获取微信号成功", response?.body().toString());
                            if (response?.body()?.ret == 200) {
                                // The ID is read from data.status. If status is null, Kotlin's
                                // toString on a null value gives the text "null", and that text is
                                // what gets shown and copied.
                                weix_str=(response?.body()?.data?.status).toString()
                                id_text_weixgzh.text=weix_str
                            }
                            //防治接口失败时，永远显示转转界面，所以这里发了一条定时消息
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                    }
            )

        }
    }

    /**
     * Stays empty until init_weix succeeds, so a copy tapped earlier puts empty text on the
     * clipboard.
     */
    var weix_str=""

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_ok_tixian.setOnClickListener(this)
        id_weix_hao.setOnClickListener(this)
        id_tixian_but.setOnClickListener(this)
        id_click_tixian.setOnClickListener(this)
        id_click_gerensuodeisuo.setOnClickListener(this)
    }

    /**
     * One listener serves all six views registered in init_click and dispatches on view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_ok_tixian -> {
                // With a bound account, the withdrawal flow starts. Otherwise the user is sent to
                // the binding screen, and onResume reloads the bound state on return.
                if (id_bandweix_booble) {
                    goto_get()
                } else {
                    var intent_add_aunt_activity = Intent(this, my_accountbing::class.java)
                    startActivity(
                            intent_add_aunt_activity
                    )
                }

            }
            R.id.id_click_tixian -> {
                var intent_tixian_detail = Intent(this, tixian_activity::class.java)
                startActivity(intent_tixian_detail)
            }
            // Fills the amount field with the whole balance, capped at 2000. amounts is empty
            // until init_data has succeeded, which gives the toast here. For example, a balance of
            // "2500" writes "2000" and a balance of "35.5" writes "35.5". The cursor is moved to
            // the end after each write.
            R.id.id_tixian_but -> {
                if (amounts=="") {
                    Show_toast.showText(this, "提现金额不足10元")
                    return
                }
                if (amounts.toDouble()>2000){
                    id_num_now.setText("2000")
                    id_num_now.setSelection(id_num_now.length())
                    return
                }
                id_num_now.setText(amounts)
                id_num_now.setSelection(id_num_now.length())
            }
            R.id.id_click_gerensuodeisuo -> {
                Mywebview_dialog_notext(this, Sp.suishou_xieix).show()
            }
            R.id.id_weix_hao -> {
                // Puts the WeChat ID fetched by init_weix on the system clipboard.
                val cm = this@Get_deposit.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setText(weix_str)
                Show_toast.showText(this@Get_deposit, "微信号复制成功")
            }


        }
    }

    /**
     * Only init_data changes these two fields. Until its first success the screen acts as unbound
     * with no balance.
     */
    var id_bandweix_booble = false
    var amounts = ""

    val walletModel by lazy { WalletModel() }

    /**
     * Running init_data here, and not only in onCreate, refreshes the bound state and balance
     * whenever the user comes back, for example from the binding screen.
     */
    override fun onResume() {
        super.onResume()
        init_data()
    }

    /**
     * A response with ret 200 updates the bound flag, the visible account details and the stored
     * balance. A response with any other ret changes nothing.
     */
    internal fun init_data() {
        walletModel.WithDrawInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<tixian_status>> {
                    override fun onResponse(call: Call<Result<tixian_status>>?, response: Response<Result<tixian_status>>?) {

                        functionClass.MyPrintln("获取状态成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            //是否已经绑定
                            if (response?.body()?.data?.band!!) {
                                // Bound branch: hides the arrow, shows the WeChat avatar and
                                // nickname, and gives id_bindto a listener with an empty body,
                                // replacing any earlier binding listener.
                                id_right_imge?.visibility = View.GONE

                                //绑定了微信
                                id_bandweix_booble = true
                                id_bandweix.text = "提现至微信"
                                id_yitixianje.text = response?.body()?.data?.preIncome
                                id_user_image?.visibility = View.VISIBLE
                                ImageLoader.getInstance().displayImage(response?.body()?.data?.wx_avatar
                                        , id_user_image)
                                id_user_name.text = response?.body()?.data?.wx_nickname
                                id_bindto.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {

                                    }

                                })
                            } else {
                                //没有绑定微信
                                id_right_imge?.visibility = View.VISIBLE
                                // Unbound branch: id_bindto now opens the binding screen.
                                // id_bandweix_booble = false sends id_ok_tixian there as well.
                                id_bandweix_booble = false
                                id_bandweix.text = "绑定微信"
                                id_user_image?.visibility = View.GONE
                                id_bindto.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        var intent_add_aunt_activity = Intent(this@Get_deposit, my_accountbing::class.java)
                                        startActivity(
                                                intent_add_aunt_activity
                                        )
                                    }
                                })
                            }
                            amounts = response?.body()?.data?.amounts!!
                            id_yue_num.text = response?.body()?.data?.amounts
                        }
                    }

                    // Only logs, so the screen keeps whatever state the last successful load set.
                    override fun onFailure(call: Call<Result<tixian_status>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取状态失败", call.toString() + "," + t)

                    }
                })
    }

    /**
     * The checks run in order: empty input, more than the balance, more than 2000. Each one
     * enables the button again before returning. A balance that cannot be parsed counts as 0.0, so
     * any positive amount fails the second check. With a balance of "50", entering 60 gives the
     * balance message; with a balance of "3000", entering 2500 gives the 2000-limit message.
     */
    private fun goto_get() {
        id_ok_tixian.isEnabled = false
        if (id_num_now.text.toString() == "") {
            id_ok_tixian.isEnabled = true
            Show_toast.showText(this, "请输入提现金额")
            return
        }
        if ((id_num_now.text.toString().toDouble()) > (amounts.toDoubleOrNull() ?: 0.0)) {
            id_ok_tixian.isEnabled = true
            Show_toast.showText(this, "可提现金额不足")
            return
        }
        if ((id_num_now.text.toString().toDouble()) > 2000) {
            id_ok_tixian.isEnabled = true
            Show_toast.showText(this, "提现金额最高2000元")
            return
        }
        // The amount is sent in cents but formatted from a Double: 12.5 becomes 1250, sent as
        // "1250.0". yue_pay sends the same amount as "1250".
        antModel.WithdrawWithdrawPre(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                Math.round(id_num_now.text.toString().toDouble() * 100).toDouble().toString()
        )
                .enqueue(object : Callback<Result<bean_tixianqueren>> {
                    // If t is a ResultException, its ret and msg go to
                    // functionClass.totalfunction. Any other Throwable fails the cast, and the
                    // catch block ignores it.
                    override fun onFailure(call: Call<Result<bean_tixianqueren>>?, t: Throwable?) {
                        id_ok_tixian.isEnabled = true

                        try {
                            var e = t as ResultException
                            functionClass.totalfunction(this@Get_deposit, e.ret, e.msg)
                        } catch (e: Exception) {

                        }
                    }

                    // When ret is 200, a confirmation dialog shows realIncome, tax and curIncome,
                    // each followed by the yuan sign. Any other ret shows the server msg as a
                    // toast. In both cases the button is enabled again at the end, while the
                    // dialog may still be open.
                    override fun onResponse(call: Call<Result<bean_tixianqueren>>?, response: Response<Result<bean_tixianqueren>>?) {
                        if (response?.body()?.ret == 200) {
                            val dialog = Myzidingyi_dialog_guifan_tixianqueren(this@Get_deposit, "提现确认", "", "确定", "取消")
                            dialog.show()
                            dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    // Confirming checks whether a pay password is set before
                                    // asking for it. The confirmation dialog is dismissed right
                                    // after the request is enqueued, without waiting for the
                                    // result.
                                    fragment3Model.AppUserExtGetSecurity(
                                            loginUpdata.getUser(functionClass.user_id)[0],
                                            loginUpdata.getUser(functionClass.user_id)[1]
                                    )
                                            .enqueue(
                                                    object : Callback<Result<mysecuritybean>> {
                                                        override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                                                            functionClass.MyPrintln("获取账号安全失败", call.toString() + "," + t)
                                                            id_ok_tixian?.isEnabled = true
                                                        }

                                                        override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                                                            functionClass.MyPrintln("获取账号安全成功", response?.body().toString())

                                                            // paypwd true opens yue_pay. paypwd false offers the
                                                            // binding screen so a password can be set there. A
                                                            // ret other than 200, or null data, only enables the
                                                            // button again.
                                                            if (response?.body()?.ret == 200 && response?.body()?.data != null) {
                                                                if (response?.body()?.data?.paypwd!!) {
                                                                    id_ok_tixian?.isEnabled = true
                                                                    yue_pay()
                                                                } else {
                                                                    //弹出去设置支付密码
                                                                    val dialog = Myzidingyi_dialog_guifan(this@Get_deposit, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                                                    dialog.show()
                                                                    id_ok_tixian?.isEnabled = true
                                                                    dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                                                        override fun onClick(p0: View?) {
                                                                            startActivity(Intent(this@Get_deposit, my_accountbing::class.java))
                                                                            dialog.dismiss()
                                                                        }
                                                                    })
                                                                    dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                                                        override fun onClick(p0: View?) {
                                                                            dialog.dismiss()
                                                                        }
                                                                    })
                                                                }
                                                            } else {
                                                                id_ok_tixian?.isEnabled = true
                                                            }
                                                        }
                                                    }
                                            )
                                    dialog.dismiss()
                                }
                            })
                            dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    dialog.dismiss()
                                }
                            })
                            dialog.findViewById<TextView>(R.id.id_real_get_text).text = response?.body()?.data?.realIncome.toString() + "元"
                            dialog.findViewById<TextView>(R.id.id_kouchu_sui).text = response?.body()?.data?.tax.toString() + "元"
                            dialog.findViewById<TextView>(R.id.id_tixian_je).text = response?.body()?.data?.curIncome.toString() + "元"
                        } else {
                            Show_toast.showText(this@Get_deposit, response?.body()?.msg)
                        }
                        id_ok_tixian.isEnabled = true
                    }


                })
    }


    /**
     * Opens the pay-password dialog, and its confirm button submits the withdrawal in cents. The
     * amount is read from id_num_now at submit time, not at the time goto_get checked it.
     */
    internal fun yue_pay() {

        val dialog = Mypaypassword_dialog(this)
        dialog.show()
        //给id_edittext控件添加监听事件
        dialog.id_edittext?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any edit hides id_pay_password again. The 451 branch below makes it visible.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                dialog.id_pay_password?.setVisibility(View.INVISIBLE)
            }

        })


        dialog?.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The confirm button stays disabled until a response or failure arrives, or until
                // the empty-password check returns early.
                dialog.id_modify_ok?.isEnabled = false
                var payword = dialog.id_edittext?.text.toString()
                //提示没有输入的界面
                if (payword == "") {
                    Show_toast.showText(this@Get_deposit, "请填写支付密码")
                    dialog.id_modify_ok?.isEnabled = true
                    return
                }
                // Converts yuan to whole cents: 12.5 * 100 = 1250.0, sent as "1250". Rounding to
                // the nearest cent absorbs any error left after the multiplication.
                var ff=id_num_now.text.toString().toDouble()*100
                walletModel.WithdrawFromGzh(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                        payword,Math.round(ff).toInt().toString())
                        .enqueue(object : Callback<Result<weix_tixian_bean>> {
                            // ret 200 means the server answered. Only data.error equal to "0"
                            // reloads the balance through init_data, but errmsg is shown and the
                            // dialog is closed in both cases.
                            override fun onResponse(call: Call<Result<weix_tixian_bean>>?, response: Response<Result<weix_tixian_bean>>?) {

                                functionClass.MyPrintln("提现成功", response?.body().toString())
                                //这个表示正常返回了
                                if (response?.body()?.ret == 200) {

                                    if (response?.body()?.data?.error=="0"){
                                        init_data()
                                    }

                                    //提现的结果
                                    Show_toast.showText(this@Get_deposit, response?.body()?.data?.errmsg)
                                    dialog.dismiss()
                                } else if (response?.body()?.ret == 451) {
                                    // ret 451 keeps the dialog open, shows id_pay_password and
                                    // enables confirm, so the user can retype the password in the
                                    // same dialog.
                                    dialog.id_pay_password?.setVisibility(View.VISIBLE)
                                    //恢复确认按钮的状态
                                    dialog.id_modify_ok?.isEnabled = true
                                } else {
                                    //提现错误
                                    val dialog1 = Myzidingyi_dialog_guifan_tixianerror(this@Get_deposit, response?.body()?.msg ?: response?.message() ?: "")
                                    dialog1.show()
                                    dialog.dismiss()
                                }
                            }

                            // A failed request only logs and enables confirm again. The dialog
                            // stays open with the typed password, ready to resend.
                            override fun onFailure(call: Call<Result<weix_tixian_bean>>?, t: Throwable?) {
                                functionClass.MyPrintln("提现失败", call.toString() + "," + t)
                                dialog.id_modify_ok?.isEnabled = true
                            }
                        })
            }
        })
    }


}
