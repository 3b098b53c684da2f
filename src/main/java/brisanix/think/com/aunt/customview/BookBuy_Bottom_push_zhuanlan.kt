/*
 * Shows a bottom-sheet purchase dialog where the user picks one of three offers (left plan, right
 * plan or the single-book price) and one of three payment rows, then hands the purchase to
 * ClickBuyListener. The caller fills the fields with setdata, and may call setbuttom, before the
 * dialog is created, because init_view copies those values into the views only once.
 * onCreateDialog inflates and positions the window, init_view binds views and wires the card
 * listeners, and panduantype picks the starting offer. Alipay results come back through mHandler,
 * while the two broadcast actions registered in onCreate close the dialog for the other payment
 * path.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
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
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.alipay.sdk.app.PayTask

class BookBuy_Bottom_push_zhuanlan : DialogFragment(), View.OnClickListener {

    //权益图标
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

    /**
     * The three *_big views are the outer containers whose visibility panduantype switches; the
     * id_click_* cards inside them are the ones that grow and shrink when selected.
     */
    var id_click_right_big: View? = null
    var id_click_left_big: View? = null
    var id_click_right_right_big: View? = null

    var id_right_text_right: TextView? = null
    var id_buttom_text: TextView? = null
    var id_right_text : TextView? = null
    var id_left_text : TextView? = null

    var id_price_text_right_tight: TextView? = null

    var id_price_text_left : TextView? = null // 原价
    var id_price_text_right: TextView? = null // 原价
    var big_group_view: View? = null
    var id_click_right_right: View? = null
    var id_click_right: View? = null
    var id_click_left: View? = null

    var id_onebook_title : TextView? = null // 书籍名称
    var id_click_alipay : View? = null
    var img_ali_right_icon : RadioButton? = null
    var id_click_weixpay : View? = null
    var img_weix_right_icon : RadioButton? = null

    var id_click_Ypay : View? = null
    var img_Y_right_icon : RadioButton? = null

    var id_vip_price : TextView? = null
    var id_book_price : TextView? = null // 一次买价格
    var id_coins_text : TextView? = null // 剩余金币

    var okTo_Pay : View? = null

    /**
     * These flags record which offer card is currently expanded by its price line; each card tap
     * clears the flags of the cards it collapses and sets its own.
     */
    var flag_one: Boolean = false   //tag1
    var flag_two: Boolean = false     //tag2
    var flag_three: Boolean = false    //tag3

    /**
     * Strings copied from the setdata bundle; the prices are shown as given, and only book_price
     * is ever parsed as a number (in panduantype).
     */
    var vip_id_left: String = ""
    var vip_id_right: String = ""
    var book_price: String="0"
    var coins: String="0"
    var bookid: String  = "0"
    var vip_price_left : String = "0"
    var vip_price_right: String = "0"
    var title: String = ""
    var vip_text_right = ""
    var vip_text_left = ""


    /**
     * Hold the plan chosen through the left or right card; choosing the single-purchase card
     * leaves them at their earlier values, so pay_type, not these fields, tells which offer is
     * active.
     */
    var vip_id : String = "0"
    var vip_price : String = "0"
    /**
     * Holds the tag of the selected card view; a tap on a view whose tag equals it counts as a
     * repeat and only refreshes the bottom text.
     */
    var flag_tag = "flag1" // 记录标识
    /**
     * Both models are created lazily on first access, so building the dialog does not construct
     * them.
     */
    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }
    val paymentModel: PaymentModel by lazy {
        PaymentModel()
    }
    /**
     * pay_status selects the payment row (1, 2 or 3, set by onclick1..3) and starts at 2; pay_type
     * selects the offer (1 left, 2 right, 3 single purchase) and starts at 1; freetype 1 makes the
     * two plan cards visible.
     */
    var pay_status : Int = 2
    var pay_type : Int = 1
    var freetype  : Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
    /**
     * Re-enables the views handed over by setbuttom whenever the dialog closes; each is
     * null-checked, so if setbuttom was never called nothing happens here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        button?.let {
            button!!.isEnabled = true
        }
        button2?.let {
            button2!!.isEnabled = true
        }
        button3?.let {
            button3!!.isEnabled = true
        }

    }

    var button: View? = null
    var button2: View? = null
    var button3: View? = null
    /**
     * Stores the three views that onDismiss enables again, in parameter order: view, then
     * idBookBanzhezhao, then idBookBanzhezhao2.
     */
    fun setbuttom(view: View, idBookBanzhezhao: View, idBookBanzhezhao2: View) {
        button = view
        button2 = idBookBanzhezhao
        button3 = idBookBanzhezhao2

    }

    /**
     * Bundle.getString returns the given default when a key is missing, so an absent price becomes
     * "0" and an absent label "". The vip ids fall back to "0" here, unlike their "" field
     * defaults. Must run before onCreateDialog, since init_view reads these fields once.
     */
    fun setdata(bundle: Bundle){
        freetype = bundle.getInt("freetype", 0)
        bookid = bundle.getString("bookid", "0")
        title = bundle.getString("title", "")
        book_price = bundle.getString("book_price", "0")
        vip_id_left = bundle.getString("vip_id_left", "0")
        vip_id_right = bundle.getString("vip_id_right", "0")
        vip_price_left = bundle.getString("vip_price_left", "0")
        vip_price_right = bundle.getString("vip_price_right", "0")
        vip_text_left = bundle.getString("vip_text_left", "")
        vip_text_right = bundle.getString("vip_text_right", "")
        coins = bundle.getString("coins", "0")
        System.out.println("我的bundle"+bundle.toString())


    }

    /**
     * Builds a plain Dialog with its own content view, so init_view looks views up through the
     * dialog. The window is pinned to the bottom at full width and content height with the
     * AnimBottom animation; the attributes are assigned back so the changed LayoutParams take
     * effect. activity!! throws if this runs while detached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.layout_bookbuy_bottom_push)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init_view(dialog)
        return dialog
    }


    @SuppressLint("SetTextI18n")
    private fun init_view(dialog: Dialog?) {
        id_buttom_text = dialog?.findViewById(R.id.id_buttom_text)

        id_image_1 =dialog?.findViewById(R.id.id_image_1)
        id_image_2 =dialog?.findViewById(R.id.id_image_2)
        id_image_3 =dialog?.findViewById(R.id.id_image_3)
        id_image_4 =dialog?.findViewById(R.id.id_image_4)
        id_image_5 =dialog?.findViewById(R.id.id_image_5)
        id_image_6 =dialog?.findViewById(R.id.id_image_6)
        id_image_7 =dialog?.findViewById(R.id.id_image_7)

        id_text_1 =dialog?.findViewById(R.id.id_text_1)
        id_text_2 =dialog?.findViewById(R.id.id_text_2)
        id_text_3 =dialog?.findViewById(R.id.id_text_3)
        id_text_4 =dialog?.findViewById(R.id.id_text_4)
        id_text_5 =dialog?.findViewById(R.id.id_text_5)
        id_text_6 =dialog?.findViewById(R.id.id_text_6)
        id_text_7 =dialog?.findViewById(R.id.id_text_7)

        id_click_right_big =dialog?.findViewById(R.id.id_click_right_big)
        id_click_left_big =dialog?.findViewById(R.id.id_click_left_big)
        id_click_right_right_big =dialog?.findViewById(R.id.id_click_right_right_big)

        id_right_text_right =dialog?.findViewById(R.id.id_right_text_right)
        id_right_text =dialog?.findViewById(R.id.id_right_text)
        id_left_text =dialog?.findViewById(R.id.id_left_text)
        id_price_text_right_tight =dialog?.findViewById(R.id.id_price_text_right_tight)


        id_price_text_left = dialog?.findViewById(R.id.id_price_text_left)


        id_price_text_right = dialog?.findViewById(R.id.id_price_text_right)
        big_group_view  = dialog?.findViewById(R.id.big_group_view)
        id_click_right_right  = dialog?.findViewById(R.id.id_click_right_right)

        id_click_right  = dialog?.findViewById(R.id.id_click_right)
        id_click_left  = dialog?.findViewById(R.id.id_click_left)


        id_onebook_title  = dialog?.findViewById(R.id.id_onebook_title)
        id_click_alipay  = dialog?.findViewById(R.id.id_click_alipay)

        img_ali_right_icon  = dialog?.findViewById(R.id.img_ali_right_icon)

        id_click_weixpay  = dialog?.findViewById(R.id.id_click_weixpay)

        img_weix_right_icon  = dialog?.findViewById(R.id.img_weix_right_icon)
        id_click_Ypay  = dialog?.findViewById(R.id.id_click_Ypay)

        img_Y_right_icon  = dialog?.findViewById(R.id.img_Y_right_icon)

        id_book_price  = dialog?.findViewById(R.id.id_book_price)


        id_coins_text  = dialog?.findViewById(R.id.id_coins_text)

        okTo_Pay  = dialog?.findViewById(R.id.okTo_Pay)
        // 开始赋值
        id_left_text?.text = vip_text_left
        id_right_text?.text = vip_text_right
        // The plan prices get a per-year suffix; the single-purchase price is shown bare.
        id_price_text_left?.text = "$vip_price_left/年"
        id_price_text_right?.text = "$vip_price_right/年"
        id_price_text_right_tight?.text = "$book_price"
        // 开始写默认选择逻辑
        flag_one = true
        // Heights are zero until the first layout pass, hence the posted runnable: with freetype 1
        // the group takes the left card's height, otherwise the single-purchase card's. The !!
        // throws if that card is missing from the layout.
        big_group_view?.post {
            if (freetype == 1) {
                big_group_view?.layoutParams?.height = id_click_left?.height!!
            } else {
                big_group_view?.layoutParams?.height = id_click_right_right?.height!!
            }
        }

        // Each card view needs a non-null tag, since the comparison ends in !!. A new selection
        // records the plan, switches to the first icon set and grows the card by its price line,
        // e.g. a 120 px card with a 40 px price line becomes 160 px, while a flagged right or
        // single card shrinks by its delta.
        id_click_left?.setOnClickListener {
            id_buttom_text?.text="${vip_price_left}  购买解锁"

            if (!it?.tag?.equals(flag_tag)!!) {
                vip_id=vip_id_left
                vip_price=vip_price_left

                pay_type = 1
                flag_tag = it?.tag.toString()
                tubiaobianhua()
                if(flag_two) { //tag2
                    flag_two = false
                    // The collapse subtracts from the current measured height, so it only returns
                    // to the base height when it follows an expansion of the same card.
                    id_click_right?.layoutParams?.height = id_click_right?.height!! - id_price_text_right?.height!!
                    id_click_right?.requestLayout()
                }
                flag_one = true

                id_click_left?.layoutParams?.height = id_click_left?.height!! + id_price_text_left?.height!!
                id_price_text_left?.visibility = View.VISIBLE
                id_click_left?.requestLayout()
                if(flag_three) { //tag3
                    flag_three = false
                    id_click_right_right?.layoutParams?.height = id_click_right_right?.height!! - id_price_text_left?.height!!
                    id_click_right_right?.requestLayout()
                }
            }

        }
        // Same pattern as the left card with pay_type 2 and the second icon set; it also hides the
        // left price line when it collapses the left card.
        id_click_right?.setOnClickListener {
            id_buttom_text?.text="${vip_price_right}  购买解锁"

            if (!it?.tag?.equals(flag_tag)!!) {
                vip_id=vip_id_right
                vip_price=vip_price_right

                pay_type = 2
                flag_tag = it?.tag.toString()
                tubiaobianhua2()
                flag_two = true
                id_click_right?.layoutParams?.height = id_click_right?.height!! + id_price_text_right?.height!!
                id_price_text_right?.visibility = View.VISIBLE
                id_click_right?.requestLayout()
                if(flag_one) { //tag1
                    flag_one = false
                    id_click_left?.layoutParams?.height = id_click_left?.height!! - id_price_text_left?.height!!
                    id_price_text_left?.visibility = View.GONE
                    id_click_left?.requestLayout()
                }
                if(flag_three) { //tag3
                    flag_three = false
                    id_click_right_right?.layoutParams?.height = id_click_right_right?.height!! - id_price_text_left?.height!!
                    id_click_right_right?.requestLayout()
                }
            }
        }

        // Sets pay_type 3 without touching vip_id or vip_price, collapses whichever plan card is
        // flagged, then grows itself and shows id_price_text_right_tight.
        id_click_right_right?.setOnClickListener {
            id_buttom_text?.text="${book_price}  购买解锁"

            if (!it?.tag?.equals(flag_tag)!!) {
                pay_type = 3
                flag_tag = it?.tag.toString()
                tubiaobianhua3()
                if(flag_two) { //tag2
                    flag_two = false
                    id_click_right?.layoutParams?.height = id_click_right?.height!! - id_price_text_right?.height!!
                    id_click_right?.requestLayout()
                }
                if(flag_one) { //tag1
                    flag_one = false
                    id_click_left?.layoutParams?.height = id_click_left?.height!! - id_price_text_left?.height!!
                    id_price_text_left?.visibility = View.GONE
                    id_click_left?.requestLayout()
                }
                flag_three = true
                id_click_right_right?.layoutParams?.height = id_click_right_right?.height!! + id_price_text_left?.height!!
                id_price_text_right_tight?.visibility = View.VISIBLE
                id_click_right_right?.requestLayout()
            }
        }
        // Runs after the card listeners exist and may replace the default selection; then the
        // payment rows and the buy button are wired.
        panduantype() // 判断T是否为免费显示哪个
        panduanpaystatus() // 判断支付选择
        click_buy()
    }

    private fun click_buy() {
            // The buy tap goes to ClickBuyListener, which receives this fragment with its public
            // selection fields.
            okTo_Pay?.setOnClickListener(ClickBuyListener(this))
    }

    /**
     * The three handlers keep the payment radios exclusive by hand, checking one and clearing the
     * other two; each is attached to both a row and its radio, so either tap selects it.
     */
    var onclick1: View.OnClickListener =  View.OnClickListener {
        pay_status = 1
        img_ali_right_icon?.setChecked(true)
        img_weix_right_icon?.setChecked(false)
        img_Y_right_icon?.setChecked(false)
    }
    var onclick2: View.OnClickListener =  View.OnClickListener {
        pay_status = 2
        img_ali_right_icon?.setChecked(false)
        img_weix_right_icon?.setChecked(true)
        img_Y_right_icon?.setChecked(false)
    }
    var onclick3: View.OnClickListener =  View.OnClickListener {
        pay_status = 3
        img_ali_right_icon?.setChecked(false)
        img_weix_right_icon?.setChecked(false)
        img_Y_right_icon?.setChecked(true)
    }

    /**
     * Also fills in the title and coin balance; pay_status keeps its default 2 until a row is
     * tapped, and the radios start in whatever state the layout gives them.
     */
    private fun panduanpaystatus() {
        id_onebook_title?.text=title
        id_coins_text?.text=coins

        id_click_alipay?.setOnClickListener (onclick1)
        img_ali_right_icon?.setOnClickListener(onclick1)

        id_click_weixpay?.setOnClickListener (onclick2)
        img_weix_right_icon?.setOnClickListener(onclick2)

        id_click_Ypay?.setOnClickListener (onclick3)
        img_Y_right_icon?.setOnClickListener(onclick3)

    }

    /**
     * book_price.toFloat() throws NumberFormatException on non-numeric text, and the default "0"
     * takes the first branch. Example: book_price "0" with freetype 1 hides the single card
     * (INVISIBLE keeps its space), preselects the left plan and collapses the right card after
     * layout; book_price "12.5" with freetype 0 hides both plan cards (GONE) and preselects single
     * purchase with pay_type 3.
     */
    private fun panduantype() {
        System.out.println("-======"+book_price+","+freetype);
        if (book_price.toFloat() <= 0) {
            System.out.println("-======1"+book_price+","+freetype);
            id_click_right_right_big?.visibility = View.INVISIBLE
            if(freetype == 1){ //主题
                id_click_left_big?.visibility = View.VISIBLE
                id_click_right_big?.visibility = View.VISIBLE
                id_buttom_text?.text="${vip_price_left}  购买解锁"
                vip_id=vip_id_left
                vip_price=vip_price_left

                pay_type = 1
                flag_tag = "flag1"
                tubiaobianhua()

                flag_two = false

                // Posted so the right card has a measured height; the subtraction takes its price
                // line off the height it was first laid out with.
                id_click_right?.post(
                        Runnable {
                            val string = "高度${id_click_right?.height},${id_price_text_right?.height}"
                            println(string)
                            id_click_right?.layoutParams?.height = id_click_right?.height!! - id_price_text_right?.height!!
                            id_click_right?.requestLayout()
                        }
                )
            }
            else {
                // With a zero price and no plan cards nothing is preselected, so pay_type and
                // flag_tag keep their defaults 1 and "flag1".
                id_click_left_big?.visibility = View.GONE
                id_click_right_big?.visibility = View.GONE
            }
        } else {
            System.out.println("-======2"+book_price+","+freetype);
            id_click_right_right_big?.visibility = View.VISIBLE
            if(freetype == 1){ //主题
                id_click_left_big?.visibility = View.VISIBLE
                id_click_right_big?.visibility = View.VISIBLE
                id_buttom_text?.text="${vip_price_left}  购买解锁"
                vip_id=vip_id_left
                vip_price=vip_price_left

                pay_type = 1
                flag_tag = "flag1"
                tubiaobianhua()

                flag_two = false

                // flag_one is set again inside the runnable, after layout; init_view has already
                // set it true.
                id_click_right?.post(
                        Runnable {
                            id_click_right?.layoutParams?.height = id_click_right?.height!! - id_price_text_right?.height!!
                            id_click_right?.requestLayout()
                            flag_one = true
                        }
                )

                flag_three = false
                // The single-purchase card is also collapsed after layout, so only the left card
                // starts expanded.
                id_click_right_right?.post(
                        Runnable {
                            id_click_right_right?.layoutParams?.height = id_click_right_right?.height!! - id_price_text_left?.height!!
                            id_click_right_right?.requestLayout()
                        }
                )
            }
            else  {
                //默认选择单次购买
                id_click_left_big?.visibility = View.GONE
                id_click_right_big?.visibility = View.GONE

                // In this branch vip_id and vip_price keep their current values and no card height
                // is changed.
                id_buttom_text?.text="${book_price}  购买解锁"
                pay_type = 3
                flag_tag = "flag3"
                tubiaobianhua3()

            }
        }
    }

    /**
     * PayTask.payV2 blocks until the payment screen returns, so it runs on a new thread;
     * orderInfo.status is passed as the order string and true asks the SDK to show its loading
     * view. The result map is sent to mHandler with what = SDK_PAY_FLAG so the UI work runs on the
     * handler's thread. activity!! throws if the fragment is detached when the thread starts.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        Thread(Runnable {
            val alipay = PayTask(activity!!)
            val result = alipay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()

    }

    val SDK_PAY_FLAG = 1
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            okTo_Pay?.setEnabled(true)
            when (msg.what) {
                SDK_PAY_FLAG -> {

                    @Suppress("unchecked_cast")
                    val payResult = PayResult(msg.obj as Map<String, String>)

                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Show_toast.showText(activity,"支付成功")
                        // dismissAllowingStateLoss does not throw when the result arrives after
                        // the activity has saved its state, which dismiss would; the
                        // Sp.goumaisuccess broadcast follows the dismissal.
                        dismissAllowingStateLoss()
                        activity?.sendBroadcast(Intent(Sp.goumaisuccess))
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
     * Opens a Mypaypassword_dialog, attaches PayPasswordWatcher to its input and
     * BookBuyYuePayListener to its confirm button; yue_pay_to2 differs only in using
     * VipYuePayListener. Any exception, such as a null activity, is printed and the password
     * dialog is not shown.
     */
    internal fun yue_pay_to() {

        try {
            val dialog = Mypaypassword_dialog(activity!!)
            dialog.show()

            val mEditText = dialog.id_edittext
            mEditText?.addTextChangedListener(PayPasswordWatcher(dialog))
            val id_modify_ok = dialog.id_modify_ok

            id_modify_ok?.setOnClickListener(BookBuyYuePayListener(this,dialog))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun yue_pay_to2() {

        try {
            val dialog = Mypaypassword_dialog(activity!!)
            dialog.show()

            val mEditText = dialog.id_edittext
            mEditText?.addTextChangedListener(PayPasswordWatcher(dialog))
            val id_modify_ok = dialog.id_modify_ok

            id_modify_ok?.setOnClickListener(VipYuePayListener(this,dialog))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * The fragment is attached by onCreate, so the receiver is registered with the host activity
     * before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBoradcastReceiver()
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        // 注册广播
        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * On the success action it closes the fragment's dialog, shows a toast and broadcasts
     * Sp.goumaisuccess as the Alipay path does; on the failure action it only closes, with no
     * message.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                dialog?.dismiss()
                dismissAllowingStateLoss()
                Show_toast.showText(activity,"支付成功")
                activity?.sendBroadcast(Intent(Sp.goumaisuccess))
            } else if (action == Sp.WXPay_callbackBroadcastfail) {

                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The three icon routines follow pay_type: tubiaobianhua (type 1) sets all seven benefit icons
     * from the first set with the default text colour, tubiaobianhua2 (type 2) keeps the first two
     * and switches the other five to the "2" icons and color_select_uint, and tubiaobianhua3 (type
     * 3) switches all seven. resources throws if the fragment is not attached.
     */
    private fun tubiaobianhua3() {
        id_image_1?.setImageResource(R.mipmap.icon_zhuanshu_shuku2)
        id_image_2?.setImageResource(R.mipmap.icon_zhuanshuyinp2)
        id_image_3?.setImageResource(R.mipmap.icon_meirilingdu2)
        id_image_4?.setImageResource(R.mipmap.icon_dushujijin2)
        id_image_5?.setImageResource(R.mipmap.icon_youzhishup2)
        id_image_6?.setImageResource(R.mipmap.icon_shequnjiaol2)
        id_image_7?.setImageResource(R.mipmap.icon_xuefenjiasu2)
        id_text_1?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_2?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_3?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_4?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_5?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_6?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_7?.setTextColor(resources.getColor(R.color.color_select_uint))
    }

    private fun tubiaobianhua2() {
        id_image_1?.setImageResource(R.mipmap.icon_zhuanshu_shuku)
        id_image_2?.setImageResource(R.mipmap.icon_zhuanshuyinp)
        id_image_3?.setImageResource(R.mipmap.icon_meirilingdu2)
        id_image_4?.setImageResource(R.mipmap.icon_dushujijin2)
        id_image_5?.setImageResource(R.mipmap.icon_youzhishup2)
        id_image_6?.setImageResource(R.mipmap.icon_shequnjiaol2)
        id_image_7?.setImageResource(R.mipmap.icon_xuefenjiasu2)
        id_text_1?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_2?.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_3?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_4?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_5?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_6?.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_7?.setTextColor(resources.getColor(R.color.color_select_uint))
    }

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
