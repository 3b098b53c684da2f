/*
 * Renders a list of sections, each with a title, an HTML body in a WebView and one inflated row
 * per topic, and drives one shared MediaPlayer from those rows. Binding a section appends one
 * play-status entry, one play button and one title view per topic to three index-aligned lists.
 * The play handlers later sweep these lists so that only one row shows as playing. Tapping a play
 * button either toggles playback from the topic's own URL or, when the section is not marked
 * studyable, first asks TopicStudy for a URL. Tapping a row asks TopicStudy for access, then
 * pauses playback, clears all play states and opens the detail screen.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.goodbook_intrbean
import brisanix.think.com.aunt.bean.topicstudy_bean
import brisanix.think.com.aunt.bean.topplaystatus
import brisanix.think.com.aunt.customview.Myzhezhaoplay_play
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binding requires context to be a BaseActivity, and the trial path's refresh call requires a
 * goodbook_introduce. list_canstudy is indexed by section position, not by topic.
 */
class adapter_goodbookintro(context: Context, list: ArrayList<goodbook_intrbean.goodbook_intrbean_list>, nowid: String, list_canstudy: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    var mData: ArrayList<goodbook_intrbean.goodbook_intrbean_list>? = null
    var context: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Section position whose topics include the id passed as nowid. It stays 0 when none matches,
     * and getnowheight treats 0 as no offset.
     */
    var now_poist = 0
    var thisnowid = ""
    var this_list_canstudy=ArrayList<String>()
    // 播放状态: "0" 停止, "1" 播放中, "2" 暂停
    var list_play_status = ArrayList<topplaystatus>()
    /**
     * Play buttons and title views are appended in the same loop as list_play_status, so index k
     * in all three lists refers to the same topic row.
     */
    var list_play_but = ArrayList<ImageView>()
    var list_play_text = ArrayList<TextView>()
    /**
     * One player is shared by every topic row, so starting any topic replaces whatever was loaded
     * before.
     */
    var mediaPlayer = MediaPlayer()
    var dialog: Myzhezhaoplay_play? = null
    /**
     * Y offsets of item views, one appended per created holder in creation order, read by
     * getnowheight.
     */
    var list_nowheight = ArrayList<Int>()

    init {
        this.mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
        thisnowid = nowid
        this.this_list_canstudy=list_canstudy
        // The dialog is shown while a media source prepares and is dismissed when it is ready or
        // fails.
        dialog = Myzhezhaoplay_play(context!!)
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. Only the dialog is dismissed; the play-status lists and row icons
        // keep their values.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            dialog?.dismiss()
            true
        }
    }

    /**
     * Stops and resets the shared player back to idle so a new data source can be set. The
     * play-status lists and row icons are not touched here.
     */
    fun putmediastop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
        }
    }

    override fun onBindViewHolder(bigview: RecyclerView.ViewHolder, position: Int) {
        var info = mData?.get(position)
        bigview as ItemViewHolder
        // A holder that was already bound returns here. Rows are only ever appended to
        // id_line_biggroup, so without this guard a second bind would add every topic row and
        // status entry again.
        if (bigview.gettag() == 1) {
            return
        }
        bigview.settag(1)
        bigview.id_title?.setText(info?.title)
        (context as BaseActivity).init_setting(bigview.id_content!!)
        var cont = info?.content
        bigview.id_content?.loadData(cont, "text/html; charset=UTF-8", null)

        // topics must be non-null or binding throws. Each topic gets its status entry, button and
        // title view before the isupd check, so the three lists grow together even for hidden
        // rows.
        var list_topic_bean = info?.topics!!
        for (i in 0 until list_topic_bean.size) {
            var topplaystatus1 = topplaystatus()
            topplaystatus1.status = "0"
            topplaystatus1.id = list_topic_bean.get(i).id
            list_play_status.add(topplaystatus1)
            var mediaurl=""
            // If reading the field throws, the error is only printed and mediaurl keeps its
            // initial value. That value then selects the content_type-based visibility branch
            // below.
            try {
                mediaurl  = list_topic_bean.get(i).mediaurl
            }catch (e:Exception){
                e.printStackTrace()
            }

            var content_type = ""
            try {
                 content_type = list_topic_bean.get(i).content_type
            }catch (e:Exception){
                e.printStackTrace()
            }
            // For example, if nowid matches a topic in section 3, now_poist becomes 3. When
            // several bound sections match, the most recently bound one wins.
            if (thisnowid.equals(list_topic_bean.get(i).id)) {
                now_poist = position
            }

            // Each topic row is inflated without a parent and added to the section's group at the
            // end of this iteration.
            var view = View.inflate(context,R.layout.layout_goodbookintro_small,null)

            var zhangjie_title = view.findViewById(R.id.zhangjie_title) as TextView
            var zhangjie_play = view.findViewById(R.id.zhangjie_play) as ImageView
            var id_study_status_text = view.findViewById(R.id.id_study_status_text) as TextView
            var id_time_text = view.findViewById(R.id.id_time_text) as TextView
            var id_sudentnumber = view.findViewById(R.id.id_sudentnumber) as TextView
            list_play_but.add(zhangjie_play)
            list_play_text.add(zhangjie_title)

            var id_need_hidle = view.findViewById<View>(R.id.id_need_hidle) as View
            var id_time_hide = view.findViewById<View>(R.id.id_time_hide) as View

            var this_title = list_topic_bean.get(i)!!.title
            zhangjie_title.setText(this_title)

            var isupd = list_topic_bean.get(i)?.isupd
            // Rows with isupd "0" hide the play button and id_need_hidle. They get no click
            // listeners and no study, time or count texts.
            if(isupd.equals("0")){
                zhangjie_play!!.visibility = View.INVISIBLE
                id_need_hidle!!.visibility=View.INVISIBLE
            }else{
                // With no URL in the topic, the play button still shows when content_type is
                // "mediaurl" or "both", since the trial path below can supply a URL from the
                // server. Any other type hides the button and the time.
                if (mediaurl.equals("")) {
                    if (content_type.equals("mediaurl")||content_type.equals("both")) {
                        zhangjie_play!!.visibility = View.VISIBLE
                        id_time_hide!!.visibility = View.VISIBLE
                        id_time_text!!.visibility = View.VISIBLE

                    }else{

                        zhangjie_play!!.visibility = View.GONE
                        id_time_hide!!.visibility = View.GONE
                        id_time_text!!.visibility = View.GONE
                    }
                } else {
                    zhangjie_play!!.visibility = View.VISIBLE
                    id_time_hide!!.visibility = View.VISIBLE
                    id_time_text!!.visibility = View.VISIBLE

                }

                // The listener captures this topic's index i and its row views, and reads the
                // section's study flag by position when clicked.
                zhangjie_play!!.setOnClickListener(View.OnClickListener {
                    System.out.println("当前" + mediaurl)
                    // Full-access path: the topic's own mediaurl is played, and TopicStudy is sent
                    // only as a notice whose result is ignored.
                    if (this_list_canstudy.get(position).equals("1")) {
                        // The host shows the chosen title. The cast sits inside try, so with a
                        // different context the error is only printed.
                        try {
                            (context as goodbook_introduce).setchagetext(list_topic_bean.get(i)!!.title)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        goodbook_introduceModel.TopicStudy(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], list_topic_bean.get(i)!!.id).enqueue(object : Callback<Result<topicstudy_bean>> {
                            override fun onFailure(call: Call<Result<topicstudy_bean>>?, t: Throwable?) {

                            }

                            override fun onResponse(call: Call<Result<topicstudy_bean>>?, response: Response<Result<topicstudy_bean>>?) {

                            }
                        })
                        // Matching is by topic id, so every status entry carrying this id is
                        // toggled, and the matched index j is the one marked playing.
                        try {
                            for (j in 0..list_play_status.size - 1) {
                                if (list_play_status!!.get(j)!!.id.equals(list_topic_bean.get(i).id)) {

                                    // From stopped: clearing the completion listener drops any
                                    // TopicStudyed report the trial path left for another topic.
                                    // reset then returns the player to idle so setDataSource is
                                    // allowed.
                                    if (list_play_status!!.get(j)!!.status.equals("0")) {

                                        // 当前停止，准备播放
                                        mediaPlayer!!.setOnCompletionListener(null)
                                        mediaPlayer!!.reset()
                                        mediaPlayer!!.setDataSource(mediaurl)
                                        dialog?.show()
                                        mediaPlayer!!.prepareAsync()
                                        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                                            override fun onPrepared(mp: MediaPlayer?) {
                                                // Once ready, all statuses go to "0" and all rows to
                                                // the play icon and default colour; then only entry
                                                // j and this row are marked playing. A previously
                                                // paused topic therefore drops back to "0" and
                                                // restarts from the beginning on its next tap.
                                                mediaPlayer!!.start()
                                                // 准备好状态
                                                for (i in 0..list_play_status.size - 1) {
                                                    list_play_status!!.get(i)!!.status = "0"
                                                }
                                                list_play_status!!.get(j)!!.status = "1"

                                                for (i in 0..list_play_but.size - 1) {
                                                    list_play_but.get(i).setImageResource(R.mipmap.icon_good_item_play)
                                                }
                                                for (i in 0..list_play_text.size - 1) {
                                                    list_play_text.get(i).setTextColor(context!!.resources.getColor(R.color.default_textColor2))
                                                }
                                                zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_pause)
                                                zhangjie_title.setTextColor(context!!.resources.getColor(R.color.color_main_all))
                                                dialog?.dismiss()
                                            }
                                        })


                                    } else if (list_play_status!!.get(j)!!.status.equals("1")) {

                                        // Going from playing to paused keeps the player's
                                        // position, so the "2" branch resumes with start instead
                                        // of preparing again.
                                        mediaPlayer!!.pause()
                                        list_play_status!!.get(j)!!.status = "2"
                                        zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_play_zanting)
                                    } else if (list_play_status!!.get(j)!!.status.equals("2")) {

                                        mediaPlayer!!.start()
                                        list_play_status!!.get(j)!!.status = "1"
                                        zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_pause)
                                    }
                                }
                            }
                        }catch (e:Exception){
                            // Exceptions, such as one thrown by setDataSource or prepareAsync, are
                            // only printed. If prepareAsync throws, the dialog shown just before
                            // it is not dismissed here.
                            e.printStackTrace()
                        }

                    } else {
                        // 获取试听
                        goodbook_introduceModel.TopicStudy(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], list_topic_bean.get(i)!!.id).enqueue(object : Callback<Result<topicstudy_bean>> {
                            override fun onResponse(call: Call<Result<topicstudy_bean>>?, response: Response<Result<topicstudy_bean>>?) {
                                functionClass.MyPrintln("获取试听成功", response?.body().toString())
                                if (response?.body()?.ret == 200) {
                                    // 刷新列表
                                    (context as goodbook_introduce).refreshiting()
                                    // This local shadows the topic's mediaurl captured by the
                                    // outer handler.
                                    var mediaurl: String? = ""
                                    mediaurl = response?.body()?.data?.mediaurl
                                    try {
                                        for (j in 0..list_play_status.size - 1) {
                                            if (list_play_status!!.get(j)!!.id.equals(list_topic_bean.get(i).id)) {

                                                // Unlike the full-access path, the completion
                                                // listener is not cleared here, because a new one is
                                                // set after this loop.
                                                if (list_play_status!!.get(j)!!.status.equals("0")) {
                                                    // 当前停止，准备播放
                                                    mediaPlayer!!.reset()
                                                    mediaPlayer!!.setDataSource(mediaurl)
                                                    dialog?.show()
                                                    mediaPlayer!!.prepareAsync()
                                                    // s holds the matched index for the prepared
                                                    // callback, which marks that entry "1".
                                                    var s = j
                                                    mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                                                        override fun onPrepared(mp: MediaPlayer?) {
                                                            mediaPlayer!!.start()
                                                            // 准备好状态
                                                            for (i in 0..list_play_status.size - 1) {
                                                                list_play_status!!.get(i)!!.status = "0"
                                                            }
                                                            list_play_status!!.get(s)!!.status = "1"
                                                            for (i in 0..list_play_but.size - 1) {
                                                                list_play_but.get(i).setImageResource(R.mipmap.icon_good_item_play)
                                                            }
                                                            for (i in 0..list_play_text.size - 1) {
                                                                list_play_text.get(i).setTextColor(context!!.resources.getColor(R.color.default_textColor2))
                                                            }
                                                            zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_pause)
                                                            zhangjie_title.setTextColor(context!!.resources.getColor(R.color.color_main_all))
                                                            dialog?.dismiss()
                                                        }
                                                    })
                                                } else if (list_play_status!!.get(j)!!.status.equals("1")) {

                                                    mediaPlayer!!.pause()
                                                    list_play_status!!.get(j)!!.status = "2"
                                                    zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_play_zanting)
                                                } else if (list_play_status!!.get(j)!!.status.equals("2")) {

                                                    mediaPlayer!!.start()
                                                    list_play_status!!.get(j)!!.status = "1"
                                                    zhangjie_play!!.setImageResource(R.mipmap.icon_good_item_pause)
                                                }
                                            }
                                        }
                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }

                                    // This listener is registered after the toggle whatever its
                                    // outcome, pause included. When playback reaches its end,
                                    // TopicStudyed reports topic i and the reply is only logged.
                                    // The listener stays on the player until the full-access path
                                    // clears it.
                                    mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                                        // 自动上传播放结束消息
                                        override fun onCompletion(arg0: MediaPlayer?) {
                                            goodbook_introduceModel.TopicStudyed(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], list_topic_bean.get(i)!!.id).enqueue(object : Callback<Result<topicstudy_bean>> {
                                                override fun onResponse(call: Call<Result<topicstudy_bean>>?, response: Response<Result<topicstudy_bean>>?) {
                                                    functionClass.MyPrintln("获取试听结束成功", response?.body().toString())
                                                }

                                                override fun onFailure(call: Call<Result<topicstudy_bean>>?, t: Throwable?) {
                                                    functionClass.MyPrintln("获取试听结束失败", call?.toString() + "," + t)
                                                }
                                            })
                                        }
                                    })

                                } else {
                                    // Any ret other than 200 shows the server's msg and leaves
                                    // playback untouched.
                                    Show_toast.showText(context, response?.body()?.msg)
                                }
                            }

                            override fun onFailure(call: Call<Result<topicstudy_bean>>?, t: Throwable?) {
                                functionClass.MyPrintln("获取试听失败", call?.toString() + "," + t)
                            }
                        })


                    }
                })
                // These texts are filled only for rows whose isupd is not "0". The count label is
                // clicks followed directly by clicks_msg, for example "120" and " learners" give
                // "120 learners".
                var this_isstudy = list_topic_bean.get(i)!!.isstudy
                id_study_status_text!!.setText(this_isstudy)
                var this_time = list_topic_bean.get(i)!!.mediaduration
                id_time_text!!.setText(this_time)
                var clikes = list_topic_bean.get(i)!!.clicks
                var clikes_msg = list_topic_bean.get(i)!!.clicks_msg
                id_sudentnumber!!.setText(clikes + clikes_msg)
                // s copies the loop index for the row click listener below.
                var s = i

                // Tapping the row body asks TopicStudy for access. Only ret 200 pauses playback
                // and opens the detail screen, and a failed call does nothing.
                view.setOnClickListener(View.OnClickListener {
                    goodbook_introduceModel.TopicStudy(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], list_topic_bean!!.get(s)!!.id).enqueue(object : Callback<Result<topicstudy_bean>> {
                        override fun onFailure(call: Call<Result<topicstudy_bean>>?, t: Throwable?) {
                        }

                        override fun onResponse(call: Call<Result<topicstudy_bean>>?, response: Response<Result<topicstudy_bean>>?) {
                            functionClass.MyPrintln("--能否进去-", response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                zantingdangqianbofang(list_topic_bean!!.get(s).id)
                            } else {
                                Show_toast.showText(context, response?.body()?.msg)
                            }
                        }
                    })
                })
            }


            bigview.id_line_biggroup?.addView(view)

        }
    }

    /**
     * Pauses the player only when isPlaying is true, resets every status to "0" and every row to
     * the idle icon and colour, then opens book_detail_chagegood with the id as the "id" extra. An
     * empty id performs the reset without navigating. Because statuses return to "0", the next
     * play tap on any topic prepares its source again from the start.
     */
    fun zantingdangqianbofang(id: String) {

        try {
            // Pause is only called while playing, since other states do not accept it.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
            for (i in 0..list_play_status.size - 1) {
                list_play_status!!.get(i)!!.status = "0"
            }
            for (i in 0..list_play_but.size - 1) {
                list_play_but.get(i).setImageResource(R.mipmap.icon_good_item_play)
            }

            for (i in 0..list_play_text.size - 1) {
                list_play_text.get(i).setTextColor(context!!.resources.getColor(R.color.default_textColor2))
            }
            if (!id.equals("")) {
                var intent = Intent(context, book_detail_chagegood::class.java)

                intent.putExtra("id", id)
                context?.startActivity(intent)
            }

        } catch (e: Exception) {
            // Exceptions are only printed, and the steps done before the failing one stay applied.
            e.printStackTrace()
        }

    }





    /**
     * Throws if mData is null; init sets it from the non-null list argument.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }
    /**
     * Returns the recorded offset of row now_poist. For example, entries [0, 350, 900] with
     * now_poist 2 give 900. Row 0 gives 0; other rows throw if their offset is not recorded yet.
     */
    fun getnowheight():Int{
        var total=0
        if (now_poist>0){
            // Entries are appended in holder-creation order, so this index matches a section
            // position only while holders were created in position order.
            total=list_nowheight.get(now_poist)
        }

        System.out.println("现在高度"+now_poist+","+list_nowheight.toString())
        return total
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater?.inflate(R.layout.layout_goodbookintro, parent, false)
        // post defers the read until after the view is attached and laid out, so y reflects its
        // place in the list. The value is appended rather than stored by position.
        view?.post(object:Runnable{
            override fun run() {
                list_nowheight.add(view!!.y.toInt())
            }
        })
        return ItemViewHolder(view!!)
    }

    /**
     * Returning the position gives every row a distinct view type, so RecyclerView never hands a
     * holder to a different position. This is what lets onBindViewHolder skip holders it has
     * already filled.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds -1 until the first bind sets it to 1, after which onBindViewHolder returns early.
         */
        var tag: Int = -1
        var id_title: TextView? = null
        var id_content: WebView? = null
        var id_line_biggroup: LinearLayout? = null

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }


        /**
         * Views are looked up once per holder. A layout without these ids leaves the fields null;
         * binding uses safe calls for them, except id_content, which it asserts non-null.
         */
        init {
            id_title = itemView.findViewById<View>(R.id.id_title) as TextView?
            id_content = itemView.findViewById<View>(R.id.id_content) as WebView?
            id_line_biggroup = itemView.findViewById<View>(R.id.id_line_biggroup) as LinearLayout?
        }
    }










}
