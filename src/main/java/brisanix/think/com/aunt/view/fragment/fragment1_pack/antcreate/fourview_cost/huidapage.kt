/*
 * Shows one question from the Q&A feature and lets the viewer answer it or act on it through a
 * bottom sheet. onCreate reads the question id, the self flag and ant_id from the launching
 * intent, sets the views by that flag, and then init_top loads the question with
 * AntNews_QandaGetInfo to fill the header, the content, the image and the cached fields.
 * Broadcasts with action Sp.wenda_more carry a flag that picks delete, mute or unmute, and each of
 * these opens a confirm dialog and calls AntModel. Mute and unmute rerun init_top on success, so
 * isForbidden, and the sheet flag built from it, stay in step with the server.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_wenda_deatil
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.bottom_group_moreclick
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_huidapage.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class huidapage : BaseActivity(), View.OnClickListener{
    override fun onClick(v: View?) {
        when(v?.id){
            // Passes the question as extras so publish_wenti can show it with the answer form; the
            // intent_* values are still empty strings if the button is tapped before init_top's
            // response has arrived.
            R.id.id_click_huidato->{
                var intent=Intent(this,publish_wenti::class.java)
                intent.putExtra("id",id_2)
                intent.putExtra("title1","回答")
                intent.putExtra("head",intent_head)
                intent.putExtra("nickname",intent_nickname)
                intent.putExtra("time",intent_time)
                intent.putExtra("content",intent_content)
                intent.putExtra("content_img",intent_content_img)
                startActivity(intent)
            }

            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Holds the most recent instance; it is set in onCreate and cleared in onDestroy.
         */
        var intance:huidapage?=null
    }
    /**
     * Mute state of the question's author from the last detail response; in init_view, 0 selects
     * sheet flag -99 and any other value selects -98.
     */
    var isForbidden=0
    /**
     * uid of the question's author, set by init_top and sent as the target of the mute and unmute
     * calls; it stays 0 until the first response.
     */
    var quid=0
    val antModel:AntModel by lazy{
        AntModel()
    }
    /**
     * Registered in onCreate and unregistered in onDestroy, so it acts only while the page exists.
     * Only action Sp.wenda_more is handled, and its int extra flag (default 0) picks the branch; 0
     * or any unknown flag does nothing.
     */
    var mBroadcastReceiver:BroadcastReceiver= object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            var action=intent.action
            if (action==Sp.wenda_more){
                var flag=intent.getIntExtra("flag",0)

                when(flag){
                    1->{//删除当前问答
                        var dialog= Myzidingyi_dialog_guifan(this@huidapage,"提示","确定要删除此提问吗？","确定","取消")
                        dialog.show()
                        dialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The request is sent only when OK is tapped; the first two
                                // arguments are entries 0 and 1 of loginUpdata.getUser for
                                // functionClass.user_id, the same pair every call in this class
                                // uses.
                                antModel.AntNews_QandaShieldAnswer(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                                    id_2).enqueue(object :Callback<Result<AliInfo>>{
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("删除失败","$call,$t")
                                        // Here id_delete_but is the page's more button from the
                                        // layout, not a view of the dialog.
                                        id_delete_but.isEnabled=true
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                        functionClass.MyPrintln("删除成功","${response?.body()}")
                                        // On ret 200 the page sends the Sp.publish_success
                                        // broadcast and closes; any other ret shows the server
                                        // message, re-enables the more button and dismisses the
                                        // dialog.
                                        if (response?.body()?.ret==200){
                                            var intent=Intent(Sp.publish_success)
                                            sendBroadcast(intent)
                                            finish()
                                        }else{
                                            Show_toast.showText(this@huidapage,response?.body()?.msg)
                                            id_delete_but.isEnabled=true
                                            dialog?.dismiss()
                                        }
                                    }

                                })
                            }
                        })

                        dialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                                id_delete_but.isEnabled=true
                            }
                        })
                    }

                    2->{//禁言

                        var dialog_del=Myzidingyi_dialog_guifan_jinyan(this@huidapage,"禁言天数","","确定","取消")
                        dialog_del.show()

                        // Moves the cursor to the end of the prefilled count; the watcher below
                        // repeats this after every edit, including the setText calls made by the
                        // plus and minus buttons.
                        dialog_del.id_center_2?.setSelection(dialog_del.id_center_2?.getText()!!.length)
                        dialog_del.id_center_2?.addTextChangedListener(object :TextWatcher{
                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                dialog_del.id_center_2?.setSelection(dialog_del.id_center_2?.getText()!!.length)
                            }

                        })
                        dialog_del.id_add_but?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Empty or non-numeric text is left as it is.
                                var i=(dialog_del.id_center_2?.getText().toString().toIntOrNull() ?: return)+1
                                dialog_del.id_center_2?.setText(""+i)
                            }
                        })

                        // dialog_del.id_delete_but is the dialog's minus button. It lowers the
                        // count by one unless the count is exactly 1, so 3 becomes 2 and 1 stays
                        // 1; text that does not parse returns with no change.
                        dialog_del.id_delete_but?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                var i=dialog_del.id_center_2?.getText().toString().toIntOrNull() ?: return

                                if (i!=1){
                                    i=i-1
                                    dialog_del.id_center_2?.setText(""+i)
                                }
                            }
                        })

                        dialog_del.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The dialog is dismissed first, but the count is read from its
                                // field afterwards, and the field still holds the text, which is
                                // sent as typed with action add.
                                dialog_del.dismiss()

                                antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                                    ant_id,quid.toString(),"add",dialog_del.id_center_2?.getText().toString()).enqueue(object :Callback<Result<AliInfo>>{
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("禁言失败","$call,$t")
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                        functionClass.MyPrintln("禁言成功","${response?.body()}")

                                        // Success needs both ret 200 and a data.status other than
                                        // "0"; only then does init_top reload, so that isForbidden
                                        // reflects the new mute.
                                        if (response?.body()?.ret==200){
                                            if (response.body()?.data?.status!="0"){
                                                init_top()
                                                Show_toast.showText(this@huidapage,"禁言成功")
                                            }else{
                                                Show_toast.showText(this@huidapage,"禁言失败")
                                            }
                                        }else{
                                            Show_toast.showText(this@huidapage,response?.body()?.msg)
                                        }
                                    }

                                })
                            }
                        })

                        dialog_del.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog_del.dismiss()
                            }
                        })
                    }

                    3->{//解除禁言
                        // nickname comes from the last detail response and is empty if that
                        // response has not arrived.
                        var dialog= Myzidingyi_dialog_guifan(this@huidapage,"提示","确定要解除 "+nickname+" 的禁言吗","确定","取消")
                        dialog.show()
                        dialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Same endpoint as mute, with action del and an empty day count.
                                antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                                    ant_id,quid.toString(),"del","").enqueue(object :Callback<Result<AliInfo>>{
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("解除禁言失败","$call,$t")
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                        functionClass.MyPrintln("解除禁言成功","${response?.body()}")
                                        if (response?.body()?.ret==200){
                                            if (response.body()?.data?.status!="0"){
                                                Show_toast.showText(this@huidapage,"解除禁言成功")
                                                init_top()
                                            }else{
                                                Show_toast.showText(this@huidapage,"解除禁言失败")
                                            }
                                        }else{
                                            Show_toast.showText(this@huidapage,response?.body()?.msg)
                                        }

                                    }

                                })
                                // Dismissed right after the request is enqueued, before the
                                // response arrives. The delete branch instead keeps its dialog
                                // open until the reply.
                                dialog?.dismiss()
                            }
                        })

                        dialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                    }
                }
            }
        }
    }
    /**
     * Order matters: init_intent must run before init_view and init_top because they read self and
     * id_2, and init_click wires the buttons last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_huidapage)

        registerBoradcastReceiver()
        intance=this
        init_intent()
        init_view()
        init_top()
        init_click()
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        // Clears the static reference only if it still points here, so a newer page that ran
        // onCreate in between keeps its entry.
        if (intance===this){
            intance=null
        }
    }

    fun registerBoradcastReceiver(){
        var filter= IntentFilter()
        filter.addAction(Sp.wenda_more)
        registerReceiver(mBroadcastReceiver,filter)
    }

    private fun init_view() {
        // A self value of "me" hides the answer button and leaves the more button as the layout
        // sets it. Any other value, including the default "0", shows both.
        if (self=="me"){
            id_click_huidato.visibility=View.GONE
        }else{
            id_click_huidato.visibility=View.VISIBLE

            id_delete_but.visibility=View.VISIBLE
            id_delete_but?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Picks the sheet flag from the cached mute state, so isForbidden 1 gives -98;
                    // the sheet receives it through setflag before show.
                    if (isForbidden==0){
                        user_type=-99
                    }else{
                        user_type=-98
                    }

                    var bottom=bottom_group_moreclick()
                    bottom.setflag(user_type)
                    bottom.show(supportFragmentManager,"")
                }
            })
        }
    }

    /**
     * Loads the question detail and fills the page. It is called from onCreate and again after a
     * successful mute or unmute.
     */
    override fun init_top() {
        antModel.AntNews_QandaGetInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id_2).
            enqueue(object :Callback<Result<bean_wenda_deatil>>{
                override fun onFailure(call: Call<Result<bean_wenda_deatil>>?, t: Throwable?) {
                    try {
                        // Only a ResultException carries the ret and msg that totalfunction needs.
                        // Any other throwable fails the cast, the catch absorbs that, and the
                        // failure is then only logged.
                        functionClass.totalfunction(this@huidapage,(t as ResultException).ret,t.msg)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取详情top失败","$call,$t")
                }

                override fun onResponse(call: Call<Result<bean_wenda_deatil>>?, response: Response<Result<bean_wenda_deatil>>?) {
                    functionClass.MyPrintln("获取详情top成功","${response?.body()}")
                    if (response?.body()?.ret==200){
                        // data.let runs even when data is null. The uid and isForbidden reads use
                        // !!, so a response without quser or without those fields throws here.
                        response?.body()?.data.let {
                            // The ant_id from the response replaces the value taken from the
                            // intent.
                            ant_id=it?.ant_id.toString()

                            quid=it?.quser?.uid!!
                            isForbidden=it.quser?.isForbidden!!
                            nickname=it.quser?.nickname.toString()

                            // Tags come from the data's user, while the avatar and name below come
                            // from quser.
                            functionClass.set_bz(this@huidapage,layout_user_tags_big!!,it.user?.user_tags)

                            var imageLoader = ImageLoader.getInstance()
                            imageLoader.displayImage(it.quser?.avatar, id_user_image)
                            id_user_nickname.setText(it.quser?.nickname)

                            // Cached for the answer button, which forwards them to publish_wenti.
                            this@huidapage.intent_head=it.quser?.avatar.toString()
                            this@huidapage.intent_nickname=it.quser?.nickname.toString()
                            this@huidapage.intent_time=it.moment.toString()
                            this@huidapage.intent_content=it.question.toString()
                            this@huidapage.intent_content_img=it.qimg.toString()

                            if (self!="me"){
                                top_text.setText(response.body()?.data?.quser?.nickname)
                            }
                            id_user_time.setText(it.moment)
                            id_content_text.setText(it.question)
                            // Any qimg other than the empty string shows the image. The thumbnail
                            // adds the Sp.DTthumb_big_size suffix, and the preview adds the
                            // Sp.DT_full_size suffix to the same base.
                            if (!"".equals(it.qimg)){
                                id_content_image.visibility=View.VISIBLE
                                imageLoader.displayImage(""+it.qimg+Sp.DTthumb_big_size, id_content_image)
                                id_content_image.setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        // Opens a single-image preview at index 0 that closes by
                                        // dragging up or down, has no download button and always
                                        // loads the full image.
                                        ImagePreview
                                            .getInstance()
                                            .setContext(this@huidapage)
                                            .setIndex(0)
                                            .setImage(response?.body()?.data?.qimg+Sp.DT_full_size)
                                            .setEnableDragClose(true)
                                            .setEnableUpDragClose(true)
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            .setShowDownButton(false)
                                            .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                                // A long press opens the save sheet with the
                                                // full-size URL and returns true to consume the
                                                // event.
                                                override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                                    var bottom= savepicture_bottomclick()
                                                    bottom.setcontext(view?.context!!)
                                                    bottom.setimagesrc(""+response?.body()?.data?.qimg+Sp.DT_full_size)
                                                    bottom.show(supportFragmentManager,"")
                                                    return true
                                                }
                                            })
                                            .start()

                                    }
                                })

                            }else{
                                id_content_image.visibility=View.GONE
                            }

                        }
                    }else{
                        // A ret other than 200 shows the server message and closes the page.
                        Show_toast.showText(this@huidapage,response?.body()?.msg)
                        this@huidapage.finish()
                    }
                }

            })
    }

    /**
     * Flag passed to bottom_group_moreclick; it is set again from isForbidden on each tap of the
     * more button.
     */
    var user_type=-99

    /**
     * Question fields cached by init_top and forwarded as extras by the answer button; they stay
     * empty until the first successful response.
     */
    var intent_head=""
    var intent_nickname=""
    var intent_time=""
    var intent_content=""
    var intent_content_img=""

    /**
     * The question author's nickname, used in the unmute prompt.
     */
    var nickname=""


    /**
     * The JvmName annotations expose id_2 to Java as getId and setId. It holds the question id
     * from the intent extra id and is sent with every detail and delete request.
     */
    @get:JvmName("getId")
    @set:JvmName("setId")
    var id_2="0"
    /**
     * Taken from the self extra and compared with "me" in init_view and init_top.
     */
    var self="0"
    /**
     * Starts from the ant_id extra, is replaced by init_top and is sent with the mute and unmute
     * calls.
     */
    var ant_id="0"
    /**
     * Each extra is read in its own try. A missing extra makes !! throw, the trace is printed, and
     * that field keeps its default "0" while the other extras are still read.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            id_2=intent.getStringExtra("id")!!
        }catch (e:Exception){
            e.printStackTrace()
        }

        try {
            self=intent.getStringExtra("self")!!
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            ant_id=intent.getStringExtra("ant_id")!!
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Wires only the answer and back buttons to onClick; the more button gets its listener in
     * init_view.
     */
    override fun init_click() {
        super.init_click()
        id_click_huidato.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }

}
