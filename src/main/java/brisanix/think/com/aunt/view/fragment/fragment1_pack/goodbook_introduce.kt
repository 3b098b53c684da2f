/*
 * Shows the detail page for one item identified by the "id" extra, with actions to open the pay
 * dialog, collect the item, browse its chapters and read or post comments. onCreate reads the
 * extras, wires the views and starts Retrofit requests for info, prices and two recommendation
 * lists; each callback writes its result into fields or views, and only a server ret of 200 is
 * treated as success. Scrolling drives three things at once: pinning tv_topView into ll_fixedView,
 * fading topTab, and highlighting one of two section tabs by comparing against h1 and h2. Comments
 * are paged through SmartRefreshLayout, and the first-page and load-more requests share
 * currentpage and list. A reply is staged in order: sousuoeditfouse or sousuoeditfouse_nei stores
 * the target, judge checks the profile flags and opens the keyboard, and the send button posts the
 * text with the stored target.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_good_introduce_item
import brisanix.think.com.aunt.adapter.adapter_goodbookintro
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.good_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.goodbook_intrbean
import brisanix.think.com.aunt.bean.goodbook_intro_bean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.payway_list
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.customview.goodpay_bottom
import brisanix.think.com.aunt.customview.marqueetext
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener, the ObservableScrollView scroll callback and the SmartRefreshLayout
 * load-more listener. It registers itself for these in init_click, init_view and init_refre.
 */
class goodbook_introduce : BaseActivity(), View.OnClickListener, ObservableScrollView.OnObservableScrollViewScrollChanged, OnLoadMoreListener {

    /**
     * Adapter for recyclerView_commint. init_commendlist replaces it with a new instance on every
     * successful first-page load. init_commendlist2 only calls notifyDataSetChanged on it after
     * appending to list.
     */
    var adapter_newlist: adapter_good_introduce_item? = null
    /**
     * Chapter-list adapter, built in showtopic. It stays null until that response arrives, so
     * zantingbofan, onDestroy and the buy-button scroll reach it through safe calls.
     */
    var adapter: adapter_goodbookintro? = null
    var bolo_first_lang: Boolean = false
    /**
     * Copied from payway_list_user.canBuy on every successful price response. The !! there throws
     * if the user object or the flag is missing.
     */
    var canBuy: Boolean = false
    /**
     * Bottom sheet created in init_view. init_data and init_refredata push the pay options into
     * it, and show_pay_way displays it.
     */
    var dialog_goodpay_bottom: goodpay_bottom? = null
    var freetype:Int = 0
    /**
     * Scroll offset of jiangshijianjiewebview_big, set in onWindowFocusChanged and again on a
     * line1_click1 tap. The scroll listener compares y against it to pick the highlighted tab.
     */
    var h1: Int = 0
    /**
     * Scroll offset of kechengdagang_big. It is used for tab highlighting and also as the base of
     * the buy-button scroll, which adds the chapter adapter's getnowheight().
     */
    var h2: Int = 0
    /**
     * Pay options from the latest price response. They are passed with !! to the dialog, so a 200
     * response without a list throws there.
     */
    var list_payway: ArrayList<payway_list.payway_list_list>? = null
    /**
     * Scroll threshold taken from top_image's bottom minus pxtodp(40f). Both the pinning of
     * tv_topView and the topTab fade compare scroll y against it. It stays 0 until the first
     * global layout callback of top_image runs.
     */
    private var mHeight: Int = 0
    var payway_list_user: payway_list.payway_list_user? = null
    /**
     * Scroll offset of id_jingxuanpinlun_big below the two top bars. It is computed in a runnable
     * posted from onWindowFocusChanged.
     */
    var pinlun_h:Int = 0
    /**
     * Sent as the "uid" extra to ant_fangkezhongx. A value of 0 makes the
     * id_jiangshijianjiewebview tap return without navigating.
     */
    var teacher_id:Int = 0
    /**
     * Sent as the "teacher_id" extra alongside teacher_id in the same intent.
     */
    var teacher_id_1:Int = 0
    var price_msg:String = ""
    /**
     * A value of "0" means not collected. The id_image_collect branch adds when it is "0" and
     * deletes otherwise. A successful add stores the server status, and a successful delete stores
     * "0".
     */
    var status_collect:String = "0"

    /**
     * Optional "adp_id" extra. It stays "0" when the extra is absent and is passed to the pay
     * dialog's setlist on every price response.
     */
    var adpid = "0"

    val fragment3Model: fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }

    var jpk_pay_id: String = ""

    /**
     * Item id read from the "id" extra in init_intent; every request on this page sends it. The
     * JvmName annotations expose its accessors to Java as getId and setId.
     */
    @get:JvmName("getId")
    @set:JvmName("setId")
    var id_2: String = ""

    /**
     * A value of "1" marks the item as bought. In that case the buy-button taps scroll to the
     * chapter list instead of opening payment, and replies are allowed. Any other value blocks
     * both reply entry points.
     */
    var status_buy:String = "0"

    val paymentModel: PaymentModel by lazy { brisanix.think.com.aunt.model.PaymentModel() }

    val goodbook_introduceModel: goodbook_introduceModel by lazy { brisanix.think.com.aunt.model.goodbook_introduceModel() }

    /**
     * pinglun_id, topic_id, toid and touid form the reply target. sousuoeditfouse or
     * sousuoeditfouse_nei sets them, and the id_edit_send click sends them unchanged.
     */
    var pinglun_id: String = ""

    var topic_id: String = ""

    var toid: String = ""

    var touid: String = ""

    var handlerw1: Handler = TeacherNameScriptHandler(this)

    var handlerw2: Handler = TeacherIntroScriptHandler(this)

    var handlerw3: Handler = TeacherAvatarScriptHandler(this)

    /**
     * The JvmName annotation makes Java callers see this setter as setTitle.
     */
    @set:JvmName("setTitle")
    var title_2: String = ""

    var teacher_name: String = ""

    var price: String = ""

    var coins:String = ""

    var points:String = ""

    val book_intrduceModel: book_intrduceModel by lazy { brisanix.think.com.aunt.model.book_intrduceModel() }

    /**
     * Page index for the comment list. init_commendlist resets it to 1. init_commendlist2
     * increments it before its request and decrements it on failure, so a failed load-more asks
     * for the same page next time.
     */
    var currentpage: Int = 1

    /**
     * Page size sent with every comment request; init_commendlist2 sets it back to 10 before each
     * load-more.
     */
    var pagesize: Int = 10

    /**
     * Backing list for the comment adapter. init_commendlist replaces it with page 1 from the
     * server. init_commendlist2 appends later pages to it and then notifies adapter_newlist, which
     * was built from it.
     */
    var list: ArrayList<good_recomentlist.good_recomentlist_list> = ArrayList()

    /**
     * Registered in onCreate for two actions and unregistered in onDestroy. Sp.phonelail calls
     * zantingbofan, and Sp.good_chongzhilast reloads prices through init_refredata. Any other
     * action is ignored.
     */
    var mBroadcastReceiver: BroadcastReceiver =object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            if (action == Sp.phonelail) {
                zantingbofan()
            }else if (action == Sp.good_chongzhilast){
                init_refredata()
            }
        }
    }

    /**
     * SmartRefreshLayout calls this when the list is pulled past its end. init_commendlist2
     * requests the next page and ends the load-more state in its callback.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_commendlist2()
    }

    /**
     * Keeps tv_topView pinned at the top. Once scroll y reaches mHeight, the view moves from
     * ll_topView into ll_fixedView; below that, it moves back. The parent checks make each move
     * happen only once per crossing.
     */
    override fun onObservableScrollViewScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val tv_topView = findViewById<LinearLayout>(R.id.tv_topView)
        if (t >= mHeight) {
            if (tv_topView.getParent() !== findViewById<LinearLayout>(R.id.ll_fixedView)) {
                // The view must be removed from its current parent first, because addView throws
                // when the child still has a parent.
                findViewById<LinearLayout>(R.id.ll_topView).removeView(tv_topView)
                findViewById<LinearLayout>(R.id.ll_fixedView).addView(tv_topView)
                // While pinned, line1 is shown and line2 hidden; the else branch below swaps them
                // back.
                findViewById<LinearLayout>(R.id.line1)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.line2)?.visibility = View.GONE
            }
        } else {
            // Below the threshold, the line visibility is reset on every scroll callback, while
            // the view itself is only re-parented when it is still in ll_fixedView.
            findViewById<LinearLayout>(R.id.line1)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.line2)?.visibility = View.VISIBLE
            if (tv_topView.getParent() !== findViewById<LinearLayout>(R.id.ll_topView)) {
                findViewById<LinearLayout>(R.id.ll_fixedView).removeView(tv_topView)
                findViewById<LinearLayout>(R.id.ll_topView).addView(tv_topView)
            }
        }
    }

    override fun onClick(v: View?) {
        // Holds the chapter adapter's getnowheight(), or null when no adapter exists yet. The !!
        // below then throws inside the try, the catch prints the trace, and the tap does nothing.
        var siz: Int?
        when (v?.id) {
            R.id.line1_click1 -> {
                findViewById<ImageView>(R.id.line1_click1_icon)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.line1_click2_icon)?.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.line1_click2_text).setTextColor(resources.getColor(R.color.default_textColor5))
                findViewById<TextView>(R.id.line1_click1_text).setTextColor(resources.getColor(R.color.default_textColor2))
                val viewjingxuanpinlun = findViewById<RelativeLayout>(R.id.jiangshijianjiewebview_big)
                // The target is the section top minus the heights of ll_topView and topTab, so the
                // section lands just below both bars. For example, top 1200 with bar heights 100
                // and 150 gives a scroll target of 950.
                val max = viewjingxuanpinlun.top - findViewById<LinearLayout>(R.id.ll_topView).height - findViewById<RelativeLayout>(R.id.topTab).height

                // Overwrites h1 with this formula. The value from onWindowFocusChanged subtracts
                // twice the ll_fixedView height instead.
                h1 = max
                try {
                    findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, max)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            R.id.line1_click2 -> {
                findViewById<ImageView>(R.id.line1_click1_icon)?.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.line1_click2_icon)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.line1_click2_text).setTextColor(resources.getColor(R.color.default_textColor2))
                findViewById<TextView>(R.id.line1_click1_text).setTextColor(resources.getColor(R.color.default_textColor5))
                val viewjingxuanpinlun = findViewById<RelativeLayout>(R.id.kechengdagang_big)
                // Same formula as the first tab, applied to kechengdagang_big, and the result is
                // stored in h2 for later scroll checks.
                h2 = viewjingxuanpinlun.top - findViewById<LinearLayout>(R.id.ll_topView).height - findViewById<RelativeLayout>(R.id.topTab).height

                try {
                    findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, h2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // For a bought item, this scrolls to h2 plus the chapter adapter's getnowheight().
            // Otherwise it opens the pay dialog through buypay.
            R.id.buy_but_text -> if (status_buy.equals("1")) {
                siz = adapter?.getnowheight()
                try {
                    findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, h2 + siz!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                //购买
                buypay()
            }
            // These three views only react for bought items, scrolling the same way as
            // buy_but_text. For an unbought item, the tap is ignored.
            R.id.id_send_but, R.id.buy_but_text_big, R.id.lishi_id_toinfo2 -> if (status_buy.equals("1")) {
                siz = adapter?.getnowheight()
                try {
                    findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, h2 + siz!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.id_back ->//退出页面
                onBackPressed()
            R.id.id_image_collect -> if (this.status_collect.equals("0")) {
                //收藏书籍
                book_intrduceModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), "zl", "0", id_2).enqueue(object : Callback<Result<book_collectbean>> {
                    // Only a ResultException carries ret and msg. Any other throwable fails the
                    // cast, the empty catch swallows that, and only the log line remains.
                    override fun onFailure(call: Call<Result<book_collectbean>>?, t: Throwable?) {
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                        functionClass.MyPrintln("书籍收藏错误", call.toString() + "," + t)
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                    }

                    override fun onResponse(call: Call<Result<book_collectbean>>?, response: Response<Result<book_collectbean>>?) {
                        functionClass.MyPrintln("书籍收藏成功", response?.body().toString())
                        // Any ret other than 200, or a missing body, shows the server message
                        // instead of changing state.
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(this@goodbook_introduce, response?.body()?.msg)
                        } else {
                            Show_toast.showText(this@goodbook_introduce, "收藏成功")
                            // Stores the status returned by the server. The !! throws if data or
                            // status is missing, after the success toast was already shown.
                            status_collect = response?.body()?.data?.status!!
                            findViewById<ImageView>(R.id.id_image_collect).setImageResource(R.mipmap.icon_oncollect)
                        }
                    }
                })
            } else {
                //取消收藏
                book_intrduceModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2, "zl").enqueue(object : Callback<Result<book_collectbean>> {
                    override fun onFailure(call: Call<Result<book_collectbean>>?, t: Throwable?) {
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                        functionClass.MyPrintln("书籍取消收藏错误", call.toString() + "," + t)
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                    }

                    override fun onResponse(call: Call<Result<book_collectbean>>?, response: Response<Result<book_collectbean>>?) {
                        functionClass.MyPrintln("书籍取消收藏成功", response?.body().toString())
                        // A failed delete leaves status_collect and the icon unchanged.
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(this@goodbook_introduce, response?.body()?.msg)
                        } else {
                            findViewById<ImageView>(R.id.id_image_collect).setImageResource(R.mipmap.icon_uncollect)
                            // Only a successful delete resets the flag, so the next tap adds
                            // again.
                            status_collect = "0"
                            Show_toast.showText(this@goodbook_introduce, "取消收藏成功")
                        }
                    }
                })
            }
            R.id.id_jiangshijianjiewebview -> {
                //查看老师详情
                if (teacher_id == 0) {
                    return
                }
                // zantingbofan runs before the new screen starts.
                zantingbofan()
                val intent2 = Intent(this@goodbook_introduce, ant_fangkezhongx::class.java)
                intent2.putExtra("uid", teacher_id)
                intent2.putExtra("teacher_id", teacher_id_1)
                startActivity(intent2)
            }
            R.id.id_edit_send -> {
                // Disables send so a second tap can't post twice while the request runs. It
                // becomes enabled again only when the text watcher sees non-empty text.
                findViewById<TextView>(R.id.id_edit_send).setEnabled(false)
                // Posts the edit text together with the stored reply target; toid and touid are
                // "0" for a top-level reply. Sp.android_flag is passed as the last argument.
                goodbook_introduceModel.AppTopicCommentAdd(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2, topic_id, pinglun_id, toid, touid, findViewById<EditText>(R.id.id_edit).getText().toString(), Sp.android_flag).enqueue(object : Callback<Result<good_pinlunbean>> {
                    override fun onResponse(call: Call<Result<good_pinlunbean>>?, response: Response<Result<good_pinlunbean>>?) {
                        functionClass.MyPrintln("添加评论成功", response?.body().toString())
                        // On success, the first comment page is reloaded, which also calls
                        // init_top.
                        if (response?.body()?.ret == 200) {
                            Show_toast.showText(this@goodbook_introduce, "提交成功")
                            init_commendlist()
                        }
                        // Runs whatever the ret is. It toggles the keyboard and clears the field,
                        // and the text watcher then leaves send gray and disabled.
                        openOrcloseKey()
                    }

                    override fun onFailure(call: Call<Result<good_pinlunbean>>?, t: Throwable?) {
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                        functionClass.MyPrintln("添加评论错误", call.toString() + "," + t)
                        // The failure toast shows before the keyboard toggle and the error routing
                        // below.
                        Show_toast.showText(this@goodbook_introduce, "提交失败，请重试")
                        openOrcloseKey()
                        try {
                            val exception: ResultException = t as ResultException
                            functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                        } catch (e: Exception) {
                        }

                    }
                })
            }
        }
    }

    /**
     * Forwards to show_pay_way; no price or canBuy check happens here.
     */
    fun buypay() {
        show_pay_way()
    }

    /**
     * Shows the dialog under the fragment tag "goodpay_bottom". It does nothing while
     * dialog_goodpay_bottom is null, which is the case before init_view runs.
     */
    override fun show_pay_way() {
        dialog_goodpay_bottom?.show(supportFragmentManager, "goodpay_bottom")
    }

    override fun init_intent() {
        super.init_intent()
        // The "id" extra is required, and the !! throws when it is absent.
        id_2 = intent.getStringExtra("id")!!
        try{
            // "adp_id" is optional; the try/catch keeps adpid at "0" when it is missing.
            adpid = intent.getStringExtra("adp_id")!!
        }catch (e:Exception){ }
    }

    /**
     * Order matters here. setContentView must precede every findViewById call. init_intent must
     * set id_2 before init_data and the recommendation requests read it. init_view creates the pay
     * dialog that the price callback fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown before any content loads. showtopic queues a message to handler_zhezhao when its
        // request ends, on success or failure.
        dialog_zhezhao?.show()
        setContentView(R.layout.goodbook_introduce_view)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
        init_Pubfile_ProductRecommend()
        init_Pubfile_ProductRecommend2()
        init_refre()
        init_click()
        // Both WebViews go through init_setting after init_view has already loaded the local asset
        // page into jiangshijianjiewebview.
        init_setting(findViewById<View>(R.id.jiangshijianjiewebview) as WebView)
        init_setting(findViewById<View>(R.id.kechengliangdian_line2) as WebView)

    }

    /**
     * Top-level reply, allowed only for bought items. It sets the target with toid and touid set
     * to "0", clears the field, and leaves the next step to judge.
     */
    fun sousuoeditfouse(pinglun_id: String, topic: String) {
        if (!status_buy.equals("1")) {
            Show_toast.showText(this, "您尚未购买该课程，无法回复评论")
            return;
        }
        this.pinglun_id = pinglun_id
        this.topic_id = topic
        this.toid = "0"
        this.touid = "0"
        findViewById<EditText>(R.id.id_edit).setText("")
        judge()
    }

    /**
     * Reply to a specific comment. It works like sousuoeditfouse but also stores the given toid
     * and touid.
     */
    fun sousuoeditfouse_nei(pinglun_id: String, topic: String, toid: String, touid: String) {
        if (!status_buy.equals("1")) {
            Show_toast.showText(this, "您尚未购买该课程，无法回复评论")
            return;
        }
        this.pinglun_id = pinglun_id
        this.topic_id = topic
        this.toid = toid
        this.touid = touid
        findViewById<EditText>(R.id.id_edit).setText("")
        judge()
    }

    /**
     * Asks the server whether the nickname and avatar were updated. Only when both are true does
     * it focus id_edit and toggle the keyboard. Otherwise it opens default_modfiy_activity with
     * both flags. A ret other than 200 does nothing, and a null flag makes the !! throw.
     */
    fun judge() {
        val call: Call<Result<isupdnameavatar>> = book_intrduceModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1))
        call.enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                } catch (e: Exception) {
                }

            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                if (response?.body()?.ret == 200) {
                    val nicknameisupd: Boolean? = response?.body()?.data?.nicknameisupd
                    val avatarisupd: Boolean? = response?.body()?.data?.avatarisupd
                    if (nicknameisupd!!) {
                        if (avatarisupd!!) {
                            findViewById<EditText>(R.id.id_edit).requestFocus()
                            openOrcloseKey()
                            return
                        }
                    }
                    val intent104 = Intent(this@goodbook_introduce, default_modfiy_activity::class.java)
                    intent104.putExtra("nicknameisupd", nicknameisupd)
                    // The nullable Boolean is cast to Serializable? so that putExtra resolves to
                    // the Serializable overload, since no overload accepts Boolean?.
                    intent104.putExtra("avatarisupd", avatarisupd as Serializable?)
                    startActivity(intent104)
                }
            }
        })
    }


    /**
     * super.init_click runs first. This activity then becomes the listener for the ids that
     * onClick switches on.
     */
    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.buy_but_text).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.line1_click1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.line1_click2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_send_but).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_jiangshijianjiewebview).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.buy_but_text_big).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lishi_id_toinfo2).setOnClickListener(this)
        findViewById<TextView>(R.id.id_edit_send).setOnClickListener(this)

    }

    /**
     * Gives both lists a vertical LinearLayoutManager and makes this activity the load-more
     * listener of refreshLayout.
     */
    private fun init_refre() {
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView_commint).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setClipToPadding(false)
        //设置 加载监听。
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnLoadMoreListener(this);
    }

    fun init_data() {
        // Item info is handled by InitDataCallback, and the price request below runs at the same
        // time with no ordering between the two.
        goodbook_introduceModel.SpecialColumnGetInfo(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(InitDataCallback(this))

        goodbook_introduceModel.SpecialColumnPrice(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(object : Callback<Result<payway_list>> {
            override fun onFailure(call: Call<Result<payway_list>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取支付方式失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<payway_list>>?, response: Response<Result<payway_list>>?) {
                functionClass.MyPrintln("获取支付方式成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    // The user and options are stored before the dialog is filled, so a later
                    // show_pay_way presents the latest data.
                    payway_list_user = response?.body()?.data?.user
                    list_payway = response?.body()?.data?.list
                    // The !! throws if the response has no user or canBuy flag.
                    canBuy = payway_list_user?.canBuy!!

                    dialog_goodpay_bottom?.setlist(list_payway!!, payway_list_user, adpid)

                }
            }
        })
    }

    /**
     * Refetches the same info as init_data but hands it to InitTopCallback. init_commendlist calls
     * this after each successful first-page load.
     */
    override fun init_top() {
        goodbook_introduceModel.SpecialColumnGetInfo(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(InitTopCallback(this))
    }

    /**
     * Same price request as init_data, triggered by the Sp.good_chongzhilast broadcast. After
     * setlist, it also calls init_loadleft on the dialog.
     */
    fun init_refredata() {
        goodbook_introduceModel.SpecialColumnPrice(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(object : Callback<Result<payway_list>> {
            override fun onFailure(call: Call<Result<payway_list>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取支付方式失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<payway_list>>?, response: Response<Result<payway_list>>?) {
                functionClass.MyPrintln("获取支付方式成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    payway_list_user = response?.body()?.data?.user
                    canBuy = payway_list_user?.canBuy!!
                    list_payway = response?.body()?.data?.list
                    dialog_goodpay_bottom?.setlist(list_payway!!, payway_list_user, adpid)
                    dialog_goodpay_bottom?.init_loadleft()
                }
            }
        })
    }

    //首页课程章节信息
    fun showtopic() {
        // Loads the chapters, builds a fresh adapter_goodbookintro for recyclerView, and updates
        // the title and buy-button text from study_now.
        goodbook_introduceModel.SpecialColumnGetTopics(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(object : Callback<Result<goodbook_intrbean>> {
            override fun onResponse(call: Call<Result<goodbook_intrbean>>?, response: Response<Result<goodbook_intrbean>>?) {
                functionClass.MyPrintln("获取章节成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    val list = response?.body()?.data?.list
                    // Collects canStudy.status for each chapter in list order, so index i matches
                    // chapter i when both are handed to the adapter.
                    val listxinhao: ArrayList<String> = ArrayList()
                    var i: Int = 0
                    // Covers indices 0 to size-1; for an empty list the condition 0 <= -1 is false
                    // and the body never runs. The break at the last index ends the loop at the
                    // same point the condition would.
                    while (i <= list?.size!! - 1) {
                        listxinhao.add(list!!.get(i)?.canStudy?.status!!)
                        if (i == list?.size!! - 1) {
                            break
                        }
                        i++
                    }
                    var topic_id: String
                    try{
                        // Falls back to "" when study_now, its topic or topic_id is missing,
                        // because the !! throws into the catch.
                        topic_id = response?.body()?.data?.study_now?.topic?.topic_id!!
                    }catch (e:Exception){
                        topic_id = ""
                    }
                    adapter = adapter_goodbookintro(this@goodbook_introduce, list!!, topic_id, listxinhao)
                    findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
                    //获取当前在听的课程
                    val live_info = response?.body()?.data?.study_now
                    // A study_now status of "-1" hides lishi_id_toinfo2 and show_line. Any other
                    // status, including a missing study_now (null does not equal "-1"), shows the
                    // current topic title in id_book_name.
                    if (!(live_info?.status).equals("-1")) {
                        findViewById<marqueetext>(R.id.id_book_name).setText(live_info?.topic?.title)
                        // The buy button label takes msg unless msg is exactly empty.
                        if (!(live_info?.msg).equals("")) {
                            (findViewById<View>(R.id.buy_but_text) as TextView).setText(live_info?.msg)
                        }
                    } else {
                        //立即收听改为立即支付
                        if (findViewById<LinearLayout>(R.id.lishi_id_toinfo2) != null) {
                            findViewById<LinearLayout>(R.id.lishi_id_toinfo2).setVisibility(View.GONE)
                        }
                        if (findViewById<ImageView>(R.id.show_line) != null) {
                            findViewById<ImageView>(R.id.show_line).setVisibility(View.GONE)
                        }
                        if (!(live_info?.msg).equals("")) {
                            (findViewById<View>(R.id.buy_but_text) as TextView).setText(live_info?.msg)
                        }
                    }
                }
                // Queued for both outcomes so handler_zhezhao receives its message even when the
                // chapter request fails.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

            override fun onFailure(call: Call<Result<goodbook_intrbean>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取章节失败", call.toString() + "," + t)
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }
        })
    }

    fun zantingbofan() {
        // Forwards an empty string to the chapter adapter; this is a no-op while the adapter is
        // null.
        adapter?.zantingdangqianbofang("")
    }

    fun refreshiting() {
        // Fetches the item info and changes the bottom bar only when canStudy.status is not "1".
        // When canStudy.msg is "试听", it fills the remaining count; otherwise it hides
        // lishi_id_toinfo.
        goodbook_introduceModel.SpecialColumnGetInfo(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), id_2).enqueue(object : Callback<Result<goodbook_intro_bean>> {
            override fun onResponse(call: Call<Result<goodbook_intro_bean>>?, response: Response<Result<goodbook_intro_bean>>?) {
                functionClass.MyPrintln("获取精品课介绍成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    var canlisten: Boolean
                    // The !! throws if canStudy or its status is missing.
                    if (response?.body()?.data?.canStudy?.status!! == "1") {
                        canlisten = true
                    } else {
                        canlisten = false
                    }
                    if (!canlisten) {
                        if ((response?.body()?.data?.canStudy?.msg).equals("试听")) {
                            val kc: Int
                            // Remaining = auditionnum - studynum, clamped at 0 and shown as
                            // remaining/total. For example, auditionnum "3" and studynum "5" give
                            // -2, shown as "0/3". toInt throws on non-numeric text.
                            kc = response?.body()?.data?.canStudy?.auditionnum?.toInt()!! - response?.body()?.data?.canStudy?.studynum?.toInt()!!
                            var kc1: Int = kc
                            if (kc < 0) {
                                kc1 = 0
                            }
                            (findViewById<View>(R.id.id_bottom_center_text) as TextView).setText(kc1.toString() + "/" + response?.body()?.data?.canStudy?.auditionnum)
                        } else {
                            if (findViewById<RelativeLayout>(R.id.lishi_id_toinfo) != null) {
                                findViewById<RelativeLayout>(R.id.lishi_id_toinfo).setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Result<goodbook_intro_bean>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取精品课介绍失败", call.toString() + "," + t)
            }
        })
    }

    //获取商品推荐列表
    private fun init_Pubfile_ProductRecommend2() {
        // Both recommendation requests use the same endpoint and differ only in the last argument:
        // "book" here and "zl" in init_Pubfile_ProductRecommend. Each has its own callback class.
        book_intrduceModel.Pubfile_ProductRecommendGetList(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), "zl", id_2, "book").enqueue(GoodbookRecommendBookCallback(this))
    }

    //获取商品推荐列表
    private fun init_Pubfile_ProductRecommend() {
        book_intrduceModel.Pubfile_ProductRecommendGetList(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), "zl", id_2, "zl").enqueue(GoodbookRecommendCourseCallback(this))
    }

    //请求失败时交给统一的错误处理
    private fun <T> failureCallback(): Callback<T> = object : Callback<T> {
        override fun onFailure(call: Call<T>?, t: Throwable?) {
            try {
                val exception: ResultException = t as ResultException
                functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
            } catch (e: Exception) {
            }
        }

        override fun onResponse(call: Call<T>?, response: Response<T>?) {
        }
    }

    private fun init_view() {
        (findViewById<View>(R.id.id_edit) as EditText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                println("-=-=")
                findViewById<EditText>(R.id.id_edit).requestFocus()
            }
        })
        //键盘事件
        (findViewById<View>(R.id.id_edit) as EditText).getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                val r: Rect = Rect()
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r)
                val heightDiff: Int = getWindow().getDecorView().getRootView().getHeight() - r.bottom
                Log.d("Keyboard Size", "Size: " + heightDiff)
                if (heightDiff < 200) {
                    //控件消失
                    if (findViewById<ConstraintLayout>(R.id.id_edit_big) != null) {
                        findViewById<ConstraintLayout>(R.id.id_edit_big).setVisibility(View.GONE)
                    }
                    if (findViewById<RelativeLayout>(R.id.zhezhao) != null) {
                        findViewById<RelativeLayout>(R.id.zhezhao).setVisibility(View.GONE)
                    }
                } else {
                    if (findViewById<ConstraintLayout>(R.id.id_edit_big) != null) {
                        findViewById<ConstraintLayout>(R.id.id_edit_big).setVisibility(View.VISIBLE)
                    }
                    if (findViewById<RelativeLayout>(R.id.zhezhao) != null) {
                        findViewById<RelativeLayout>(R.id.zhezhao).setVisibility(View.VISIBLE)
                    }
                }
            }
        })
        // Send is enabled only while the text is non-empty. Because openOrcloseKey clears the
        // text, this watcher returns send to the gray, disabled state after each post.
        findViewById<EditText>(R.id.id_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, arg1: Int, arg2: Int,
                                           arg3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

                if (s.toString().length == 0) {
                    findViewById<TextView>(R.id.id_edit_send).setBackground(getResources().getDrawable(R.drawable.back_cir_soldgray_gray))
                    findViewById<TextView>(R.id.id_edit_send).setEnabled(false)
                } else {
                    findViewById<TextView>(R.id.id_edit_send).setBackground(getResources().getDrawable(R.drawable.back_cir_soldgray_yellow))
                    findViewById<TextView>(R.id.id_edit_send).setEnabled(true)
                }
            }
        })
        // Tapping the overlay toggles the keyboard and clears the field, the same path taken after
        // sending.
        findViewById<RelativeLayout>(R.id.zhezhao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openOrcloseKey()
            }
        })
        (findViewById<View>(R.id.jiangshijianjiewebview) as WebView).loadUrl("file:///android_asset/init_webview.html")
        //购买课程
        dialog_goodpay_bottom = goodpay_bottom()
        val sv: ObservableScrollView = findViewById(R.id.sv_contentView)
        sv.setOnObservableScrollViewScrollChanged(this)
        // Runs on every layout pass, so mHeight follows top_image's current bottom, minus the
        // pxtodp(40f) offset.
        findViewById<ImageView>(R.id.top_image).getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mHeight = (findViewById<View>(R.id.top_image) as ImageView).getBottom() - functionClass.pxtodp(40f, this@goodbook_introduce)
            }
        })
        // Fades the top bar with the scroll position. At or below dip2px(20), topTab is
        // transparent and top_text hidden. Between that and mHeight, alpha = 255*y/mHeight; for
        // example, y 300 with mHeight 600 gives alpha 127. At or past mHeight, the bar is opaque
        // white with black text.
        findViewById<ObservableScrollView>(R.id.sv_contentView).
                setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int,oldx: Int, oldy: Int) {
                if (y <= functionClass.dip2px(20f, this@goodbook_introduce)) {
                    findViewById<RelativeLayout>(R.id.topTab).setBackgroundColor(Color.argb(0, 255, 255, 255))
                    if (findViewById<TextView>(R.id.top_text) != null) {
                        findViewById<TextView>(R.id.top_text).setVisibility(View.GONE)
                    }
                }
                if (y > functionClass.dip2px(20f, this@goodbook_introduce) &&
                        y <= mHeight) {
                    // Reached only while y <= mHeight, so scale is at most 1 and alpha stays
                    // within 0..255.
                    val scale = (y.toFloat() / mHeight).toFloat()
                    val alpha = (255 * scale).toFloat()
                    if (findViewById<TextView>(R.id.top_text) != null) {
                        findViewById<TextView>(R.id.top_text).setVisibility(View.VISIBLE)
                    }
                    findViewById<TextView>(R.id.top_text).setTextColor(Color.argb(alpha.toInt(), 0, 0, 0))
                    findViewById<RelativeLayout>(R.id.topTab).setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                }
                if (y > functionClass.dip2px(20f, this@goodbook_introduce) &&
                        y >= mHeight) {
                    //滑动距离大于banner高度时，为标题头设置颜色和透明度
                    findViewById<RelativeLayout>(R.id.topTab).setBackgroundColor(Color.argb(255, 255, 255, 255))
                    findViewById<TextView>(R.id.top_text).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.top_text).setTextColor(Color.argb(255, 0, 0, 0))
                }
                // The tab highlight follows the scroll. Strictly between h1 and h2 the first tab
                // is marked, and past h2 the second. At exactly h2, or at or below h1, the current
                // marking stays.
                if (y > h1 && y < h2) {
                    if (findViewById<ImageView>(R.id.line1_click1_icon) != null) {
                        findViewById<ImageView>(R.id.line1_click1_icon).setVisibility(View.VISIBLE)
                    }
                    if (findViewById<ImageView>(R.id.line1_click2_icon) != null) {
                        findViewById<ImageView>(R.id.line1_click2_icon).setVisibility(View.INVISIBLE)
                    }
                    findViewById<TextView>(R.id.line1_click2_text).setTextColor(resources.getColor(R.color.default_textColor5))
                    findViewById<TextView>(R.id.line1_click1_text).setTextColor(resources.getColor(R.color.default_textColor2))
                }
                if (y > h2) {
                    if (findViewById<ImageView>(R.id.line1_click1_icon) != null) {
                        findViewById<ImageView>(R.id.line1_click1_icon).setVisibility(View.INVISIBLE)
                    }
                    if (findViewById<ImageView>(R.id.line1_click2_icon) != null) {
                        findViewById<ImageView>(R.id.line1_click2_icon).setVisibility(View.VISIBLE)
                    }
                    findViewById<TextView>(R.id.line1_click2_text).setTextColor(resources.getColor(R.color.default_textColor2))
                    findViewById<TextView>(R.id.line1_click1_text).setTextColor(resources.getColor(R.color.default_textColor5))
                }
            }
        })
    }

    /**
     * toggleSoftInput flips the keyboard instead of forcing a state, so the same call opens it in
     * judge and closes it after a post. The text is cleared each time.
     */
    private fun openOrcloseKey() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        findViewById<EditText>(R.id.id_edit).setText("")
    }

    /**
     * Recomputes h1 and h2 on every focus change, once the views have positions, subtracting twice
     * the height of ll_fixedView.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        var viewjingxuanpinlun = findViewById<RelativeLayout>(R.id.jiangshijianjiewebview_big)
        h1 = viewjingxuanpinlun.top - findViewById<LinearLayout>(R.id.ll_fixedView).height * 2
        viewjingxuanpinlun = findViewById(R.id.kechengdagang_big)
        h2 = viewjingxuanpinlun.top - findViewById<LinearLayout>(R.id.ll_fixedView).height * 2


        // Posted to the view's queue so that the top and height values are read after pending
        // layout work.
        findViewById<LinearLayout>(R.id.id_jingxuanpinlun_big).post(object : Runnable {
            override fun run() {
                val vieww = findViewById<LinearLayout>(R.id.id_jingxuanpinlun_big)
                val max = vieww.top - findViewById<LinearLayout>(R.id.ll_topView).height - findViewById<RelativeLayout>(R.id.topTab).height
                pinlun_h = max
            }
        })
    }

    /**
     * Loads page 1 and replaces both list and adapter_newlist. It resets the no-more-data flag so
     * load-more works again, and shows either the empty hint id_pinglun_kong or id_tobottom.
     */
    fun init_commendlist() {
        currentpage = 1
        book_intrduceModel.TopicCommentGetList_intro(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), currentpage, pagesize, id_2, "0").enqueue(object : Callback<Result<good_recomentlist>> {
            override fun onFailure(call: Call<Result<good_recomentlist>>?, t: Throwable?) {
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取课程详情页评论列表失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<good_recomentlist>>?, response: Response<Result<good_recomentlist>>?) {
                functionClass.MyPrintln("获取课程详情页评论列表成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    init_top()
                    if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                    }
                    // The !! throws if the 200 response has no list.
                    list = response?.body()?.data?.list!!

                    if (list.size == 0) {
                        if (findViewById<TextView>(R.id.id_pinglun_kong) != null) {
                            findViewById<TextView>(R.id.id_pinglun_kong).setVisibility(View.VISIBLE)
                        }
                        if (findViewById<TextView>(R.id.id_tobottom) != null) {
                            findViewById<TextView>(R.id.id_tobottom).setVisibility(View.GONE)
                        }
                    } else {
                        if (findViewById<TextView>(R.id.id_pinglun_kong) != null) {
                            findViewById<TextView>(R.id.id_pinglun_kong).setVisibility(View.GONE)
                        }
                        if (findViewById<TextView>(R.id.id_tobottom) != null) {
                            findViewById<TextView>(R.id.id_tobottom).setVisibility(View.VISIBLE)
                        }
                    }
                    adapter_newlist = adapter_good_introduce_item(this@goodbook_introduce, list)
                    findViewById<RecyclerView>(R.id.recyclerView_commint).setAdapter(adapter_newlist)
                }
            }
        })
    }

    /**
     * Requests the next page and appends it. An empty page marks the end of the data. The
     * load-more spinner is ended on every outcome: with false on failure, with true after any
     * response.
     */
    private fun init_commendlist2() {
        currentpage++
        pagesize = 10
        book_intrduceModel.TopicCommentGetList_intro(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1), currentpage, pagesize, id_2, "0").enqueue(object : Callback<Result<good_recomentlist>> {
            override fun onFailure(call: Call<Result<good_recomentlist>>?, t: Throwable?) {
                // Undoes the increment so the next load-more asks for the same page again.
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                try {
                    val exception: ResultException = t as ResultException
                    functionClass.totalfunction(this@goodbook_introduce, t.ret, t.msg)
                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取课程详情页评论列表失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<good_recomentlist>>?, response: Response<Result<good_recomentlist>>?) {
                functionClass.MyPrintln("获取课程详情页评论列表成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    val list2: ArrayList<good_recomentlist.good_recomentlist_list>? = response?.body()?.data?.list
                    // Only a non-null empty page ends the paging. A null list falls into the else
                    // branch, where list2!! throws.
                    if (list2 != null && list2.size == 0) {
                        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        list.addAll(list2!!)
                        adapter_newlist?.notifyDataSetChanged()
                    }
                    // Empty-hint handling is the same as in init_commendlist but is based on the
                    // accumulated list.
                    if (list.size == 0) {
                        if (findViewById<TextView>(R.id.id_pinglun_kong) != null) {
                            findViewById<TextView>(R.id.id_pinglun_kong).setVisibility(View.VISIBLE)
                        }
                        if (findViewById<TextView>(R.id.id_tobottom) != null) {
                            findViewById<TextView>(R.id.id_tobottom).setVisibility(View.GONE)
                        }
                    } else {
                        if (findViewById<TextView>(R.id.id_pinglun_kong) != null) {
                            findViewById<TextView>(R.id.id_pinglun_kong).setVisibility(View.GONE)
                        }
                        if (findViewById<TextView>(R.id.id_tobottom) != null) {
                            findViewById<TextView>(R.id.id_tobottom).setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Runs for every response, whatever its ret, so the spinner never stays open after
                // a reply.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true);//传入false表示刷新失败
            }
        })
    }

    /**
     * Replaces the marquee title that showtopic set from study_now.
     */
    fun setchagetext(str: String) {
        findViewById<marqueetext>(R.id.id_book_name).setText(str)
    }

    /**
     * Calls putmediastop on the chapter adapter, if one exists, and unregisters the receiver that
     * onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.putmediastop()
        unregisterReceiver(mBroadcastReceiver)
    }


    /**
     * Listens for both actions that mBroadcastReceiver distinguishes; it is called once from
     * onCreate.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.phonelail)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

}
