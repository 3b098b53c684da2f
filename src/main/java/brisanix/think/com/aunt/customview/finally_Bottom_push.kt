/*
 * Shows a bottom sheet whose list rows come from my_list and are drawn by
 * adapter_finally_bottom_push, plus a cancel row that dismisses it. The fragment only gathers
 * context for one comment or reply. setaboutdata fills the top-level case with an
 * adapter_ant_detail_item, setaboutdatanei fills the nested case and turns flag_nei on, and
 * setliuyanid supplies liiuyanid, type and pid_new. All of this must be set before the dialog is
 * created, because init_view copies the values into a new adapter once and later setter calls
 * never reach it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item_nei
import brisanix.think.com.aunt.adapter.adapter_finally_bottom_push

import java.util.ArrayList

class finally_Bottom_push : DialogFragment() {

    /**
     * This must be non-null by the time the dialog is created, or init_view throws
     * NullPointerException while building the adapter.
     */
    private var my_list: ArrayList<String>? = null
    private var liiuyanid: Int = 0
    private var type: String = "1"
    private var pid_new: String = "0"
    private var huifu_id: String = ""
    private var text_content: String = ""
    /**
     * Handed to the row adapter together with the position p1; it stays null in the nested case
     * unless it was set separately.
     */
    private var adapter_ant: adapter_ant_detail_item? = null
    private var adapter_ant_nei: adapter_ant_detail_item_nei? = null
    private var p1: Int = 0
    private var ant_id: String = "0"
    private var ta_uid: Int = 0
    private var nickname: String = ""
    private var pid: String = "0"
    private var avatar: String = ""
    /**
     * Passed to the adapter's constructor. Only setaboutdatanei and setFlag_nei change it, so
     * calling setaboutdata on a reused instance leaves an earlier true in place.
     */
    private var flag_nei: Boolean = false


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_finally_bottom_push)
        dialog.setCanceledOnTouchOutside(true)
        val mWindow: Window = dialog.window ?: throw NullPointerException()
        mWindow.setWindowAnimations(R.style.AnimBottom)
        val lp: WindowManager.LayoutParams = mWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        mWindow.attributes = lp
        this.init_view(dialog)

        return dialog
    }


    fun getMy_list(): ArrayList<String>? {
        return my_list
    }

    fun setMy_list(my_list: ArrayList<String>?) {
        this.my_list = my_list
    }

    fun setListstr(list: ArrayList<String>) {
        this.my_list = list
    }


    fun getLiiuyanid(): Int {
        return liiuyanid
    }

    fun setLiiuyanid(liiuyanid: Int) {
        this.liiuyanid = liiuyanid
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getPid_new(): String {
        return pid_new
    }

    fun setPid_new(pid_new: String) {
        this.pid_new = pid_new
    }


    fun setliuyanid(liiuyanid: Int, s: String, s1: String) {
        this.liiuyanid = liiuyanid
        this.type = s
        this.pid_new = s1
    }

    fun getHuifu_id(): String {
        return huifu_id
    }

    fun setHuifu_id(huifu_id: String) {
        this.huifu_id = huifu_id
    }

    fun getText_content(): String {
        return text_content
    }

    fun setText_content(text_content: String) {
        this.text_content = text_content
    }

    fun getP1(): Int {
        return p1
    }

    fun setP1(position: Int) {
        this.p1 = position
    }

    fun getAnt_id(): String {
        return ant_id
    }

    fun setAnt_id(ant_id: String) {
        this.ant_id = ant_id
    }

    fun getTa_uid(): Int {
        return ta_uid
    }

    fun setTa_uid(ta_uid: Int) {
        this.ta_uid = ta_uid
    }


    fun getAdapter_ant(): adapter_ant_detail_item? {
        return adapter_ant
    }

    fun setAdapter_ant(adapter_ant: adapter_ant_detail_item?) {
        this.adapter_ant = adapter_ant
    }


    fun getAdapter_ant_nei(): adapter_ant_detail_item_nei? {
        return adapter_ant_nei
    }

    fun setAdapter_ant_nei(adapter_ant_nei: adapter_ant_detail_item_nei?) {
        this.adapter_ant_nei = adapter_ant_nei
    }

    fun getNickname(): String {
        return nickname
    }

    fun setNickname(nickname: String) {
        this.nickname = nickname
    }


    /**
     * This fills the top-level case and leaves both pid, "0" unless set, and flag_nei unchanged.
     */
    fun setaboutdata(
        huifu_id: String,
        content: String,
        adapterAntDetailItem: adapter_ant_detail_item,
        position: Int,
        antId: String,
        uid: Int,
        nickname: String,
        avatar: String
    ) {
        this.huifu_id = huifu_id
        this.text_content = content
        this.adapter_ant = adapterAntDetailItem
        this.p1 = position
        this.ant_id = antId
        this.ta_uid = uid
        this.nickname = nickname
        this.avatar = avatar
    }


    fun getFlag_nei(): Boolean {
        return flag_nei
    }

    fun setFlag_nei(flag_nei: Boolean) {
        this.flag_nei = flag_nei
    }

    fun getPid(): String {
        return pid
    }

    fun setPid(pid: String) {
        this.pid = pid
    }

    fun getAvatar(): String {
        return avatar
    }

    fun setAvatar(avatar: String) {
        this.avatar = avatar
    }

    /**
     * Works like setaboutdata and also sets pid, but it stores the adapter in adapter_ant_nei and
     * sets flag_nei to true before copying the rest.
     */
    fun setaboutdatanei(
        huifu_id: String,
        content: String,
        adapterAntDetailItem: adapter_ant_detail_item_nei,
        position: Int,
        antId: String,
        uid: Int,
        nickname: String,
        pid: String,
        avatar: String
    ) {

        flag_nei = true

        this.huifu_id = huifu_id
        this.text_content = content
        this.adapter_ant_nei = adapterAntDetailItem
        this.p1 = position
        this.ant_id = antId
        this.ta_uid = uid
        this.nickname = nickname
        this.pid = pid
        this.avatar = avatar
    }


    private fun init_view(dialog: Dialog?) {
        dialog?.findViewById<RecyclerView>(R.id.recycleview)?.layoutManager =
            LinearLayoutManager(context)
        dialog?.findViewById<View>(R.id.id_cancel)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

        // Building the adapter needs both an attached context and my_list; if either is missing it
        // throws NullPointerException and the dialog is not built.
        var adapter = adapter_finally_bottom_push(
            context ?: throw NullPointerException(),
            my_list ?: throw NullPointerException(), flag_nei
        )



        // The dialog itself goes to the adapter together with the stored ids, text, position and
        // user fields. pid keeps its default "0" unless setaboutdatanei or setPid ran first.
        adapter.setdata(
            huifu_id,
            dialog,
            text_content,
            adapter_ant,
            p1,
            ant_id,
            ta_uid,
            nickname,
            pid,
            avatar
        )


        // Forwards the values last given to setliuyanid or the single setters, which default to
        // liiuyanid 0, type "1" and pid_new "0".
        adapter.setliuyanid(liiuyanid, type, pid_new)




        // The adapter is attached after setdata and setliuyanid, so it already holds its data when
        // the RecyclerView first lays out its rows.
        dialog?.findViewById<RecyclerView>(R.id.recycleview)?.adapter = adapter
    }


}
