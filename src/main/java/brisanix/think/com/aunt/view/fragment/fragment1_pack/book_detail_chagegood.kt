/*
 * Shows one lesson's detail screen: the lesson info, the teacher and a follow button, a like
 * button, the HTML body, a paged comment list, and an audio player with a floating overlay copy.
 * onCreate registers the broadcast receiver and starts requests. The player layout (bofangqi), the
 * MediaPlayer (init_play) and the overlay (init_float_view) are all built inside init_data's
 * success response, so those fields stay null until the response arrives. During playback
 * MusicThread posts the position every 100 ms to handler, which drives the overlay's time and the
 * seek bar until the end is reached. Progress is cached per user and mediaetag in onBackPressed
 * and restored on prepare and on first play.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.adapter.adapter_good_introduce_item
import brisanix.think.com.aunt.bean.AliInfo_kwchengdianzan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.good_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.goodbook_detailbean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.MyShareDialog_new
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.customview.showplayview
import brisanix.think.com.aunt.db.bean.book_cache_bean
import brisanix.think.com.aunt.db.donefun.book_cache_dataupdata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.model.goodbook_detailModel
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.weibo.sdk.share.WbShareCallback
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_goodbook_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class book_detail_chagegood : BaseActivity(),View.OnClickListener, ObservableScrollView.OnObservableScrollViewScrollChanged,
    OnLoadMoreListener ,WbShareCallback{


    /**
     * Views inside the inflated player layout. bofangqi assigns them, so they are null before the
     * first successful init_data response and every use goes through ?.
     */
    var layout_playview: View? = null
    var id_title: TextView? = null
    var id_play_but: ImageView? = null
    var last15_play: View? = null
    var next15play: View? = null
    var id_start_time: TextView? = null
    var id_finish_time: TextView? = null
    var timeline_seekbar: SeekBar? = null
    var id_beisu_click: View? = null
    var id_beisu_text: TextView? = null

    /**
     * Blocks the ±15 s jump buttons while true. It is cleared the first time either play button is
     * pressed and never set back.
     */
    var next15play_flag = true

    /**
     * Created anew on each share click; the Weibo callbacks and the WXshareBroadcast action
     * dismiss whichever dialog is current.
     */
    var sharedialog: MyShareDialog_new? = null

    val goodbook_detailModel: goodbook_detailModel by lazy {
        goodbook_detailModel()
    }

    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }

    /**
     * Share link base. The click handler appends specialcolumn_id to it, not the lesson id.
     */
    var share_good =  "https://ext.example/share/shareExcellent.html?id="

    var status_good:String="0"

    val goodbook_introduceModel: goodbook_introduceModel by lazy {
        goodbook_introduceModel()
    }

    /**
     * Receives a single delayed message with what 0, thirty seconds after onCreate
     * (init_dingshi30). onDestroy removes it.
     */
    var handler_dingshi:Handler=ChagegoodTopicStudiedHandler(this)


    /**
     * Registered in onCreate and unregistered in onDestroy. play() broadcasts floatwindowbackplay,
     * floatwindowbackpause and floatwindowbackprep, so the inline play icon is updated by a round
     * trip through this receiver rather than directly.
     */
    var mBroadcastReceiver:BroadcastReceiver=object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action){
                Sp.floatwindowbackplay -> id_play_but?.setImageResource(R.mipmap.icon_book_pause)
                Sp.floatwindowbackpause -> id_play_but?.setImageResource(R.mipmap.icon_book_play)
                // The prep action installs the seek bar listener through floatwindowbackprep. That
                // is how the first play() enables dragging to seek.
                Sp.floatwindowbackprep -> floatwindowbackprep()
                Sp.floatwindowbackfinish -> floawindowbackfinish()
                Sp.WXshareBroadcast -> sharedialog?.dismiss()
            }
        }
    }
    /**
     * Lesson id from the launching intent. The prev/next buttons overwrite it just before finish()
     * so that onDestroy relaunches with the new id.
     */
    var id="";

    /**
     * Created once by init_play and nulled in onDestroy. Setting it to null also ends the
     * MusicThread loop.
     */
    var mediaPlayer: MediaPlayer?=null
    var url=""
    /**
     * first_flag stays true until the first start. The first start sets the speed, installs the
     * seek listener and restores cached progress; later starts only resume.
     */
    var first_flag=true
    /**
     * Inverted meaning: true means not playing (paused or never started), false means playing.
     * MusicThread runs only while it is false.
     */
    var play_status=true

    /**
     * Last comment page loaded by onLoadMore. init_commendlist reloads page 1 with currentpage*10
     * items so the already loaded range stays visible.
     */
    var currentpage=1
    var pagesize=10
    /**
     * Shared with the adapter. init_commendlist replaces both the list and the adapter, and
     * init_commendlist2 appends to this same instance and calls notifyDataSetChanged.
     */
    var list=ArrayList<good_recomentlist.good_recomentlist_list>()
    var adapter_newlist: adapter_good_introduce_item?=null

    /**
     * Empty when the lesson has no audio. Then the player is hidden, and showView/hiddle return
     * early so no overlay is ever added or removed.
     */
    var music_url=""
    var title=""
    var sharetitle=""
    var summary=""
    var name=""
    var bar_img=""
    /**
     * Ids of the neighbouring lessons. "0" means there is no previous or next lesson.
     */
    var haveprev="0"
    var havenext="0"
    /**
     * teacher_id comes from teacher.uid and teacher_id_1 from the lesson's teacher_id. Both are
     * passed to the teacher page, and teacher_id "0" hides the follow buttons.
     */
    var teacher_id=""
    var teacher_id_1=""
    var specialcolumn_id=""
    /**
     * True unless canStudy.status is "0". While false, commenting, replying and switching lessons
     * are refused with a toast.
     */
    var flag_tryting=false
    var boolen_attion=false
    /**
     * Key, together with the user id, for the cached playback position in book_cache_dataupdata.
     */
    var mediaetag=""
    /**
     * Both flags must be true before handler_zhezhao gets its delayed message. flag_chushih is set
     * after the info response; flag_jiazaiship is set when the player is prepared, or at once when
     * there is no audio. Whichever comes last sends the message.
     */
    var flag_jiazaiship=false
    var flag_chushih=false

    /**
     * Receives MusicThread's messages, with msg.what carrying the player position in milliseconds.
     * It runs on the main thread, so it may touch views.
     */
    var handler:Handler=object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            println("${msg?.what},${max_pro}")
            // Playback counts as finished when the position and the duration fall in the same
            // whole second. For example, 59400 and 59999 ms both give 0 min 59 s.
            if (bijiao(msg?.what!!,max_pro)){
                floawindowbackfinish()
                try {
                    (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
                }catch (e:Exception){}
                // Rewinding and pausing leaves the player ready to start again from 0. Setting
                // play_status to true also stops MusicThread after its current sleep.
                mediaPlayer?.seekTo(0)
                mediaPlayer?.pause()
                play_status=true
            }else {
                // Updates the inline player's seek bar, its time text and current_progress. The
                // overlay's own time text is set separately below.
                floatwindowprogress(msg?.what!!)
                // Splits milliseconds into zero-padded minutes and seconds. For example, 125300
                // gives 2 and 5, so "02:05". Minutes are not capped, so 3725000 gives "62:05".
                var jingli_time1=msg?.what!!/1000/60
                var jingli_time1_str=if (jingli_time1<10){
                    "0"+jingli_time1
                }else{
                    jingli_time1.toString()
                }
                var jingli_time2=msg?.what!!/1000%60
                var jingli_time2_str=if (jingli_time2<10){
                    "0"+jingli_time2
                }else{
                    jingli_time2.toString()
                }
                jingli_time="$jingli_time1_str:$jingli_time2_str"
                // view is null until init_float_view runs, so the cast throws and is swallowed
                // before that point.
                try {
                    (view?.findViewById(R.id.id_start_time) as TextView).text=jingli_time
                }catch (e:Exception){}
            }


        }
    }

    override fun onWbShareFail() {
        println("分享失败")
        sharedialog?.dismiss()
    }

    override fun onWbShareCancel() {
        println("分享取消")
        sharedialog?.dismiss()
    }

    override fun onWbShareSuccess() {
        println("分享成功")
        sharedialog?.dismiss()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_commendlist2()
    }

    /**
     * Swaps the large header and the compact title bar across a 20 dp threshold and the height of
     * test_back. Once scrollY reaches the bottom of the inline player (mHeight), it adds the
     * floating overlay. It removes the overlay when scrolling back above that point.
     */
    override fun onObservableScrollViewScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // height and mHeight are 0 until onWindowFocusChanged measures them, so before that only
        // the second branch can match.
        if (scrollY>functionClass.dip2px(20f,this)&&scrollY<=height){
            id_big_top?.visibility=View.GONE
            id_top_title?.visibility=View.VISIBLE
        }
        if (scrollY>functionClass.dip2px(20f,this)&&scrollY>=height){
            id_big_top?.visibility=View.VISIBLE
            id_top_title?.visibility=View.GONE
        }
        if (scrollY>=mHeight) {
            // flag_height makes showView run once per crossing. Without it every scroll event
            // would call addView on an already attached view.
            if (flag_height){
                return
            }
            flag_height=true
            showView()
        }else{
            if(flag_height){
                flag_height=false
                hiddle()
            }
        }
    }

    /**
     * True while the overlay has been requested by scrolling. It keeps showView and hiddle paired.
     */
    var flag_height=false


    /**
     * Removes the floating overlay. It uses the same early returns as showView (no audio, or no
     * overlay permission on API 23+), so it never tries to remove a view that showView refused to
     * add. A failed removal is only logged.
     */
    fun hiddle(){
        if (music_url==""){
            return
        }
        // canDrawOverlays exists from API 23. Before that the permission is granted at install
        // time, so there is no check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                //没有悬浮窗权限
                return;
            }
        }
        try{
            mWindowManager?.removeView(view)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * mHeight is the bottom edge of the inline player container and height is test_back's height.
     * Both are in pixels and are only valid after layout, which is why they are read on window
     * focus.
     */
    var mHeight=0
    var height=0
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reread on each focus gain, so any layout change since the last gain is picked up.
        if(hasFocus){
            mHeight=id_play_item.bottom
            height=test_back.height
        }
    }

    /**
     * Hands the share result intent to the application-wide share handler when one exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (MyApplication.shareHandler!=null){
            MyApplication.shareHandler?.doResultIntent(intent,this)
        }
    }

    /**
     * Handles the clicks registered in init_click. The like, comment and follow actions go through
     * Retrofit calls whose callbacks update the views when they return.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_left -> onBackPressed()
            R.id.id_click_huadong ->{
                sv_contentView.scrollTo(0,id_class_talk_big.top)
            }
            R.id.id_teacher_big ->{
                // Leaving for another screen: onPause will pause audio that has started.
                flag_tiaozhuan=true
                var intent=Intent(this,ant_fangkezhongx::class.java)
                // Both ids are parsed with toInt, so they must hold numeric text. They are filled
                // by init_data.
                intent.putExtra("uid",teacher_id.toInt())
                intent.putExtra("teacher_id",teacher_id_1.toInt())
                startActivity(intent)
            }
            R.id.id_attitioned_user ->{
                toattitentun()
            }
            R.id.id_attitioned_user_top ->{
                toattitentun()
            }
            R.id.id_share_icon_big ->{
                println("-=-="+share_good+specialcolumn_id)
                // Each click creates a new dialog. The old one is only dismissed through the share
                // callbacks and the WXshareBroadcast action.
                sharedialog= MyShareDialog_new(this,title,summary,share_good+specialcolumn_id,sharetitle)
                sharedialog?.show()
            }
            R.id.id_click_attent,R.id.id_click_attent_top ->{
                toattitent()
            }
            R.id.id_zan_num_btn,R.id.id_zan_num_click ->{
                // One endpoint toggles the like. The response status tells which way it went, and
                // goodnum_show gives the new count text.
                goodbook_detailModel.AppTopicGoodZan(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],specialcolumn_id,id).enqueue(object :
                    Callback<Result<AliInfo_kwchengdianzan>>{
                    override fun onFailure(
                        call: Call<Result<AliInfo_kwchengdianzan>>,
                        t: Throwable
                    ) {
                        try {
                            var e=t as ResultException
                            functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                        }catch (e:Exception){}
                    }
                    override fun onResponse(
                        call: Call<Result<AliInfo_kwchengdianzan>>,
                        response: Response<Result<AliInfo_kwchengdianzan>>
                    ) {
                        functionClass.MyPrintln("点赞与否成功",response.body().toString())
                        // A non-200 ret shows the server's message and leaves the like state
                        // unchanged.
                        if (!(200==response.body()?.ret)){
                            Show_toast.showText(this@book_detail_chagegood,response.body()?.msg)
                            return
                        }
                        try {
                            // Status "1" means the like was removed: the button is unselected and
                            // the count is updated. Any other status falls through to the selected
                            // state below.
                            if ("1"==response?.body()?.data?.status){
                                id_zan_num_text1?.setTextColor(resources.getColor(R.color.color_select_uint))
                                id_zan_num_btn?.isSelected=false
                                (id_zan_num_text1 as TextView).text=response?.body()?.data?.goodnum_show
                                Show_toast.showText(this@book_detail_chagegood,"取消点赞成功")
                                return
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            return
                        }
                            // Reached when the status is not "1", which means the like was added.
                            try {
                                id_zan_num_btn?.isSelected=true
                                id_zan_num_text1?.setTextColor(resources.getColor(R.color.color_origin3))
                                (id_zan_num_text1 as TextView).text=response?.body()?.data?.goodnum_show
                                Show_toast.showText(this@book_detail_chagegood,"点赞成功")
                            }catch (e:Exception){}
                    }
                })
            }
            R.id.id_click_common ->{
                // Only users for whom flag_tryting is true may post. pinglun_id, toid and touid
                // all "0" mark a top-level comment, not a reply.
                if (!flag_tryting){
                    Show_toast.showText(this@book_detail_chagegood,"您尚未购买该课程，无法回复评论")
                    return
                }
                // judge() checks that the nickname and avatar are set before it opens the
                // keyboard.
                pinglun_id="0"
                touid="0"
                toid="0"
                judge()
            }
            R.id.id_edit_send ->{
                var id_edit_send=findViewById<TextView>(R.id.id_edit_send)
                // Disabled while the request runs to stop double posting. The text watcher in
                // init_view enables it again only when the field holds text, and the callbacks
                // clear the field, so it stays disabled until new text is typed.
                id_edit_send.isEnabled=false
                // Top-level comments take this branch. The success toast says the comment awaits
                // review, and the list is not reloaded.
                if (pinglun_id=="0"){
                    goodbook_detailModel.AppTopicCommentAdd(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],specialcolumn_id,id,
                        pinglun_id, toid, touid,id_edit.text.toString(), Sp.android_flag
                    ).enqueue(object : Callback<Result<good_pinlunbean>> {
                        override fun onFailure(
                            call: Call<Result<good_pinlunbean>>,
                            t: Throwable
                        ) {
                            try {
                                var e=t as ResultException
                                functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                            }catch (e:Exception){}
                            functionClass.MyPrintln("添加评论错误","${call},${t}")
                            Show_toast.showText(this@book_detail_chagegood,"提交失败，请重试")
                            val imm = this@book_detail_chagegood.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                            id_edit.setText("")
                        }

                        override fun onResponse(
                            call: Call<Result<good_pinlunbean>>,
                            response: Response<Result<good_pinlunbean>>
                        ) {
                            functionClass.MyPrintln("添加评论成功",response?.body().toString())
                            // Only ret 200 counts as success. The keyboard toggle and the field
                            // clearing below happen whatever the result.
                            if (200==response?.body()?.ret){
                                Show_toast.showText(this@book_detail_chagegood,"提交成功，等待后台审核")
                            }
                            // toggleSoftInput flips the keyboard state; it is expected to be open
                            // because the user was typing.
                            val imm = this@book_detail_chagegood.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                            id_edit.setText("")
                        }
                    })
                    return
                }
                // Replies (pinglun_id not "0") take this path. They show up at once, so the list
                // is reloaded on success.
                goodbook_detailModel.AppTopicCommentAdd(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],specialcolumn_id,id,
                    pinglun_id, toid, touid,id_edit.text.toString(), Sp.android_flag
                ).enqueue(object : Callback<Result<good_pinlunbean>> {
                    override fun onFailure(
                        call: Call<Result<good_pinlunbean>>,
                        t: Throwable
                    ) {
                        try {
                            var e=t as ResultException
                            functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                        }catch (e:Exception){}
                        functionClass.MyPrintln("添加评论错误","${call},${t}")
                        Show_toast.showText(this@book_detail_chagegood,"提交失败，请重试")
                        val imm = this@book_detail_chagegood.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                        id_edit.setText("")
                    }

                    override fun onResponse(
                        call: Call<Result<good_pinlunbean>>,
                        response: Response<Result<good_pinlunbean>>
                    ) {
                        functionClass.MyPrintln("添加评论成功",response?.body().toString())
                        if (200==response?.body()?.ret){
                            Show_toast.showText(this@book_detail_chagegood,"提交成功")
                            // Reloads page 1 holding every item paged in so far. For example,
                            // currentpage 3 gives 30, so the user keeps the same range.
                            init_commendlist(currentpage*10)
                        }
                        val imm = this@book_detail_chagegood.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                        id_edit.setText("")
                    }
                })
            }
        }
    }

    /**
     * Called once from onCreate.
     */
    private  fun init_dingshi30(){
        handler_dingshi?.sendEmptyMessageDelayed(0, 30 * 1000)
    }

    /**
     * Set by the prev/next buttons before finish(). onDestroy then starts a fresh instance for the
     * new id.
     */
    var flag_finishtiao=false

    /**
     * Order matters: the overlay is removed first because it is attached to the window manager,
     * not the activity. The player is released, and the receiver registered in onCreate is
     * unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mWindowManager!=null){
                mWindowManager?.removeView(view)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        if (mediaPlayer!=null){
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            // Nulling the player also makes MusicThread's loop condition false.
            mediaPlayer=null
        }
        unregisterReceiver(mBroadcastReceiver)
        try {
            handler_dingshi?.removeMessages(0)
        }catch (e:Exception){}

        // The relaunch happens here, after teardown, and carries the id that the prev/next button
        // assigned.
        if (flag_finishtiao){
            flag_tiaozhuan=true
            var intent=Intent(this,book_detail_chagegood::class.java)
            intent.putExtra("id",id)
            startActivity(intent)
        }
    }


    //注册广播
    fun registerBoradcastReceiver() {
        //注册广播
        var myIntentFilter: IntentFilter = IntentFilter()
        // Some of these actions are not handled by mBroadcastReceiver's when. Those broadcasts are
        // received and ignored.
        myIntentFilter.addAction(Sp.floatwindowprogress)
        myIntentFilter.addAction(Sp.floatwindowbackplay)
        myIntentFilter.addAction(Sp.floatwindowbackpause)
        myIntentFilter.addAction(Sp.floatwindowbackfinish)
        myIntentFilter.addAction(Sp.floatwindowbackprep)
        myIntentFilter.addAction(Sp.floatclickbigplayview)
        myIntentFilter.addAction(Sp.kecshowzhezhao)
        myIntentFilter.addAction(Sp.kechiddlezhezhao)
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        myIntentFilter.addAction(Sp.phonelail)
        // Must be balanced by the unregisterReceiver call in onDestroy.
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Dialog that shows the player full size, created lazily on the first overlay tap and reused
     * afterwards.
     */
    var showdialogplaysm:showplayview?=null
    /**
     * Moves layout_playview from the inline container into the dialog. A View can have only one
     * parent, so the inline container is cleared first. hidlerdialog_playview moves it back.
     */
    fun showdialog_playview(){
        if (showdialogplaysm==null){
            showdialogplaysm= showplayview(this)
        }
        if (!(showdialogplaysm!!.isShowing)){
            showdialogplaysm?.show()
            // The title row is shown only while the player sits in the dialog.
            id_play_item.removeAllViews()
            id_title?.visibility=View.VISIBLE
            showdialogplaysm?.id_big_view?.addView(layout_playview)
        }
    }

    /**
     * Returning false lets the SeekBar handle touches again. It replaces bofangqi's listener,
     * which consumed every touch before playback started.
     */
    fun setseekok(){
        // 开始播放后允许拖动进度条
        timeline_seekbar?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
    }

    /**
     * Inflates the player, wires its buttons and adds it to id_play_item. It is called from each
     * successful info response, so the view fields above are valid only afterwards.
     */
    private fun bofangqi(){
        layout_playview = LayoutInflater.from(this).inflate(R.layout.layout_good_detail_view,null)
        id_title=layout_playview?.findViewById(R.id.id_title) as TextView?
        id_start_time =layout_playview?.findViewById(R.id.id_start_time) as TextView?
        id_finish_time =layout_playview?.findViewById(R.id.id_finish_time) as TextView?
        id_play_but =layout_playview?.findViewById(R.id.id_play_but) as  ImageView?
        last15_play =layout_playview?.findViewById(R.id.last15_play)
        next15play =layout_playview?.findViewById(R.id.next15play)
        // Dragging is blocked here and re-enabled by setseekok on the first play. The seek
        // listener itself is attached later by floatwindowbackprep.
        timeline_seekbar=layout_playview?.findViewById(R.id.timeline_seekbar)as SeekBar
        // 播放前禁止拖动进度条
        timeline_seekbar?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        id_beisu_click=layout_playview?.findViewById(R.id.id_beisu_click)
        id_beisu_text=layout_playview?.findViewById(R.id.id_beisu_text) as TextView

        // Applies the playback speed when the speed label changes. The label "正常" means 1x; any
        // other label text must parse as a float, such as "1.5". Speed can only be set on API 23+.
        id_beisu_text?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                println(s.toString())
                var speed=if (s.toString()!="正常"){
                    s.toString().toFloat()
                }else{
                    1f
                }
                try {
                    // A player never prepared or released makes isPlaying or playbackParams throw
                    // here. The catch below absorbs that.
                    if(mediaPlayer?.isPlaying!!){
                        if (Build.VERSION.SDK_INT >= 23) {
                            mediaPlayer?.playbackParams = (mediaPlayer?.playbackParams!!.setSpeed(speed))
                        }
                        mediaPlayer?.pause()
                        mediaPlayer?.start()
                    }else{
                        if (Build.VERSION.SDK_INT >= 23) {
                            mediaPlayer?.playbackParams = (mediaPlayer?.playbackParams!!.setSpeed(speed))
                        }
                        // For a paused player that has already been started, start then pause so
                        // the new speed is applied without resuming. Before the first start
                        // nothing is done beyond setting the params.
                        if (booble_playnow){
                            mediaPlayer?.pause()
                            mediaPlayer?.start()
                            mediaPlayer?.pause()
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
        id_beisu_click?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })


        layout_playview?.findViewById<View>(R.id.id_play_but)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Unlocks the ±15 s buttons and seek bar dragging before toggling playback.
                next15play_flag=false
                setseekok()
                play()
            }
        })

        layout_playview?.findViewById<View>(R.id.next15play)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (next15play_flag){
                    return
                }
                var progress=0
                // Clamps at the duration. For example, current 50000 with max 60000 seeks to
                // 60000, not 65000.
                if (current_progress+15000>max_progress){
                    progress=max_progress
                }else{
                    progress=current_progress+15000
                }
                mediaPlayer?.seekTo(progress)
                floatwindowprogress(progress)
            }
        })

        layout_playview?.findViewById<View>(R.id.last15_play)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (next15play_flag){
                    return
                }
                var progress=0
                // Clamps at 0. For example, current 10000 seeks to 0.
                if (current_progress-15000<0){
                    progress=0
                }else{
                    progress=current_progress-15000
                }
                mediaPlayer?.seekTo(progress)
                floatwindowprogress(progress)
            }
        })

        layout_playview?.findViewById<View>(R.id.id_left_but1)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Same gate as commenting: without access, switching lessons is refused.
                if (!flag_tryting){
                    Show_toast.showText(this@book_detail_chagegood,"您当前处于试听中，不能切换课程")
                    return
                }
                // A "0" id means this is the first lesson, so nothing changes.
                if (haveprev=="0"){
                    Show_toast.showText(this@book_detail_chagegood,"这是第一课啦")
                    return
                }
                // The new id is picked up by onDestroy, which launches a new instance for it.
                id=haveprev
                flag_finishtiao=true
                finish()
            }
        })

        layout_playview?.findViewById<View>(R.id.id_right_but1)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!flag_tryting){
                    Show_toast.showText(this@book_detail_chagegood,"您当前处于试听中，不能切换课程")
                    return
                }
                // With no next lesson, id is left as it is and the activity is not finished, so no
                // relaunch happens.
                if (havenext=="0"){
                    Show_toast.showText(this@book_detail_chagegood,"没有更新的课啦")
                    return
                }
                id=havenext
                flag_finishtiao=true
                finish()
            }
        })

        // Added to the inline container at once; showdialog_playview later moves it into the
        // dialog.
        id_play_item.addView(layout_playview)
        id_title?.visibility=View.GONE
    }

    /**
     * Returns the player from the dialog to the inline container. It assumes layout_playview is
     * detached; the dialog container is cleared first to make that true.
     */
    fun hidlerdialog_playview(){
        showdialogplaysm?.id_big_view?.removeAllViews()
        id_play_item.addView(layout_playview)
        id_title?.visibility=View.GONE
    }

    /**
     * current_progress is the last position shown, in ms, used by the ±15 s jumps. max_progress is
     * the duration set on prepare.
     */
    var current_progress=0
    var max_progress=0

    /**
     * Startup order: receiver, click wiring, reading the id, then requests that use that id.
     * Everything built from the lesson data waits for init_data's response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_goodbook_detail)
        registerBoradcastReceiver()
        // The loading mask stays up until handler_zhezhao gets its delayed message after both load
        // flags are true.
        dialog_zhezhao?.show()
        init_click()
        init_intent()
        var webview=findViewById<WebView>(R.id.id_webview)
        init_setting(webview)
        init_data()
        // The first comment page has 10 items. Later pages come from onLoadMore.
        init_commendlist(10)
        init_refre()
        init_view()
        // Arms the thirty-second message to handler_dingshi.
        init_dingshi30()
    }

    /**
     * Prepares the audio asynchronously. Playback itself starts only from play() or the overlay
     * button, after the user presses play.
     */
    private fun init_play(){
        try {
            first_flag=true
            play_status=true
            // The play flags are reset even when a player already exists. The player is then
            // reused, not recreated.
            if (mediaPlayer!=null){
                return
            }
            mediaPlayer= MediaPlayer()
            url=music_url
            mediaPlayer?.setDataSource(music_url)
            // The prepared listener is set after prepareAsync. Its callback is delivered on the
            // main thread after the current response handler returns, so it is still received.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
                override fun onPrepared(mp: MediaPlayer?) {
                    // duration is in ms. It sets max_pro for the end check and the seek bar and
                    // jump limits. By the time this runs, init_data's handler has also called
                    // init_float_view, so view is set.
                    var integer=mediaPlayer?.duration!!
                    max_pro=integer
                    try {
                        (view?.findViewById(R.id.id_total_time) as TextView).text=time_str
                    }catch (e:Exception){}
                    timeline_seekbar?.max=integer
                    max_progress=integer

                    //查找
                    val user_id=loginUpdata.getUser(functionClass.user_id)[0]
                    // Shows the cached position on the seek bar and the time labels only. The
                    // actual seek happens on first play.
                    var bean=book_cache_dataupdata.getbookprogreee(user_id,mediaetag)
                    if ("0"!=bean.progress){
                        timeline_seekbar?.progress = bean.progress.toInt()
                        var time1 = bean.progress.toInt() / 1000 / 60
                        var time1_str= if(time1 < 10){ "0" + time1 }else{time1.toString()}
                        var time2 = bean.progress.toInt() / 1000 % 60
                        var time2_str= if(time2 < 10){ "0" + time2 }else{time2.toString()}
                        id_start_time?.text="$time1_str:$time2_str"
                        (view?.findViewById(R.id.id_start_time) as TextView).text="$time1_str:$time2_str"
                    }
                    // The player side of the two-flag mask condition.
                    flag_jiazaiship=true
                    if (flag_chushih&&flag_jiazaiship){
                        handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
                    }
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Wires the scroll callback, the comment input and the mask that closes the keyboard.
     */
    private fun init_view() {
        sv_contentView.setOnObservableScrollViewScrollChanged(this)
        id_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_edit.requestFocus()
            }
        })
        id_edit.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                // The difference between the root view height and the bottom of the visible frame
                // estimates the keyboard height. The input bar and mask are shown only while that
                // gap counts as a keyboard.
                val heightDiff = window.decorView.getRootView()
                    .getHeight() - (r.bottom)
                Log.d("Keyboard Size", "Size: " + heightDiff);
                //将200px作为键盘高度阈值
                if (heightDiff < 200) { //如果键盘高度小于200px，则隐藏
                    id_edit_big?.visibility=View.GONE
                    zhezhao?.visibility=View.GONE
                } else {
                    id_edit_big?.visibility=View.VISIBLE
                    zhezhao?.visibility=View.VISIBLE
                }
            }
        })
        id_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is enabled only for non-empty text. Clearing the field after a send
                // therefore also disables it.
                if (s.toString().length==0){
                    id_edit_send.background=resources.getDrawable(R.drawable.back_cir_soldgray_gray)
                    id_edit_send.isEnabled=false
                }else{
                    id_edit_send.background=resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
                    id_edit_send.isEnabled=true
                }
            }
        })
        // Tapping the mask toggles the keyboard closed. The layout listener then hides the input
        // bar and the mask.
        zhezhao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }



    /**
     * Load-more triggers onLoadMore, which calls init_commendlist2.
     */
    private fun init_refre() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setClipToPadding(false);
        refreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * Always requests page 1 with the given size, then replaces the list and creates a new
     * adapter. It does not change currentpage.
     */
    private fun init_commendlist(int: Int) {
        // pagesize is overwritten, so it holds the size of the last request.
        pagesize=int
        goodbook_detailModel.TopicCommentGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            1,pagesize,"0",id
        ).enqueue(object : Callback<Result<good_recomentlist>> {
            override fun onFailure(call: Call<Result<good_recomentlist>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("获取课程详情页评论列表失败","${call},${t}")
            }

            override fun onResponse(
                call: Call<Result<good_recomentlist>>,
                response: Response<Result<good_recomentlist>>
            ) {
                functionClass.MyPrintln("获取课程详情页评论列表成功",response?.body().toString())
                if (200==response?.body()?.ret){
                    // A null list from the server throws here on a 200 response.
                    list=response.body()?.data?.list!!
                    // An empty list shows the placeholder and hides the to-bottom view; otherwise
                    // the reverse.
                    if (list.size==0){
                        id_pinglun_kong?.visibility=View.VISIBLE
                        id_tobottom?.visibility=View.GONE
                    }else {
                        id_pinglun_kong?.visibility=View.GONE
                        id_tobottom?.visibility=View.VISIBLE
                    }
                    adapter_newlist=adapter_good_introduce_item(this@book_detail_chagegood, list)
                    recyclerView.adapter=adapter_newlist
                }
            }
        })
    }

    /**
     * Fetches the next page and appends it to the list the current adapter holds.
     */
    private fun init_commendlist2() {
        // The page is advanced before the request and rolled back in onFailure, so a failed load
        // retries the same page.
        currentpage++
        pagesize=10
        goodbook_detailModel.TopicCommentGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,pagesize,"0",id
        ).enqueue(object : Callback<Result<good_recomentlist>> {
            override fun onFailure(call: Call<Result<good_recomentlist>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("获取课程详情页评论列表失败","${call},${t}")
                // Undoes the increment made before the request.
                currentpage--
                refreshLayout.finishLoadMore(false)
            }

            override fun onResponse(
                call: Call<Result<good_recomentlist>>,
                response: Response<Result<good_recomentlist>>
            ) {
                functionClass.MyPrintln("获取课程详情页评论列表成功",response?.body().toString())
                if (200==response?.body()?.ret){
                    var countnum=response?.body()?.data?.countNum
                    var list1=response?.body()?.data?.list
                    // An empty page ends paging. finishLoadMore(true) below still runs.
                    if (list1?.size==0){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }else {
                        // Appending to the same instance the adapter was given makes
                        // notifyDataSetChanged show the new rows.
                        list?.addAll(list1!!)
                        adapter_newlist?.notifyDataSetChanged()
                    }
                    // The total count comes only from paged loads. init_commendlist does not
                    // update it.
                    id_common_textnum.text=countnum
                    if (list.size==0){
                        id_pinglun_kong?.visibility=View.VISIBLE
                        id_tobottom?.visibility=View.GONE
                    }else {
                        id_pinglun_kong?.visibility=View.GONE
                        id_tobottom?.visibility=View.VISIBLE
                    }
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }


    /**
     * Reads the lesson id that every request on this screen uses.
     */
    override fun init_intent() {
        super.init_intent()
        id=intent.getStringExtra("id")
    }


    /**
     * Loads the lesson and fills the screen. On success it also builds the player, prepares the
     * audio and builds the overlay, in an order where each step uses fields set by the earlier
     * ones.
     */
    private fun init_data(){
        goodbook_detailModel.TopicGetInfo(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id
        ).enqueue(object : Callback<Result<goodbook_detailbean>> {
            override fun onFailure(call: Call<Result<goodbook_detailbean>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("获取书籍详情页失败","${call},${t}")
                // On failure the mask is still dismissed after the usual delay.
                handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }
            override fun onResponse(
                call: Call<Result<goodbook_detailbean>>,
                response: Response<Result<goodbook_detailbean>>
            ) {
                functionClass.MyPrintln("获取书籍详情页成功",response?.body().toString())
                if (200==response?.body()?.ret){
                    var data=response.body()?.data
                    mediaetag=data?.mediaetag.toString()
                    // Built first because id_title and id_finish_time, set below, belong to the
                    // player layout.
                    bofangqi()
                    if (data?.commentnum !="0"){
                        id_common_textnum?.text=data?.commentnum
                        id_common_textnum?.visibility=View.VISIBLE
                    }else{
                        id_common_textnum?.visibility=View.GONE
                    }
                    // iszan is the user's current like state and sets the button's initial
                    // selection.
                    when(data?.iszan!!){
                        true ->{
                            id_zan_num_btn?.isSelected=true
                            id_zan_num_text1?.setTextColor(resources.getColor(R.color.color_origin3))
                        }
                        false ->{
                            id_zan_num_btn?.isSelected=false
                            id_zan_num_text1?.setTextColor(resources.getColor(R.color.color_select_uint))
                        }
                    }
                    // A count of "0" is shown as blank text.
                    if ("0"==data?.goodnum_show){
                        (id_zan_num_text1 as TextView).text=""
                    }else {
                        (id_zan_num_text1 as TextView).text=data?.goodnum_show
                    }


                    // A canStudy.status of "0" removes posting and lesson switching.
                    if ("0"==data?.canStudy?.status){
                        flag_tryting=false
                    }else{
                        flag_tryting=true
                    }
                    title=data?.title!!
                    sharetitle=data?.sharetitle!!
                    summary=data?.summary!!
                    id_top_title.text=data?.specialcolumn_title
                    id_title_text.text=data?.title


                    specialcolumn_id=data?.specialcolumn_id!!

                    // Also sets the title inside the player; it is visible only in the dialog.
                    id_title?.text=title
                    id_finish_time?.text=data?.mediaduration
                    time_str=data.mediaduration
                    try {
                        // An empty body hides the content header and the WebView. Any error while
                        // loading it hides them too.
                        if(""==data.content){
                            id_benkeneirong.visibility=View.GONE
                            id_webview.visibility=View.GONE
                        }else{
                            id_benkeneirong.visibility=View.VISIBLE
                            id_webview.visibility=View.VISIBLE
                            id_webview.loadDataWithBaseURL(null,data!!.content,"text/html","UTF-8",null)
                        }
                    }catch (e:Exception){
                        id_benkeneirong.visibility=View.GONE
                        id_webview.visibility=View.GONE
                    }

                    music_url=data?.mediaurl.toString()

                    // No audio hides the player and counts as loaded, so the mask can close as
                    // soon as this response finishes.
                    if (music_url==""){
                        flag_jiazaiship=true
                        id_play_item.visibility=View.GONE
                    }else{
                        flag_jiazaiship=false
                        id_play_item.visibility=View.VISIBLE
                    }

                    var library=data?.teacher
                    name=library?.teacher_name.toString()

                    teacher_id=library?.uid!!
                    teacher_id_1=data.teacher_id
                    bar_img=data.bar_img
                    author_name.text=name
                    author_name_top.text=name
                    // Called before haveprev, havenext and the follow state are read. Preparation
                    // needs only music_url and mediaetag.
                    init_play()

                    author_summer.text=library?.teacher_summary
                    ImageLoader.getInstance().displayImage(library?.avatarjust,id_teacher_img)
                    ImageLoader.getInstance().displayImage(library?.avatarjust,id_teacher_img_top)
                    // A missing haveprev or havenext object makes the !! throw, and the rest of
                    // this block, including init_float_view, is skipped.
                    haveprev=data?.haveprev?.id!!
                    havenext=data?.havenext?.id!!

                    boolen_attion=library?.teacher_follow!!
                    // teacher_id "0" hides both follow button pairs. Otherwise teacher_follow
                    // chooses between the followed pair and the follow pair.
                    if (teacher_id=="0"){
                        id_click_attent?.visibility=View.INVISIBLE
                        id_click_attent_top?.visibility=View.GONE
                        id_attitioned_user_top?.visibility=View.GONE
                        id_attitioned_user?.visibility=View.INVISIBLE
                    }else if(boolen_attion){
                        id_click_attent?.visibility=View.GONE
                        id_attitioned_user?.visibility=View.VISIBLE
                        id_click_attent_top?.visibility=View.GONE
                        id_attitioned_user_top?.visibility=View.VISIBLE
                    }else{
                        id_click_attent?.visibility=View.VISIBLE
                        id_attitioned_user?.visibility=View.GONE
                        id_click_attent_top?.visibility=View.VISIBLE
                        id_attitioned_user_top?.visibility=View.GONE
                    }
                    // Built last because it reads title, time_str, name, bar_img and play_status,
                    // all set above.
                    init_float_view()
                }
                // Set on any response, successful or not. The mask then closes if the player side
                // is ready.
                flag_chushih=true
                if (flag_chushih&&flag_jiazaiship){
                    handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
                }
            }
        })
    }

    /**
     * Routes these views to onClick.
     */
    override fun init_click() {
        super.init_click()
        id_left.setOnClickListener(this)
        // The jump buttons are wired directly inside bofangqi.
        last15_play?.setOnClickListener(this)
        next15play?.setOnClickListener(this)

        id_teacher_big.setOnClickListener(this)
        id_click_attent.setOnClickListener(this)
        id_attitioned_user.setOnClickListener(this)
        id_attitioned_user_top.setOnClickListener(this)
        id_click_attent_top.setOnClickListener(this)
        id_click_common.setOnClickListener(this)
        id_edit_send.setOnClickListener(this)
        id_click_huadong.setOnClickListener(this)
        id_share_icon_big.setOnClickListener(this)
        id_zan_num_click.setOnClickListener(this)
        id_zan_num_btn.setOnClickListener(this)
    }

    /**
     * Follows the teacher. A positive status switches both button pairs to followed, records the
     * state and broadcasts login_info_updata for other screens.
     */
    private fun toattitent(){
        fragment3Model.UserFollowsAdd(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id
        ).enqueue(object :Callback<Result<UserFollowsaddbean>>{
            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>,
                response: Response<Result<UserFollowsaddbean>>
            ) {
                functionClass.MyPrintln("关注成功",response?.body().toString())

                if (200==response?.body()?.ret){
                    // A missing data or status makes the !! throw inside the callback.
                    if (response?.body()?.data?.status!!>0) {
                        id_click_attent?.visibility=View.GONE
                        id_attitioned_user?.visibility=View.VISIBLE
                        id_click_attent_top?.visibility=View.GONE
                        id_attitioned_user_top?.visibility=View.VISIBLE
                        boolen_attion=true
                        Show_toast.showText(this@book_detail_chagegood,"关注成功")
                        // updata_attion is inherited from BaseActivity.
                        updata_attion(true,teacher_id)
                        var intent=Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                    }
                }
            }

            override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("关注失败","${call},${t}")
            }

        })
    }

    /**
     * Unfollows the teacher. It mirrors toattitent: a positive status restores the follow buttons
     * and broadcasts the change.
     */
    private fun toattitentun(){
        fragment3Model.UserFollowsDel(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id
        ).enqueue(object :Callback<Result<UserFollowsaddbean>>{
            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>,
                response: Response<Result<UserFollowsaddbean>>
            ) {
                functionClass.MyPrintln("取消关注成功",response?.body().toString())
                if (200==response?.body()?.ret){
                    if (response?.body()?.data?.status!!>0) {
                        // Also resets the follow button's background and label before showing the
                        // follow pair.
                        id_click_attent.background=resources.getDrawable(R.drawable.back_book_attent)
                        id_click_attent_text.text="+ 关 注"
                        id_click_attent?.visibility=View.VISIBLE
                        id_attitioned_user?.visibility=View.GONE
                        id_click_attent_top?.visibility=View.VISIBLE
                        id_attitioned_user_top?.visibility=View.GONE
                        boolen_attion=false
                        Show_toast.showText(this@book_detail_chagegood,"取消关注成功")
                        updata_attion(false,teacher_id)
                        var intent=Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                    }
                }
            }
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("取消关注失败","${call},${t}")
            }
        })
    }

    /**
     * True while navigating to another screen of the app. It is set before the teacher page, a
     * lesson relaunch, or by callers of setflag_tiaozhuanT, and cleared in onResume.
     */
    var flag_tiaozhuan=false

    fun setflag_tiaozhuanT(){
        flag_tiaozhuan=true
    }

    /**
     * Audio is paused only when leaving for another screen through flag_tiaozhuan after playback
     * has started. Other pauses let it keep playing.
     */
    override fun onPause() {
        super.onPause()
        if (flag_tiaozhuan){
            // first_flag still true means nothing has played yet, so there is nothing to pause.
            if (!first_flag){
                try {
                    id_play_but?.setImageResource(R.mipmap.icon_book_play)
                    mediaPlayer?.pause()
                    play_status=true
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        // Hides the overlay's big_view while the activity is paused. onResume shows it again.
        view?.findViewById<View>(R.id.big_view)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resets so that a later background pause does not stop audio.
        flag_tiaozhuan=false
        view?.findViewById<View>(R.id.big_view)?.visibility = View.VISIBLE
    }


    /**
     * Reply target for the next send. pinglun_id "0" means a top-level comment, and toid and touid
     * name the reply's addressee.
     */
    var pinglun_id=""
    var toid=""
    var touid=""

    /**
     * Starts a reply to a comment: it sets the target, clears the input and runs the profile check
     * that opens the keyboard.
     */
    fun sousuoeditfouse(pinglun_id:String){
        if (!flag_tryting){
            Show_toast.showText(this,"您尚未购买该课程，无法回复评论")
            return
        }
        this.pinglun_id=pinglun_id
        this.toid="0"
        this.touid="0"
        id_edit.setText("")
        judge()
    }

    /**
     * Starts a reply within a comment's thread, addressed to the given toid and touid.
     */
    fun sousuoeditfouse_nei(pinglun_id:String,toid:String,touid:String){
        if (!flag_tryting){
            Show_toast.showText(this,"您尚未购买该课程，无法回复评论")
            return
        }
        this.pinglun_id=pinglun_id
        this.toid=toid
        this.touid=touid
        id_edit.setText("")
        judge()
    }


    /**
     * Opens the keyboard only when both the nickname and avatar flags are true. Otherwise it opens
     * default_modfiy_activity with both flags.
     */
    fun judge(){
        var DingdanBeanCall=goodbook_detailModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1])
        DingdanBeanCall.enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable) {
                try {
                    var e=t as ResultException
                    functionClass.totalfunction(this@book_detail_chagegood,e.ret,e.msg)
                }catch (e:Exception){}

            }
            override fun onResponse(
                call: Call<Result<isupdnameavatar>>?,
                response: Response<Result<isupdnameavatar>>?
            ) {
                // Any non-200 ret shows a network-unavailable toast and does nothing else.
                if (200!=response?.body()?.ret){
                    Show_toast.showText(this@book_detail_chagegood,"网络不可用")
                    return
                }
                var isupdname=response.body()?.data?.nicknameisupd
                var isupdavatar=response.body()?.data?.avatarisupd

                // A null flag makes the !! throw. Both must be true to start typing.
                if(isupdname!!&&isupdavatar!!){
                    id_edit.requestFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }else{
                    // Passes both flags so the edit screen knows which fields are still missing.
                    var intent=Intent(this@book_detail_chagegood,default_modfiy_activity::class.java)
                    intent.putExtra("nicknameisupd",isupdname)
                    intent.putExtra("avatarisupd",isupdavatar)
                    startActivity(intent)
                }
            }
        })
    }



    /**
     * Forwards results to the Tencent SDK and, when present, the application's share and SSO
     * handlers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode,resultCode,data, BaseUiListener())
        if (requestCode == Constants.REQUEST_API) {
            // Only for REQUEST_API with this result code is the data also passed to
            // handleResultData.
            if (resultCode == 11101) {
                Tencent.handleResultData(data,BaseUiListener())
            }
        }
        if (MyApplication.shareHandler!=null){
            MyApplication.shareHandler?.doResultIntent(data,this)
        }
        if (MyApplication.mSsoHandler!=null){
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Total duration text from the server's mediaduration. It is shown in the inline player and
     * the overlay.
     */
    var time_str="00:00"
    /**
     * Duration in ms from the prepared player, compared against each reported position in handler.
     */
    var max_pro=0
    var jingli_time="00:00";

    /**
     * Root of the floating overlay, created by init_float_view. The overlay's time, title and play
     * icon are all found through it.
     */
    var view:View?=null
    var thread: Thread?=null
    /**
     * Set once playback first starts. The speed watcher uses it to decide whether to start and
     * pause a paused player.
     */
    var booble_playnow=false
    //声明一个WindowManager
    var mWindowManager: WindowManager?=null
    //声明一个WindowManager的布局参数的对象
    var param: WindowManager.LayoutParams ? = null

    /**
     * Adds the overlay. It does nothing without audio or without overlay permission on API 23+,
     * and mWindowManager is null before init_float_view.
     */
    fun showView() {
        if (music_url==""){
            return
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                //没有悬浮窗权限
                return;
            }
        }
        mWindowManager?.addView(view, param)
    }

    /**
     * Inflates the overlay, fills it with the lesson data, wires its play button, and prepares the
     * window parameters that showView uses.
     */
    fun init_float_view(){
        view = LayoutInflater.from(this).inflate(R.layout.floatview, null)
        // Tapping the overlay opens the full player dialog.
        view?.setOnClickListener {
            showdialog_playview()
        }

        var id_play_title=view?.findViewById(R.id.id_play_title) as TextView
        var id_zhuanqu_name=view?.findViewById(R.id.id_zhuanqu_name) as TextView
        var id_total_time=view?.findViewById(R.id.id_total_time) as TextView
        // This local shadows the field of the same name. The field refers to the inline player's
        // time text, updated by floatwindowprogress; the overlay's text is updated by handler.
        var id_start_time=view?.findViewById(R.id.id_start_time) as TextView
        var img_play_but=view?.findViewById(R.id.img_play_but) as ImageView

        id_start_time?.text=jingli_time
        id_play_title.text=title
        id_total_time.text=time_str
        id_zhuanqu_name.text=name
        ImageLoader.getInstance().displayImage(bar_img,img_play_but)

        // The icon reflects play_status as it is when the overlay is built.
        if (play_status){
            (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
        }else{
            (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
        }

        // Same state machine as play(), but it updates the inline icon and seek listener directly
        // instead of by broadcast.
        view?.findViewById<View>(R.id.play_btn)?.setOnClickListener {
            next15play_flag=false
            setseekok()
            if (play_status){
                // First start: set the speed, enable seeking, start, seek to the cached position,
                // then start MusicThread.
                if (first_flag){
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (mediaPlayer!=null){
                            mediaPlayer?.playbackParams = (mediaPlayer?.playbackParams!!.setSpeed(1.01f))
                        }
                    }
                    booble_playnow=true
                    try {
                        (view?.findViewById(R.id.id_total_time) as TextView).text=time_str
                    }catch (e:Exception){}
                    first_flag=false
                    floatwindowbackprep()
                    (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                    mediaPlayer?.start()
                    //查找
                    val user_id=loginUpdata.getUser(functionClass.user_id)[0]
                    var bean=book_cache_dataupdata.getbookprogreee(user_id,mediaetag)
                    println("=============${bean.progress}")
                    if ("0"!=bean.progress){
                        mediaPlayer?.seekTo(bean.progress.toInt())
                        floatwindowprogress(bean.progress.toInt())
                    }

                    // Must be false before the thread starts, or its loop condition fails at once.
                    play_status=false
                    thread =Thread(MusicThread())
                    thread?.start()
                }else{
                    // Resume: each resume starts a new MusicThread.
                    id_play_but?.setImageResource(R.mipmap.icon_book_pause)
                    (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                    mediaPlayer?.start()
                    play_status=false
                    thread =Thread(MusicThread())
                    thread?.start()
                }
            }else{
                // Pause: play_status true ends the running MusicThread.
                id_play_but?.setImageResource(R.mipmap.icon_book_play)
                (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
                mediaPlayer?.pause()
                play_status=true
            }
        }

        view?.findViewById<View>(R.id.id_play_delete)?.setOnClickListener { }

        // The overlay window type depends on the API level: TYPE_APPLICATION_OVERLAY on API 26+,
        // TYPE_SYSTEM_ALERT before.
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        param = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            param?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }else{
            param?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        param?.format = PixelFormat.RGBA_8888
        //设置不获取焦点
        param?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // 设置Window flag
        param?.flags = param!!.flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        // FLAG_NOT_FOCUSABLE keeps key input and the keyboard with the activity.
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        param?.flags = param!!.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

        param?.alpha = 1.0f

        //调整悬浮窗显示的停靠位置为左侧置顶
        param?.gravity = Gravity.LEFT or Gravity.TOP
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        param?.x = 0
        // Placed just under the top bar, using the top bar's height at the time this runs.
        param?.y = id_top.height
        // 设置悬浮窗口长宽数据
        param?.width = (WindowManager.LayoutParams.MATCH_PARENT)
        param?.height = (WindowManager.LayoutParams.WRAP_CONTENT)

    }



    /**
     * Compares two ms values at whole-second precision. For example, 61999 and 61000 are both
     * 1:01, so the result is true.
     */
    fun bijiao(str:Int,str2:Int):Boolean{
        var jingli1 = str/1000/60
        var jingli2 = str/1000%60

        var zuizhong1 = str2/1000/60
        var zuizhong2 = str2/1000%60
        // Both minutes and seconds must match.
        if(jingli1 == zuizhong1){
            if (jingli2 == zuizhong2){
                return true
            }
        }
        return false
    }

    /**
     * Called when playback first starts. It sets the pause icon and makes seek bar drags seek the
     * player.
     */
    fun floatwindowbackprep(){
        id_play_but?.setImageResource(R.mipmap.icon_book_pause)

        timeline_seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{

            // Only user drags seek. Progress set in code also fires this listener, so without the
            // fromUser check every timer tick would seek.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser){
                    mediaPlayer?.seekTo(progress)
                    floatwindowprogress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }

    /**
     * Shows a ms position on the inline player and records it in current_progress for the ±15 s
     * jumps.
     */
    fun floatwindowprogress(str:Int){

        println("-----1----${str}")
        // The same mm:ss formatting as handler. For example, 9000 gives "00:09".
        var jingli1 = str/1000/60
        var jingli1_str= if(jingli1 < 10){ "0" + jingli1}else{jingli1.toString()}
        var jingli2 = str/1000%60
        var jingli2_str= if(jingli2 < 10){ "0" + jingli2}else{jingli2.toString()}
        id_start_time?.text=""+jingli1_str+":"+jingli2_str

        // The seek bar max is the duration in ms, so the position can be used directly.
        timeline_seekbar?.progress=str
        current_progress=str
    }

    /**
     * Resets the inline player to the start and the play icon after the end is reached.
     */
    fun floawindowbackfinish(){
        id_start_time?.text="00:00"
        id_play_but?.setImageResource(R.mipmap.icon_book_play)
        timeline_seekbar?.progress=0
        current_progress=0
    }

    /**
     * Polls the position for handler. Each start of playback creates its own thread.
     */
    inner class MusicThread : Runnable {
        override fun run() {
            // Exits once playback is paused or finished (play_status true) or the player is
            // released.
            while(mediaPlayer!=null&&!play_status){//播放器存在且处于播放状态时循环
                try {
                    Thread.sleep(100)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try {
                    // The position travels in msg.what. If the player is released between the loop
                    // check and here, the exception is caught.
                    handler.sendEmptyMessage(mediaPlayer?.currentPosition!!)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Toggles playback from the inline button. The first start also sets the speed, restores the
     * cached position and starts polling; later presses resume or pause.
     */
    fun play(){
        if (play_status){
            if (first_flag){
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (mediaPlayer!=null){
                            // The playback speed is set to 1.01 on the first start, before the
                            // user picks a speed.
                            mediaPlayer?.playbackParams = (mediaPlayer?.playbackParams!!.setSpeed(1.01f))
                        }
                    }
                    // These two actions are registered by this activity but not handled by its
                    // receiver.
                    sendBroadcast(Intent(Sp.kecshowzhezhao))
                    sendBroadcast(Intent(Sp.kechiddlezhezhao))
                    booble_playnow=true
                    try {
                        (view?.findViewById(R.id.id_total_time) as TextView).text=time_str
                    }catch (e:Exception){}
                    first_flag=false
                    // Goes through the receiver to floatwindowbackprep, which sets the pause icon
                    // and installs the seek listener.
                    sendBroadcast(Intent(Sp.floatwindowbackprep))
                    mediaPlayer?.start()
                    //查找
                    val user_id=loginUpdata.getUser(functionClass.user_id)[0]
                    var bean=book_cache_dataupdata.getbookprogreee(user_id,mediaetag)
                    println("=============${bean.progress}")
                    // "0" means no cached position. Any other value must parse as an Int; if it
                    // does not, the outer catch stops the rest of this start.
                    if ("0"!=bean.progress){
                        mediaPlayer?.seekTo(bean.progress.toInt())
                        floatwindowprogress(bean.progress.toInt())
                    }
                    // Set before the thread starts, so its loop runs.
                    play_status=false
                    (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                    thread = Thread(MusicThread())
                    thread?.start()
                }catch (e:Exception){ }
            }else{
                // Resume: the receiver sets the pause icon, and a new polling thread starts.
                sendBroadcast(Intent(Sp.floatwindowbackplay))
                mediaPlayer?.start()
                play_status=false
                (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                thread = Thread(MusicThread())
                thread?.start()
            }
        }else{
            // Pause: play_status true ends the polling thread.
            sendBroadcast(Intent(Sp.floatwindowbackpause))
            mediaPlayer?.pause()
            play_status=true
            (view?.findViewById(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
        }
    }

    /**
     * Saves the seek bar position for this user and mediaetag. It is the only place that writes
     * the cache.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        var bean=book_cache_bean()
        val user_id=loginUpdata.getUser(functionClass.user_id)[0]
        bean.user_id=user_id
        bean.mediaetag=mediaetag
        // The seek bar max is the duration in ms, so this saves a position in ms.
        bean.progress=timeline_seekbar?.progress.toString()
        book_cache_dataupdata.modifier(bean)
    }
}
