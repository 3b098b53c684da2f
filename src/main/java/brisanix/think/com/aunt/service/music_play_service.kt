/*
 * Plays one audio stream with MediaPlayer inside a started Service and shows its controls in a
 * floating overlay window. onStartCommand loads the URL and labels from the Intent extras, and
 * showView adds the overlay. Playback starts either from the overlay's play button or from the
 * Sp.floatwindowplay broadcast. The first start prepares the player asynchronously, then starts a
 * polling thread whose positions reach the main-thread handler. The handler broadcasts progress,
 * updates the elapsed time and detects the end of the track. The play_status, first_flag and
 * preparing flags are shared by the button, play(), the receiver and the thread, and decide which
 * step each call takes.
 */
package brisanix.think.com.aunt.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

import com.nostra13.universalimageloader.core.ImageLoader

class music_play_service : Service() {
    /**
     * Overlay created by showView; the handler and the prepared callbacks look up their widgets in
     * it with null-safe calls, so they also work while no overlay has been shown.
     */
    var view: View? = null
    var wakeLock: PowerManager.WakeLock? = null
    var param: WindowManager.LayoutParams?=null
    var name = ""
    var title = ""
    var bar_img = ""
    /**
     * Used by showView as the overlay's y offset from the top of the screen; read from the "float"
     * extra, default 0.
     */
    var floatheight=0//一级窗口导航栏高度
    /**
     * Track duration in milliseconds, set when preparation completes; the handler compares each
     * polled position against it.
     */
    var max_pro=0//当前进度条的最大值
    var url=""
    var mWindowManager: WindowManager?=null
    var thread:Thread?=null
    var mediaPlayer: MediaPlayer? =null
    /**
     * True until the first prepare of the current data source completes; onStartCommand sets it
     * back to true for each new track.
     */
    var first_flag = true
    /**
     * Inverted flag: true means paused or not yet started, false means playing. MusicThread keeps
     * polling only while it is false.
     */
    var play_status = true
    /**
     * Total duration shown in the overlay as mm:ss, filled in after preparation.
     */
    var time_str ="00:00"
    /**
     * Set once a prepare has completed; the speed branch of the receiver checks it before nudging
     * a paused player. onStartCommand does not clear it.
     */
    var booble_playnow=false
    /**
     * Stops a second click from issuing prepareAsync while one is still pending.
     */
    private var preparing = false
    /**
     * Polling loop that runs off the main thread and sends the current position to the handler
     * about every 100 ms.
     */
    inner class MusicThread:Runnable{
        override fun run() {
            // The loop ends when playback is paused (play_status true) or when onDestroy sets
            // mediaPlayer to null.
            while (mediaPlayer != null && !play_status){
                try {
                    Thread.sleep(100)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try {
                    // The position in milliseconds travels as Message.what, so no object is
                    // allocated; the handler reads it back from msg.what.
                    handler.sendEmptyMessage(mediaPlayer!!.currentPosition)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Created with the no-argument Handler constructor on the service's main thread, so
     * handleMessage runs on that thread's Looper and may touch the overlay views.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            println(msg?.what.toString() + "," + max_pro)
            // bijiao matches at whole-second resolution, so the end is detected as soon as the
            // position reaches the last second of the track.
            if(bijiao(msg!!.what,max_pro)){//通过毫米来比较是否播放完毕
                val it = Intent(Sp.floatwindowbackfinish)
                sendBroadcast(it)
                try {
                    (view?.findViewById<View>(R.id.play_btn) as ImageView?)!!.setImageResource(R.mipmap.icon_fload_play)
                }catch (e:Exception){

                }
                // Rewinds and pauses so the next start plays from the beginning; setting
                // play_status to true also ends the polling loop.
                mediaPlayer?.seekTo(0)
                mediaPlayer?.pause()
                play_status = true

            }else{
                val it = Intent(Sp.floatwindowprogress)
                it.putExtra("progress",msg.what )
                sendBroadcast(it)

                // Formats the position as zero-padded minutes and seconds. For example, 125400 ms
                // gives 2 minutes and 5 seconds, shown as "02:05". Minutes are not wrapped into
                // hours, so 3725000 ms shows as "62:05".
                var Minute = msg.what / 1000 / 60
                var minute = ""
                minute = if (Minute < 10) {
                    "0$Minute"
                } else {
                    "" + Minute
                }
                var Fen = msg.what / 1000 % 60
                var fen = ""
                fen = if (Fen < 10) {
                    "0$Fen"
                } else {
                    "" + Fen
                }
                jingli_time=minute+ ":" +fen
               try {
                   (view?.findViewById<View>(R.id.id_dangqian_time)as TextView?)?.text =jingli_time
               }catch (e:Exception){

               }
            }
        }
    }
    var jingli_time="00:00"
    /**
     * Binding is not supported; clients start the service with an Intent that carries the track
     * extras.
     */
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }
    override fun onCreate() {

        // The receiver is registered before anything else, so control broadcasts work for the
        // whole lifetime of the service.
        registerBoradcastReceiver()

        super.onCreate()
        var pm: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen is off, so playback and
        // polling continue; it is held until onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "music_play_service")
        wakeLock?.acquire()
    }

    /**
     * Resets playback state for a new track but does not prepare or start it; preparation waits
     * for the first play request.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        try {
            first_flag = true
            play_status = true
            preparing = false
            // Releases any earlier player, so each start command replaces the track instead of
            // playing a second stream.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            val b= intent?.getStringExtra("url")
            // Each missing extra throws at its !!, and the catch below absorbs it. Fields after
            // the missing one keep their earlier values, and setDataSource is not reached.
            url =b!!
            name = intent?.getStringExtra("name")!!
            title = intent?.getStringExtra("title")!!
            bar_img = intent?.getStringExtra("bar_img")!!
            floatheight = intent?.getIntExtra("float",0)!!
            mediaPlayer?.setDataSource(url)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Also called directly by the Sp.floatwindowbreak branch, so each step tolerates running
     * twice: the wake lock is nulled, and the receiver and view removals are wrapped in try
     * blocks.
     */
    override fun onDestroy() {
        if (wakeLock != null) {
            wakeLock?.release()
            wakeLock = null
        }
        try {
            // A second unregister of the same receiver throws, and this catch absorbs it.
            unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){

        }


        try {
            if(mWindowManager!=null){
                mWindowManager?.removeView(view);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Setting mediaPlayer to null also ends the MusicThread loop at its next check.
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer=null
        }
        super.onDestroy()
    }

    /**
     * Builds a fresh overlay from the layout on each call and fills it from the current fields, so
     * the title, times and play/pause icon match the state at that moment.
     */
    fun showView() {
        var inflater = LayoutInflater.from(this)
        view = inflater.inflate(R.layout.floatview, null)
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val it = Intent(Sp.floatclickbigplayview)
                sendBroadcast(it)
            }

        })

        var mTitle = view?.findViewById<View>(R.id.id_play_title)as TextView
        var mName = view?.findViewById<View>(R.id.id_play_name)as TextView
        var mTime_total = view?.findViewById<View>(R.id.id_total_time)as TextView
        var mTiem_now = view?.findViewById<View>(R.id.id_dangqian_time)as TextView
        var mImg = view?.findViewById<View>(R.id.img_play_but)as ImageView
        mTiem_now.setText(jingli_time)
        mTitle.setText(title)
        mTime_total.setText(time_str)
        mName.setText(name)
        ImageLoader.getInstance().displayImage(bar_img,mImg)
        // Chooses the icon from play_status: the play icon while paused, the pause icon while
        // playing.
        if(play_status){
            (view?.findViewById<View>(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
        }else{
            (view?.findViewById<View>(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
        }
        // The play button follows the same state machine as play(): first press prepares, later
        // presses resume, pressing while playing pauses. It also swaps the button icon.
        view?.findViewById<View>(R.id.play_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (play_status) {
                    if (first_flag) {
                        if (preparing) return
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer?.setPlaybackParams(mediaPlayer?.getPlaybackParams()?.setSpeed(1.01f))
                        }
                        // The Sp.kecshowzhezhao broadcast is sent before preparing, and
                        // Sp.kechiddlezhezhao is sent once preparation completes.
                        val it = Intent(Sp.kecshowzhezhao)
                        sendBroadcast(it)
                        mediaPlayer?.prepareAsync()
                        preparing = true
                        // Registering the listener after prepareAsync still works here, because
                        // the prepared callback is delivered through this main-thread Looper,
                        // which is busy with this click until it returns.
                        mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                            override  fun onPrepared(mp: MediaPlayer?) {
                                val it = Intent(Sp.kechiddlezhezhao)
                                sendBroadcast(it)
                                booble_playnow=true
                                preparing = false
                                // Duration in milliseconds; it becomes max_pro for end detection
                                // and is sent as the "duration" extra.
                                var totaltime = mediaPlayer!!.duration
                                max_pro=totaltime

                                try {
                                    var Minute = totaltime / 1000 / 60
                                    var minute = ""
                                    minute = if (Minute < 10) {
                                        "0$Minute"
                                    } else {
                                        "" + Minute
                                    }
                                    var Fen = totaltime / 1000 % 60
                                    var fen = ""
                                    fen = if (Fen < 10) {
                                        "0$Fen"
                                    } else {
                                        "" + Fen
                                    }
                                    time_str = minute + ":" + fen
                                }catch (e:Exception){

                                }
                                try {
                                    (this@music_play_service.view?.findViewById<View>(R.id.id_total_time)as TextView?)?.text =time_str
                                }catch (e:Exception){

                                }
                                first_flag = false
                                val it1 = Intent(Sp.floatwindowbackprep)
                                it1.putExtra("duration", totaltime)
                                sendBroadcast(it1)

                                (this@music_play_service.view?.findViewById<View>(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                                mediaPlayer?.start()
                                // play_status must be false before the thread starts, or the loop
                                // condition fails at once and no progress is reported.
                                play_status = false
                                // 开启多线程
                                thread = Thread(MusicThread())
                                thread?.start()
                            }
                        });
                    } else {
                        // Resumes an already prepared player. The total-time text is recalculated
                        // from the duration, while max_pro keeps the value set during preparation.
                        try {
                            var totaltime = mediaPlayer!!.duration
                            try {
                                var Minute = totaltime / 1000 / 60
                                var minute = ""
                                minute = if (Minute < 10) {
                                    "0$Minute"
                                } else {
                                    "" + Minute
                                }
                                var Fen = totaltime / 1000 % 60
                                var fen = ""
                                fen = if (Fen < 10) {
                                    "0$Fen"
                                } else {
                                    "" + Fen
                                }
                                time_str=minute+ ":" +fen
                            }catch (e:Exception){

                            }
                        }catch (e:Exception){

                        }
                        val it = Intent(Sp.floatwindowbackplay)
                        sendBroadcast(it)
                        (this@music_play_service.view?.findViewById<View>(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_pause)
                        mediaPlayer?.start()
                        play_status = false
                        // 开启多线程
                        thread = Thread(MusicThread())
                        thread?.start()
                    }
                } else {
                    // Pausing sets play_status, which ends the current polling thread.
                    val it = Intent(Sp.floatwindowbackpause)
                    sendBroadcast(it)
                    (this@music_play_service.view?.findViewById<View>(R.id.play_btn) as ImageView).setImageResource(R.mipmap.icon_fload_play)
                    mediaPlayer?.pause()
                    play_status = true
                }
            }
        })
        view?.findViewById<View>(R.id.id_play_delete)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                stopSelf();
            }
        })
        // Overlay window setup: not focusable, so keys and focus stay with the app below, and it
        // may extend past the screen limits. Width is full and height wraps the content, at the
        // top-left of the screen.
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        param = WindowManager.LayoutParams()//设置悬浮窗的参数
        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android 8.0; earlier versions
        // use TYPE_SYSTEM_ALERT. Both need the overlay permission, and without it addView throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param!!.type =WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ;
        } else {
            param!!.type =WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; //8.0以前
        }
        param!!.format =PixelFormat.RGBA_8888 // 支持透明
        param!!.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE// focusable不能获得键盘事件
        param!!.flags =param!!.flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH // 最重要的参数，能够让其他能接收到窗口以外的触摸事件
        param!!.flags =param!!.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        param!!.alpha = 1f
        param!!.gravity = Gravity.LEFT or Gravity.TOP
        param!!.x=0
        // Shifts the overlay down by the height passed in the "float" extra.
        param!!.y= floatheight
        param!!.width = WindowManager.LayoutParams.MATCH_PARENT
        param!!.height =  WindowManager.LayoutParams.WRAP_CONTENT

        //添加类型和大小参数，保证不能获得焦点，但是能接收点击事件
        mWindowManager?.addView(view, param)
    }

    /**
     * Removes the overlay but keeps the player and its state, so a later showView rebuilds it from
     * the current fields.
     */
    fun hiddle() {
        mWindowManager?.removeView(view)
    }

    /**
     * Broadcast-driven counterpart of the play button: toggles between prepare, resume and pause
     * without changing the overlay's button icon.
     */
    fun play() {
        if (play_status) {

            if (first_flag) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mediaPlayer?.setPlaybackParams(mediaPlayer?.getPlaybackParams()?.setSpeed(1.01f))
                    }
                    val it = Intent(Sp.kecshowzhezhao)
                    sendBroadcast(it)
                    mediaPlayer?.prepareAsync()
                    preparing = true
                    mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override  fun onPrepared(mp: MediaPlayer?) {
                            val it = Intent(Sp.kechiddlezhezhao)
                            sendBroadcast(it)
                            booble_playnow=true
                            preparing = false
                            var totaltime = mediaPlayer!!.duration
                            max_pro=totaltime
                            try {
                                var Minute = totaltime / 1000 / 60
                                var minute = ""
                                minute = if (Minute < 10) {
                                    "0$Minute"
                                } else {
                                    "" + Minute
                                }
                                var Fen = totaltime / 1000 % 60
                                var fen = ""
                                fen = if (Fen < 10) {
                                    "0$Fen"
                                } else {
                                    "" + Fen
                                }
                                time_str=minute+ ":" +fen
                            }catch (e:Exception){

                            }
                            try {
                                (view?.findViewById<View>(R.id.id_total_time)as TextView?)?.text = time_str
                            }catch (e:Exception){

                            }
                            first_flag = false
                            val it1 = Intent(Sp.floatwindowbackprep)
                            it1.putExtra("duration", totaltime)
                            sendBroadcast(it1)
                            mediaPlayer?.start()
                            play_status = false
                            // 开启多线程
                            thread = Thread(MusicThread())
                            thread?.start()

                        }
                    });
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!preparing) {
                        sendBroadcast(Intent(Sp.kechiddlezhezhao))
                    }
                }
            } else {

                val it = Intent(Sp.floatwindowbackplay)
                sendBroadcast(it)
                mediaPlayer?.start()
                play_status = false
                // 开启多线程
                thread = Thread(MusicThread())
                thread?.start()
            }

        } else {
            val it = Intent(Sp.floatwindowbackpause)
            sendBroadcast(it)
            mediaPlayer?.pause()
            play_status = true
        }
    }
    /**
     * Returns true when both times have the same minute and second. For example, 125400 ms and
     * 125900 ms both give 2:05, so the result is true; 124900 ms gives 2:04, so it is false.
     */
    fun bijiao(time1:Int,time2:Int):Boolean{
        var Fen1 = time1/1000/60
        var Miao1 = time1/1000%60
        var Fen2 = time2/1000/60
        var Miao2 = time2/1000%60
        var f = Fen1.compareTo(Fen2)
        var m = Miao1.compareTo(Miao2)
        if(f==0&&m==0){
            return true
        }
        return false
    }
    /**
     * Handles the control broadcasts listed in registerBoradcastReceiver; each branch runs on the
     * main thread.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()

           if(action== Sp.floatwindowchagepressage){
                var currentProgress = intent.getIntExtra("chageprogress", 0)
                // Seeks to the millisecond value in "chageprogress" (0 if absent) and echoes it as
                // a progress broadcast, so listeners update without waiting for the next poll.
                mediaPlayer?.seekTo(currentProgress)
                val it = Intent(Sp.floatwindowprogress)
                it.putExtra("progress", currentProgress)
                sendBroadcast(it)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                }
            }else if(action== Sp.floatwindowfalse){
                    hiddle()
            }else if(action== Sp.floatwindowtrue){
                    showView()
            }else if(action== Sp.floatwindowbreak){
                // stopSelf and a direct onDestroy both run; onDestroy's guards let the system's
                // later onDestroy call pass safely.
                stopSelf()
                onDestroy()
            }else if(action== Sp.floatwindowplay){
                play()
            }else if(action==Sp.floatwindowbookfloatplaytopbottomplay){
                // Pauses when told to from elsewhere and reports this with the same broadcast used
                // for the end of the track.
                mediaPlayer?.pause()
                play_status = true
                val it = Intent(Sp.floatwindowbackfinish)
                sendBroadcast(it)
            }else if(action==Sp.floatwindow){
                // A "flag" of true, which is also the default, hides big_view; false shows it.
                var bb = intent!!.getBooleanExtra("flag",true)
                if(bb){
                    view?.findViewById<View>(R.id.big_view)?.visibility=View.GONE
                }else{
                    view?.findViewById<View>(R.id.big_view)?.visibility=View.VISIBLE
                }
            }else if(action==Sp.playwindowbofangsulv){//播放倍数
                // Applies the speed in the "flag" extra (default 1.0) on Android 6.0 and later.
                // Errors, including a null player at the !!, are caught and printed.
                try {
                    if (mediaPlayer!!.isPlaying) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer?.setPlaybackParams(
                                mediaPlayer?.getPlaybackParams()?.setSpeed(
                                    intent.getFloatExtra("flag",1f)
                                )
                            )
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer?.setPlaybackParams(
                                mediaPlayer?.getPlaybackParams()?.setSpeed(
                                    intent.getFloatExtra("flag",1f)
                                )
                            )
                        }
                        // After a completed prepare, the pause, start, pause sequence leaves a
                        // paused player paused once the new speed is set.
                        if(booble_playnow) {
                            mediaPlayer?.pause()
                            mediaPlayer?.start()
                            mediaPlayer?.pause()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

        /**
         * Subscribes mBroadcastReceiver to the eight control actions; onDestroy unregisters it.
         */
        fun registerBoradcastReceiver() {
            val myIntentFilter = IntentFilter()
            for (action in arrayOf(Sp.floatwindowchagepressage, Sp.floatwindowfalse, Sp.floatwindowtrue, Sp.floatwindowbreak,
                    Sp.floatwindowplay, Sp.floatwindowbookfloatplaytopbottomplay, Sp.floatwindow, Sp.playwindowbofangsulv)) {
                myIntentFilter.addAction(action)
            }
            registerReceiver(mBroadcastReceiver, myIntentFilter)

        }
    }
