/*
 * Ties one book screen to several request models, to music_play_service through broadcasts, and to
 * the comment list. onCreate registers the receiver first, then reads "id", which every later
 * request needs. It then starts the detail, ad and recommendation requests and the first comment
 * load; each reply is handled by its own callback object. Player state lives in first_flag,
 * play_status, current_progress and max_progress, written only by service broadcasts and read by
 * the skip, seek and pause logic. A comment's reply target waits in pinglun_id, toid and touid
 * until it is sent. The playback position is saved on back and restored when the service next
 * prepares the same mediaetag for the same user.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_book_detailcomment
import brisanix.think.com.aunt.bean.AliInfo_kwchengdianzan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.book_pinlunbean
import brisanix.think.com.aunt.bean.changyingbao_bean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.learn_status_bean
import brisanix.think.com.aunt.customview.showplayview
import brisanix.think.com.aunt.db.bean.book_cache_bean
import brisanix.think.com.aunt.db.donefun.book_cache_dataupdata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.book_detailModel
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.service.music_play_service
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Book interpretation detail (extra "id"): text, audio, comments, collect, like, follow the
 * teacher and buy. The audio is handed to music_play_service, which plays it and reports back by
 * broadcast; this screen only shows the player and sends it commands.
 */
class book_introduce : BaseActivity(), View.OnClickListener, OnLoadMoreListener {

    /**
     * Each model is built on first access by the initializer object passed to lazy, so none exists
     * until a request needs it.
     */
    val antModel: AntModel by lazy(BookIntroduceAntModel)
    val book_detailModel: book_detailModel by lazy(BookIntroduceBookDetailModel)
    val book_intrduceModel: book_intrduceModel by lazy(BookIntroduceIntrduceModel)
    val fragment3Model: fragment3Model by lazy(BookIntroduceFragment3Model)

    /**
     * Stays "" only until init_intent runs; onCreate calls that before any request that sends it.
     */
    var id = ""
    var bookid = ""
    var vip_id = ""
    var column_id = ""
    var book_price = ""
    var column_need_price = ""
    var canStudy = ""
    var vip_price = ""
    var vip_sys_closed = "0"
    var freetype = 0
    var vip_id_left = ""
    var vip_id_right = ""
    /**
     * Plan fields keep these defaults unless huoquvip gets a reply with at least two plans.
     */
    var vip_price_left = "0"
    var vip_price_right = "0"
    var vip_text_left = ""
    var vip_text_right = ""
    var title_2 = ""
    var sharetitle: String? = ""
    var summary: String? = ""
    /**
     * "0" means not collected; the collect click sends add or delete from this value and flips it
     * only after a 200 reply.
     */
    var status_collect: String? = "0"
    var status_zan: String? = "0"
    var music_url: String? = ""
    var time_str: String? = "00:00"
    /**
     * Together with the user id, this is the key under which the playback position is saved in
     * onBackPressed and read back in floatwindowbackprep.
     */
    var mediaetag = ""
    var teacher_id: String? = ""
    var teacher_uid = ""
    var name: String? = ""
    var bar_img: String? = ""
    /**
     * Follows the last successful follow or unfollow reply in follow().
     */
    var boolen_attion = false
    var flag_chushih = false
    var flag_jiazaiship = false
    /**
     * Set just before another screen is opened, so onPause knows to pause the audio; onResume
     * clears it again.
     */
    var flag_tiaozhuan = false
    var flag_height = false
    var height = 0

    /**
     * Null until bofangqi runs; while it is null, canfloat() returns false and showdialog_playview
     * does nothing.
     */
    var layout_playview: View? = null
    var id_play_but: ImageView? = null
    var id_start_time: TextView? = null
    var id_finish_time: TextView? = null
    var timeline_seekbar: SeekBar? = null
    var id_beisu_text: TextView? = null
    var showdialogplaysm: showplayview? = null

    /** True until the service reports the media prepared; the skip buttons wait for it. */
    var first_flag = true
    /** True while the audio is not playing, as in music_play_service. */
    var play_status = true
    /**
     * Milliseconds, copied from each progress broadcast; skip() uses it as the base and
     * onBackPressed saves it.
     */
    var current_progress = 0
    /**
     * Duration in ms from the prepared broadcast; skip() never seeks beyond it.
     */
    var max_progress = 0

    /**
     * Number of comment pages loaded so far. init_commendlist reloads them all as one page of
     * currentpage * pagesize rows, so after two load-mores (page 3) a refresh asks for page 1 with
     * 30 rows.
     */
    var currentpage = 1
    var pagesize = 10
    var list = ArrayList<book_detailcommentBean.book_detailcommentBean_list>()
    var adapter: adapter_book_detailcomment? = null
    /**
     * Target of the next comment; all three at "0" make it a top-level comment.
     */
    var pinglun_id = "0"
    var toid = "0"
    var touid = "0"

    /** What music_play_service reports about the audio it plays. */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // A missing extra reads as 0, so a prepared broadcast without "duration" gives a
                // zero-length seek bar.
                Sp.floatwindowbackprep -> floatwindowbackprep(intent.getIntExtra("duration", 0))
                Sp.floatwindowprogress -> floatwindowprogress(intent.getIntExtra("progress", 0))
                Sp.floatwindowbackplay -> {
                    play_status = false
                    id_play_but?.setImageResource(R.mipmap.icon_book_pause)
                }
                Sp.floatwindowbackpause -> {
                    play_status = true
                    id_play_but?.setImageResource(R.mipmap.icon_book_play)
                }
                Sp.floatwindowbackfinish -> floawindowbackfinish()
                Sp.floatclickbigplayview -> showdialog_playview()
                // floatwindowplay is the same action the play button sends. Because it goes out
                // only while play_status is false (playing), it pauses the audio here.
                Sp.phonelail -> if (!play_status) sendBroadcast(Intent(Sp.floatwindowplay))
                // A finished purchase reloads the detail, ads and recommendations.
                Sp.goumaisuccess -> init_data()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_introduce_view)
        // Registered before anything is requested or started, so no early service broadcast is
        // missed.
        registerBoradcastReceiver()
        dialog_zhezhao?.show()
        // init_intent has to come before init_data and init_commendlist, because both send id.
        init_intent()
        init_click()
        init_setting(findViewById<WebView>(R.id.id_bookcontent))
        init_setting(findViewById<WebView>(R.id.id_content))
        // init_view sets the layout manager before init_commendlist can attach an adapter.
        init_view()
        init_data()
        init_commendlist()
    }

    override fun init_intent() {
        super.init_intent()
        // A missing extra gives the text "null" here, not "", because toString() is called on a
        // nullable String.
        id = intent.getStringExtra("id").toString()
    }

    override fun init_click() {
        super.init_click()
        for (i in intArrayOf(R.id.id_left, R.id.id_teacher_big, R.id.id_click_attent, R.id.id_click_attent_top,
                R.id.id_attitioned_user, R.id.id_attitioned_user_top, R.id.id_click_collect_but, R.id.id_zan_num_btn,
                R.id.id_click_common, R.id.id_edit_send, R.id.id_iread_complete, R.id.zhezhao)) {
            // Every id in the list must be in book_introduce_view; findViewById would return null
            // and this call would throw.
            findViewById<View>(i).setOnClickListener(this)
        }
    }

    private fun init_view() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<View>(R.id.test_back).viewTreeObserver.addOnGlobalLayoutListener(BookIntroduceHiddleListener(this))
        val id_edit_send = findViewById<TextView>(R.id.id_edit_send)
        // Send starts disabled and is enabled only while the input has text. closeedit() clears
        // the text, which disables it again.
        id_edit_send.isEnabled = false
        findViewById<EditText>(R.id.id_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                id_edit_send.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun init_data() {
        val user = loginUpdata.getUser(functionClass.user_id)
        // These four requests run at the same time, and their replies can arrive in any order.
        book_detailModel.Book_BookGetDetail(user[0], user[1], id).enqueue(BookDetailCallback(this))
        book_detailModel.AppAd_AdvertisementGetList(user[0], user[1], "bookdetail", id).enqueue(BookIntroduceGuanggaoCallback(this))
        book_intrduceModel.Pubfile_ProductRecommendGetList(user[0], user[1], "book", id, "book").enqueue(BookIntroduceProductRecommendCallback(this))
        // Same endpoint as the line above with "zl" in place of "book" as the last argument; a
        // different callback handles this reply.
        book_intrduceModel.Pubfile_ProductRecommendGetList(user[0], user[1], "book", id, "zl").enqueue(RecommendBookCallback(this))
    }

    /** The VIP plans offered next to the book price in the buy sheet. */
    fun huoquvip() {
        // Needs at least two plans: the first fills the left fields and the second the right. A
        // failed, non-200 or shorter reply leaves the previous values.
        antModel.AppUserVipGetInfoByVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "1")
                .enqueue(object : Callback<Result<changyingbao_bean>> {
                    override fun onFailure(call: Call<Result<changyingbao_bean>>, t: Throwable) {
                        functionClass.MyPrintln("获取vip套餐失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<changyingbao_bean>>, response: Response<Result<changyingbao_bean>>) {
                        val list = response.body()?.data?.list
                        if (response.body()?.ret != 200 || list == null || list.size < 2) return
                        vip_id_left = list[0].id
                        vip_id_right = list[1].id
                        vip_price_left = list[0].price
                        vip_price_right = list[1].price
                        vip_text_left = list[0].title
                        vip_text_right = list[1].title
                    }
                })
    }

    /** Comments, page 1 with as many rows as are loaded, newest first. */
    fun init_commendlist() {
        val user = loginUpdata.getUser(functionClass.user_id)
        // Always page 1 with all loaded rows. A success replaces both list and adapter, so this is
        // also how the list is refreshed after a new comment.
        book_detailModel.Book_BookCommentGetDetail(user[0], user[1], id, 1, currentpage * pagesize, "0", "2", "desc")
                .enqueue(object : Callback<Result<book_detailcommentBean>> {
                    override fun onFailure(call: Call<Result<book_detailcommentBean>>, t: Throwable) {
                        failure(t)
                    }

                    override fun onResponse(call: Call<Result<book_detailcommentBean>>, response: Response<Result<book_detailcommentBean>>) {
                        functionClass.MyPrintln("获取书籍评论成功", response.body().toString())
                        if (response.body()?.ret == 200) {
                            list = response.body()?.data?.list ?: ArrayList()
                            adapter = adapter_book_detailcomment(this@book_introduce, list, id)
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                        }
                    }
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page count goes up before the request and is lowered again on failure, on a non-200
        // reply or on a null list. An empty page ends further loading instead.
        currentpage++
        val user = loginUpdata.getUser(functionClass.user_id)
        book_detailModel.Book_BookCommentGetDetail(user[0], user[1], id, currentpage, pagesize, "0", "2", "desc")
                .enqueue(object : Callback<Result<book_detailcommentBean>> {
                    override fun onFailure(call: Call<Result<book_detailcommentBean>>, t: Throwable) {
                        currentpage--
                        failure(t)
                        refreshLayout.finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<book_detailcommentBean>>, response: Response<Result<book_detailcommentBean>>) {
                        val list1 = response.body()?.data?.list
                        if (response.body()?.ret == 200 && list1 != null) {
                            if (list1.size == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                return
                            }
                            // Adds to the same list the adapter holds, so notifying it is enough.
                            // If the first load never succeeded, adapter is null and the new rows
                            // are not shown.
                            list.addAll(list1)
                            adapter?.notifyDataSetChanged()
                        } else {
                            currentpage--
                        }
                        refreshLayout.finishLoadMore(true)
                    }
                })
    }

    override fun onClick(v: View?) {
        // Read once per click; index 0 and 1 are sent as the first two arguments of every request
        // below.
        val user = loginUpdata.getUser(functionClass.user_id)
        when (v?.id) {
            R.id.id_left -> onBackPressed()
            R.id.id_teacher_big -> {
                flag_tiaozhuan = true
                val intent = Intent(this, ant_fangkezhongx::class.java)
                // An id that does not parse as a number is sent as 0.
                intent.putExtra("uid", teacher_uid.toIntOrNull() ?: 0)
                intent.putExtra("teacher_id", teacher_id?.toIntOrNull() ?: 0)
                startActivity(intent)
            }
            R.id.id_click_attent, R.id.id_click_attent_top -> follow(true)
            R.id.id_attitioned_user, R.id.id_attitioned_user_top -> follow(false)
            R.id.id_click_collect_but -> {
                // Which request is sent depends on status_collect at click time. It flips only
                // after the reply, so two quick clicks send the same request twice.
                val call = if (status_collect == "0") book_intrduceModel.UserCollectionAdd(user[0], user[1], "book", "0", id)
                else book_intrduceModel.UserCollectionDelete(user[0], user[1], id, "book")
                call.enqueue(object : Callback<Result<book_collectbean>> {
                    override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                        failure(t)
                    }

                    override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@book_introduce, response.body()?.msg)
                            return
                        }
                        // Worked out from the old status before the flip: "0" here means the add
                        // just succeeded.
                        val collected = status_collect == "0"
                        status_collect = if (collected) "1" else "0"
                        findViewById<Button>(R.id.id_click_collect_but).isSelected = collected
                        findViewById<TextView>(R.id.id_collection_num_text).setTextColor(resources.getColor(if (collected) R.color.color_origin3 else R.color.color_select_uint))
                        Show_toast.showText(this@book_introduce, if (collected) "收藏成功" else "取消收藏成功")
                    }
                })
            }
            R.id.id_zan_num_btn -> {
                book_intrduceModel.AppBook_BookGoodTurnGood(user[0], user[1], id).enqueue(object : Callback<Result<AliInfo_kwchengdianzan>> {
                    override fun onFailure(call: Call<Result<AliInfo_kwchengdianzan>>, t: Throwable) {
                        failure(t)
                    }

                    override fun onResponse(call: Call<Result<AliInfo_kwchengdianzan>>, response: Response<Result<AliInfo_kwchengdianzan>>) {
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@book_introduce, response.body()?.msg)
                            return
                        }
                        // status "1" means the like was removed, as for lessons.
                        val zan = "1" != response.body()?.data?.status
                        status_zan = if (zan) "1" else "0"
                        findViewById<Button>(R.id.id_zan_num_btn).isSelected = zan
                        val text = findViewById<TextView>(R.id.id_zan_num_text1)
                        text.setTextColor(resources.getColor(if (zan) R.color.color_origin3 else R.color.color_select_uint))
                        text.text = response.body()?.data?.goodnum_show
                    }
                })
            }
            R.id.id_iread_complete -> {
                // "2" is sent for a completed read. On success the button is greyed and disabled
                // so the update cannot be sent again.
                book_detailModel.Book_BookStudyUpdate(user[0], user[1], id, "2").enqueue(object : Callback<Result<learn_status_bean>> {
                    override fun onFailure(call: Call<Result<learn_status_bean>>, t: Throwable) {
                        failure(t)
                    }

                    override fun onResponse(call: Call<Result<learn_status_bean>>, response: Response<Result<learn_status_bean>>) {
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@book_introduce, response.body()?.msg)
                            return
                        }
                        val complete = findViewById<LinearLayout>(R.id.id_iread_complete)
                        complete.background = resources.getDrawable(R.drawable.back_90cir_cccccc)
                        complete.isEnabled = false
                        findViewById<TextView>(R.id.id_iread_complete_bottom).visibility = View.GONE
                    }
                })
            }
            R.id.id_click_common -> {
                // Clears any reply target left from an earlier reply, so this comment is
                // top-level.
                pinglun_id = "0"
                toid = "0"
                touid = "0"
                judge()
            }
            // toggleSoftInput toggles the keyboard; tapping the mask normally closes it because
            // the input opened it.
            R.id.zhezhao -> (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            R.id.id_edit_send -> {
                val id_edit = findViewById<EditText>(R.id.id_edit)
                // Disabled before sending so the same text cannot be sent twice while the request
                // runs.
                findViewById<View>(R.id.id_edit_send).isEnabled = false
                book_intrduceModel.Book_BookCommentAdd(user[0], user[1], id, pinglun_id, toid, touid, id_edit.text.toString(), Sp.android_flag)
                        .enqueue(object : Callback<Result<book_pinlunbean>> {
                            override fun onFailure(call: Call<Result<book_pinlunbean>>, t: Throwable) {
                                failure(t)
                                Show_toast.showText(this@book_introduce, "提交失败，请重试")
                                closeedit()
                            }

                            override fun onResponse(call: Call<Result<book_pinlunbean>>, response: Response<Result<book_pinlunbean>>) {
                                functionClass.MyPrintln("添加书籍评论成功", response.body().toString())
                                if (response.body()?.ret == 200) {
                                    Show_toast.showText(this@book_introduce, "提交成功")
                                    // Reloads all loaded rows so the new comment appears in place.
                                    init_commendlist()
                                } else {
                                    Show_toast.showText(this@book_introduce, response.body()?.msg)
                                }
                                closeedit()
                            }
                        })
            }
        }
    }

    private fun follow(add: Boolean) {
        val user = loginUpdata.getUser(functionClass.user_id)
        // Both calls send teacher_uid, which is "" until the detail reply sets it.
        val call = if (add) fragment3Model.UserFollowsAdd(user[0], user[1], teacher_uid) else fragment3Model.UserFollowsDel(user[0], user[1], teacher_uid)
        call.enqueue(object : Callback<Result<UserFollowsaddbean>> {
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable) {
                failure(t)
            }

            override fun onResponse(call: Call<Result<UserFollowsaddbean>>, response: Response<Result<UserFollowsaddbean>>) {
                // A missing or non-positive data.status counts as no change, and nothing is
                // updated.
                if (response.body()?.ret != 200 || (response.body()?.data?.status ?: 0) <= 0) return
                boolen_attion = add
                val shown = if (add) View.GONE else View.VISIBLE
                val followed = if (add) View.VISIBLE else View.GONE
                findViewById<View>(R.id.id_click_attent).visibility = shown
                findViewById<View>(R.id.id_click_attent_top).visibility = shown
                findViewById<View>(R.id.id_attitioned_user).visibility = followed
                findViewById<View>(R.id.id_attitioned_user_top).visibility = followed
                Show_toast.showText(this@book_introduce, if (add) "关注成功" else "取消关注成功")
                // After the views are updated, the new state goes to updata_attion and is
                // announced with login_info_updata.
                updata_attion(add, teacher_uid)
                sendBroadcast(Intent(Sp.login_info_updata))
            }
        })
    }

    /**
     * Only ResultException errors reach totalfunction, with their ret and msg. Any other Throwable
     * makes the cast throw, which is caught and shows nothing.
     */
    private fun failure(t: Throwable) {
        try {
            functionClass.totalfunction(this, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }
    }

    private fun closeedit() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        findViewById<EditText>(R.id.id_edit).setText("")
        findViewById<View>(R.id.id_edit_big).visibility = View.GONE
        findViewById<View>(R.id.zhezhao).visibility = View.GONE
    }

    /** Reply to a comment. */
    fun sousuoeditfouse(pinglun_id: String) {
        sousuoeditfouse_nei(pinglun_id, "0", "0")
    }

    /** Reply to a reply, naming the reply and its writer. */
    fun sousuoeditfouse_nei(pinglun_id: String, toid: String, touid: String) {
        // Stored so that the send button, not this call, uses them later.
        this.pinglun_id = pinglun_id
        this.toid = toid
        this.touid = touid
        findViewById<EditText>(R.id.id_edit).setText("")
        judge()
    }

    /** Opens the input once nickname and avatar are set; otherwise asks for them first. */
    fun judge() {
        // The input opens only when both nickname and avatar are set. Missing data counts as not
        // set, which sends the user to default_modfiy_activity with both flags.
        book_intrduceModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<isupdnameavatar>> {
                    override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable) {
                        failure(t)
                    }

                    override fun onResponse(call: Call<Result<isupdnameavatar>>, response: Response<Result<isupdnameavatar>>) {
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@book_introduce, "网络不可用")
                            return
                        }
                        val isupdname = response.body()?.data?.nicknameisupd ?: false
                        val isupdavatar = response.body()?.data?.avatarisupd ?: false
                        if (isupdname && isupdavatar) {
                            findViewById<View>(R.id.id_edit_big).visibility = View.VISIBLE
                            findViewById<View>(R.id.zhezhao).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.id_edit).requestFocus()
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                        } else {
                            // Marked as leaving so onPause pauses any playing audio.
                            flag_tiaozhuan = true
                            val intent = Intent(this@book_introduce, default_modfiy_activity::class.java)
                            intent.putExtra("nicknameisupd", isupdname)
                            intent.putExtra("avatarisupd", isupdavatar)
                            startActivity(intent)
                        }
                    }
                })
    }

    /** Builds the player controls into id_play_item; they send their commands to the service. */
    fun bofangqi() {
        // Builds the player once; later calls return here, so listeners are not added twice and
        // the view is not added to a second parent.
        if (layout_playview != null) return
        layout_playview = LayoutInflater.from(this).inflate(R.layout.layout_good_detail_view, null)
        id_play_but = layout_playview?.findViewById(R.id.id_play_but)
        id_start_time = layout_playview?.findViewById(R.id.id_start_time)
        id_finish_time = layout_playview?.findViewById(R.id.id_finish_time)
        timeline_seekbar = layout_playview?.findViewById(R.id.timeline_seekbar)
        id_beisu_text = layout_playview?.findViewById(R.id.id_beisu_text)
        // 播放前禁止拖动进度条
        timeline_seekbar?.setOnTouchListener(BookIntroduceSeekLockListener())
        // The lock set on the line above stays until floatwindowbackprep replaces it with another
        // touch listener.
        layout_playview?.findViewById<View>(R.id.id_beisu_click)?.setOnClickListener(BookIntroduceSpeedClickListener(this))
        id_beisu_text?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text other than "正常" must parse as a float or this throws; "1.5" sends 1.5f,
                // and "正常" sends 1f.
                val speed = if (s.toString() != "正常") s.toString().toFloat() else 1f
                sendBroadcast(Intent(Sp.playwindowbofangsulv).putExtra("flag", speed))
            }
        })
        layout_playview?.findViewById<View>(R.id.id_play_but)?.setOnClickListener { sendBroadcast(Intent(Sp.floatwindowplay)) }
        // The 15 s jumps go through skip(), so they do nothing before the media is prepared.
        layout_playview?.findViewById<View>(R.id.next15play)?.setOnClickListener { skip(15000) }
        layout_playview?.findViewById<View>(R.id.last15_play)?.setOnClickListener { skip(-15000) }
        // A book has no previous or next lesson.
        layout_playview?.findViewById<View>(R.id.id_left_but1)?.visibility = View.GONE
        layout_playview?.findViewById<View>(R.id.id_right_but1)?.visibility = View.GONE
        layout_playview?.findViewById<TextView>(R.id.id_title)?.visibility = View.GONE
        // Added inline first; showdialog_playview can later move it into the dialog.
        findViewById<RelativeLayout>(R.id.id_play_item).addView(layout_playview)
    }

    private fun skip(ms: Int) {
        // Ignored until the service has prepared the media.
        if (first_flag) return
        // Clamped to 0..max_progress: at 10_000 a back jump gives max(0, -5000) = 0, and near the
        // end a forward jump stops at max_progress.
        seek(Math.max(0, Math.min(max_progress, current_progress + ms)))
    }

    private fun seek(progress: Int) {
        sendBroadcast(Intent(Sp.floatwindowchagepressage).putExtra("chageprogress", progress))
    }

    /** A new media for the player: nothing is playing yet. The service prepares it on first play. */
    fun init_play() {
        // Resets the player state for the next media; the skip buttons stay idle until the next
        // prepared broadcast.
        first_flag = true
        play_status = true
        flag_jiazaiship = true
    }

    /** Hands the media to music_play_service, which plays it and shows the floating bar below the top bar. */
    fun init_float_view() {
        val intent = Intent(this, music_play_service::class.java)
        intent.putExtra("url", music_url)
        intent.putExtra("name", name)
        intent.putExtra("title", title_2)
        intent.putExtra("bar_img", bar_img)
        // The top bar height is passed on so the service can place its bar below it.
        intent.putExtra("float", findViewById<View>(R.id.id_top).height)
        startService(intent)
    }

    /** The service has prepared the media: seeking is allowed and the saved position is restored. */
    fun floatwindowbackprep(duration: Int) {
        first_flag = false
        // Prepared means playing here, so the pause icon is shown.
        play_status = false
        max_progress = duration
        timeline_seekbar?.max = duration
        id_play_but?.setImageResource(R.mipmap.icon_book_pause)
        timeline_seekbar?.setOnTouchListener(BookIntroduceSeekTouchListener())
        timeline_seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user are sent on. Progress set from broadcasts has fromUser
                // false, so it is not sent back as a seek.
                if (fromUser) seek(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Looks up the saved position for this user and mediaetag. "0" means nothing is saved; any
        // other value must be numeric for toInt.
        val bean = book_cache_dataupdata.getbookprogreee(loginUpdata.getUser(functionClass.user_id)[0], mediaetag)
        if ("0" != bean.progress) seek(bean.progress.toInt())
    }

    /** Position in ms shown as mm:ss; 65_000 shows "01:05". */
    fun floatwindowprogress(progress: Int) {
        id_start_time?.text = String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)
        timeline_seekbar?.progress = progress
        // Kept for skip() and for saving on back.
        current_progress = progress
    }

    fun floawindowbackfinish() {
        // After the end the screen shows stopped at the start, with the play icon and zero
        // progress.
        play_status = true
        id_start_time?.text = "00:00"
        id_play_but?.setImageResource(R.mipmap.icon_book_play)
        timeline_seekbar?.progress = 0
        current_progress = 0
    }

    /** The player moves into the big dialog; a view can have one parent only. */
    fun showdialog_playview() {
        // The dialog is made once and reused. The move happens only when it is not already showing
        // and a player exists.
        if (showdialogplaysm == null) showdialogplaysm = showplayview(this)
        if (!showdialogplaysm!!.isShowing && layout_playview != null) {
            showdialogplaysm?.show()
            findViewById<RelativeLayout>(R.id.id_play_item).removeAllViews()
            showdialogplaysm?.id_big_view?.addView(layout_playview)
        }
    }

    fun hidlerdialog_playview() {
        // Moves the player back from the dialog into the inline container, emptying the dialog
        // first.
        showdialogplaysm?.id_big_view?.removeAllViews()
        findViewById<RelativeLayout>(R.id.id_play_item).addView(layout_playview)
    }

    /** The floating bar needs media and, from API 23, the overlay permission. */
    private fun canfloat(): Boolean {
        // Without a media URL or a built player, no floating-bar broadcast is sent.
        if (music_url == "" || layout_playview == null) return false
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)
    }

    fun showView() {
        if (canfloat()) sendBroadcast(Intent(Sp.floatwindowtrue))
    }

    fun hiddle() {
        if (canfloat()) sendBroadcast(Intent(Sp.floatwindowfalse))
    }

    fun setflag_tiaozhuanT() {
        flag_tiaozhuan = true
    }

    /** Leaving for another screen pauses the audio; the floating bar hides while away. */
    override fun onPause() {
        super.onPause()
        // Pauses only when leaving for another screen and the audio is playing. The floatwindow
        // flag is sent on every pause, and onResume sends it cleared.
        if (flag_tiaozhuan && !play_status) sendBroadcast(Intent(Sp.floatwindowplay))
        sendBroadcast(Intent(Sp.floatwindow).putExtra("flag", true))
    }

    override fun onResume() {
        super.onResume()
        flag_tiaozhuan = false
        sendBroadcast(Intent(Sp.floatwindow).putExtra("flag", false))
    }

    /** Saves the position under the user and mediaetag for the next visit. */
    override fun onBackPressed() {
        // Saved after super; if nothing has played, "0" is stored, which floatwindowbackprep
        // treats as no saved position.
        super.onBackPressed()
        val bean = book_cache_bean()
        bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
        bean.mediaetag = mediaetag
        bean.progress = current_progress.toString()
        book_cache_dataupdata.modifier(bean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed first, so broadcasts sent after this point do not reach this
        // screen.
        unregisterReceiver(mBroadcastReceiver)
        // The break is sent only when media was set.
        if (music_url != "") sendBroadcast(Intent(Sp.floatwindowbreak))
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        // Must match the when branches in mBroadcastReceiver; an action that is not listed here
        // never reaches onReceive.
        for (action in arrayOf(Sp.floatwindowbackprep, Sp.floatwindowprogress, Sp.floatwindowbackplay, Sp.floatwindowbackpause,
                Sp.floatwindowbackfinish, Sp.floatclickbigplayview, Sp.phonelail, Sp.goumaisuccess)) {
            myIntentFilter.addAction(action)
        }
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
}
