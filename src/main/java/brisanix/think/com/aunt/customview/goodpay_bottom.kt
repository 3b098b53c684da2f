/*
 * A bottom-sheet dialog that lets the user pick one of several price options and pay for it with
 * Alipay, WeChat Pay or the in-app coin balance. The host calls setlist first, and onCreateDialog
 * then binds the views, resets the selection and builds one row per option through init_line.
 * init_loadleft compares the chosen option's cash price with the balance to pick a default
 * pay_type. The confirm button calls ali_pay, weix_pay or yue_pay according to pay_type. Each
 * success path dismisses the sheet and calls init_data on the host, which must be a
 * goodbook_introduce.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.bean.payway_list
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.pay_passwordsetting
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.wxapi.WeiXin

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alipay.sdk.app.PayTask

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class goodpay_bottom : DialogFragment() {

    //阿里支付同步回调标识
    val SDK_PAY_FLAG = 1

    /**
     * The view fields stay null until init_view runs inside onCreateDialog, which is why every
     * access goes through a safe call.
     */
    var id_pay_alipay: View?=null
    var id_chongzhi: View?=null
    var id_left: RelativeLayout?=null
    var id_price_show: TextView?=null
    var id_left_num: TextView?=null
    var id_right_num: TextView?=null
    var id_left_num_text:TextView?=null
    var id_right_num_text:TextView?=null
    var yue_icon: RadioButton?=null
    var id_add_num: TextView?=null
    var id__pay_weixpay: View?=null
    var id_right: RelativeLayout?=null
    var weix_icon: RadioButton?=null
    var id_delete: View?=null //向左
    var id_delete2: View?=null //关闭整个dialog
    var okTo_Pay: View?=null
    var id_big_payway: LinearLayout?=null
    var ali_icon: RadioButton?=null
    var id_nomore: View?=null
    var id_moveto: View?=null
    var id_please_selest: View?=null

    /**
     * Zero means no method chosen, and the confirm button refuses to proceed in that state;
     * init_loadleft usually replaces it with 2 or 3 as soon as an option is selected.
     */
    var pay_type: Int = 0 //1 ali; 2weix;3yue
    /**
     * Index into list_payway of the selected price option, or -1 when none is selected;
     * init_loadleft indexes the list with it, so it must be set before that call.
     */
    var currpage = -1
    /**
     * Supplied by setlist and read with !! in init_line, so it has to be set before the dialog is
     * created.
     */
    var list_payway: ArrayList<payway_list.payway_list_list>?=null
    var id_pay_yuepay: View?=null
    var id_yue_value: TextView?=null
    /**
     * Its coins string is shown as the balance and compared with the option price in
     * init_loadleft.
     */
    var user: payway_list.payway_list_user? =null
    /**
     * Guards init_line so that only the first row with points_actived true is preselected on each
     * build.
     */
    var bolo_first_lang=false

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; the
     * Alipay result is posted here from the worker thread so the UI work runs on that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The confirm button was disabled when payment started and is re-enabled whatever the
            // outcome.
            if (okTo_Pay != null) {
                okTo_Pay!!.isEnabled = true
            }
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = result.result
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Show_toast.showText(activity,"支付成功")
                       dismissAllowingStateLoss()

                        (activity as goodbook_introduce).init_data()
                    } else {
                        Show_toast.showText(activity,"支付失败")
                    }
                }
                else -> {

                }

            }
        }
    }

    /**
     * Builds a themed, untitled dialog whose content is the payment layout, rather than inflating
     * a fragment view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bottompay_dialog)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)

        // The attributes are read, changed and written back; bottom gravity with full width and
        // wrapped height gives the sheet its position and size.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // init_view must run after setContentView, otherwise findViewById on the dialog would find
        // nothing.
        init_view(dialog)
        return dialog
    }

    private fun init_view(view_a: Dialog?) {
        id_please_selest=view_a?.findViewById(R.id.id_please_selest)
        okTo_Pay=view_a?.findViewById(R.id.okTo_Pay)
        id_pay_yuepay=view_a?.findViewById(R.id.id_pay_yuepay)
        id_pay_alipay=view_a?.findViewById(R.id.id_pay_alipay)
        id__pay_weixpay=view_a?.findViewById(R.id.id__pay_weixpay)
        yue_icon=view_a?.findViewById(R.id.img_yue_right_icon)
        weix_icon=view_a?.findViewById(R.id.img_weix_right_icon)
        ali_icon=view_a?.findViewById(R.id.img_ali_right_icon)
        id_nomore=view_a?.findViewById(R.id.id_nomore)
        id_chongzhi=view_a?.findViewById(R.id.id_chongzhi)
        id_left=view_a?.findViewById(R.id.id_left)
        id_price_show=view_a?.findViewById(R.id.id_price_show)
        id_add_num=view_a?.findViewById(R.id.id_add_num)
        id_left_num_text=view_a?.findViewById(R.id.id_left_num_text)
        id_left_num=view_a?.findViewById(R.id.id_left_num)
        id_right_num=view_a?.findViewById(R.id.id_right_num)
        id_right_num_text=view_a?.findViewById(R.id.id_right_num_text)
        id_right=view_a?.findViewById(R.id.id_right)
        id_big_payway=view_a?.findViewById(R.id.id_big_payway)
        id_delete=view_a?.findViewById(R.id.id_delete)
        id_delete2=view_a?.findViewById(R.id.id_delete2)
        id_moveto=view_a?.findViewById(R.id.id_moveto)
        id_yue_value=view_a?.findViewById(R.id.id_yue_value)

        // Shows the balance right away; init_loadleft overwrites it with the same value once an
        // option is selected.
        id_yue_value?.text=user?.coins
        // Slides the left panel out and the right panel in; id_delete and a row click run the
        // reverse animations.
        id_moveto?.setOnClickListener{
            id_left?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_left_to_left))
            id_left?.visibility=View.GONE
            id_right?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_right_to_left))
            id_right?.visibility=View.VISIBLE
        }
        id_delete?.setOnClickListener {
            id_left?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_left_to_left_in))
            id_left?.visibility=View.VISIBLE
            id_right?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_left_to_right))
            id_right?.visibility=View.GONE
        }
        id_delete2?.setOnClickListener {
             dismiss()

        }

        // Checks that a method is chosen, disables the button against double taps and dispatches
        // on pay_type; each pay path re-enables the button in its callbacks.
        okTo_Pay?.setOnClickListener {
            if(pay_type==0){
                Show_toast.showText(activity!!,"请选择支付方式")
                return@setOnClickListener
            }

            // The button is disabled to block repeat submissions while a request is in flight. The
            // payment callbacks enable it again.
            okTo_Pay?.isEnabled = false
            when (pay_type) {
                1 -> {//1 ali; 2weix;3yue

                    ali_pay()
                }
                2 -> {
                    weix_pay()

                }
                3 -> {
                    yue_pay()

                }
            }
        }

        // Resets the selection state so that every new dialog starts clean; bolo_first_lang has to
        // be false again before init_line so that a row can be preselected.
        pay_type = 0
        currpage = -1
        jpk_pay_id = ""
        bolo_first_lang=false
        // Order matters: init_click_threeway installs the default listeners first, and init_line
        // then calls init_loadleft, which may replace the id_pay_yuepay listener.
        init_click_threeway()
        init_line()
    }

    /**
     * Asks the server for an Alipay order using the first two getUser values, jpk_pay_id and
     * adpid; on ret 200 it hands the data to Pay_ali, otherwise it re-enables the button and shows
     * a toast.
     */
    private fun ali_pay() {
        paymentModel?.AliPaySpecialColumnV_1_3(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],jpk_pay_id,adpid)
            ?.enqueue(object : Callback<Result<AliInfo>> {
                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    if (response?.body()?.ret == 200) {
                        // The button stays disabled here until mHandler receives the SDK result.
                        Pay_ali(response?.body()?.data!!)
                    } else {
                        okTo_Pay?.isEnabled = true

                        Show_toast.showText(
                            activity,
                            "请选择其他支付方式"
                        )

                    }

                }

                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    okTo_Pay?.isEnabled = true

                    // Only a ResultException reaches totalfunction; for any other Throwable the
                    // cast throws and the catch swallows it, so only the log line runs.
                    try {
                        val e = t as ResultException
                        functionClass.totalfunction(activity!!,e.ret,e.msg)
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("生成ali预支付错误", call.toString() + "," + t)
                }
            })
    }

    // 支付宝支付业务
    fun Pay_ali(orderInfo: AliInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its
        // result map travels back to mHandler as a Message.
        val payRunnable = Runnable {
            val alipay = PayTask(activity!!)
            // The order string comes from the status field of the server response; the second
            // argument asks the SDK to show its loading indicator.
            val result: Map<String?, String?> = alipay.payV2(orderInfo.status, true)

            functionClass.MyPrintln("支付宝：",result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }


    /**
     * Asks the server for WeChat prepay data and launches the WeChat app through
     * WeiXin.createWXAPI; the final result arrives later through mBroadcastReceiver, not through
     * this callback.
     */
    private fun weix_pay() {
        paymentModel?.WxPaySpecialColumnV_1_3(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],jpk_pay_id,adpid)
            ?.enqueue(object : Callback<Result<WeixinInfo>> {
                override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
                    if (response?.body()?.ret == 200) {
                        val info = response?.body()?.data as WeixinInfo
                        WeiXin.createWXAPI(info, activity!!)

                        // Nothing in this class sets this flag back to false.
                        Sp.boolen_weix_payorchongzhi=true
                    } else {

                        Show_toast.showText(
                            activity!!,
                            "请选择其他支付方式"
                        )

                    }
                    // The button is re-enabled on every response because the payment outcome is
                    // delivered by broadcast.
                    okTo_Pay?.isEnabled = true

                }

                override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                    if (okTo_Pay != null) {
                        okTo_Pay!!.isEnabled = true
                    }

                    try {
                        val e = t as ResultException
                        functionClass.totalfunction(activity!!,e.ret,e.msg)
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("生成微信预支付错误", call.toString() + "," + t)
                }
            })

    }



    /**
     * Coin payment first asks whether the user has a pay password; only then does it open the
     * password dialog in yue_pay_to.
     */
    private fun yue_pay() {
        //查询支付密码是否存在
        fragment3Model.AppUserExtGetSecurity(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]
        )
            .enqueue(object : Callback<Result<mysecuritybean>> {
                override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable) {
                    okTo_Pay?.isEnabled = true
                    functionClass.MyPrintln("支付密码是否存在请求回调出错", call.toString() + "," + t)
                }

                override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>) {
                    // The button is re-enabled before the branch, so the sheet is usable again
                    // whichever dialog follows.
                    okTo_Pay?.isEnabled = true
                    when (response.body()?.ret) {
                        200 -> {
                            // Only ret 200 is handled; any other code leaves the sheet as it is.
                            // No pay password (paypwd false) sends the user to set one first;
                            // otherwise the password dialog opens.
                            if (response.body()?.data?.paypwd == false) {//不存在
                                SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提醒")
                                    .setContentText("支付密码未设置")
                                    .setConfirmText("赶紧去设置")
                                    .setCancelText("残忍拒绝")
                                    .setCancelClickListener {
                                        it.cancel()
                                    }
                                    .setConfirmClickListener {
                                        it.cancel()
                                        // Opens password setup with modify set to true; the
                                        // payment sheet stays open underneath.
                                        startActivity(Intent(activity, pay_passwordsetting::class.java).putExtra("modify", true))
                                    }
                                    .show()
                            } else {
                                //存在 输入支付密码
                                yue_pay_to()
                            }
                        }
                    }
                }
            })


    }

    /**
     * Installs the default listeners for the three method rows and the top-up link; init_loadleft
     * may later replace the coin-balance listener.
     */
    private fun init_click_threeway() {
        /********************************余额支付************************************************/
        id_pay_yuepay?.setOnClickListener {
            // Coin payment requires a price option to be selected; with currpage at -1 it only
            // shows a prompt.
            if(currpage==-1){
                Show_toast.showText(activity,"请选择支付方式")
                return@setOnClickListener
            }

            pay_type=3
            ali_icon?.isChecked=false
            weix_icon?.isChecked=false
            yue_icon?.isChecked=true
        }

        /********************************阿里支付************************************************/
        id_pay_alipay?.setOnClickListener {
            // A zero cash price blocks Alipay: now_coins "0" gives 0.0, so only the coin balance
            // can be chosen; the WeChat row uses the same check.
            if(now_coins.toDouble()==0.0){
                Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                return@setOnClickListener
            }

            pay_type=1//1 ali; 2weix;3yue
            ali_icon?.isChecked=true
            weix_icon?.isChecked=false
            yue_icon?.isChecked=false
        }
        /********************************微信支付************************************************/
        id__pay_weixpay?.setOnClickListener {
            if(now_coins.toDouble()==0.0){
                Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                return@setOnClickListener
            }

            pay_type=2
            ali_icon?.isChecked=false
            weix_icon?.isChecked=true
            yue_icon?.isChecked=false
        }
        /***********************************充值*********************************************************/
        id_chongzhi?.setOnClickListener {
            // Passes the shortfall to the wallet screen, for example a price of "30" and a balance
            // of "12.5" give 17.5f as pay_balance.
            var f=now_coins.toFloat()-have_y.toFloat()
            val intent = Intent(activity!!, My_wallet::class.java)
            intent.putExtra("pay_balance", f)
            startActivity(intent)
        }
    }

    //根据数据来展示
    fun init_line() {
        // Clears earlier rows so that rebuilding does not duplicate them; child indexes then match
        // list indexes, which the click handling relies on.
        id_big_payway?.removeAllViews()
        // Builds one row per option; an empty list adds no rows and leaves currpage at -1, so the
        // else branch after the loop shows the prompt.
        for (ii in 0..(list_payway!!.size-1)) {
            var line = LayoutInflater.from(activity)
                ?.inflate(R.layout.layout_payway_line, null, false)
            var linear_for_add_number = line?.findViewById<View>(R.id.id_add_num)
            var linear_for_left_number = line?.findViewById<TextView>(R.id.id_left_num)
            var linear_for_right_number = line?.findViewById<TextView>(R.id.id_right_num)
            var linear_for_left_name = line?.findViewById<View>(R.id.id_left_num_text)
            var linear_for_right_name = line?.findViewById<View>(R.id.id_right_num_text)

            // Preselects the first row whose points_actived is true, records its index and id,
            // styles it as selected and loads its prices into the summary.
            if (list_payway!![ii].points_actived!!&& bolo_first_lang==false) {
                bolo_first_lang=true
                currpage=ii
                jpk_pay_id=list_payway!![ii].id.toString()
                line?.findViewById<View>(R.id.id_click)?.background=resources.getDrawable(R.drawable.back_90cir_yz_yellow)
                line?.findViewById<View>(R.id.id_click_img)?.background=resources.getDrawable(R.mipmap.icon_mima_selecton)
                line?.findViewById<TextView>(R.id.id_left_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                line?.findViewById<TextView>(R.id.id_left_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))
                line?.findViewById<TextView>(R.id.id_add_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                line?.findViewById<TextView>(R.id.id_right_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                line?.findViewById<TextView>(R.id.id_right_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))
                /**********************************/
                init_loadleft()
            }

            // The plus sign shows only when both amounts are non-zero, for example coins "10" with
            // points "0" hides the plus and the right side; a null amount counts as non-zero here.
            if(list_payway!![ii].coins?.toDouble()==0.0||list_payway!![ii].points?.toDouble()==0.0){
                linear_for_add_number?.visibility=View.GONE
            }else{
                linear_for_add_number?.visibility=View.VISIBLE
            }

            // The cash side and the points side are hidden independently, so a row can show only
            // one of them.
            if (list_payway!![ii].coins?.toDouble()==0.0) {
                linear_for_add_number?.visibility = View.GONE
                linear_for_left_number?.visibility = View.GONE
                linear_for_left_name?.visibility = View.GONE
            } else {
                linear_for_left_number?.visibility = View.VISIBLE
                linear_for_left_name?.visibility = View.VISIBLE
                linear_for_left_number?.text = list_payway!![ii].coins
            }
            if (list_payway!![ii].points?.toDouble()==0.0){
                linear_for_add_number?.visibility = View.GONE
                linear_for_right_number?.visibility = View.GONE
                linear_for_right_name?.visibility = View.GONE
            } else {
                linear_for_right_number?.visibility = View.VISIBLE
                linear_for_right_name?.visibility = View.VISIBLE
                linear_for_right_number?.text = list_payway!![ii].points
            }

            // Keeps a copy of the loop index for the click listener below.
            var iii=ii
            line?.setOnClickListener {
                // Tapping a row whose points_actived is false only shows a tip dialog, and the
                // previous selection stays.
                if (list_payway!![iii].points_actived!!) {

                } else {
                    val tip_dialog = Myzidingyi_dialog_guifan(activity!!, "提示", "学分不足，请选择其他方式支付。", "我知道了", "")
                    tip_dialog.show()
                    tip_dialog.id_modify_ok2?.setOnClickListener {
                        tip_dialog.dismiss()
                    }
                    return@setOnClickListener
                }

                id_please_selest?.visibility=View.GONE
                // Resets every row to the gray, normal-weight unselected style before highlighting
                // the tapped row.
                for (ii in 0..(id_big_payway?.childCount!!-1)) {


                    id_big_payway?.getChildAt(ii)?.findViewById<View>(R.id.id_click)?.background=resources.getDrawable(R.drawable.back_90cir_yz_gray)
                    id_big_payway?.getChildAt(ii)?.findViewById<View>(R.id.id_click_img)?.background=resources.getDrawable(R.mipmap.icon_mima_selectunon)
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_left_num)?.setTextColor(resources.getColor(R.color.default_textColor5))
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_left_num_text)?.setTextColor(resources.getColor(R.color.default_textColor5))
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_left_num)?.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_add_num)?.setTextColor(resources.getColor(R.color.default_textColor5))
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_right_num)?.setTextColor(resources.getColor(R.color.default_textColor5))
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_right_num_text)?.setTextColor(resources.getColor(R.color.default_textColor5))
                    id_big_payway?.getChildAt(ii)?.findViewById<TextView>(R.id.id_right_num)?.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)

                }


                // Records the tapped option as the current one; jpk_pay_id follows it and is sent
                // with every pay request.
                currpage=iii
                jpk_pay_id=list_payway!![iii].id.toString()
                /*****************************高亮选中的这一行*******************/
                id_big_payway?.getChildAt(iii)?.findViewById<View>(R.id.id_click)?.background=resources.getDrawable(R.drawable.back_90cir_yz_yellow)
                id_big_payway?.getChildAt(iii)?.findViewById<View>(R.id.id_click_img)?.background=resources.getDrawable(R.mipmap.icon_mima_selecton)
                id_big_payway?.getChildAt(iii)?.findViewById<TextView>(R.id.id_left_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                id_big_payway?.getChildAt(iii)?.findViewById<TextView>(R.id.id_left_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))
                id_big_payway?.getChildAt(iii)?.findViewById<TextView>(R.id.id_add_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                id_big_payway?.getChildAt(iii)?.findViewById<TextView>(R.id.id_right_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
                id_big_payway?.getChildAt(iii)?.findViewById<TextView>(R.id.id_right_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))

                // Returns to the left panel, the same move as id_delete, before the summary is
                // reloaded for the new option.
                id_left?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_left_to_left_in))
                id_left?.visibility=View.VISIBLE
                id_right?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_left_to_right))
                id_right?.visibility=View.GONE
                /**********************************/
                init_loadleft()

            }

            id_big_payway?.addView(line)

        }

        // After the loop, highlights the preselected row by child index and reloads the summary;
        // when no option is active it shows the prompt and clears all three radio buttons.
        if(currpage!=-1) {
            id_please_selest?.visibility=View.GONE
            jpk_pay_id=list_payway!![currpage].id.toString()
            id_big_payway?.getChildAt(currpage)?.findViewById<View>(R.id.id_click)?.background=resources.getDrawable(R.drawable.back_90cir_yz_yellow)
            id_big_payway?.getChildAt(currpage)?.findViewById<View>(R.id.id_click_img)?.background=resources.getDrawable(R.mipmap.icon_mima_selecton)
            id_big_payway?.getChildAt(currpage)?.findViewById<TextView>(R.id.id_left_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
            id_big_payway?.getChildAt(currpage)?.findViewById<TextView>(R.id.id_left_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))
            id_big_payway?.getChildAt(currpage)?.findViewById<TextView>(R.id.id_add_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
            id_big_payway?.getChildAt(currpage)?.findViewById<TextView>(R.id.id_right_num)?.setTextColor(resources.getColor(R.color.default_textColor2))
            id_big_payway?.getChildAt(currpage)?.findViewById<TextView>(R.id.id_right_num_text)?.setTextColor(resources.getColor(R.color.default_textColor2))
            init_loadleft()
        }else{
            id_please_selest?.visibility=View.VISIBLE
            ali_icon?.isChecked=false
            weix_icon?.isChecked=false
            yue_icon?.isChecked=false

            // With no option selected, the insufficient-balance notice and top-up link are hidden
            // and the coin radio is shown.
            id_nomore?.visibility=View.GONE
            id_chongzhi?.visibility=View.GONE
            yue_icon?.visibility=View.VISIBLE
        }





    }

    /**
     * Cash price of the selected option, kept as text; it stays "0" until init_loadleft runs.
     */
    var now_coins="0" //当前选中值现金

    /**
     * The user's coin balance, kept as text and compared with now_coins as a float.
     */
    var have_y="0" //拥有的币余额

    //加载当前类型的值
    fun init_loadleft() {

        // Requires currpage to be a valid index, so callers set it first.
        now_coins=list_payway!![currpage].coins!!
        val now_points=list_payway!![currpage].points

        have_y=user?.coins.toString()

        id_yue_value?.text=have_y

        // For example, price 30 against balance 12.5 selects WeChat, shows the shortfall notice
        // and top-up link, hides the coin radio and makes its row do nothing, while price 20
        // against balance 25 selects coin payment.
        if(now_coins.toFloat()>have_y.toFloat()){

            pay_type=2
            ali_icon?.isChecked=false
            weix_icon?.isChecked=true
            yue_icon?.isChecked=false

            id_nomore?.visibility=View.VISIBLE
            id_chongzhi?.visibility=View.VISIBLE
            yue_icon?.visibility=View.GONE

            // Replaces the listener from init_click_threeway, so the coin row stays unselectable
            // until a cheaper option is loaded.
            id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // 余额不足时点击余额支付不做处理
                }
            })


        }else{
            pay_type=3
            ali_icon?.isChecked=false
            weix_icon?.isChecked=false
            yue_icon?.isChecked=true

            id_nomore?.visibility=View.GONE
            id_chongzhi?.visibility=View.GONE
            yue_icon?.visibility=View.VISIBLE

            // Restores a coin-row listener that selects coin payment without the currpage check,
            // since an option is already loaded.
            id_pay_yuepay?.setOnClickListener {

                pay_type=3
                ali_icon?.isChecked=false
                weix_icon?.isChecked=false
                yue_icon?.isChecked=true
            }
        }



        id_price_show?.text=now_coins
        // The same visibility rules as the rows: plus only when both amounts are non-zero, and
        // each side hidden when its amount is zero.
        if (now_coins.toDouble()==0.0||now_points?.toDouble()==0.0) {
                id_add_num?.visibility = View.GONE
        }else{
                id_add_num?.visibility = View.VISIBLE
        }

        if (now_coins.toDouble()==0.0) {
            id_add_num?.visibility = View.GONE
            id_left_num?.visibility = View.GONE
            id_left_num_text?.visibility = View.GONE
        } else {
            id_left_num?.visibility = View.VISIBLE
            id_left_num_text?.visibility = View.VISIBLE
            id_left_num?.text = now_coins
        }
        if (now_points?.toDouble()==0.0){
            id_add_num?.visibility = View.GONE
            id_right_num?.visibility = View.GONE
            id_right_num_text?.visibility = View.GONE
        } else {
            id_right_num?.visibility = View.VISIBLE
            id_right_num_text?.visibility = View.VISIBLE
            id_right_num?.text = now_points
        }

}

    /**
     * Has to be called before the dialog is shown, because onCreateDialog reads these values while
     * building the rows.
     */
    fun setlist(list_payway: ArrayList<payway_list.payway_list_list>, user: payway_list.payway_list_user?, adpid: String) {
        this.list_payway = list_payway
        this.user = user
        this.adpid = adpid
    }

    /*yue支付，填写密码窗*/
    internal fun yue_pay_to() {
        // Shows the password dialog, mirrors the typed digits into four boxes and sends the coin
        // payment on confirm.
        val yue_pay_dialog = Mypaypassword_dialog(activity!!)
        yue_pay_dialog.show()
        /*输入支付密码，判断位数*/
        yue_pay_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Mirrors the text into the boxes by length; for example, deleting from 3 to 2
                // characters keeps box 1 and updates box 2, clears boxes 3 and 4, and lengths over
                // four change nothing.
                if (s.length == 0) {
                    yue_pay_dialog.id_pass1?.text=""
                    yue_pay_dialog.id_pass2?.text=""
                    yue_pay_dialog.id_pass3?.text=""
                    yue_pay_dialog.id_pass4?.text=""
                    yue_pay_dialog.id_edittext!!.setFocusable(true)
                } else if (s.length == 1) {
                    yue_pay_dialog.id_pass1?.text=s[0].toString()
                    yue_pay_dialog.id_pass2?.text=""
                    yue_pay_dialog.id_pass3?.text=""
                    yue_pay_dialog.id_pass4?.text=""
                } else if (s.length == 2) {
                    yue_pay_dialog.id_pass2?.text = s[1].toString()
                    yue_pay_dialog.id_pass3?.text=""
                    yue_pay_dialog.id_pass4?.text=""
                } else if (s.length == 3) {
                    yue_pay_dialog.id_pass3?.text = s[2].toString()
                    yue_pay_dialog.id_pass4?.text=""
                } else if (s.length == 4) {
                    yue_pay_dialog.id_pass4?.text = s[3].toString()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        /*余额支付*/
        yue_pay_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                var paypassnum  = ""

                // The whole typed password is sent; the four boxes only mirror its first characters.
                paypassnum = yue_pay_dialog.id_edittext?.text.toString()
                //确认提交


                goodbook_introduceModel.CoinPaySpecialColumn(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],paypassnum, adpid, jpk_pay_id)
                    ?.enqueue(object : Callback<Result<AliInfo>> {
                        // On a transport failure it shows a toast, makes id_pay_password visible
                        // and leaves the password dialog open for another try.
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            if (t is ResultException) functionClass.totalfunction(activity!!, t.ret, t.msg)
                            functionClass.MyPrintln("余额支付请求回调错误", call.toString() + "," + t)
                            Show_toast.showText(activity,"余额支付失败")
                            yue_pay_dialog.id_pay_password?.visibility = View.VISIBLE
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                            // ret 200 closes both dialogs and refreshes the host; any other code
                            // shows the server message and cancels the password dialog.
                            when (response.body()?.ret) {
                                200 -> {
                                    Show_toast.showText(activity,"支付成功")
                                    yue_pay_dialog.dismiss()
                                    dismiss()

                                    (activity!! as goodbook_introduce).init_data()
                                }
                                else -> {
                                    yue_pay_dialog.id_pay_password?.visibility = View.VISIBLE
                                    Show_toast.showText(activity,response.body()?.msg.toString()) //支付失败
                                    yue_pay_dialog.cancel()
                                }
                            }
                        }
                    })

            }

        })
    }

    /**
     * The id of the selected option as text, set in init_line; it stays empty until an option is
     * selected.
     */
    var jpk_pay_id=""
    /**
     * The request models are created lazily on first use and then reused by every call in this
     * fragment.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }

    /**
     * Stays "0" unless setlist supplies a value; it is sent with every pay request.
     */
    var adpid="0"
    /**
     * Listens on the host activity for the WeChat success and failure actions that end a weix_pay
     * flow.
     */
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()

        filter.addAction(Sp.WXPay_callbackBroadcast)
        filter.addAction(Sp.WXPay_callbackBroadcastfail)
        activity?.registerReceiver(mBroadcastReceiver, filter)
    }

    /**
     * On a success broadcast it dismisses the sheet and refreshes the host; on a failure broadcast
     * it only dismisses.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.getAction()
            if (action == Sp.WXPay_callbackBroadcast) {

                functionClass.MyPrintln("微信回调成功","")

                // dismissAllowingStateLoss is used because the broadcast may arrive after the host
                // has saved its state.
                dismissAllowingStateLoss()
                (activity as goodbook_introduce).init_data()

            }else if(action== Sp.WXPay_callbackBroadcastfail){
                dismissAllowingStateLoss()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration here is paired with unregistering in onDestroy, so the receiver lives
        // exactly as long as the fragment.
        registerBoradcastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(mBroadcastReceiver)
    }
}
