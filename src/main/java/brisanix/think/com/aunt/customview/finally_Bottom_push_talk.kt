/*
 * Shows a bottom-anchored, full-width action dialog with three rows: cancel, a caller-supplied
 * action and copy-to-clipboard. The constructor value i decides whether the copy row is shown, and
 * it is kept across recreation through the saved-instance bundle. Callers provide the copy text
 * with setcopycotet and the action with setillasd; both are read only inside click handlers, so
 * they only need to be set before the user taps a row.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Show_toast

/**
 * When i equals 2 the copy row is hidden; any other value leaves it visible.
 */
class finally_Bottom_push_talk(var i: Int = 0) : DialogFragment() {
    private var coto = ""
    private var chatid = ""
    private var id = ""
    private var msgId = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment that the system recreates comes back through its no-argument constructor with
        // i reset to 0, so i is stored here and read back at the start of onCreateDialog.
        outState.putInt("i", i)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) i = savedInstanceState.getInt("i", i)
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bootom_push_talk)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        init_view(dialog)
        return dialog
    }

    fun setcopycotet(a: String) {
        coto = a
    }

    fun setchatid(chatid: String, id: String, msgId: String) {
        this.chatid = chatid
        this.id = id
        this.msgId = msgId
    }

    /**
     * lateinit: setillasd must be called before the id_chehui_tet row is tapped, or reading vv
     * throws UninitializedPropertyAccessException. It is not saved in the bundle, so after
     * recreation it stays unset until it is assigned again.
     */
    lateinit var vv: asdd

    interface asdd {
        fun dosmor()
    }

    fun setillasd(a: asdd) {
        vv = a
    }

    private fun init_view(dialog: Dialog?) {
        if (dialog != null) {
            val cancel = dialog.findViewById<View>(R.id.id_bottom_cancel)
            cancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }
        if (dialog != null) {
            val cancel = dialog.findViewById<View>(R.id.id_chehui_tet)
            cancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    vv.dosmor()
                    dismiss()
                }
            })
        }
        // Visibility is decided once, at creation. The listener below is still attached, but a
        // view set to GONE cannot be tapped.
        if (i == 2) {
            if (dialog != null) {
                val cancel = dialog.findViewById<View>(R.id.id_copy_text)
                cancel?.visibility = View.GONE
            }
        }
        if (dialog != null) {
            val cancel = dialog.findViewById<View>(R.id.id_copy_text)
            cancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Copies whatever setcopycotet last stored to the clipboard, shows a toast and
                    // closes the dialog. coto is not saved in the bundle, so after recreation it
                    // holds only what has been set since.
                    val cm = activity
                        ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.text = coto
                    Show_toast.showText(activity, "复制至剪切板")

                    dismiss()
                }
            })
        }
    }


}
