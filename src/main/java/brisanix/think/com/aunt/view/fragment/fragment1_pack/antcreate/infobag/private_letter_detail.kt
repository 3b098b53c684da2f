/*
 * Runs a one-to-one chat screen for the chat_id passed in the starting intent. onCreate starts and
 * binds a WebSocket service and registers a receiver for its broadcasts. It then fetches chat info
 * (both avatars, the peer's uid, whether replies are allowed) and, only after that request ends,
 * the newest page of history. A flipped SmartRefreshLayout turns "load more" into paging back
 * through older messages, using the posttime/postid cursor of the earliest message loaded. Sending
 * builds a JSON frame tagged with a millisecond msg_id and shows a local bubble, which the
 * receiver later marks through that msg_id; picked images are uploaded after an authorization
 * request.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.MytalksetingDialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.bean.sixin_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.db.donefun.sixin_dataupdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.item_ant_private_head
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.SoftKeyBoardListener
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.adapter.MessageAdapter_ant
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.im.JWebSocketClient
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.im.JWebSocketClientService
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import java.io.File
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the send, back, image and settings views, and as the
 * load-more listener of the refresh layout. Most network helpers read shared fields (chat_id,
 * touid, avatars, cursor) rather than taking parameters, so the order in which those fields get
 * filled matters.
 */
class private_letter_detail : BaseActivity(),View.OnClickListener, OnLoadMoreListener{
    /**
     * binder, client and jWebSClientService stay null until onServiceConnected runs. sendmasfun
     * checks client for null before using the service, so a send made before binding completes
     * only shows the local bubble.
     */
    private var binder: JWebSocketClientService.JWebSocketClientBinder? = null
    internal var client: JWebSocketClient? = null
    internal var jWebSClientService: JWebSocketClientService? = null
    private var recyclerView: RecyclerView? = null
    private  var refreshLayout: SmartRefreshLayout? = null

    private var adapter_chatMessage: MessageAdapter_ant? =null
    /**
     * Replaced wholesale by the list from the first history response; the adapter is built
     * directly on that list, so later inserts through the adapter and this field refer to the same
     * data.
     */
    private var chatMessageList: ArrayList<item_ChatMessage.item_ChatMessage_2>? = arrayListOf()

    private var id_back: View? = null
    private lateinit var chatMessageReceiver: ChatMessageReceiver
    private lateinit var mContext: Context
    private var top_text:TextView?=null
    private var btn_send:Button?=null
    private var et_content:EditText?=null

    private var id_click_image:View?=null
    /**
     * Holds the non-cancelable progress dialog created in textload; onBackPressed dismisses it
     * when a draft is saved on the way out.
     */
    private var dialog:Dialog?=null
    /**
     * Created on the first settings tap and then reused, so its constructor only ever sees the
     * isreceive and isreminders values current at that first tap.
     */
    private var dialog_talk:MytalksetingDialog?=null
    internal var antModel: AntModel?=null
    /**
     * ta_head and me_head come from entries 1 and 0 of the chat-info list; ta_head is put on every
     * incoming bubble and me_head on every bubble this user sends.
     */
    internal var ta_head:String=""
    internal var me_head:String=""
    /**
     * posttime and postid form the paging cursor: the time and id of the earliest message loaded
     * so far, sent to the server to request the next older page.
     */
    internal var posttime:String=""
    internal var postid:String=""
    /**
     * Stays "0" until chat info arrives; ChatMessageReceiver drops any pushed message whose
     * msg_from differs from it, and sendmasfun sends it as msg_to.
     */
    internal var touid:String="0"
    internal var chat_id:String="0"
    internal var nickname:String=""
    /**
     * Set from the server's send.msg; when the history comes back empty it is shown as a system
     * bubble so the user sees why replying may be blocked.
     */
    var error_msg:String=""


    /**
     * The layout is flipped, so this pull fetches older history rather than newer; init_data2 ends
     * the loading state on every outcome.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    fun getAdapter_chatMessage(): MessageAdapter_ant? {
        return adapter_chatMessage
    }

    fun setAdapter_chatMessage(adapter_chatMessage: MessageAdapter_ant?) {
        this.adapter_chatMessage = adapter_chatMessage
    }


    /**
     * Sp.shuaxdian is broadcast on both branches. A non-empty input box is stored as a draft keyed
     * by user id and chat_id, which initView restores on the next visit; an empty box leaves any
     * stored draft as it is.
     */
    override fun onBackPressed() {
            var str= et_content?.text.toString()
            if (""==str){
                sendBroadcast(Intent(Sp.shuaxdian))
                finish()
            }else{
                sendBroadcast(Intent(Sp.shuaxdian))
                var sixin_bean= sixin_bean()
                // getUser returns a list in which this class always reads index 0 as the user id
                // and index 1 as the sign.
                var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
                sixin_bean.user_id = user_id
                sixin_bean.content = str
                sixin_bean.chat_id = chat_id
                sixin_dataupdata.modifier(sixin_bean)
                if (null!=dialog) {
                    dialog!!.dismiss()
                }
                finish()
            }
    }

    /**
     * 服务连接
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Runs asynchronously after bindService. The client reference is copied once here, so code
        // that runs before this callback sees null.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Log.e("MainActivity", "服务与活动成功绑定")
            binder = iBinder as JWebSocketClientService.JWebSocketClientBinder
            jWebSClientService = binder!!.service
            client = jWebSClientService!!.client
        }

        // Calls the service's onDestroy directly when the connection is lost.
        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.e("MainActivity", "服务与活动成功断开")
            jWebSClientService!!.onDestroy()
        }
    }

    /**
     * Must undo exactly what onCreate set up: unbindService and unregisterReceiver throw
     * IllegalArgumentException when nothing was bound or registered, and chatMessageReceiver is
     * lateinit, so doRegisterReceiver must have run first.
     */
    override fun onDestroy() {
        super.onDestroy()
        System.out.println("销毁")
        unbindService(serviceConnection)
        unregisterReceiver(chatMessageReceiver)
        jWebSClientService?.onDestroy()
        if (client!=null) {
            client!!.close()
        }

    }

    /**
     * 调用此方法隐藏软键盘
     */
    protected fun hideInput() {
        val imm: InputMethodManager = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // peekDecorView returns null until the window's decor view exists; in that case there is
        // no window token and the keyboard is left alone.
        val v: View? = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * The order is load-bearing. init_intent fills chat_id before any request, mContext is set
     * before the service calls that build intents from it, findViewById precedes the setup that
     * uses those views, and initView creates antModel, without which init_head and every later
     * request return at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.private_letter_detail_view)
        init_intent()
        // The overlay is dismissed directly only in init_data's empty-history branch; every other
        // history outcome posts message 0 to handler_zhezhao after Sp.zhezhao_timedurtion.
        dialog_zhezhao?.let { it.show() }
        mContext=this
        startJWebSClientService()
        bindService()
        doRegisterReceiver()

        checkNotification()
        findViewById()
        init_refre()
        initView()
        init_head()
        init_view()
        init_inforation()
        // Because onResume follows onCreate, first_b is already true at the first onResume, so
        // init_head2 also runs on first display; on later resumes, such as returning from
        // default_modfiy_activity, it refreshes the header and send permission.
        first_b=true
    }
    private var first_b=false

    fun getFirst_b(): Boolean {
        return first_b
    }

    fun setFirst_b(bo:Boolean) {
        first_b = bo
    }

    override fun onResume() {
        super.onResume()
        if (first_b){
            init_head2()
        }
    }

    /**
     * Showing or hiding the soft keyboard changes the list's height, so both events scroll back to
     * the last adapter position to keep the newest message in view.
     */
    private fun init_view(){
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height:Int) {
                initChatMsgListView()
            }
            override fun keyBoardHide(height: Int) {
                initChatMsgListView()
            }
        })
    }

    /**
     * Loads the header data and then history. The callback reads list entry 0 as the current user
     * and entry 1 as the peer, and onFailure also goes on to init_data, so history is requested
     * whatever the outcome.
     */
    private fun init_head(){
        if (null!=antModel) {
            var user_id = (loginUpdata.getUser(functionClass.user_id))[0]
            var sign = (loginUpdata.getUser(functionClass.user_id))[1]
            var call = antModel!!.Chat_ChatGetChatInfo(user_id, sign, chat_id)
            if (null != call) {
                call.enqueue(object : Callback<Result<item_ant_private_head>> {
                    override fun onFailure(call: Call<Result<item_ant_private_head>>, t: Throwable) {
                        init_data()
                    }

                    override fun onResponse(
                        call: Call<Result<item_ant_private_head>>,
                        response: Response<Result<item_ant_private_head>>
                    ) {
                        functionClass.MyPrintln("获取信息成功", response.body().toString())
                        if (response.body()?.ret == 200) {
                            try {
                                // A list with fewer than two entries throws
                                // IndexOutOfBoundsException, which is caught; whichever fields
                                // were not yet assigned keep their earlier values, so touid can
                                // stay "0".
                                me_head = response.body()!!.data!!.list!!.get(0).avatar
                                ta_head = response.body()!!.data!!.list!!.get(1).avatar
                                touid = response.body()!!.data!!.list!!.get(1).uid
                                nickname = response.body()!!.data!!.list!!.get(1).nickname
                                top_text?.let { it.text = nickname }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            // Kept as strings ("1" or "0" after a dialog choice) because that is
                            // the form MytalksetingDialog and antsettalk take them in.
                            isreceive = response.body()?.data?.set?.isreceive.toString()
                            isreminders = response.body()?.data?.set?.isreminders.toString()
                            //是否可以发送回复
                            var send_can= response.body()?.data?.send?.canSend
                            // When replies are not allowed, the input box and the image button are
                            // disabled; this method never re-enables them.
                            if (!send_can!!){
                                et_content?.let {
                                    it.isEnabled=false
                                }
                                id_click_image?.let {
                                    it.isEnabled=false
                                }
                            }
                            //是否可以发送回复中提示信息
                            error_msg= response.body()?.data?.send?.msg.toString()
                        }
                        // History is requested only after a response arrives, so error_msg and the
                        // avatars are set first. onFailure also loads history.
                        init_data()
                    }
                })
            }

        }

    }
    /**
     * Repeats init_head's header update without loading history, so a resume refreshes avatars,
     * nickname and send permission without resetting the message list; a failure is silently
     * ignored.
     */
    private fun init_head2(){
        if (null!=antModel) {
            var user_id = (loginUpdata.getUser(functionClass.user_id))[0]
            var sign = (loginUpdata.getUser(functionClass.user_id))[1]
            var call = antModel!!.Chat_ChatGetChatInfo(user_id, sign, chat_id)
            if (null != call) {
                call.enqueue(object : Callback<Result<item_ant_private_head>> {
                    override fun onFailure(call: Call<Result<item_ant_private_head>>, t: Throwable) {

                    }

                    override fun onResponse(
                        call: Call<Result<item_ant_private_head>>,
                        response: Response<Result<item_ant_private_head>>
                    ) {
                        functionClass.MyPrintln("获取信息成功", response.body().toString())
                        if (response.body()?.ret == 200) {
                            try {
                                me_head = response.body()!!.data!!.list!!.get(0).avatar
                                ta_head = response.body()!!.data!!.list!!.get(1).avatar
                                touid = response.body()!!.data!!.list!!.get(1).uid
                                nickname = response.body()!!.data!!.list!!.get(1).nickname
                                top_text?.let { it.text = nickname }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            isreceive = response.body()?.data?.set?.isreceive.toString()
                            isreminders = response.body()?.data?.set?.isreminders.toString()
                            //是否可以发送回复
                            var send_can= response.body()?.data?.send?.canSend
                            if (!send_can!!){
                                et_content?.let {
                                    it.isEnabled=false
                                }
                                id_click_image?.let {
                                    it.isEnabled=false
                                }
                            }
                            //是否可以发送回复中提示信息
                            error_msg= response.body()?.data?.send?.msg.toString()
                        }

                    }
                })
            }

        }

    }
    /**
     * Runs only when logged in with a user id that is neither "0" nor empty. It copies the system,
     * antnewszan, antnewscomment and chat counts into Sp as strings and broadcasts
     * Sp.geiinforread; for example status "3" sends flag true with num "3", while status "0" sends
     * flag false with num "0".
     */
    override fun init_inforation(){
        if ((functionClass.loginYesorNo())) {
            if (!loginUpdata.getUser(functionClass.user_id)[0].equals("0")
                && !loginUpdata.getUser(functionClass.user_id)[0].equals("")
            ) {
                var call: Call<Result<info_bean>>? = Mainmodel.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1])
                call!!.enqueue(object : Callback<Result<info_bean>> {
                    override fun onFailure(call: Call<Result<info_bean>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取消息已读失败", call.toString() + "," + t)
                    }

                    override fun onResponse(
                        call: Call<Result<info_bean>>?,
                        response: Response<Result<info_bean>>?
                    ) {
                        functionClass.MyPrintln("获取消息已读成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            var str = response?.body()?.data?.status
                            Sp.info_system=response?.body()?.data?.system.toString()
                            Sp.info_antnewszan=response?.body()?.data?.antnewszan.toString()
                            Sp.info_antnewscomment=response?.body()?.data?.antnewscomment.toString()
                            Sp.chat=response?.body()?.data?.chat.toString()
                            if ("0" != str) {
                                val intent = Intent(Sp.geiinforread)
                                intent.putExtra("flag", true)
                                intent.putExtra("num", str)
                                sendBroadcast(intent)
                            } else {
                                val intent = Intent(Sp.geiinforread)
                                intent.putExtra("flag", false)
                                intent.putExtra("num", str)
                                sendBroadcast(intent)
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * 获取聊天记录
     *
     */
    private fun init_data(){
        if (null!=antModel){
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            // Time "0" and id "0" ask for the first page with no cursor; 5 is the page size, and
            // init_data2 sends the same size with a real cursor.
            var call=antModel!!.Chat_ChatGetContentList(user_id,sign,"0",5,chat_id,"0")
            if (null!=call) {
                call.enqueue(object : Callback<Result<item_ChatMessage>> {
                    override fun onFailure(call: Call<Result<item_ChatMessage>>, t: Throwable) {
                        System.out.println("获取列表失败" + t)
                        handler_zhezhao!!.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }

                    override fun onResponse(
                        call: Call<Result<item_ChatMessage>>,
                        response: Response<Result<item_ChatMessage>>
                    ) {
                        System.out.println("获取列表" + response.body()!!.toString())
                        if (response.body()!!.ret == 200) {
                            chatMessageList = (response.body()!!.data as item_ChatMessage).list
                            // Empty history: any error_msg is added as a "sys" bubble, the adapter
                            // is rebuilt on the list and scrolled to its end, and the method
                            // returns before the handler message at the end of onResponse.
                            if (null!=chatMessageList&&chatMessageList!!.size==0){
                                adapter_chatMessage =
                                    MessageAdapter_ant(chatMessageList!!, this@private_letter_detail, chat_id)
                                recyclerView?.let { it.adapter = adapter_chatMessage }
                                dialog_zhezhao?.dismiss()
                                if ("" != error_msg) {
                                    var item_ChatMessage2 =
                                        item_ChatMessage.item_ChatMessage_2()
                                    item_ChatMessage2.content = error_msg
                                    item_ChatMessage2.isself = false
                                    item_ChatMessage2.avatar = ""
                                    item_ChatMessage2.types = "sys"
                                    chatMessageList?.add(item_ChatMessage2)
                                }
                                adapter_chatMessage =
                                    MessageAdapter_ant(chatMessageList!!, this@private_letter_detail, chat_id)
                                recyclerView?.let { it.adapter = adapter_chatMessage }
                                recyclerView?.let { it.scrollToPosition(adapter_chatMessage!!.itemCount - 1) }
                                return
                            }
                            // Sets the first cursor from entry 0, or from entry 1 when entry 0 is
                            // a "sys" item. A page holding only one sys item throws
                            // IndexOutOfBoundsException, which is caught, leaving the cursor at
                            // "0".
                            try {
                                var item_ChatMessage: item_ChatMessage.item_ChatMessage_2?= chatMessageList?.get(0)
                                val type = item_ChatMessage?.types
                                if (type != "sys") {
                                    posttime = chatMessageList?.get(0)?.times.toString()
                                    postid = chatMessageList?.get(0)?.id.toString()
                                }else{
                                    posttime = chatMessageList?.get(1)?.times.toString()
                                    postid = chatMessageList?.get(1)?.id.toString()
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }

                            // A "sys" marker is appended after every non-empty first page, then
                            // the adapter is rebuilt on the full list and scrolled to its last
                            // position so the marker is in view.
                            var item_ChatMessage2=item_ChatMessage.item_ChatMessage_2()
                            item_ChatMessage2.content="------上次聊到这里------"
                            item_ChatMessage2.isself=false
                            item_ChatMessage2.avatar=""
                            item_ChatMessage2.types="sys"
                            chatMessageList?.add(item_ChatMessage2)
                            adapter_chatMessage = MessageAdapter_ant(chatMessageList!!,this@private_letter_detail, chat_id)
                            recyclerView?.let { it.adapter = adapter_chatMessage }
                            recyclerView?.let { it.scrollToPosition(adapter_chatMessage!!.itemCount - 1) }
                        }
                        // Reached after a non-200 reply and after a non-empty page, so the overlay
                        // is always handed to the handler unless the empty-history branch already
                        // dismissed it.
                        handler_zhezhao!!.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }
                })
            }
        }
    }

    /**
     * 加载更早的聊天记录
     *
     */
    private fun init_data2(){
        if (null!=antModel){
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            var call=antModel!!.Chat_ChatGetContentList(user_id,sign,posttime,5,chat_id,postid)
            if (null!=call) {
                call.enqueue(object : Callback<Result<item_ChatMessage>> {
                    override fun onFailure(call: Call<Result<item_ChatMessage>>, t: Throwable) {
                        refreshLayout?.let { it.finishLoadMore() }
                    }

                    override fun onResponse(
                        call: Call<Result<item_ChatMessage>>,
                        response: Response<Result<item_ChatMessage>>
                    ) {
                        if (response.body()!!.ret != 200) {
                            Show_toast.showText(this@private_letter_detail, response.body()?.msg)
                        } else {
                            try {
                                val list = (response.body()!!.data as item_ChatMessage).list
                                if (null != list && list.size == 0) {
                                    refreshLayout?.let { it.finishLoadMore() }
                                    return
                                }
                                //记下最早一条的时间和id，用于下一页
                                try {
                                    // The cursor moves to this page's entry 0, or entry 1 when
                                    // entry 0 is "sys". For a page [sys, A, B] it becomes A's
                                    // times and id; for a page holding a single sys item, get(1)
                                    // throws and the old cursor is kept.
                                    val type = list?.get(0)?.types
                                    if (type != "sys") {
                                        posttime = list?.get(0)?.times.toString()
                                        postid = list?.get(0)?.id.toString()
                                    } else {
                                        posttime = list?.get(1)?.times.toString()
                                        postid = list?.get(1)?.id.toString()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                adapter_chatMessage?.insert(list)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        refreshLayout?.let { it.finishLoadMore() }
                    }
                })
            }
        }
    }

    /**
     * A missing "chat_id" extra makes the !! throw; the exception is caught, so chat_id keeps its
     * default "0" and the later requests go out with that value.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            chat_id=intent.getStringExtra("chat_id")!!
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /***
     * 绑定服务
     */
    private fun bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running; binding completes later in
        // serviceConnection.onServiceConnected.
        val bindIntent =
            Intent(mContext, JWebSocketClientService::class.java)
        bindService(
            bindIntent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * 开启服务
     */
    private fun startJWebSClientService() {
        // Starting the service as well as binding it keeps it alive after onDestroy unbinds, until
        // something stops it.
        val intent =
            Intent(mContext, JWebSocketClientService::class.java)
        startService(intent)
    }

    /**
     * 动态注册广播
     */
    private fun doRegisterReceiver() {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver, so only
        // broadcasts sent from inside the app with this action reach ChatMessageReceiver.
        chatMessageReceiver = ChatMessageReceiver()
        val filter = IntentFilter("com.xch.servicecallback.content")
        this.registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
    /**
     * A private no-argument overload, separate from Activity.findViewById(int). Every view here
     * routes clicks to this activity's onClick; id_click_seting is looked up and wired without a
     * null check.
     */
    private fun findViewById(){
        id_click_image = findViewById(R.id.id_click_image)
        recyclerView = findViewById<View>(R.id.recylerview) as RecyclerView
        refreshLayout = findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        id_back = findViewById(R.id.id_back)
        top_text=findViewById(R.id.top_text)
        btn_send=findViewById(R.id.btn_send)
        et_content=findViewById(R.id.et_content)
        btn_send?.let {
            it.setOnClickListener(this)
        }
        id_back?.let {
            it.setOnClickListener(this)
        }
        id_click_image?.let {
            it.setOnClickListener(this)
        }
        findViewById<RelativeLayout>(R.id.id_click_seting).setOnClickListener(this)
    }
    /**
     * Pull-to-refresh is disabled, so only load more, which fetches older messages, is active.
     * Auto load more is off, so paging starts only on an explicit pull. The layout is flipped with
     * scaleY -1, which places the footer, normally at the bottom, at the top of the screen.
     */
    private fun init_refre() {
        //整个布局上下翻转，footer里的文字再翻转回来
        val view = findViewById<ClassicsFooter>(R.id.ant_footer).findViewById<View>(2)
        view.scaleY = -1f
        refreshLayout?.let {
            refreshLayout!!.setEnableRefresh(false)
        }
        refreshLayout?.let {
            refreshLayout!!.setEnableAutoLoadMore(false)
        }
        refreshLayout?.let {
            refreshLayout!!.setEnableNestedScroll(false)
        }
        refreshLayout?.let {
            refreshLayout!!.setEnableScrollContentWhenLoaded(false)
        } //控制内容跟随偏移
        refreshLayout?.let {
            if (refreshLayout!!.layout != null) {
                refreshLayout!!.layout.scaleY = -1f
            }
        }
        refreshLayout?.let {
            refreshLayout!!.setScrollBoundaryDecider(LoadMoreAtTopScrollDecider())
        }
        // Hands load-more events to this activity, whose onLoadMore calls init_data2.
        with(refreshLayout){
            this!!.setOnLoadMoreListener(this@private_letter_detail)
        }
        with(recyclerView) {
            this!!.layoutManager = LinearLayoutManager(this@private_letter_detail)
        }
        with(recyclerView) {
            this!!.setClipToPadding(false)
        }
    }

    /**
     * 注冊一些東西
     *
     */
    private fun initView() {
        // antModel must exist before init_head, init_data, judge, textload and antsettalk run,
        // since each of them does nothing while it is null.
        antModel = AntModel()
        et_content?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Send is enabled only while the box holds text; for example, clearing the box
                    // after a send disables it again until new text is typed.
                    if (et_content?.text.toString().length > 0) btn_send?.let { it.isEnabled=true }
                    else btn_send?.let { it.isEnabled=false }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }
        // Restores the draft saved by onBackPressed or sendmasfun for this user and chat. setText
        // fires the TextWatcher above, which enables send, and the cursor goes to the end of the
        // restored text.
        var chat_id_bean= sixin_dataupdata.getSixin((loginUpdata.getUser(functionClass.user_id))[0], chat_id)
        if (""!=chat_id_bean!!.content){
            et_content?.let {
                it.setText(chat_id_bean!!.content)
            }
            et_content?.let {
                it.setSelection(chat_id_bean.content.length)
            }
        }
    }

    /**
     * Both are empty until chat info arrives, then hold the server's values as strings; the
     * settings dialog options overwrite them with "1"/"1", "1"/"0" or "0"/"0".
     */
    private var isreceive=""
    private var isreminders=""

    fun getIsreceive(): String {
        return isreceive
    }

    fun setIsreceive(str:String) {
        isreceive = str
    }

    fun getIsreminders(): String {
        return isreminders
    }

    fun setIsreminders(str:String) {
        isreminders = str
    }

    fun getDialog_talk(): MytalksetingDialog? {
        return dialog_talk
    }

    fun setDialog_talk(dia:MytalksetingDialog?) {
        dialog_talk= dia
    }

    /**
     * Routes the four clickable views. Back goes through onBackPressed so the draft is saved, and
     * the image and send actions first pass through the profile check unless
     * functionClass.gettouxiang() already reports it passed.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.id_back->{

                onBackPressed()
                return
            }
            R.id.id_click_image->{
                // Disabled against repeated taps. It is re-enabled by the judge() callbacks, by
                // requestcamera when permission has to be asked, and by onActivityResult.
                id_click_image?.let {
                    it.isEnabled=false
                }
                //弹出本地相册，然后上传
                if (functionClass.gettouxiang()) {
                    requestcamera()
                } else {
                    judge()
                }
                return
            }
            R.id.id_click_seting->{
                // The three option listeners are set again on each tap; each one resets the marks
                // with setDefault, marks its own image, updates both fields and posts them through
                // antsettalk.
                if (null==dialog_talk){
                    dialog_talk= MytalksetingDialog(this,chat_id,getIsreceive(),getIsreminders())
                        dialog_talk?.let{
                            it.setlllister(ChatDeleteClickListener(this))
                        }
                }
                dialog_talk?.let{
                    it.show()
                }
                dialog_talk?.let{
                    it.id_click_one?.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getDialog_talk()?.setDefault()
                            getDialog_talk()?.id_click_image1?.setImageResource(R.mipmap.icon_login_tongyi)
                            setIsreceive("1")
                            setIsreminders("1")
                            antsettalk(getIsreceive(), getIsreminders())
                        }
                    })
                }
                dialog_talk?.let{
                    it.id_click_two?.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getDialog_talk()?.setDefault()
                            getDialog_talk()?.id_click_image2?.setImageResource(R.mipmap.icon_login_tongyi)
                            setIsreceive("1")
                            setIsreminders("0")
                            antsettalk(getIsreceive(), getIsreminders())
                        }
                    })
                }
                dialog_talk?.let{
                    it.id_click_three?.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getDialog_talk()?.setDefault()
                            getDialog_talk()?.id_click_image3?.setImageResource(R.mipmap.icon_login_tongyi)
                            setIsreceive("0")
                            setIsreminders("0")
                            antsettalk(getIsreceive(), getIsreminders())
                        }
                    })
                }
            }
            R.id.btn_send->{
                // Disabled at once to block double sends. Empty text re-enables it right away;
                // after a send the input is cleared, and the TextWatcher keeps it disabled until
                // new text is typed.
                btn_send?.let { it.isEnabled=false }
                var str_content=et_content!!.text.toString()
                if (str_content.length<=0){
                    btn_send?.let { it.isEnabled=true }
                    Show_toast.showText(this, "消息不能为空哟")
                    return
                }
                //发送消息即回复，此时判断个人信息是否完全填写
                if (functionClass.gettouxiang()) {
                    sendmasfun(str_content)
                } else {
                    judge(str_content)
                }
                return
            }
        }

    }

    /***
     * 判断是否修改过昵称和头像
     */
    fun judge(content:String) {
        if (null!=antModel) {
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            var call = antModel!!.AppUserIsUpdNameAvatar(
                user_id,
                sign
            )
            if (null != call) {
                call.enqueue(object : Callback<Result<isupdnameavatar>> {
                    override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                        // The failure is passed to totalfunction only when it is a
                        // ResultException; any other throwable makes the cast fail, which the
                        // empty catch swallows.
                        try {
                            functionClass.totalfunction(
                                this@private_letter_detail,
                                (t as ResultException).ret,
                                (t as ResultException).msg
                            )
                        }catch (e:Exception){}
                        try{
                            btn_send?.let { it.isEnabled=true }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun onResponse(
                        call: Call<Result<isupdnameavatar>>?,
                        response: Response<Result<isupdnameavatar>>?
                    ) {
                        functionClass.MyPrintln(
                            "判断用户更新头像与否",
                            response?.body().toString()
                        )
                        if (response?.body()?.ret == 200) {
                            try {
                                var nicknameisupd = response?.body()?.data?.nicknameisupd
                                var avatarisupd = response?.body()?.data?.avatarisupd
                                if (nicknameisupd!! && avatarisupd!!) {
                                    functionClass.settouxiang(true)
                                    sendmasfun(content)
                                } else {
                                    val intent = Intent(
                                        this@private_letter_detail,
                                        default_modfiy_activity::class.java
                                    )
                                    intent.putExtra("nicknameisupd", nicknameisupd)
                                    intent.putExtra("avatarisupd", avatarisupd)
                                    startActivity(intent)
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            btn_send?.let { it.isEnabled=true }
                        } else {
                            btn_send?.let { it.isEnabled=true }
                            Show_toast.showText(this@private_letter_detail, response?.body()?.msg)
                        }
                    }
                })
            }

        }
    }
    /**
     * Sends one text message and shows it at once. msg_id is the current time in milliseconds as a
     * string; the server's later "success" or "error" broadcast carries it back so
     * ChatMessageReceiver can find this bubble.
     */
    private fun sendmasfun(str_content: String){
        //发送消息即回复
        var jsonObject= JSONObject()
        var msg_id=System.currentTimeMillis().toString()
        try {
            jsonObject.put("msg_to",touid)
            jsonObject.put("content",str_content)
            jsonObject.put("chat_id",chat_id)
            jsonObject.put("msg_type","text")
            jsonObject.put("msg_id",msg_id)
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        //本地保存一下内容
        var sixin_bean= sixin_bean()
        var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
        sixin_bean.user_id = user_id
        sixin_bean.content = str_content
        sixin_bean.chat_id = chat_id
        sixin_dataupdata.modifier(sixin_bean)
        // Only an open socket gets the frame. Its bubble has zz "-1", which "success" changes to
        // "0"; when the socket is not open nothing is sent, and the bubble is shown without zz
        // set.
        if (client!=null&&client!!.isOpen) {
            jWebSClientService!!.sendMsg(jsonObject.toString())

            var item_ChatMessage2=item_ChatMessage.item_ChatMessage_2()
            item_ChatMessage2.content=str_content
            item_ChatMessage2.isself=true
            item_ChatMessage2.avatar=me_head
            item_ChatMessage2.types="text"
            item_ChatMessage2.msg_id=msg_id
            item_ChatMessage2.zz="-1"
            System.out.println("==========================="+msg_id)
            adapter_chatMessage?.insertone(item_ChatMessage2)
            initChatMsgListView()
            et_content?.let { it.setText("") }
        }else{
            var item_ChatMessage2=item_ChatMessage.item_ChatMessage_2()
            item_ChatMessage2.content=str_content
            item_ChatMessage2.isself=true
            item_ChatMessage2.avatar=me_head
            item_ChatMessage2.types="text"
            item_ChatMessage2.msg_id=msg_id
            adapter_chatMessage?.insertone(item_ChatMessage2)
            initChatMsgListView()
            et_content?.let { it.setText("") }
        }
    }

    /***
     * 判断是否修改过昵称和头像
     */
    fun judge() {
        if (null!=antModel) {
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            var call = antModel!!.AppUserIsUpdNameAvatar(
                user_id,
                sign
            )
            if (null != call) {
                call.enqueue(object : Callback<Result<isupdnameavatar>> {
                    override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(
                                this@private_letter_detail,
                                (t as ResultException).ret,
                                (t as ResultException).msg
                            )
                        }catch (e:Exception){}
                        try{
                            id_click_image?.let { it.isEnabled = true }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun onResponse(
                        call: Call<Result<isupdnameavatar>>?,
                        response: Response<Result<isupdnameavatar>>?
                    ) {
                        functionClass.MyPrintln(
                            "判断用户更新头像与否",
                            response?.body().toString()
                        )
                        if (response?.body()?.ret == 200) {
                            try {
                                var nicknameisupd = response?.body()?.data?.nicknameisupd
                                var avatarisupd = response?.body()?.data?.avatarisupd
                                if (nicknameisupd!! && avatarisupd!!) {
                                    functionClass.settouxiang(true)
                                    requestcamera()
                                } else {
                                    val intent = Intent(
                                        this@private_letter_detail,
                                        default_modfiy_activity::class.java
                                    )
                                    intent.putExtra("nicknameisupd", nicknameisupd)
                                    intent.putExtra("avatarisupd", avatarisupd)
                                    startActivity(intent)
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            id_click_image?.let { it.isEnabled = true }
                        } else {
                            id_click_image?.let { it.isEnabled = true }
                            Show_toast.showText(this@private_letter_detail, response?.body()?.msg)
                        }
                    }
                })
            }

        }
    }
    /**
     * Scrolls to the last adapter position. When the adapter is still null the !! throws, and the
     * catch turns that into a no-op.
     */
    fun initChatMsgListView() {
        try {
            recyclerView?.let {
                it.scrollToPosition(adapter_chatMessage!!.itemCount - 1)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Reads the JSON "message" extra. "type" is required: when it is missing, getString throws
     * JSONException and the whole broadcast is dropped. msg_from, msg_type, content, msg_id and zz
     * default to "" when absent.
     */
    private inner class ChatMessageReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val message = intent.getStringExtra("message")
            try {
                val jsonObject: JSONObject
                jsonObject = JSONObject(message)
                val type = jsonObject.getString("type")
                var msg_from=""
                var msg_type=""
                try {
                    msg_from = jsonObject.getString("msg_from")
                    msg_type = jsonObject.getString("msg_type")
                }catch (e:Exception){
                    e.printStackTrace()
                }
                var content = ""
                try {
                    content= jsonObject.getString("content")
                }catch(e:Exception){
                    e.printStackTrace()
                }
                var msg_id=""
                try {
                    msg_id= jsonObject.getString("msg_id")
                }catch(e:Exception){
                    e.printStackTrace()
                }
                var zz=""
                try {
                    zz= jsonObject.getString("zz")
                }catch(e:Exception){
                    e.printStackTrace()
                }

                var item_ChatMessage2=item_ChatMessage.item_ChatMessage_2()
                item_ChatMessage2.content=content
                item_ChatMessage2.isself=false
                item_ChatMessage2.avatar=ta_head



                when(type){
                    "error"->{
                        // Scans the adapter's list from the end, and every bubble whose msg_id
                        // matches gets msg_id "-1"; for example, sending with msg_id "123" and
                        // receiving an error for "123" changes that bubble's msg_id to "-1".
                        var mylist=adapter_chatMessage?.myList
                        var sizes=mylist?.size
                        for (i in (sizes ?: 0)-1 downTo 0){
                            if (mylist?.get(i)?.msg_id==msg_id){
                                System.out.println("输出测试结果"+mylist?.get(i)?.content+","+i)
                                mylist?.get(i)?.msg_id="-1"
                                adapter_chatMessage?.notifyDataSetChanged()
                            }
                        }
                    }
                    "success"->{
                        // A confirmed send clears the stored draft for this chat and sets zz "0"
                        // on each bubble with the matching msg_id, using the same backward scan as
                        // the "error" case.
                        var sixin_bean= sixin_bean()
                        var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
                        sixin_bean.user_id = user_id
                        sixin_bean.content = ""
                        sixin_bean.chat_id = chat_id
                        sixin_dataupdata.modifier(sixin_bean)
                        var mylist=adapter_chatMessage?.myList
                        var sizes=mylist?.size
                        for (i in (sizes ?: 0)-1 downTo 0){
                            if (mylist?.get(i)?.msg_id==msg_id){
                                System.out.println("输出测试结果"+mylist?.get(i)?.content+","+i)
                                mylist?.get(i)?.zz="0"
                                adapter_chatMessage?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                //不属于长连接这个人的不显示
                if (msg_from!=touid){
                    return
                }

                // Only "text" and "images" set the bubble's types; any other msg_type leaves the
                // default of item_ChatMessage_2, and the bubble is still inserted.
                if ("text"==msg_type){
                    item_ChatMessage2.types="text"
                }else if ("images"==msg_type){
                    item_ChatMessage2.types="images"
                }
                adapter_chatMessage?.insertone(item_ChatMessage2)
                initChatMsgListView()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs once from onCreate, and only when notifications are turned off. The confirm button
     * opens the app's notification settings; if that startActivity throws, it retries with the
     * app-details settings page, and the dialog is dismissed either way.
     */
    private fun checkNotification(){
        val notification = NotificationManagerCompat.from(this)
        val isEnabled = notification.areNotificationsEnabled()
        //未打开通知
        if (!isEnabled) {
            var dialog=Myzidingyi_dialog_guifan(this,"提示","开启推送，有利于及时接收窝主的最新动态（对不想接收的消息类型和个别窝动态，可在APP内自行屏蔽）","立即开启","我知道了")
            dialog.show()
            dialog.id_modify_ok2?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    var intent:Intent= Intent()
                    try {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                        intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", applicationInfo.uid)
                        startActivity(intent); //直接跳到手机通知栏设置页
                    } catch (e: Exception) {
                        e.printStackTrace();
                        try {
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.putExtra("package", packageName)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        } catch (e:Exception) {
                            e.printStackTrace();
                        }
                    }
                    dialog?.dismiss()
                }
            })
            // The cancel button is handled by CheckNotificationClickListener, which receives the
            // dialog wrapped in a Ref.ObjectRef holder.
            dialog.id_modify_cancal2?.setOnClickListener(CheckNotificationClickListener(kotlin.jvm.internal.Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
        }
    }
    /**
     * Passed to the picker as the selection limit; onActivityResult uploads only the first
     * selected path.
     */
    private var maxSelectNum=1
    /**
     * Created on first access, which happens in init_inforation.
     */
    val Mainmodel: MainModel by lazy { MainModel() }

    fun getMaxSelectNum(): Int {
        return maxSelectNum
    }

    fun setMaxSelectNum(num:Int) {
        maxSelectNum = num
    }

    fun getDialog(): Dialog? {
        return dialog
    }

    fun setDialog(dia:Dialog?) {
        dialog = dia
    }

    /**
     * From API 23, WRITE_EXTERNAL_STORAGE must be granted at runtime. When it is missing, the
     * permission is requested and the button is re-enabled so the user can tap again after
     * granting; older versions go straight to the picker.
     */
    private fun requestcamera() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                val permission=arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(this,permission,200)
                id_click_image?.let { it.isEnabled = true }
            }else {
                chooseImage()
            }
        }else{
            chooseImage()
        }
    }
    private fun chooseImage() {
        val list=arrayListOf<LocalMedia>()
        // Opens the picker with an empty preselection; the result comes back through
        // onActivityResult in the 188 branch.
        functionClass.selectMatisse(this,maxSelectNum,list)
    }
    //----------------------------------------------------------------------------------------
    /**
     *
     * 拿到文件去上传那里
     */
    private fun textload(file: File) {
        // Shows a non-cancelable dialog, stored with setDialog so onBackPressed can dismiss it,
        // then builds the storage path and requests upload authorization for it.
        var dialog_=Dialog(this,R.style.dialog)
        setDialog(dialog_)
        getDialog()?.setContentView(R.layout.layout_dialog)
        getDialog()?.setCancelable(false)
        getDialog()?.show()
        var aliinfoid=(loginUpdata.getUser(functionClass.user_id))[0]
        var time_=System.currentTimeMillis()/1000
        var time= functionClass.getTime(time_.toString(), "yyyy-MM-dd")
        var ref=""
        var path=file.path
        val options= BitmapFactory.Options()
        // inJustDecodeBounds reads only the image header, so no bitmap is allocated. If decoding
        // fails, outMimeType is null, the expression falls back to -1 and the name ends in .jpg.
        options.inJustDecodeBounds=true
        BitmapFactory.decodeFile(path,options)
        //获取opetion中的图片类型
        if ((options.outMimeType?.toLowerCase()?.indexOf("gif") ?: -1)!=-1){
            // The file name is the MD5 of user id, seconds and "0" concatenated as text; user id
            // "42" at 1000 seconds hashes "4210000", and the folder is that same moment formatted
            // as yyyy-MM-dd.
            ref= "/Files/Msg_imgs/"+time+"/" + MyMD5Util.encrypt(aliinfoid + time_+"0")+".gif"
        }else{
            ref="/Files/Msg_imgs/"+time+"/" + MyMD5Util.encrypt(aliinfoid + time_+"0")+".jpg"
        }
        var filepath= UrlConstant.wanxiang_pingjie+ref
        //获取上传鉴权
        if (null!=antModel) {
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            var call= antModel!!.GetAuthorization(
                user_id,
                sign,
                ref
            )
            if (null!=call){
                // ImageUploadCallback receives the activity, the file and both paths, each path
                // wrapped in a Ref.ObjectRef holder; the relative ref is also the value the
                // authorization was requested for.
                call.enqueue(ImageUploadCallback(this, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = ref }, file, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = filepath }))
            }
        }
    }

    /**
     *
     * 选择图片后返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result in the 188 branch uploads, and only the first path after conversion by
        // str2localmedia; the image button is re-enabled for every result, including a cancelled
        // pick.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val pathList_: ArrayList<String>? = data?.getStringArrayListExtra("selectItems")
                    var pathList=functionClass.str2localmedia((pathList_)!!)
                    var file=File(pathList[0].realPath)
                    //拿到文件去上传那里
                    textload(file)
                }
            }
        }
        id_click_image?.let { it.isEnabled = true }
    }

    /**
     * 设置用户消息是否接收
     *
     */
    fun antsettalk(isreceive:String,isreminders:String) {
        if (null!=antModel){
            var user_id=(loginUpdata.getUser(functionClass.user_id))[0]
            var sign=(loginUpdata.getUser(functionClass.user_id))[1]
            var call= antModel!!.Chat_ChatSetReceive(user_id,sign,chat_id,isreceive,isreminders)
            if (null!=call){
                call.enqueue(object: Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("修改失败",call.toString()+","+t)
                    }
                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("修改成功",response?.body().toString())
                        if (response?.body()?.ret!=200){
                            Show_toast.showText(this@private_letter_detail,response?.body()?.msg)
                        }
                    }
                })
            }
        }
    }
}
