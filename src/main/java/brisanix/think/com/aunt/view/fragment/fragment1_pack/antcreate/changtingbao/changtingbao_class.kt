/*
 * Shows a VIP membership purchase screen: a looping promo video, two packages loaded from the
 * server, and a buy button that first fetches the user's coin balance and then opens a payment
 * dialog. onCreate shows the loading mask, registers a purchase-success receiver, reads the
 * intent, wires clicks, requests package data and sets up the video and cover image. The current
 * choice is held in vip_id, vip_price, vip_text and flag; init_data and the left/right click
 * handlers write these fields, and getcoin passes them to the dialog. On a success broadcast the
 * receiver either jumps to the leader screen or reloads the data and dismisses the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.changyingbao_bean
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.changtingbao_pay_push
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_leader
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.fragment.fragment3_pack.changtingbao_yaoqing
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_changtingbao.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, video-prepared and video-completion listener, so every wired view
 * and the video report back to onClick, onPrepared and onCompletion here.
 */
class changtingbao_class : BaseActivity(), View.OnClickListener, OnPreparedListener,OnCompletionListener {
    /**
     * Kept so the broadcast receiver can dismiss the payment dialog after a purchase; stays null
     * until the first successful coin lookup.
     */
    var dialog_changtingbao_pay_push: changtingbao_pay_push? = null
    /**
     * Only assigned when the server returns show_notice equal to 1; reading it before that throws
     * because it is lateinit.
     */
    lateinit var webview: AgentWeb
    /**
     * Filled from the intent extra of the same name; the receiver checks it to decide whether to
     * leave this screen after a purchase.
     */
    var this_page = ""
    /**
     * Suffix appended to the selected price on the buy button; init_data switches it to the
     * renewal wording when the user's viplevel is above zero.
     */
    var houzui = "/年  购买"
    /**
     * true while the left package is selected and false for the right one; it guards the card
     * resizing so each switch resizes only once, and it is also sent to the payment dialog.
     */
    var flag = true
    /**
     * Selected package values, copied from the matching left or right fields; init_data resets
     * them to the left package on every load.
     */
    var vip_price = ""
    var vip_id = ""
    var vip_id_left = ""
    var vip_text_left = ""
    var vip_text_right = ""
    var vip_text = ""
    var vip_price_left = ""
    var vip_price_right = ""
    var vip_id_right = ""
    /**
     * Struck-through original price; empty when the server reports 0, which hides the
     * struck-through label.
     */
    var lineprice_left = ""
    var lineprice_right = ""

    /**
     * Any message starts the video and hides the id_click_ok overlay; onClick posts to it when the
     * video is not playing.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            findViewById<VideoView>(R.id.id_play_launcher).start()
            val viewById = findViewById<RelativeLayout>(R.id.id_click_ok)
            viewById.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_changtingbao)
        //手动加载转转
        dialog_zhezhao?.show()
        // Registered before any request is sent, so a success broadcast is caught for the whole
        // life of the screen.
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_data()
        init_view()
        init_video()
        init_image()

    }

    /**
     * Loads the cover image into id_centerimage through the shared Universal Image Loader
     * instance.
     */
    private fun init_image() {
        ImageLoader.getInstance().displayImage("https://pics.school.example/MEDIA/VIDEOS/vip_cover.jpg/full_size",id_centerimage)
    }

    /**
     * Preparing the video clears the loading mask and completion restarts it, so the video plays
     * in a loop.
     */
    private fun init_video() {
        var uri = Uri.parse("https://medias.school.example/MEDIA/VIDEOS/VIP.MP4")
        id_play_launcher.setVideoURI(uri)
        id_play_launcher.setOnPreparedListener(this)
        id_play_launcher.setOnCompletionListener(this)
    }

    override fun onPrepared() {
        handler_zhezhao.sendEmptyMessage(0)
    }

    override fun init_intent() {
        super.init_intent()
        // If reading or assigning the extra throws, the catch leaves this_page at its empty
        // default and the screen still opens.
        try {
            val this_page = intent.getStringExtra("this_page")
            this.this_page = this_page
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init_view() {
        // Runs after layout so the measured height is known; the right card starts shorter by the
        // height of its price text, matching the left card being selected (flag true), and onClick
        // later adds or removes that same amount.
        id_click_right.post {
            val layoutParams = id_click_right.layoutParams
            layoutParams.height = id_click_right.height - id_price_text_right.height
            id_click_right.requestLayout()
        }
        // Nested posts so both views are measured before big_group_view takes the left card's
        // height.
        id_click_left.post {
            big_group_view.post {
                val layoutParams = big_group_view.layoutParams
                layoutParams.height = id_click_left.height
            }
        }
        val view = findViewById<VideoView>(R.id.id_play_launcher)

        val layoutParams = view.layoutParams
        //通过屏幕宽度设置视频高度
        val screenWidth = functionClass.getScreenWidth(this)
        // Keeps the video at a 16:9 ratio, e.g. a 1080 px wide screen gives 1080 / 1.777 ≈ 607 px
        // height.
        layoutParams.height = (screenWidth / 1.777f).toInt()

    }


    /*定义广播接收者，自定接受不同的广播间，内部自动消化掉*/
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取Action
            if (intent.action == Sp.goumaisuccess) {
                // Only when the opening extra equals the literal "this_page" and the left package
                // is selected: opens AntHome_leader for UrlConstant.lead_ant_id, closes this
                // screen and the addAntHomepage instance, and returns without reloading.
                if ("this_page".equals(this_page)) {
                    try {
                        if (flag) {
                            val intent = Intent(this@changtingbao_class, AntHome_leader::class.java)
                            intent.putExtra("id", UrlConstant.lead_ant_id)
                            startActivity(intent)
                            finish()
                            addAntHomepage.getIntance()?.finish()
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Otherwise reload so the renewal suffix and expiry date reflect the purchase,
                // then close the payment dialog.
                init_data()
                dialog_changtingbao_pay_push?.dismiss()
            }
        }
    }

    /*注册 一个 购买成功的 广播接收者*/
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.goumaisuccess)
        //注册广播
        registerReceiver(mBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销广播
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Created on first use by init_data or getcoin and then shared by both.
     */
    val antModel: AntModel by lazy { AntModel() }
    private fun init_data() {
        // Elements 0 and 1 of the stored user record are sent as the credentials for this request.
        antModel.AppUserVipGetInfoByVip(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                "1").enqueue(object : Callback<Result<changyingbao_bean>> {
            override fun onResponse(call: Call<Result<changyingbao_bean>>, response: Response<Result<changyingbao_bean>>) {
                functionClass.MyPrintln("获取coins成功", response.body()?.toString().toString())
                val ret = response.body()?.ret
                // Any ret other than 200, including a missing body where ret is null, only shows
                // the server message and leaves the screen unchanged.
                if (ret != 200) {
                    Show_toast.showText(this@changtingbao_class, response.body()?.msg)
                } else {
                    val bean = response.body()?.data
                    val list = bean?.list
                    //vip_sys_closed为1时提示没有访问权限并关闭页面
                    val vip_sys_closed = bean?.vip_sys_closed
                    val show_notice = bean?.show_notice

                    val vip_notice_url = bean?.vip_notice_url
                    // show_notice of 1 shows vip_notice_url in a full-size AgentWeb view inside
                    // Myview_big and hides the share image; null or any other value shows the
                    // share image instead.
                    if (show_notice != null && show_notice == 1) {
                        //说明显示网页
                        id_share_icon_big.visibility = View.GONE
                        html_opea.visibility = View.VISIBLE
                        //初始化网页,设置为填充父布局
                        webview = AgentWeb.with(this@changtingbao_class)//传入Activity或者Fragment
                                .setAgentWebParent(Myview_big, LinearLayout.LayoutParams(-1, -1))
                                //使用默认进度条
                                .useDefaultIndicator(0, 0)
                                .setWebViewClient(object : WebViewClient() {
                                    override fun onPageFinished(view: WebView?, url: String?) {

                                    }
                                })
                                .createAgentWeb()
                                .ready()
                                .go(vip_notice_url)
                    } else {
                        //显示推广图片
                        id_share_icon_big.visibility = View.VISIBLE
                        html_opea.visibility = View.GONE
                    }
                    val viplevel = bean?.userInfo?.viplevel
                    // A missing viplevel throws here, so none of the package fields below are
                    // filled for that response.
                    if (viplevel == null) throw NullPointerException()
                    else if (viplevel > 0) {
                        //显示续订
                        houzui = "/年  续购"
                        //显示到期时间
                        val vipexptime = bean?.userInfo?.vipexptime
                        // Expiry time is shown only for users with a VIP level above zero.
                        id_seport_time_big.visibility = View.VISIBLE
                        id_seport_time.text = vipexptime
                    } else {
                        houzui = "/年  购买"
                    }
                    //设置左右两个套餐的数据
                    vip_id_left = list?.get(0)?.id.toString()
                    // Entry 0 of the list fills the left package and entry 1 the right one; the
                    // selection then defaults to the left.
                    vip_id_right = list?.get(1)?.id.toString()
                    vip_id = vip_id_left
                    vip_price_left = list?.get(0)?.price.toString()
                    vip_price_right = list?.get(1)?.price.toString()
                    vip_price = vip_price_left
                    vip_text_left = list?.get(0)?.title.toString()
                    vip_text_right = list?.get(1)?.title.toString()
                    //找到原来的价格
                    lineprice_left = if (list?.get(0)?.lineprice == 0f) "" else if (!list?.get(0)?.lineprice.toString().equals("")) list?.get(0)?.lineprice.toString() else ""
                    lineprice_right = if (list?.get(1)?.lineprice == 0f) "" else if (!list?.get(1)?.lineprice.toString().equals("")) list?.get(1)?.lineprice.toString() else ""

                    vip_text = vip_text_left
                    // E.g. price "98.0" with the purchase suffix shows "98.0/年  购买" on the button.
                    id_click_buy_text.text = "$vip_price$houzui"
                    if (lineprice_left.equals("")) {
                        id_click_buy_unline.visibility = View.GONE
                    } else {
                        id_click_buy_unline.visibility = View.VISIBLE
                        id_click_buy_unline.text = lineprice_left
                        // The strike-through flag is added to the paint only here; the click
                        // handlers reuse the same view, so it stays set.
                        id_click_buy_unline.paintFlags = id_click_buy_unline.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    id_left_text.text = vip_text_left
                    id_price_text_left.text = "$vip_price_left/年"
                    id_right_text.text = vip_text_right
                    id_price_text_right.text = "$vip_price_right/年"

                    // vip_sys_closed of 1 shows a dialog that cannot be cancelled and whose
                    // confirm button closes this screen; it is checked after the prices are
                    // filled.
                    if (vip_sys_closed != null && vip_sys_closed == 1) {
                        val selector_dialog = Myzidingyi_dialog_guifan(this@changtingbao_class, "提示", "您没有访问权限", "确定", "")
                        selector_dialog.show()
                        selector_dialog.setCancelable(false)
                        selector_dialog.id_modify_ok2?.setOnClickListener {
                            finish()
                        }

                    }
                }
            }

            // Only ResultException failures reach totalfunction; any other throwable fails the
            // cast and is just printed.
            override fun onFailure(call: Call<Result<changyingbao_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取数据失败", "$call,$t")
                try {
                    functionClass.totalfunction(this@changtingbao_class, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    override fun init_click() {
        super.init_click()
        // All seven views route to onClick.
        id_click_ok.setOnClickListener(this)
        id_click_right.setOnClickListener(this)
        id_click_left.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_buy.setOnClickListener(this)
        id_share_icon_big.setOnClickListener(this)
        id_clicksend.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
            R.id.id_click_ok -> {
                // Toggles playback: pause if playing, otherwise the handler starts it and hides
                // the overlay.
                if (id_play_launcher.isPlaying) {
                    id_play_launcher.pause()
                } else {
                    handler.sendEmptyMessage(0)
                }
            }
            R.id.id_click_buy -> {
                // Disabled to stop repeat taps; getcoin re-enables it on failure, or hands it to
                // the payment dialog on success.
                id_click_buy.setEnabled(false)
                //进入购买流程,第一步查询余额

                getcoin()


            }
            // Selects the right package: alternate icons, its price, id and title, and its own
            // struck-through price.
            R.id.id_click_right -> {
                tubiaobianhua2()
                vip_text = vip_text_right
                vip_price = vip_price_right
                vip_id = vip_id_right
                id_click_buy_text.text = "$vip_price$houzui"
                if (lineprice_right.equals("")) {
                    id_click_buy_unline.visibility = View.GONE
                } else {
                    id_click_buy_unline.visibility = View.VISIBLE
                    id_click_buy_unline.text = lineprice_right
                }
                // Resizes only when switching from the left package, e.g. cards of 300 and 260
                // with 40 px price text become 260 (left, price hidden) and 300 (right).
                if (flag) {
                    flag = false
                    id_click_right.layoutParams.let {
                        it.height = id_click_right.height + id_price_text_right.height
                        id_click_right.requestLayout()
                    }
                    id_click_left.layoutParams.let {
                        it.height = id_click_left.height - id_price_text_left.height
                        id_price_text_left.visibility = View.GONE
                        id_click_left.requestLayout()
                    }
                }
            }
            R.id.id_click_left -> {
                tubiaobianhua()
                vip_price = vip_price_left
                vip_id = vip_id_left
                vip_text = vip_text_left
                id_click_buy_text.text = "$vip_price$houzui"
                if (lineprice_left.equals("")) {
                    id_click_buy_unline.visibility = View.GONE
                } else {
                    id_click_buy_unline.visibility = View.VISIBLE
                    id_click_buy_unline.text = lineprice_left
                }
                // Mirror of the right-hand switch: restores the left card's height and price text
                // and shortens the right card by its price text height.
                if (!flag) {
                    flag = true
                    id_click_left.layoutParams.let {
                        it.height = id_click_left.height + id_price_text_left.height
                        id_price_text_left.visibility = View.VISIBLE
                        id_click_left.requestLayout()
                    }
                    id_click_right.layoutParams.let {
                        it.height = id_click_right.height - id_price_text_right.height
                        id_click_right.requestLayout()
                    }
                }
            }
            R.id.id_share_icon_big -> {
                // Opens the share screen from the promotional image shown when there is no notice
                // page.
                var intent = Intent(this@changtingbao_class, changtingbao_send::class.java)
                startActivity(intent)
            }
            R.id.id_clicksend -> {
                var intent = Intent(this@changtingbao_class, changtingbao_yaoqing::class.java)
                // Passes this activity's title to the invitation screen as title_text.
                intent.putExtra("title_text", this.getTitle())
                startActivity(intent)
            }
        }
    }

    /**
     * Right-package look: items 3 to 7 get the alternate icons and the color_select_uint text
     * color, while items 1 and 2 keep the default color.
     */
    private fun tubiaobianhua2() {
        id_image_1.setImageResource(R.mipmap.icon_zhuanshu_shuku)
        id_image_2.setImageResource(R.mipmap.icon_zhuanshuyinp)
        id_image_3.setImageResource(R.mipmap.icon_meirilingdu2)
        id_image_4.setImageResource(R.mipmap.icon_dushujijin2)
        id_image_5.setImageResource(R.mipmap.icon_youzhishup2)
        id_image_6.setImageResource(R.mipmap.icon_shequnjiaol2)
        id_image_7.setImageResource(R.mipmap.icon_xuefenjiasu2)
        id_text_1.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_2.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_3.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_4.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_5.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_6.setTextColor(resources.getColor(R.color.color_select_uint))
        id_text_7.setTextColor(resources.getColor(R.color.color_select_uint))
    }

    /**
     * Left-package look: all seven items use the default icons and the default text color.
     */
    private fun tubiaobianhua() {
        id_image_1.setImageResource(R.mipmap.icon_zhuanshu_shuku)
        id_image_2.setImageResource(R.mipmap.icon_zhuanshuyinp)
        id_image_3.setImageResource(R.mipmap.icon_meirilingdu)
        id_image_4.setImageResource(R.mipmap.icon_dushujijin)
        id_image_5.setImageResource(R.mipmap.icon_youzhishup)
        id_image_6.setImageResource(R.mipmap.icon_shequnjiaol)
        id_image_7.setImageResource(R.mipmap.icon_xuefenjiasu)
        id_text_1.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_2.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_3.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_4.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_5.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_6.setTextColor(resources.getColor(R.color.default_textColor))
        id_text_7.setTextColor(resources.getColor(R.color.default_textColor))
    }

    /**
     * First purchase step: fetches the coin balance, then opens changtingbao_pay_push with the
     * currently selected package.
     */
    private fun getcoin() {
        antModel.UserExtGetCoinsPoints(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]
        ).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                val ret = response?.body()?.ret
                // A non-200 result re-enables the buy button so the user can retry.
                if (ret != 200) {
                    Show_toast.showText(this@changtingbao_class, response?.body()?.msg)
                    id_click_buy.setEnabled(true)
                } else {
                    var coins = response?.body()?.data?.coins
                    // A new dialog each time replaces the reference that the receiver later
                    // dismisses.
                    dialog_changtingbao_pay_push = changtingbao_pay_push()
                    val bundle = Bundle()
                    // These bundle keys are the data handed to the dialog through setdata; the
                    // coin balance is passed along as received.
                    bundle.putBoolean("flag", flag)
                    bundle.putString("vip_price", vip_price)
                    bundle.putString("title", vip_text)
                    bundle.putString("vip_id", vip_id)
                    bundle.putString("coins", coins)
                    dialog_changtingbao_pay_push?.setdata(bundle)
                    // The dialog is given the buy button, which this method leaves disabled on
                    // success.
                    dialog_changtingbao_pay_push?.setbutton(id_click_buy)
                    dialog_changtingbao_pay_push?.show(supportFragmentManager, "")
                }
            }

            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", "$call,$t")
                try {
                    functionClass.totalfunction(this@changtingbao_class, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Re-enabled after every failure, whether or not the error was a ResultException.
                id_click_buy.setEnabled(true)
            }
        })
    }

    /**
     * Restarting on completion, together with the prepared callback, keeps the promo video
     * looping.
     */
    override fun onCompletion() {
        id_play_launcher.restart()
    }
}
