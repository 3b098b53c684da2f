/*
 * Shows a bottom action sheet for one comment entry, with reply, copy, delete and cancel rows that
 * act only by sending broadcasts with actions named in Sp and then dismissing. The caller sets the
 * entry id, the content, the nested-reply ids and the two flags before showing it. init_view reads
 * flag_self once, to show or hide the delete area, and each click handler reads the other fields
 * at click time. The reply row uses flag_nei to choose between two broadcast actions, so the
 * receiver gets different extras in each case.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

class finally_Bottom_bookcase : DialogFragment() {

    /**
     * The entry this sheet acts on: both reply broadcasts send it under the key "pid", and the
     * delete broadcast sends it under "id".
     */
    private var id_: Int = 0
    private var pid_: Int = 0
    private var content: String = ""
    private var huid: Int = 0

    private var flag_nei: Boolean = false


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bookcasebottompushitem)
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


    /**
     * This is read only when the dialog is created, so setting it after show does not change
     * whether id_content_text3_big is visible.
     */
    private var flag_self: Boolean = false


    private fun init_view(dialog: Dialog?) {

        if (!flag_self) {
            dialog?.findViewById<View>(R.id.id_content_text3_big)?.setVisibility(View.GONE)
        } else {
            dialog?.findViewById<View>(R.id.id_content_text3_big)?.setVisibility(View.VISIBLE)
        }
        var recycleView = dialog?.findViewById<RecyclerView>(R.id.recycleview)
        recycleView?.layoutManager = LinearLayoutManager(context)
        dialog?.findViewById<View>(R.id.id_cancel)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

        dialog?.findViewById<View>(R.id.id_content_text1)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Nested example: with id_=5, huid=9 and pid_=3 the intent carries pid=5,
                    // uid=9 and parentid=3, so the key "pid" holds id_, not pid_. The other case
                    // sends only pid=5. If context is null no broadcast goes out, but the sheet
                    // still closes.
                    if (getFlag_nei()) {
                        var intent = Intent(Sp.bookcase_huifu_nei)
                        intent.putExtra("pid", getId_())
                        intent.putExtra("uid", getHuid())
                        intent.putExtra("parentid", getPid_())
                        context?.sendBroadcast(intent)
                    } else {
                        var intent = Intent(Sp.bookcase_huifu)
                        intent.putExtra("pid", getId_())
                        context?.sendBroadcast(intent)
                    }



                    dismiss()
                }
            })

        dialog?.findViewById<View>(R.id.id_content_text2)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(Sp.bookcase_copy)
                intent.putExtra("content", getContent())
                context?.sendBroadcast(intent)
                dismiss()
            }
        })



        // This row stays clickable even while its id_content_text3_big area is hidden by flag_self
        // being false.
        dialog?.findViewById<View>(R.id.id_content_text3)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    var intent = Intent(Sp.bookcase_delete)
                    intent.putExtra("id", getId_())
                    context?.sendBroadcast(intent)


                    dismiss()
                }

            })

    }

    fun getFlag_nei(): Boolean {
        return flag_nei
    }

    fun setFlag_nei(flag_nei: Boolean) {
        this.flag_nei = flag_nei
    }

    fun getId_(): Int {
        return id_
    }

    fun setId_(id_: Int) {
        this.id_ = id_
    }

    fun setpinglunid(id: Int?) {
        // The !! throws NullPointerException on a null id, so callers must pass a real value.
        this.id_ = id!!
    }

    fun getContent(): String {
        return content
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun setcopytext(content: String?) {
        // Kotlin's toString on a null String? returns the text "null", so a null argument stores
        // that text and the copy broadcast later sends it instead of failing.
        this.content = content.toString()
    }


    fun setflag_nei(flag_nei: Boolean) {
        this.flag_nei = flag_nei
    }


    fun getHuid(): Int {
        return huid
    }

    fun setHuid(huid: Int) {
        this.huid = huid
    }


    fun getPid_(): Int {
        return pid_
    }

    fun setPid_(pid_: Int) {
        this.pid_ = pid_
    }

    /**
     * This sets only the two ids used by the nested broadcast, and !! throws on either null.
     * flag_nei must be turned on separately with setflag_nei or setFlag_nei before they are sent.
     */
    fun setneihufu(uid: Int?, pid: Int?) {
        this.huid = uid!!
        this.pid_ = pid!!
    }

    fun getFlag_self(): Boolean {
        return flag_self
    }

    fun setFlag_self(flag_self: Boolean) {
        this.flag_self = flag_self
    }

    fun setflagself(flagSelf: Boolean) {
        this.flag_self = flagSelf
    }

}
