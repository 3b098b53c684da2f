/*
 * Shows a full-width purchase sheet at the bottom of the screen with up to three option cards (a
 * left VIP plan, a right VIP plan and a single-book purchase) plus three payment-method rows. The
 * caller must call setdata, and setbuttom if it wants views re-enabled on dismiss, before the
 * dialog is created, because onCreateDialog runs init_view, which reads those fields to fill the
 * texts and decide in panduantype which cards appear. Card clicks update the shared selection
 * state (vip_id, vip_price, pay_type, flag_tag and flag_one/two/three) and resize the cards, while
 * the payment rows set pay_status. The pay button is handed to BookBuyClickBuy. Alipay results
 * return through mHandler, and WeChat results arrive as broadcasts to mBroadcastReceiver, which is
 * registered in onCreate and unregistered in onDestroy; both success paths dismiss the sheet and
 * broadcast Sp.goumaisuccess.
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

import com.alipay.sdk.app.PayTask

/*底部购买弹出框
* */

class BookBuy_Bottom_push: DialogFragment(), View.OnClickListener {


    /**
     * Both models are built on first access only, so a dialog that never reaches them never
     * constructs them.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }


    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Turns the three views handed over in setbuttom back on when the sheet closes by any route;
     * the safe calls make this a no-op if setbuttom was never called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.button?.isEnabled = true
        this.button2?.isEnabled = true
        this.button3?.isEnabled = true
    }

    /**
     * activity!! throws if the fragment is not attached. init_view runs before the dialog is
     * returned, so the values from setdata must already be in place at this point.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //加载自自定义布局
        dialog.setContentView(R.layout.layout_bookbuy_bottom_push)
        dialog.setCanceledOnTouchOutside(true)

        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height pins the window to the
        // bottom edge at full width, with its height set by the layout.
        val dialogWindow = dialog.window!!
        dialogWindow.setWindowAnimations(R.style.AnimBottom)

        val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

        init_view(dialog)
        return dialog
    }

    var freetype = 0
    /**
     * Every key has a default, so a bundle without "book_price" yields "0", which panduantype
     * treats as no single-book card. book_price must be a number string, because panduantype calls
     * toFloat on it.
     */
    fun setdata(bundle: Bundle) {
        this.freetype = bundle.getInt("freetype", 0)//是否是自由阅读
        this.bookid = bundle.getString("bookid", "0")//书籍id
        this.title = bundle.getString("title", "")//书籍名字
        this.book_price = bundle.getString("book_price", "0")//书籍价格

        this.vip_id_left = bundle.getString("vip_id_left", "0")//左边vip id
        this.vip_id_right = bundle.getString("vip_id_right", "0")//右边vip id

        this.vip_price_left = bundle.getString("vip_price_left", "0")//左边vip 费用
        this.vip_price_right = bundle.getString("vip_price_right", "0")//右边vip 费用
        this.vip_text_left = bundle.getString("vip_text_left", "")//左边vip文案
        this.vip_text_right = bundle.getString("vip_text_right", "")//右边vip文案

        this.coins = bundle.getString("coins", "0")//书币数量
        println("我的bundle" + bundle.toString())
    }

    var button: View? = null
    var button2: View? = null
    var button3: View? = null
    /**
     * Stores the caller's views only so that onDismiss can enable them again; this class never
     * disables them itself.
     */
    fun setbuttom(view: View, idBookBanzhezhao: View, idBookBanzhezhao2: View) {
        this.button = view
        this.button2 = idBookBanzhezhao
        this.button3 = idBookBanzhezhao2
    }

    //======================================================================占位
    var vip_id_left = ""//左边vip id
    var vip_id_right = ""//右边vip id
    var book_price = "0"//书籍价格
    var coins = "0"//书币
    var bookid = "0"//书籍id
    var vip_price_left = "0"//左边价格
    var vip_price_right = "0"//右边价格
    var title = ""//书籍title
    var vip_text_right = ""//右边文字显示
    var vip_text_left = ""//左边文字显示

    /**
     * The VIP plan currently chosen. It is copied from the left or right fields when those cards
     * are picked and is left unchanged when the single-book card is picked.
     */
    var vip_id = "0"//当前id
    var vip_price = "0"//页面价格

    /**
     * Holds the tag of the selected card. Each click compares the clicked view's tag with it, so
     * "flag1" and "flag3" here must be the same strings as the tags on those card views.
     */
    var flag_tag = "flag1"//左右哪一个是选中的
    /**
     * Each flag records whether that card currently has its extra price-row height added, so a
     * card is shrunk only if it was expanded earlier; this keeps the add and subtract steps
     * balanced.
     */
    var flag_one = false//左边样式变化
    var flag_two = false//右边样式变化
    var flag_three = false//右边第二样式变化


    //======================================================================定义控件
    var id_image_1: ImageView? = null
    var id_text_1: TextView? = null

    var id_image_2: ImageView? = null
    var id_text_2: TextView? = null

    var id_image_3: ImageView? = null
    var id_text_3: TextView? = null

    var id_image_4: ImageView? = null
    var id_text_4: TextView? = null

    var id_image_5: ImageView? = null
    var id_text_5: TextView? = null

    var id_image_6: ImageView? = null
    var id_text_6: TextView? = null

    var id_image_7: ImageView? = null
    var id_text_7: TextView? = null
    var okTo_Pay: View? = null
    var id_buttom_text: TextView? = null

    var id_click_right_big: View? = null
    var id_click_left_big: View? = null
    var id_click_right_right_big: View? = null

    var id_right_text: TextView? = null//vip名字
    var id_left_text: TextView? = null//vip名字
    var id_price_text_right: TextView? = null//vip右边价格
    var id_price_text_right_tight: TextView? = null//vip右边价格2
    var id_price_text_left: TextView? = null//vip左边价格
    var id_right_text_right: TextView? = null
    var big_group_view: View? = null

    var id_click_right_right: View? = null
    var id_click_right: View? = null
    var id_click_left: View? = null
    var id_vip_price: TextView? = null
    var id_book_price: TextView? = null
    var id_coins_text: TextView? = null


    var id_click_weixpay: View? = null
    var img_weix_right_icon: RadioButton? = null
    var id_click_alipay: View? = null
    var img_ali_right_icon: RadioButton? = null
    var id_click_Ypay: View? = null
    var img_Y_right_icon: RadioButton? = null
    var id_onebook_title: TextView? = null


    //======================================================================逻辑请求界面
    /**
     * 初始化
     * 展示界面
     */
    private fun init_view(dialog: Dialog?) {

        // Every lookup goes through a safe call, so an id missing from the layout leaves its field
        // null and later calls on it are skipped.
        id_buttom_text = dialog?.findViewById<TextView>(R.id.id_buttom_text)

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





        id_left_text?.setText(this.vip_text_left)
        id_right_text?.setText(this.vip_text_right)
        // Both VIP prices get the "/年" suffix; the single-book price in the third card is shown as
        // it is.
        id_price_text_left?.setText(this.vip_price_left + "/年")
        id_price_text_right?.setText(this.vip_price_right + "/年")

        id_price_text_right_tight?.setText(this.book_price)
        // The left card starts out counted as expanded; panduantype may change the selection right
        // after this.
        flag_one = true
        // Posted so it runs after the first layout, when heights are measured. The group is set to
        // the height of the single-book card when freetype is not 1, and to the height of the left
        // card otherwise.
        big_group_view?.post({
            if (freetype != 1) {
                val lp = big_group_view?.getLayoutParams()
                lp?.height = id_click_right_right?.getHeight()!!
            } else {
                val lp = big_group_view?.getLayoutParams()
                lp?.height = id_click_left?.getHeight()!!
            }
        })
        // Selecting the left card picks the left VIP plan (pay_type 1), restyles the icons with
        // tubiaobianhua and expands this card by its price row while collapsing the others.
        // Example: a 120px card with a 30px price row grows to 150px, and later shrinks back to
        // 120px when another card is picked.
        id_click_left?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_buttom_text?.setText(vip_price_left + "  购买解锁")
                // Re-clicking the selected card only refreshes the bottom text. Without this
                // check, every extra tap would add the price-row height again and keep growing the
                // card.
                if (v?.getTag()!!.equals(flag_tag)) {//判断点击的是否是相同的
                } else {
                    vip_id = vip_id_left//赋值id
                    vip_price = vip_price_left//赋值价格
                    pay_type = 1//赋值类型
                    flag_tag = v?.getTag().toString()//确定选中

                    tubiaobianhua()

                    if (flag_two) {
                        flag_two = false
                        val lp = id_click_right?.getLayoutParams()
                        lp?.height = id_click_right?.getHeight()!! - id_price_text_right?.getHeight()!!
                        id_click_right?.requestLayout()
                    }
                    flag_one = true
                    val lp = id_click_left?.getLayoutParams()
                    lp?.height = id_click_left?.getHeight()!! + id_price_text_left?.getHeight()!!
                    id_price_text_left?.setVisibility(View.VISIBLE)
                    id_click_left?.requestLayout()


                    if (flag_three) {
                        flag_three = false
                        val lp = id_click_right_right?.getLayoutParams()
                        // Shrinks the single-book card by the height of id_price_text_left, the
                        // same amount that is added when that card is expanded, so its height
                        // comes back to where it started.
                        lp?.height = id_click_right_right?.getHeight()!! - id_price_text_left?.getHeight()!!
                        id_click_right_right?.requestLayout()
                    }

                }
            }
        })

        // Selecting the right card picks the right VIP plan (pay_type 2) and uses the
        // tubiaobianhua2 styling. It expands this card, collapses the left card and hides its
        // price row, and collapses the single-book card if it was expanded.
        id_click_right?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_buttom_text?.setText(vip_price_right + "  购买解锁")
                if (v?.getTag()!!.equals(flag_tag)) {//判断点击的是否是相同的
                } else {
                    vip_id = vip_id_right
                    vip_price = vip_price_right
                    pay_type = 2
                    flag_tag = v?.getTag().toString()

                    tubiaobianhua2()

                    flag_two = true
                    val lp = id_click_right?.getLayoutParams()
                    lp?.height = id_click_right?.getHeight()!! + id_price_text_right?.getHeight()!!
                    id_price_text_right?.setVisibility(View.VISIBLE)
                    id_click_right?.requestLayout()

                    if (flag_one) {
                        flag_one = false
                        val lp = id_click_left?.getLayoutParams()
                        lp?.height = id_click_left?.getHeight()!! - id_price_text_left?.getHeight()!!
                        id_price_text_left?.setVisibility(View.GONE)
                        id_click_left?.requestLayout()
                    }
                    if (flag_three) {
                        flag_three = false
                        val lp = id_click_right_right?.getLayoutParams()
                        lp?.height = id_click_right_right?.getHeight()!! - id_price_text_left?.getHeight()!!
                        id_click_right_right?.requestLayout()
                    }

                }
            }
        })
        // Selecting the single-book card sets pay_type 3 and the bottom text to book_price. vip_id
        // and vip_price keep whatever VIP plan was chosen last.
        id_click_right_right?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_buttom_text?.setText(book_price + "  购买解锁")
                if (v?.getTag()!!.equals(flag_tag)) {//判断点击的是否是相同的
                } else {
                    pay_type = 3
                    flag_tag = v?.getTag().toString()

                    tubiaobianhua3()
                    if (flag_two) {
                        flag_two = false
                        val lp = id_click_right?.getLayoutParams()
                        lp?.height = id_click_right?.getHeight()!! - id_price_text_right?.getHeight()!!
                        id_click_right?.requestLayout()
                    }
                    if (flag_one) {
                        flag_one = false
                        val lp = id_click_left?.getLayoutParams()
                        lp?.height = id_click_left?.getHeight()!! - id_price_text_left?.getHeight()!!
                        id_price_text_left?.setVisibility(View.GONE)
                        id_click_left?.requestLayout()
                    }
                    flag_three = true
                    val lp = id_click_right_right?.getLayoutParams()
                    lp?.height = id_click_right_right?.getHeight()!! + id_price_text_left?.getHeight()!!
                    id_price_text_right_tight?.setVisibility(View.VISIBLE)
                    id_click_right_right?.requestLayout()

                }
            }
        })


        // panduantype sets the starting cards and selection first. After that, the payment-method
        // rows and the pay button get their listeners.
        panduantype()
        panduanpaystatus()
        //--------------------------------------------------------------------------------------------------------------------------------购买部分--------------------------------------------------------------------------------------------------------------------------
        click_buy()
    }


    /**
     * BookBuyClickBuy receives this fragment, so it has access to the selection and payment state
     * kept here.
     */
    private fun click_buy() {
        okTo_Pay?.setOnClickListener(BookBuyClickBuy(this))
    }

    /**
     * Each payment method gets one shared listener on both its row and its radio button, so a tap
     * on either one selects it.
     */
    private fun panduanpaystatus() {
        /**
         * 判断用户支付方式
         * */
        id_onebook_title?.setText(this.title)
        id_coins_text?.setText(this.coins)


        id_click_alipay?.setOnClickListener(this.onclick1)
        img_ali_right_icon?.setOnClickListener(this.onclick1)

        id_click_weixpay?.setOnClickListener(this.onclick2)
        img_weix_right_icon?.setOnClickListener(this.onclick2)

        id_click_Ypay?.setOnClickListener(this.onclick3)
        img_Y_right_icon?.setOnClickListener(this.onclick3)

    }

    /**
     * Picks the starting layout from book_price and freetype. Price <= 0 with freetype not 1 hides
     * all three cards; price <= 0 with freetype 1 shows both VIP cards with the left one
     * preselected; price > 0 with freetype not 1 shows only the single-book card; price > 0 with
     * freetype 1 shows all three. Example: "12.5" with freetype 0 gives the single-book card only,
     * pay_type 3.
     */
    private fun panduantype() {
        /***
         * 根据书籍价格和freetype
         * 判断
         * 1.单本书购买弹出界面
         * 2，vip充值弹出界面
         */
        println("-======" + book_price + "," + freetype)

        if (book_price.toFloat() <= 0) {
            println("-======1" + book_price + "," + freetype)
            // INVISIBLE keeps the single-book card's space in the layout, whereas GONE on the VIP
            // cards removes their space.
            id_click_right_right_big?.setVisibility(View.INVISIBLE)
            if (freetype != 1) {
                id_click_left_big?.setVisibility(View.GONE)
                id_click_right_big?.setVisibility(View.GONE)
            } else {
                id_click_left_big?.setVisibility(View.VISIBLE)
                id_click_right_big?.setVisibility(View.VISIBLE)
                id_buttom_text?.setText(vip_price_left + "  购买解锁")
                vip_id = vip_id_left//赋值id
                vip_price = vip_price_left//赋值价格
                pay_type = 1//赋值类型
                flag_tag = "flag1"//
                tubiaobianhua()


                flag_two = false
                // Posted so that the heights are measured first. It removes the right card's
                // price-row height so that the card starts collapsed, to match flag_two = false.
                id_click_right?.post(Runnable {
                    println("高度" + id_click_right?.getHeight() + "," + id_price_text_right?.getHeight())
                    val lp = id_click_right?.getLayoutParams()
                    lp?.height = id_click_right?.getHeight()!! - id_price_text_right?.getHeight()!!
                    id_click_right?.requestLayout()

                })
            }
        } else {
            println("-======2" + book_price + "," + freetype)
            id_click_right_right_big?.setVisibility(View.VISIBLE)

            if (freetype != 1) {
                id_click_left_big?.setVisibility(View.GONE)
                id_click_right_big?.setVisibility(View.GONE)
                id_buttom_text?.setText(book_price + "  购买解锁")
                // flag_tag "flag3" marks the single-book card as selected, so its first tap is
                // ignored as a re-click.
                pay_type = 3
                flag_tag = "flag3"

                tubiaobianhua3()
            } else {
                id_click_left_big?.setVisibility(View.VISIBLE)
                id_click_right_big?.setVisibility(View.VISIBLE)
                id_buttom_text?.setText(vip_price_left + "  购买解锁")
                vip_id = vip_id_left//赋值id
                vip_price = vip_price_left//赋值价格
                pay_type = 1//赋值类型
                flag_tag = "flag1"//
                tubiaobianhua()
                flag_two = false
                // The right card starts collapsed here, as in the branch above. flag_one is set
                // again inside the posted block, which keeps the left card counted as expanded
                // after layout.
                id_click_right?.post(Runnable {
                    val lp = id_click_right?.getLayoutParams()
                    lp?.height = id_click_right?.getHeight()!! - id_price_text_right?.getHeight()!!
                    id_click_right?.requestLayout()
                    flag_one = true
                })

                flag_three = false
                // The single-book card is shrunk by the left price-row height so that it starts
                // collapsed. This matches flag_three = false and the amount the card's own click
                // adds back.
                id_click_right_right?.post(Runnable {
                    var lp = id_click_right_right?.getLayoutParams()
                    lp?.height = id_click_right_right?.getHeight()!! - id_price_text_left?.getHeight()!!
                    id_click_right_right?.requestLayout()
                })
            }
        }

    }





    //======================================================================支付选择
    /**
     * 支付方式：  1是支付宝  2是微信   3是余额
     * */
    var pay_status = 2

    /**
     * Each of the three listeners sets pay_status and checks exactly one radio button while
     * unchecking the other two, so the buttons behave as one group. pay_status keeps its default
     * of 2 until one of them runs.
     */
    var onclick1: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            pay_status = 1
            img_ali_right_icon?.setChecked(true)
            img_weix_right_icon?.setChecked(false)
            img_Y_right_icon?.setChecked(false)
        }
    }
    var onclick2: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            pay_status = 2
            img_ali_right_icon?.setChecked(false)
            img_weix_right_icon?.setChecked(true)
            img_Y_right_icon?.setChecked(false)
        }
    }
    var onclick3: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            /**
             * 余额支付
             * */
            pay_status = 3
            img_ali_right_icon?.setChecked(false)
            img_weix_right_icon?.setChecked(false)
            img_Y_right_icon?.setChecked(true)
        }
    }





    //======================================================================支付 部分
    //订单支付的标志
    var pay_type = 1//1是左边vip 2是右边vip 3是单本书
    /**
     * Marks Alipay result messages so that mHandler can tell them apart; any other what value is
     * ignored.
     */
    val SDK_PAY_FLAG = 1//支付宝支付回调
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The pay button is enabled again for every message, whether the payment succeeded or
            // failed.
            okTo_Pay?.setEnabled(true)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String> )
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the sheet shows a toast, dismisses with state loss allowed
                        // (so the dismiss works even after the state is saved), and then tells
                        // listeners through the Sp.goumaisuccess broadcast.
                        Show_toast.showText(activity, "支付成功")
                        dismissAllowingStateLoss()
                        /**
                         * 发送购买成功广播
                         * */
                        val intent = Intent(Sp.goumaisuccess)
                        activity?.sendBroadcast(intent)//发送广播
                    } else {
                        Show_toast.showText(activity, "支付失败")
                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * The WeChat success action dismisses the sheet, shows a toast and broadcasts
     * Sp.goumaisuccess, the same as the Alipay success path. The failure action only dismisses,
     * without a toast, and other actions are ignored.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                dialog?.dismiss()
                dismissAllowingStateLoss()
                //发送购买成功广播
                val intent = Intent( Sp.goumaisuccess)
                Show_toast.showText(activity, "支付成功")
                activity?.sendBroadcast(intent)//发送广播
            } else if (action == Sp.WXPay_callbackBroadcastfail) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread and passes
     * orderInfo.status as the order string. The result goes back to mHandler with SDK_PAY_FLAG,
     * and the fragment must still be attached when the thread starts because of activity!!.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        /**
         *
         *
         * 支付宝获取订单
         */
        val task = object : Runnable {
            override fun run() {
                val aliPay = PayTask(activity!!)
                val result = aliPay.payV2(orderInfo.status, true)
                functionClass.MyPrintln("支付宝：", result.toString());
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }
        Thread(task).start()
    }

    /**
     * Opens the pay-password dialog, attaches PayPasswordWatcher to its input and gives the OK
     * button to PayDialogOkListener with this fragment. Any exception while showing it is printed
     * and swallowed, so the purchase sheet stays open.
     */
    internal fun yue_pay_to() {
        try {
            val mypaypassword_dialog = Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()

            mypaypassword_dialog.id_edittext?.addTextChangedListener(PayPasswordWatcher(mypaypassword_dialog))
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(PayDialogOkListener(this, mypaypassword_dialog))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same as yue_pay_to, except that the OK button goes to PayClickListener.
     */
    internal fun yue_pay_to2() {
        try {
            val mypaypassword_dialog = Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()

            mypaypassword_dialog.id_edittext?.addTextChangedListener(PayPasswordWatcher(mypaypassword_dialog))
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(PayClickListener(this, mypaypassword_dialog))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The receiver is registered once per fragment creation, so WeChat callbacks reach it for as
     * long as the fragment lives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBoradcastReceiver()
    }

    /**
     * Unregisters the receiver from the same activity that registered it in onCreate, before the
     * rest of the teardown runs.
     */
    override fun onDestroy() {
        activity?.unregisterReceiver(mBroadcastReceiver)
        super.onDestroy()
    }


    /**
     * Listens for the WeChat success and failure actions. RECEIVER_NOT_EXPORTED keeps the receiver
     * from taking broadcasts sent by other apps, and nothing is registered if the fragment has no
     * activity yet.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        //注册广播
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }





    //======================================================================专属图标标红
    private fun tubiaobianhua3() {
        // Styling for the single-book choice: all seven icons switch to their "2" resources and
        // all seven labels use color_select_uint.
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
        // Styling for the right VIP choice: items 1 and 2 keep their plain icons and
        // default_textColor, while items 3 to 7 use the "2" icons and color_select_uint.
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
        // Styling for the left VIP choice: all seven items go back to their plain icons and
        // default_textColor.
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
