/*
 * Shows a list of text labels as rows and, when a row is tapped, runs the comment action that
 * label names on the comment described by the fields filled in by setdata. Callers must call
 * setdata before the rows are tapped; until then the ids stay "0" and the texts stay empty. The
 * labels "禁言", "删除", "解除禁言" and "踢出蚁窝" open a confirmation dialog and then send an asynchronous
 * Retrofit request through AntModel or GroupModel, while "复制", "回复" and "举报" act at once. flag_nei
 * decides how a success is shown: a Sp.neibupinglundelete broadcast when true, or, for delete
 * only, removing row number from the comments adapter when false.
 */
package brisanix.think.com.aunt.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_tip_off
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

/**
 * Each entry of list becomes one row, in list order, and the entry's text is both what the row
 * shows and what selects its action in onBindViewHolder.
 */
class adapter_finally_bottom_push_group(context: Context,list: ArrayList<String>, flagNei: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mData: ArrayList<String>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(mContext)
    var flag_nei: Boolean = flagNei
    /**
     * The popup that hosts this list; every handled label dismisses it, and a label that matches
     * no case leaves it open.
     */
    var chuxian_dialog: Dialog? = null
    /**
     * Only used by a successful delete when flag_nei is false, where its deleteitem removes the
     * deleted comment's row.
     */
    var adapter: adapter_group_comments_item? = null
    /**
     * Index handed to adapter.deleteitem, so it must match the comment's position in that adapter
     * at the moment the delete succeeds.
     */
    var number: Int = 0                  //修改数据集位置
    /**
     * Both models are created lazily on the first tap that sends a request, so a list that is only
     * used for copy or reply never builds them.
     */
    val groupModel: GroupModel by lazy { GroupModel() }
    val antModel: AntModel by lazy { AntModel() }
    //对回复评论的数据
    var ta_uid: Int = 0
    /**
     * The comment id; delete parses it with Integer.parseInt, so for that action it must be a
     * plain decimal integer or the tap throws before any request is made.
     */
    var huifu_id: String = "0"
    var text_content: String = ""
    var ant_id: String = "0"
    var nickname: String = ""
    var pid: String = "0"
    var avatar: String = ""
    /**
     * Stores the target comment without checking any value. The click lambdas read these fields
     * when tapped, not when bound, so calling setdata again retargets rows that are already on
     * screen.
     */
    fun setdata(huifu_id: String, dialog: Dialog?, textContent: String, adapter: adapter_group_comments_item?, number: Int, antId: String, taUid:Int, nickname: String, pid: String, avatar: String){
        this.huifu_id = huifu_id
        this.chuxian_dialog = dialog
        this.text_content = textContent
        this.adapter = adapter
        this.number = number
        this.ant_id = antId
        this.ta_uid = taUid
        this.nickname = nickname
        this.pid = pid
        this.avatar = avatar
    }
    /**
     * mData always holds the constructor list, so the non-null assertion cannot fail unless mData
     * is later set to null from outside.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast to ItemViewHolder holds.
        val holder = viewHolder as ItemViewHolder
        val bean: String? = mData?.get(position)
        //把数据付给view
        holder.id_content_text?.text = bean
        // The label text is matched exactly against the literal strings below; any other text
        // falls into the empty else branch and the tap does nothing.
        holder.id_big_view?.setOnClickListener {
            when (bean) {
                "复制" -> {
                    // The cast to the older android.text.ClipboardManager works because the
                    // platform's android.content.ClipboardManager extends it.
                    val clip: ClipboardManager = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clip.text =
                        "" + text_content
                    Show_toast.showText(mContext, "复制至剪切板")
                    //收起
                    chuxian_dialog?.dismiss()
                }
                "禁言" -> {
                    //收起
                    chuxian_dialog?.dismiss()
                    //弹出对话框选择天数
                    val dialog_tip_time = Myzidingyi_dialog_guifan_jinyan(
                        mContext!!,
                        "禁言天数", ""
                        ,"确定","取消"
                    )
                    dialog_tip_time.show()
                    //设置初始光标位置
                    dialog_tip_time.id_center_2?.setSelection(dialog_tip_time.id_center_2?.text?.length!!)
                    //设置不能动编辑的光标位置
                    dialog_tip_time.id_center_2?.addTextChangedListener(object :
                        TextWatcher {
                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            i: Int,
                            i1: Int,
                            i2: Int
                        ) {
                        }
                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            i: Int,
                            i1: Int,
                            i2: Int
                        ) {
                            // Moves the caret to the end after every edit, so typing and backspace
                            // always act on the end of the day count.
                            dialog_tip_time.id_center_2?.setSelection(dialog_tip_time.id_center_2?.text?.length!!)
                        }
                        override fun afterTextChanged(editable: Editable?) {}
                    })
                    dialog_tip_time.id_add_but
                        ?.setOnClickListener {
                            // A field that is empty or not all digits counts as 0, for example
                            // after the user deletes the text. There is no upper bound, so
                            // each tap adds one day.
                            var number: Int =
                                dialog_tip_time.id_center_2?.text.toString().toIntOrNull() ?: 0
                            number++
                            dialog_tip_time.id_center_2?.setText("" + number)
                        }
                    dialog_tip_time.id_delete_but
                        ?.setOnClickListener {
                            // Text that is not an integer makes the minus button do nothing at
                            // all, unlike the plus button, which treats it as 0.
                            var number: Int =
                                dialog_tip_time.id_center_2?.text.toString().toIntOrNull() ?: return@setOnClickListener
                            // The count never drops below 1 through this button: 3 becomes 2, 2
                            // becomes 1, and 1 stays 1.
                            if (number == 1) {

                            } else {
                                number--
                                dialog_tip_time.id_center_2?.setText("" + number)
                            }
                        }
                    dialog_tip_time.id_modify_ok2?.setOnClickListener {
                        // The dialog is closed before the request is sent, so a failed call is
                        // logged and reported with a toast from onFailure.
                        dialog_tip_time.dismiss()
                        //禁言调接口
                        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,ta_uid.toString(),"add",dialog_tip_time.id_center_2?.text.toString()).enqueue(object : Callback<Result<AliInfo>> {
                            // The first two arguments are the first two entries that
                            // loginUpdata.getUser returns for functionClass.user_id, and the day
                            // count is sent as the field's raw text with the action "add".
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                MyPrintln("禁言失败","$call,$t")
                                Show_toast.showText(mContext, "禁言失败")
                            }
                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                MyPrintln("禁言成功", response?.body().toString())
                                // A null response or body also takes this branch because ret is
                                // then null, which is not 200, and the server's msg is shown.
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(mContext, response?.body()?.msg)
                                } else {
                                    // String?.equals is null-safe in Kotlin: a null status gives
                                    // false, so only the exact string "0" counts as a failure and
                                    // a missing status shows success.
                                    if (response?.body()?.data?.status.equals("0")) {
                                        Show_toast.showText(mContext, "禁言失败")
                                    } else {
                                        //刷新页面
                                        if (flag_nei){
                                            //群内评论
                                            val statue = Intent(Sp.neibupinglundelete)
                                            // Only comments inside the group get a broadcast;
                                            // otherwise the only sign of success is the toast
                                            // below.
                                            mContext?.sendBroadcast(statue)
                                        }
                                        Show_toast.showText(mContext, "禁言成功")
                                    }
                                }
                            }
                        })
                    }
                    dialog_tip_time.id_modify_cancal2?.setOnClickListener {
                        dialog_tip_time.dismiss()
                    }
                }
                "回复" -> {
                    //聚焦editview
                    if (flag_nei) {
                        // The host is tried as ant_item_details first, and a failed cast falls
                        // back to wenda_item_details; if the host is neither, the second cast
                        // throws out of the click. The group variant also passes pid, the user id
                        // and the nickname, while the other variant passes only the comment id.
                        try{
                            (mContext as ant_item_details).sousuoeditfouse_nei(this.pid,huifu_id,ta_uid.toString(),nickname)
                        }catch (e:Exception){
                            (mContext as wenda_item_details).sousuoeditfouse_nei(this.pid,huifu_id,ta_uid.toString(),nickname)
                        }
                    } else {
                        try{
                            (mContext as ant_item_details).sousuoeditfouse(huifu_id)
                        }catch (e:Exception){
                            (mContext as wenda_item_details).sousuoeditfouse(huifu_id)
                        }
                    }
                    //收起
                    chuxian_dialog?.dismiss()
                }
                "举报" -> {
                    //收起
                    chuxian_dialog?.dismiss()
                    // The report screen receives the comment's id, author nickname, avatar and
                    // text under fixed extra keys, with the category fixed to "comment".
                    val intent = Intent(mContext, Ant_tip_off::class.java)
                    intent.putExtra("category", "comment")
                    intent.putExtra("id",huifu_id)
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("image", avatar)
                    intent.putExtra("summary", text_content)
                    mContext?.startActivity(intent)
                }
                "删除" -> {
                    //收起
                    chuxian_dialog?.dismiss()
                    //删除评论确定弹窗
                    val dialog: Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(
                        mContext!!,
                        "提示", "确定删除此评论吗", "确定"
                        ,"取消"
                    )
                    dialog.show()
                    // The request is queued and the dialog is dismissed right away, so the result
                    // only ever shows up as a toast, or as a log line on failure.
                    dialog.id_modify_ok2?.setOnClickListener {
                        //删除此评论
                        groupModel.AppCamp_TasksCommentDel(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],Integer.parseInt(huifu_id)).enqueue(object : Callback<Result<AliInfo>>{
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                MyPrintln("删除此评论失败","$call,$t")
                            }
                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                MyPrintln("删除此评论成功", response?.body().toString())
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(mContext, response?.body()?.msg)
                                } else {
                                    if (response?.body()?.data?.status.equals("0")) {
                                        Show_toast.showText(mContext, "删除评论失败")
                                    } else {
                                        //刷新页面
                                        if (flag_nei){
                                            //群内评论
                                            val statue = Intent(Sp.neibupinglundelete)
                                            mContext?.sendBroadcast(statue)
                                        }else{
                                            // Outside the group the row is removed locally instead
                                            // of broadcasting; a null adapter means nothing is
                                            // removed although the toast still reports success.
                                            adapter?.deleteitem(number)
                                        }
                                        Show_toast.showText(mContext, "删除评论成功")
                                    }
                                }
                            }
                        })
                        //收缩弹窗
                        dialog.dismiss()
                    }
                    dialog.id_modify_cancal2?.setOnClickListener {
                        //收缩弹窗
                        dialog.dismiss()
                    }
                }
                "解除禁言" -> {
                    //收起
                    chuxian_dialog?.dismiss()
                    val dialog: Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(
                        mContext!!,
                        "提示", "确定要解除 $nickname 的禁言吗", "确定"
                        ,"取消"
                    )
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener {
                        // Uses the same endpoint as muting, but with the action "del" and an empty
                        // day count.
                        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,ta_uid.toString(),"del","").enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                MyPrintln("解除禁言失败", "$call,$t")
                            }
                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                MyPrintln("解除禁言成功", response?.body().toString())
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(mContext, response?.body()?.msg)
                                } else {
                                    if (response?.body()?.data?.status.equals("0")) {
                                        Show_toast.showText(mContext, "解除禁言失败")
                                    } else {
                                        Show_toast.showText(mContext, "解除禁言成功")
                                        if (flag_nei){
                                            //群内评论
                                            val statue = Intent(Sp.neibupinglundelete)
                                            mContext?.sendBroadcast(statue)
                                        }
                                    }
                                }
                            }
                        })
                        dialog.dismiss()
                    }
                    dialog.id_modify_cancal2?.setOnClickListener { dialog.dismiss() }
                }
                "踢出蚁窝" -> {
                    //收起
                    chuxian_dialog?.dismiss()
                    val dialog =
                        Myzidingyi_dialog_guifan_tiren(
                            mContext!!,
                            "提示",
                            "确定要将 $nickname 踢出蚁窝吗？",
                            "确定"
                            ,"取消"
                        )
                    dialog.show()
                    // Tapping the row around the first checkbox flips dialog.select and sets the
                    // box to match, so the flag and the box stay in step.
                    dialog.id_login_select_big?.setOnClickListener {
                        if (!dialog.select) {
                            dialog.id_login_select?.isChecked = true
                            dialog.select = true
                        } else {
                            dialog.id_login_select?.isChecked = false
                            dialog.select = false
                        }
                    }
                    // A tap on the box itself goes through the same flip, so the box's own toggle
                    // is overwritten with the flag's new value instead of drifting apart from it.
                    dialog.id_login_select?.setOnClickListener {
                        if (!dialog.select) {
                            dialog.id_login_select?.isChecked = true
                            dialog.select = true
                        } else {
                            dialog.id_login_select?.isChecked = false
                            dialog.select = false
                        }
                    }//第二个选择框
                    // Same pairing as above for the second option, kept in dialog.select2.
                    dialog.id_login_select_big2?.setOnClickListener {
                        if (!dialog.select2) {
                            dialog.id_login_select2?.isChecked = true
                            dialog.select2 = true
                        } else {
                            dialog.id_login_select2?.isChecked = false
                            dialog.select2 = false
                        }
                    }
                    dialog.id_login_select2?.setOnClickListener {
                        if (!dialog.select2) {
                            dialog.id_login_select2?.isChecked = true
                            dialog.select2 = true
                        } else {
                            dialog.id_login_select2?.isChecked = false
                            dialog.select2 = false
                        }
                    }
                    dialog.id_modify_ok2?.setOnClickListener {
                        //提交
                        dialog.dismiss()
                        // The two options map to request values: for example, with only the first
                        // box checked, flag_silent becomes "yes" and flag__jinyan stays 0.
                        var flag__jinyan = 0
                        var flag_silent = "no"
                        if (dialog.select2) {
                            flag__jinyan = 1
                        }
                        if (dialog.select) {
                            flag_silent = "yes"
                        }
                        antModel.AntHome_AntMemberKickoutMember(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,ta_uid.toString(),flag_silent,flag__jinyan).enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                MyPrintln("踢出蚁窝失败", "$call,$t")
                            }
                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                MyPrintln("踢出蚁窝成功", response?.body().toString())
                                // A successful kick only shows a toast; unlike the other actions
                                // it neither checks data.status nor broadcasts, whatever flag_nei
                                // is.
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(mContext, response?.body()?.msg)
                                } else {
                                    Show_toast.showText(mContext, "踢出蚁窝成功")
                                }
                            }
                        })
                    }
                    dialog.id_modify_cancal2?.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                else -> {

                }
            }
        }
    }
    /**
     * Looks up the root view and the text view once per holder, so binding does not search the
     * layout again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        ///标记
        var tag = -1
        //根布局
        var id_big_view: View? = null
        //正文
        var id_content_text: TextView? = null

        init {
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
            id_content_text = itemView.findViewById<TextView>(R.id.id_content_text)
        }
        fun settag(index: Int) {
            tag = index
        }
        fun gettag(): Int {
            return tag
        }
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        return ItemViewHolder(
            mInflater?.inflate(
                R.layout.adapter_finally_bottom_push_item,
                parent,
                false
            )!!
        )
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses one
     * row's holder for another position.
     */
    public override fun getItemViewType(position: Int): Int {
        return position
    }
}
