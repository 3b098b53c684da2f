/*
 * Shows a bottom-anchored purchase sheet where the user picks between buying a single book and
 * buying a column, then picks a payment method among the Alipay, WeChat and Y radios. The caller
 * fills prices, titles and the coin balance through setdata (and optionally setbuttom) before the
 * dialog is created; onCreateDialog then builds the window and init_view binds the views, selects
 * the single-book option and runs checkprice to preselect a payment method and show or hide the
 * top-up prompt. The confirm button is handed to BuyClickListener. Alipay results come back
 * through a worker thread and mHandler, and WeChat results arrive as broadcasts registered in
 * onCreate and unregistered in onDestroy. Both success paths close the sheet and broadcast
 * Sp.goumaisuccess, while flag_tag, pay_status and shenyuprice carry the current choice between
 * the listeners.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

import com.alipay.sdk.app.PayTask

/**
 * 这个类是购买商品的一个弹窗
 * */
class BookBuy_Bottom_push_new : DialogFragment(), View.OnClickListener {
    /**
     * Both models are built on first access through lazy, so a dialog that never touches them
     * never creates them.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }

    //我的钱包余额不足。余额剩余____
    var shenyuprice = 0f

    var id_left_text: TextView? = null
    var id_price_text_left: TextView? = null//左边的金额
    var id_price_text_right: TextView? = null//专栏的金额
    var id_click_right_right: View? = null
    var id_click_right: View? = null
    var id_click_left: View? = null
    /**
     * Applied as the height of the selected option card, while defaul_height2 goes to the card
     * that is not selected. Both start at 0 and are only read in this class, never written.
     */
    var defaul_height: Int = 0
    var defaul_height2 = 0

    /**
     * flag_one becomes true when the single-book option is chosen and flag_two when the column
     * option is chosen. Nothing in this class sets either back to false.
     */
    var flag_one: Boolean = false
    var flag_two: Boolean = false
    var flag_three: Boolean = false
    /**
     * These come from setbuttom and are re-enabled in onDismiss. They stay null if setbuttom is
     * never called.
     */
    var button2: View? = null
    var button3: View? = null

    var id_click_right_big: View? = null
    var id_click_left_big: View? = null
    var id_click_right_right_big: View? = null
    var id_right_text_right: TextView? = null
    var id_right_text: TextView? = null

    var big_group_view: View? = null
    var vip_id_left = ""
    var vip_id_right = ""
    /**
     * The prices and coins are held as strings and parsed with toFloat wherever they are compared,
     * so a value that is not numeric throws NumberFormatException at that point.
     */
    var book_price = "0"
    var column_need_price = "0"
    var column_id = "0"
    var id_book_price: TextView? = null
    var id_coins_text: TextView? = null
    var coins = "0"
    var id_chongzhi: View? = null
    var bookid = "0"
    var vip_price_left = "0"
    var vip_price_right = "0"
    var title = ""
    var vip_text_right = ""
    var vip_text_left = ""
    var id_onebook_title: TextView? = null
    var img_Y_right_icon: RadioButton? = null
    var okTo_Pay: View? = null
    var id_click_Ypay: View? = null
    var id_price_text_right_tight: TextView? = null
    var vip_id = "0"
    var vip_price = "0"
    /**
     * Holds the tag of the option card currently selected. Each card's listener returns early when
     * the clicked view's tag equals it, so tapping the active card again does nothing.
     */
    var flag_tag = "flag3"
    /**
     * 1 means the Alipay radio is checked, 2 the WeChat radio and 3 the Y radio. The default of 2
     * is replaced as soon as checkprice runs during init_view.
     */
    var pay_status = 2
    var pay_type = 1
    var img_weix_right_icon: RadioButton? = null
    var img_ali_right_icon: RadioButton? = null
    var id_click_weixpay: View? = null
    var id_click_alipay: View? = null

    var freetype = 0
    var id_buttom_text: TextView? = null
    var id_image_1: ImageView? = null
    var id_image_2: ImageView? = null
    var id_image_3: ImageView? = null
    var id_image_4: ImageView? = null
    var id_image_5: ImageView? = null
    var id_image_6: ImageView? = null
    var id_image_7: ImageView? = null
    var id_text_1: TextView? = null
    var id_text_2: TextView? = null
    var id_text_3: TextView? = null
    var id_text_4: TextView? = null
    var id_text_5: TextView? = null
    var id_text_6: TextView? = null
    var id_text_7: TextView? = null
    var id_nomore: View? = null//钱包余额差的不多的提醒
    override fun onClick(v: View?) {
        val id_ = v?.id
        when (id_) {

        }
    }

    /**
     * Re-enables the two views supplied through setbuttom. When setbuttom was never called, both
     * are null and the safe calls do nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        button2?.isEnabled = true
        button3?.isEnabled = true
    }

    /**
     * Content has to be set before init_view, because findViewById only finds views after
     * setContentView. The window is then anchored to the bottom at full width and wrap-content
     * height, and activity!! throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bookbuy_bottom_push_new)
        dialog.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog.window
        dialogWindow!!.setWindowAnimations(R.style.AnimBottom)
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        init_view(dialog)
        return dialog
    }

    /**
     * Must run before the dialog is created, because init_view copies these fields into the views.
     * Keys missing from the bundle fall back to "0" for ids and prices and "" for texts.
     */
    fun setdata(bundle: Bundle) {
        freetype = bundle.getInt("freetype", 0)
        bookid = bundle.getString("bookid", "0")
        title = bundle.getString("title", "")
        book_price = bundle.getString("book_price", "0")
        column_need_price = bundle.getString("column_need_price", "0")
        column_id = bundle.getString("column_id", "0")
        vip_id_left = bundle.getString("vip_id_left", "0")
        vip_id_right = bundle.getString("vip_id_right", "0")
        vip_price_left = bundle.getString("vip_price_left", "0")
        vip_price_right = bundle.getString("vip_price_right", "0")
        vip_text_left = bundle.getString("vip_text_left", "")
        vip_text_right = bundle.getString("vip_text_right", "")
        coins = bundle.getString("coins", "0")

        println("我的bundle" + bundle.toString())
    }

    /**
     * Binds every view first, then fills texts and attaches listeners. It ends by calling
     * panduantype, then panduanpaystatus, then click_buy, so the last checkprice call (on
     * book_price) decides the initial payment radio.
     */
    private fun init_view(dialog: Dialog?) {
        id_chongzhi = dialog?.findViewById(R.id.id_chongzhi)
        id_nomore = dialog?.findViewById(R.id.id_nomore)
        id_buttom_text = dialog?.findViewById(R.id.id_buttom_text)
        id_image_1 = dialog?.findViewById(R.id.id_image_1)
        id_image_2 = dialog?.findViewById(R.id.id_image_2)
        id_image_3 = dialog?.findViewById(R.id.id_image_3)
        id_image_4 = dialog?.findViewById(R.id.id_image_4)
        id_image_5 = dialog?.findViewById(R.id.id_image_5)
        id_image_6 = dialog?.findViewById(R.id.id_image_6)
        id_image_7 = dialog?.findViewById(R.id.id_image_7)
        id_text_1 = dialog?.findViewById(R.id.id_text_1)
        id_text_2 = dialog?.findViewById(R.id.id_text_2)
        id_text_3 = dialog?.findViewById(R.id.id_text_3)
        id_text_4 = dialog?.findViewById(R.id.id_text_4)
        id_text_5 = dialog?.findViewById(R.id.id_text_5)
        id_text_6 = dialog?.findViewById(R.id.id_text_6)
        id_text_7 = dialog?.findViewById(R.id.id_text_7)

        id_click_right_big = dialog?.findViewById(R.id.id_click_right_big)
        id_click_left_big = dialog?.findViewById(R.id.id_click_left_big)
        id_click_right_right_big = dialog?.findViewById(R.id.id_click_right_right_big)
        id_right_text_right = dialog?.findViewById(R.id.id_right_text_right)
        id_right_text = dialog?.findViewById(R.id.id_right_text)
        id_left_text = dialog?.findViewById(R.id.id_left_text)
        id_price_text_right_tight = dialog?.findViewById(R.id.id_price_text_right_tight)
        id_price_text_left = dialog?.findViewById(R.id.id_price_text_left)
        id_price_text_right = dialog?.findViewById(R.id.id_price_text_right)
        big_group_view = dialog?.findViewById(R.id.big_group_view)
        id_click_right_right = dialog?.findViewById(R.id.id_click_right_right)
        id_click_right = dialog?.findViewById(R.id.id_click_right)
        id_click_left = dialog?.findViewById(R.id.id_click_left)
        id_onebook_title = dialog?.findViewById(R.id.id_onebook_title)
        id_click_alipay = dialog?.findViewById(R.id.id_click_alipay)
        img_ali_right_icon = dialog?.findViewById(R.id.img_ali_right_icon)
        id_click_weixpay = dialog?.findViewById(R.id.id_click_weixpay)
        img_weix_right_icon = dialog?.findViewById(R.id.img_weix_right_icon)
        id_click_Ypay = dialog?.findViewById(R.id.id_click_Ypay)
        img_Y_right_icon = dialog?.findViewById(R.id.img_Y_right_icon)
        id_book_price = dialog?.findViewById(R.id.id_book_price)
        id_coins_text = dialog?.findViewById(R.id.id_coins_text)
        okTo_Pay = dialog?.findViewById(R.id.okTo_Pay)
        id_left_text?.text = vip_text_left
        // Appends a per-year suffix to the left price.
        id_price_text_left?.text = vip_price_left + "/年"
        id_price_text_right?.text = column_need_price
        id_price_text_right_tight?.text = book_price
        id_price_text_right_tight?.post { Log.e("======", "" + id_click_right_right?.layoutParams?.height) }

        // Single-book card. It puts the book price on the bottom label, moves flag_tag to this
        // card's tag, applies the first icon set, swaps the two card heights and font sizes in
        // favour of this card, and reruns checkprice on book_price. The `!!` requires the card to
        // carry a tag.
        id_click_right_right?.setOnClickListener { v: View? ->
            if (v?.tag!!.equals(flag_tag)) return@setOnClickListener
            id_buttom_text?.text = "¥  " + book_price + "  购买解锁"

            flag_tag = v?.tag.toString()
            tubiaobianhua3()
            flag_one = true
            id_click_right?.layoutParams?.height = defaul_height2
            id_click_right?.requestLayout()
            id_click_right_right?.layoutParams?.height = defaul_height
            id_click_right_right?.requestLayout()
            Log.e("======1", "" + id_click_right_right?.layoutParams?.height + "," + id_click_right?.layoutParams?.height)
            id_right_text_right?.textSize = 16f
            id_price_text_right_tight?.textSize = 16f
            id_right_text?.textSize = 14f
            id_price_text_right?.textSize = 14f
            Log.e("======2", "" + id_click_right_right?.layoutParams?.height + "," + id_click_right?.layoutParams?.height)
            // Recomputes the shortfall and the preselected payment radio for the newly chosen
            // price.
            checkprice(book_price.toFloat())//计算余额
        }
        // Column card. It mirrors the book listener but uses column_need_price, applies the
        // tubiaobianhua icon set, makes the column price visible and gives this card
        // defaul_height.
        id_click_right?.setOnClickListener { v: View? ->
            if (v?.tag!!.equals(flag_tag)) return@setOnClickListener
            id_buttom_text?.text = "¥  " + column_need_price + "  购买解锁"

            flag_tag = v?.tag.toString()
            tubiaobianhua()

            id_click_right?.layoutParams?.height = defaul_height
            id_price_text_right?.visibility = View.VISIBLE
            id_click_right?.requestLayout()
            flag_two = true
            id_click_right_right?.layoutParams?.height = defaul_height2
            id_click_right_right?.requestLayout()
            Log.e("======3", "" + id_click_right_right?.layoutParams?.height + "," + id_click_right?.layoutParams?.height)
            id_right_text_right?.textSize = 14f
            id_price_text_right_tight?.textSize = 14f
            id_right_text?.textSize = 16f
            id_price_text_right?.textSize = 16f
            Log.e("======4", "" + id_click_right_right?.layoutParams?.height + "," + id_click_right?.layoutParams?.height)
            checkprice(column_need_price.toFloat())
        }
        // Opens the wallet screen and passes the current shortfall as a Float, so the amount
        // reflects whichever option was last passed to checkprice.
        id_chongzhi?.setOnClickListener {
            val intent = Intent(activity!!, My_wallet::class.java)
            intent.putExtra("pay_balance", shenyuprice)
            startActivity(intent)
        }
        panduantype()
        panduanpaystatus()
        click_buy()


    }

    /**
     * Compares coins with the price and preselects a payment method. For example, coins "12" and
     * price 30 show the top-up button and reminder, check the WeChat radio (pay_status 2) and
     * leave shenyuprice at 18. Coins "50" hide both, check the Y radio (pay_status 3) and leave
     * -20. Equal amounts count as enough.
     */
    private fun checkprice(price: Float) {
        if (coins.toFloat() < price) {
            id_chongzhi?.visibility = View.VISIBLE
            id_nomore?.visibility = View.VISIBLE
            checkradio(2)
        } else {
            id_chongzhi?.visibility = View.GONE
            id_nomore?.visibility = View.GONE
            checkradio(1)
        }
        shenyuprice = price - coins.toFloat()
    }

    /**
     * The argument numbering differs from pay_status: 1 checks the Y radio and sets pay_status 3,
     * 2 checks WeChat and sets 2, and 3 checks Alipay and sets 1. Any other value changes nothing.
     */
    private fun checkradio(i: Int) {

        if (i == 1) {
            img_Y_right_icon?.isChecked = true
            img_weix_right_icon?.isChecked = false
            img_ali_right_icon?.isChecked = false
            pay_status = 3
        } else if (i == 2) {
            img_Y_right_icon?.isChecked = false
            img_weix_right_icon?.isChecked = true
            img_ali_right_icon?.isChecked = false
            pay_status = 2

        } else if (i == 3) {
            img_Y_right_icon?.isChecked = false
            img_weix_right_icon?.isChecked = false
            img_ali_right_icon?.isChecked = true
            pay_status = 1
        }
    }

    private fun click_buy() {
        // Payment handling on confirm is done by BuyClickListener, which receives this dialog.
        okTo_Pay?.setOnClickListener(BuyClickListener(this))
    }

    /**
     * Each of these three listeners checks one radio and clears the other two by hand, keeping
     * pay_status in step with what is shown. The same listener is attached to both a row and its
     * radio, so tapping either gives the same result.
     */
    var onclick1 = View.OnClickListener {
        pay_status = 1
        img_ali_right_icon?.isChecked = true
        img_weix_right_icon?.isChecked = false
        img_Y_right_icon?.isChecked = false
    }
    var onclick2 = View.OnClickListener {
        pay_status = 2
        img_ali_right_icon?.isChecked = false
        img_weix_right_icon?.isChecked = true
        img_Y_right_icon?.isChecked = false
    }
    var onclick3 = View.OnClickListener {
        pay_status = 3
        img_ali_right_icon?.isChecked = false
        img_weix_right_icon?.isChecked = false
        img_Y_right_icon?.isChecked = true
    }

    /**
     * Shows the title and coin balance, wires the three payment rows, and then calls checkprice on
     * book_price, matching the single-book option that panduantype has just selected.
     */
    private fun panduanpaystatus() {
        id_onebook_title?.text = title

        id_coins_text?.text = coins
        id_click_alipay?.setOnClickListener(onclick1)
        img_ali_right_icon?.setOnClickListener(onclick1)

        id_click_weixpay?.setOnClickListener(onclick2)
        img_weix_right_icon?.setOnClickListener(onclick2)

        id_click_Ypay?.setOnClickListener(onclick3)
        img_Y_right_icon?.setOnClickListener(onclick3)
        checkprice(book_price.toFloat())//计算余额
    }

    /**
     * Always starts with the single-book option emphasised (font sizes 16 against 14, first icon
     * set). A column price of zero or less hides the column card with INVISIBLE, which keeps its
     * space in the layout. Otherwise both cards are shown, and PanduanTypeRunnable is posted to
     * run after id_click_right has been laid out.
     */
    private fun panduantype() {
        println("-======" + book_price + "," + column_need_price)
        flag_one = true
        id_right_text_right?.textSize = 16f
        id_price_text_right_tight?.textSize = 16f
        id_right_text?.textSize = 14f
        id_price_text_right?.textSize = 14f
        if (column_need_price.toFloat() <= 0) {//专栏价格为零时只显示书籍购买
            println("-======1" + book_price + "," + freetype)
            id_click_right_right_big?.visibility = View.VISIBLE
            id_click_right_big?.visibility = View.INVISIBLE
            tubiaobianhua3()
        } else {
            println("-======2" + book_price + "," + column_need_price)
            id_click_right_right_big?.visibility = View.VISIBLE
            id_click_right_big?.visibility = View.VISIBLE
            id_buttom_text?.text = "¥  " + book_price + "  购买解锁"
            tubiaobianhua3()
            id_click_right?.post(PanduanTypeRunnable(this))
        }

    }

    /**
     * Stores the two views that onDismiss re-enables.
     */
    fun setbuttom(idBookBanzhezhao: View, idBookBanzhezhao2: View) {
        this.button2 = idBookBanzhezhao
        this.button3 = idBookBanzhezhao2
    }

    /**
     * payV2 returns only when the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler as a message tagged SDK_PAY_FLAG, with orderInfo.status passed as the
     * order string.
     */
    public fun Pay_ali(orderInfo: AliInfo) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity!!)
            val result = alipay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()

    }

    /**
     * Message code that mHandler matches to recognise an Alipay result.
     */
    val SDK_PAY_FLAG = 1
    /**
     * Bound to the looper of the thread that constructs the fragment. Every message first
     * re-enables okTo_Pay. Only a resultStatus equal to "9000" is treated as success; any other
     * value shows a failure toast and keeps the sheet open.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            okTo_Pay?.setEnabled(true)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Show_toast.showText(activity, "支付成功")
                        // Uses the state-loss variant, so the dismiss still goes through if the
                        // result arrives after the activity has saved its state.
                        dismissAllowingStateLoss()
                        val intent = Intent(Sp.goumaisuccess)
                        activity?.sendBroadcast(intent)

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Show_toast.showText(activity, "支付失败")
                    }
                }

            }
        }
    }

    /**
     * Shows the payment-password dialog, attaches a text watcher to its input and a
     * YuePayOnClickListener to its confirm button. Any exception, including activity!! on a
     * detached fragment, is caught and printed.
     */
    internal fun yue_pay_to() {//弹出输入密码的弹窗
        try {
            val mypaypassword_pop = Mypaypassword_dialog(activity!!)
            mypaypassword_pop.show()
            val id_edittext = mypaypassword_pop.id_edittext
            id_edittext?.addTextChangedListener(PayPasswordTextWatcher(mypaypassword_pop))
            val id_modify_ok = mypaypassword_pop.id_modify_ok
            id_modify_ok?.setOnClickListener(YuePayOnClickListener(this, mypaypassword_pop))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same steps as yue_pay_to, except that the confirm button gets a YuePay2OnClickListener.
     */
    internal fun yue_pay_to2() {//弹出输入密码的弹窗
        try {
            val mypaypassword_pop = Mypaypassword_dialog(activity!!)
            mypaypassword_pop.show()
            val id_edittext = mypaypassword_pop.id_edittext
            id_edittext?.addTextChangedListener(PayPasswordTextWatcher(mypaypassword_pop))
            val id_modify_ok = mypaypassword_pop.id_modify_ok
            id_modify_ok?.setOnClickListener(YuePay2OnClickListener(this, mypaypassword_pop))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers during creation so that WeChat results can arrive while the sheet is showing.
        registerBoradcastReceiver()

    }

    /**
     * Set only when registration actually happened. It lets onDestroy skip unregistering when
     * activity was null in onCreate, and prevents a second unregister.
     */
    private var receiverRegistered = false

    override fun onDestroy() {
        if (receiverRegistered) {
            activity?.unregisterReceiver(mBroadcastReceiver)
            receiverRegistered = false
        }
        super.onDestroy()
    }

    /**
     * Listens for the WeChat success and failure actions. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app. If activity is null, nothing is registered and receiverRegistered
     * stays false.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }

    }

    /**
     * On success it closes the sheet, shows a toast and broadcasts Sp.goumaisuccess, the same as
     * the Alipay success path. On failure it only closes the sheet, with no toast.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {//微信支付回调
                dialog?.dismiss()
                dismissAllowingStateLoss()
                Show_toast.showText(activity, "支付成功")
                val intent = Intent(Sp.goumaisuccess)
                activity?.sendBroadcast(intent)
            } else if (action == Sp.WXPay_callbackBroadcastfail) {//微信支付回调
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Icon and text state for the single-book selection: the first icon uses its alternate image
     * and the first label uses the selected colour, while labels two to seven use the default
     * colour.
     */
    private fun tubiaobianhua3() {
        id_image_1?.setImageResource(R.mipmap.icon_zhuanshu_shuku2)
        id_image_2?.setImageResource(R.mipmap.icon_zhuanshuyinp)
        id_image_3?.setImageResource(R.mipmap.icon_meirilingdu)
        id_image_4?.setImageResource(R.mipmap.icon_dushujijin)
        id_image_5?.setImageResource(R.mipmap.icon_youzhishup)
        id_image_6?.setImageResource(R.mipmap.icon_shequnjiaol)
        id_image_7?.setImageResource(R.mipmap.icon_xuefenjiasu)
        id_text_1?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_2?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_3?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_4?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_5?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_6?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_7?.setTextColor(resources.getColor(R.color.default_textColor))
    }

    /**
     * Icon and text state for the column selection: the first icon uses its other image and all
     * seven labels use the default colour.
     */
    private fun tubiaobianhua() {
        id_image_1?.setImageResource(R.mipmap.icon_zhuanshu_shuku)
        id_image_2?.setImageResource(R.mipmap.icon_zhuanshuyinp)
        id_image_3?.setImageResource(R.mipmap.icon_meirilingdu)
        id_image_4?.setImageResource(R.mipmap.icon_dushujijin)
        id_image_5?.setImageResource(R.mipmap.icon_youzhishup)
        id_image_6?.setImageResource(R.mipmap.icon_shequnjiaol)
        id_image_7?.setImageResource(R.mipmap.icon_xuefenjiasu)
        id_text_1?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_2?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_3?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_4?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_5?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_6?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_7?.setTextColor(resources.getColor(R.color.default_textColor))
    }


}
