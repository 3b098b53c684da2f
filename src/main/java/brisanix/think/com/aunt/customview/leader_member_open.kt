/*
 * A bottom-anchored dialog offers actions on one member: open their page, follow or unfollow them,
 * mute or unmute them, and, when enabled, the id_huifu action. The caller should call setdata and
 * sethuifu before the dialog is created, because init_view reads those fields only once, inside
 * onCreateDialog. Each network action reads id and token from loginUpdata.getUser and enqueues a
 * Retrofit call on antModel. When the reply has ret 200, it sends a broadcast carrying the uid so
 * other screens can update, shows a toast, and dismisses this dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.bean_jiechu_xiuke
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The labels and click handlers are fixed when the dialog is built. After a successful action, the
 * dialog closes rather than refreshing its own state.
 */
class leader_member_open: DialogFragment() {
    /**
     * The member targeted by every request, broadcast and page launch in this dialog.
     */
    var uid="0"//主页uid
    /**
     * Decides whether id_huifu is shown. Changing it after onCreateDialog has run has no effect on
     * the open dialog.
     */
    var chuxian_huifu=false
    /**
     * When true, the mute button works as unmute with a confirm dialog. When false, it opens the
     * day-count mute dialog.
     */
    var forbiddenStatus=false//是否禁言
    /**
     * When true, the follow button unfollows. When false, it follows.
     */
    var isfollow=false//是否关注
    var ant_id="0"
    var nickname=""//禁言用户昵称
    /**
     * These three views are looked up in init_view and stay null until onCreateDialog has run.
     */
    var id_huifu: View?=null
    var id_attion_it_text:TextView?=null
    var id_shlie_text:TextView?=null
    /**
     * The model is built on the first request, so a dialog that is opened and cancelled never
     * creates it.
     */
    val antModel by lazy { AntModel() }
    /**
     * Uses activity!!, so it throws if the fragment is not attached. The window is set to full
     * width, content height and bottom gravity, so it slides in as a bottom sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val acti = activity!!
        val dialog = Dialog(acti, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_leader_member_open)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init_view(dialog)
        return dialog
    }
    /**
     * A missing string key yields "" rather than the field's "0" default. A missing boolean yields
     * false.
     */
    fun setdata( bundle: Bundle){
        uid= bundle.getString("uid","")
        forbiddenStatus= bundle.getBoolean("forbiddenStatus")
        isfollow= bundle.getBoolean("isfollow")
        ant_id=bundle.getString("ant_id","")
        nickname=bundle.getString("nickname","")
    }

    /**
     * Must be called before the dialog is shown, because init_view reads the flag only once.
     */
    fun sethuifu(chuxian_huifu:Boolean){
        this.chuxian_huifu=chuxian_huifu
    }
    private fun init_view( dialog: Dialog?){
        id_huifu=dialog?.findViewById(R.id.id_huifu)
        id_attion_it_text=dialog?.findViewById(R.id.id_attion_it_text)
        id_shlie_text=dialog?.findViewById(R.id.id_shlie_text )
        if(chuxian_huifu){
            id_huifu?.visibility=View.VISIBLE
            id_huifu?.setOnClickListener {
                // getUser returns a list: element 0 is the user id and element 1 is the token. The
                // same two lines are repeated before every request here.
                val id=loginUpdata.getUser(functionClass.user_id)[0]
                val token=loginUpdata.getUser(functionClass.user_id)[1]
                antModel.AppAntTasks_UserTasksShockEndByWork(id,token,ant_id,uid).enqueue(object : Callback<Result<bean_jiechu_xiuke>> {
                    override fun onFailure(call: Call<Result<bean_jiechu_xiuke>>, t: Throwable) {
                        functionClass.MyPrintln("恢复失败", "$call,$t")
                        dismiss()
                    }

                    override fun onResponse(call: Call<Result<bean_jiechu_xiuke>>, response: Response<Result<bean_jiechu_xiuke>>) {
                        functionClass.MyPrintln("恢复成功",response.body().toString())

                        // A reply with no body also gives a null code, so it takes the error
                        // branch along with any ret other than 200.
                        val code = response.body()?.ret
                        if (code!= 200) {
                            Show_toast.showText(activity, response.body()?.msg)
                        }else{
                            var status=response.body()?.data?.status
                            // Only a status of "1" sends the huifu broadcast and the toast. Any
                            // other status closes the dialog silently.
                            if( "1"==status){
                                huifufunb(uid)
                                Show_toast.showText(activity, response.body()?.data?.msg)
                            }
                        }
                        // Dismisses whether the call succeeded or not, so the user never sees a
                        // stale state.
                        dismiss()
                    }
                })
            }
        }else{
            id_huifu?.visibility=View.GONE
        }
        dialog?.findViewById<View>(R.id.id_cancal)?.setOnClickListener { dismiss() }
        dialog?.findViewById<View>(R.id.id_look_mainpage)?.setOnClickListener {
            val intent=Intent(activity, ant_fangkezhongx::class.java)
            // The target screen receives uid as an Int extra, so uid must hold only digits here.
            intent.putExtra("uid",uid.toInt())
            startActivity(intent)
            dismiss()
        }
        // The label and the handler are chosen together, so the button text always matches the
        // request it sends.
        if(isfollow){
            id_attion_it_text?.text="已关注"
            dialog?.findViewById<View>(R.id.id_attion_it)?.setOnClickListener {
               quxiaoguanzhu()
            }
        }else{
            id_attion_it_text?.text="关注 Ta"
            dialog?.findViewById<View>(R.id.id_attion_it)?.setOnClickListener {
                guanzhu()
            }
        }
        if(forbiddenStatus){
            id_shlie_text?.text="取消禁言"
            dialog?.findViewById<View>(R.id.id_shlie)?.setOnClickListener {
              // Unmuting asks for confirmation first, naming the member from the nickname field.
              val dialor= Myzidingyi_dialog_guifan(activity!!,"提示","确定要解除 $nickname 的禁言吗","确定","取消")
                dialor.show()
                // The confirm dialog is closed before the request starts. The outer dialog is
                // closed only in the callback.
                dialor.id_modify_ok2?.setOnClickListener {
                    dialor.dismiss()
                    val id=loginUpdata.getUser(functionClass.user_id)[0]
                    val token=loginUpdata.getUser(functionClass.user_id)[1]
                    // "del" removes the mute, and the day count is sent empty because it is not
                    // needed.
                    antModel.AntHome_AntMemberUpdateForbiddenByAidUid(id,token,ant_id,uid,"del","").enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            functionClass.MyPrintln("解除禁言失败", "$call,$t")
                            dismiss()
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("解除禁言成功",response?.body().toString())

                            val code = response?.body()?.ret
                            if (code!= 200) {
                                Show_toast.showText(activity, response?.body()?.msg)
                            }else{
                                // Broadcasts false so that listeners show this uid as no longer
                                // muted.
                                updata_jinyan(false,uid)
                                Show_toast.showText(activity, "解除禁言成功")
                            }
                            dismiss()
                        }
                    })
                }
                dialor.id_modify_cancal2?.setOnClickListener {
                    dialor.dismiss()
                }
            }
        }else{
            id_shlie_text?.text="禁  言"
            dialog?.findViewById<View>(R.id.id_shlie)?.setOnClickListener {
                // Builds the mute dialog, whose id_center_2 box holds the number of days.
                val dialoj=Myzidingyi_dialog_guifan_jinyan(activity!!,"禁言天数","","确定","取消")
                dialoj.show()
                // Places the cursor after any existing text in the day box.
                dialoj.id_center_2?.setSelection(dialoj.id_center_2!!.text.length)
                dialoj.id_center_2?.addTextChangedListener(object:TextWatcher{
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    // keep the cursor at the end of the day count
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        dialoj.id_center_2?.setSelection(dialoj.id_center_2!!.text.length)
                    }
                })
                dialoj.id_add_but?.setOnClickListener {
                    // An empty or non-integer day box counts as 0. For example, "3" becomes 4.
                    var day= (dialoj.id_center_2?.text.toString().toIntOrNull() ?: 0)+1
                    dialoj.id_center_2?.setText(""+day)
                }
                dialoj.id_delete_but?.setOnClickListener {
                    // A non-integer day box makes this button do nothing, instead of resetting the
                    // count.
                    var day= dialoj.id_center_2?.text.toString().toIntOrNull() ?: return@setOnClickListener
                    // The count never goes below 1. For example, "2" becomes "1", and "1" stays
                    // "1".
                    if(day>1){
                        day--
                        dialoj.id_center_2?.setText(""+day)
                    }
                }
                dialoj.id_modify_ok2?.setOnClickListener {
                    // The mute dialog is closed before the request is sent.
                    dialoj.dismiss()
                    val id=loginUpdata.getUser(functionClass.user_id)[0]
                    val token=loginUpdata.getUser(functionClass.user_id)[1]
                    // The text in the day box is sent as typed with "add". For example, "3" asks
                    // for a three-day mute.
                    antModel.AntHome_AntMemberUpdateForbiddenByAidUid(id,token,ant_id,uid,"add",dialoj.id_center_2?.text.toString()).enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            functionClass.MyPrintln("禁言失败", "$call,$t")
                            dismiss()
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("禁言成功",response?.body().toString())

                            val code = response?.body()?.ret
                            if (code!= 200) {
                                Show_toast.showText(activity, response?.body()?.msg)
                            }else {
                                // Broadcasts true so that listeners show this uid as muted.
                                updata_jinyan(true,uid)
                                Show_toast.showText(activity, "禁言成功")
                            }
                            dismiss()
                        }
                    })
                }
                dialoj.id_modify_cancal2?.setOnClickListener {
                    dialoj.dismiss()
                }

            }
        }
    }
//取消关注
    fun quxiaoguanzhu(){
        // The unfollow request is sent for uid. A positive status in the reply counts as success.
        val id=loginUpdata.getUser(functionClass.user_id)[0]
        val token=loginUpdata.getUser(functionClass.user_id)[1]

        antModel.UserFollowsDel(id,token,uid).enqueue(object : Callback<Result<UserFollowsaddbean>>{
            override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                functionClass.MyPrintln("取消关注成功", response?.body().toString())
                val code = response?.body()?.ret
                if (code!= 200) {
                    Show_toast.showText(activity, response?.body()?.msg)
                }else {
                    // The !! throws if the reply has no data or no status. A status of zero or
                    // less closes the dialog without a broadcast or toast.
                    val futrual_month = response?.body()?.data?.status!!
                    if (futrual_month> 0) {
                        updata_attion(false,uid)
                        Show_toast.showText(activity, "取消关注成功")
                    }
                }
                dismiss()
            }

            // Unlike the other failure handlers, this one does not dismiss, so the dialog stays
            // open after a network error.
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("取消关注失败", "$call,$t")
            }
        })
    }
    //关注
    fun guanzhu(){
        // The follow request is the mirror of quxiaoguanzhu, using UserFollowsAdd and broadcasting
        // true when the status is positive.
        val id=loginUpdata.getUser(functionClass.user_id)[0]
        val token=loginUpdata.getUser(functionClass.user_id)[1]

        antModel.UserFollowsAdd(id,token,uid).enqueue(object : Callback<Result<UserFollowsaddbean>>{
            override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                functionClass.MyPrintln("关注成功", response?.body().toString())
                val code = response?.body()?.ret
                if (code!= 200) {
                    Show_toast.showText(activity, response?.body()?.msg)
                }else {
                    // The same !! rule applies here: a reply without data or status throws before
                    // the status check.
                    val futrual_month = response?.body()?.data?.status!!
                    if (futrual_month> 0) {
                        updata_attion(true,uid)
                        Show_toast.showText(activity, "关注成功")
                    }
                }
                dismiss()
            }

            // On a network failure, only a log line is written, and the dialog stays open.
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("关注失败", "$call,$t")
            }
        })
    }
    /**
     * Sends the Sp.attion_broadcast action with the new follow state in flag and the member's uid.
     * If the fragment is detached, activity is null and nothing is sent.
     */
    fun  updata_attion(flag:Boolean,uid:String){
        val intent= Intent(Sp.attion_broadcast)
        intent.putExtra("flag",flag)
        intent.putExtra("uid",uid)
        (activity)?.sendBroadcast(intent)

    }
    //禁言
    fun  updata_jinyan(flag:Boolean,uid:String){
        // Sends the Sp.jinyan_iten action, where flag true means muted and false means unmuted,
        // along with the uid.
        val intent= Intent(Sp.jinyan_iten)
        intent.putExtra("flag",flag)
        intent.putExtra("uid",uid)
        (activity)?.sendBroadcast(intent)

    }
    //恢复秀课
    fun  huifufunb(uid:String){
        // Sends the Sp.huifu_iten action with only the uid, after the id_huifu request returns
        // status "1".
        val intent= Intent(Sp.huifu_iten)
        intent.putExtra("uid",uid)
        (activity)?.sendBroadcast(intent)

    }
}
