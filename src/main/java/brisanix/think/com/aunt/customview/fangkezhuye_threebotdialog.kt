/*
 * Shows a bottom action sheet for another user's profile, with follow, block, report and cancel
 * rows; the host screen does the actual work. The caller stores state with setsttus and setuser,
 * or with the single setters, before the dialog is created. onCreateDialog then builds the window,
 * and init_view turns that state into row labels and click handlers. The follow and block rows
 * cast the context to ant_fangkezhongx and call its methods, while the report row starts
 * Ant_jubao_gerenzhongx with uid, nickname and image as extras. Every row dismisses the sheet
 * after it acts.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_jubao_gerenzhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

class fangkezhuye_threebotdialog : DialogFragment() {

    /**
     * init_view reads this once to pick the label, and each click reads it again to choose between
     * quxiaoguanzhu and guanzhu, so a change after creation affects the click but not the text
     * shown.
     */
    private var isfollow: Boolean = false
    private var ispingbi: Boolean = false
    private var nickname: String = ""
    private var image: String = ""
    private var uid: String = ""
    /**
     * Stays null when the layout has no view with this id, and the safe calls in init_view then
     * just skip setting the label.
     */
    var id_guanzhu_text: TextView? = null
    var id_pingbi_text: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment has no activity yet, so it only works once attached. The
        // BottomDialog theme, the AnimBottom animation and the window settings below pin the sheet
        // to the bottom edge at full width and content height.
        val dialog = Dialog(activity ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_fangkezhuydialog)
        dialog.setCanceledOnTouchOutside(true)
        val mWindow: Window = dialog.window ?: throw NullPointerException()
        mWindow.setWindowAnimations(R.style.AnimBottom)
        val lp: WindowManager.LayoutParams = mWindow.attributes
        lp.gravity=Gravity.BOTTOM
        lp.width=WindowManager.LayoutParams.MATCH_PARENT
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT
        mWindow.attributes=lp
        id_guanzhu_text = dialog.findViewById(R.id.id_guanzhu_text)
        id_pingbi_text = dialog.findViewById(R.id.id_pingbi_text)
        // This must come after the two findViewById calls above, because init_view writes its
        // labels into the fields they fill.
        this.init_view(dialog)

        return dialog
    }

    fun getIsfollow(): Boolean {
        return isfollow
    }

    fun setIsfollow(isfollow: Boolean) {
        this.isfollow = isfollow
    }

    fun getIspingbi(): Boolean {
        return ispingbi
    }

    fun setIspingbi(ispingbi: Boolean) {
        this.ispingbi = ispingbi
    }

    fun setsttus(isfollow: Boolean, ispingbi: Boolean) {
        this.isfollow = isfollow
        this.ispingbi = ispingbi
    }

    fun getNickname(): String {
        return nickname
    }

    fun setNickname(nickname: String) {
        this.nickname = nickname
    }

    fun getImage(): String {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }


    fun getUid(): String {
        return uid
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun setuser(nickname: String, image: String, uid: String) {
        this.nickname = nickname
        this.image = image
        this.uid = uid
    }


    private fun init_view(dialog: Dialog?) {
        if (isfollow) {
            id_guanzhu_text?.text = "取消关注"
        } else {
            id_guanzhu_text?.text = "关注"
        }
        if (ispingbi) {
            id_pingbi_text?.text = "取消拉黑"
        } else {
            id_pingbi_text?.text = "拉黑"
        }

        dialog?.findViewById<View>(R.id.id_cancel)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })


        dialog?.findViewById<View>(R.id.id_attion_to)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The cast throws ClassCastException if the hosting context is not an
                // ant_fangkezhongx, so this sheet can only be shown from that screen.
                if (getIsfollow()) {
                   (context as ant_fangkezhongx).quxiaoguanzhu()
                } else {
                    (context as ant_fangkezhongx).guanzhu()
                }
                dismiss()
            }
        })

        dialog?.findViewById<View>(R.id.id_pingbi)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // As with the follow row, the block choice uses ispingbi as it is at click time,
                // not the value that chose the label.
                if (getIspingbi()) {
                    (context as ant_fangkezhongx).quxiaopingbi()
                } else {
                    (context as ant_fangkezhongx).pingbi()
                }
                dismiss()
            }
        })


        dialog?.findViewById<View>(R.id.id_tousu)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The report screen receives the extras "id", "nickname" and "image"; any value
                // never set is sent as an empty string.
                var intent: Intent = Intent(context, Ant_jubao_gerenzhongx::class.java)
                intent.putExtra("id", getUid())
                intent.putExtra("nickname", getNickname())
                intent.putExtra("image", getImage())
                startActivity(intent)
                dismiss()
            }

        })
    }
}
