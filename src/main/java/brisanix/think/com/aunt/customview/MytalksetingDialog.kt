/*
 * Shows a centered dialog with three option rows and marks one of three images as selected, based
 * on the isreceive and isreminders strings it is given. An OK tap is forwarded to a listener the
 * caller supplies through setlllister, and cancel dismisses the dialog. The option rows get no
 * listeners here, so switching the selection, for example through setDefault, is left to callers.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.model.AntModel

class MytalksetingDialog(var mycontext: Context, var chatId: String,var isreceive: String,var  isreminders: String) :
    Dialog(mycontext, R.style.payDialogStyle) {
    var id_click_one: View? = null
    var id_click_two: View? = null
    var id_click_three: View? = null
    var id_click_image1: ImageView? = null
    var id_click_image2: ImageView? = null
    var id_click_image3: ImageView? = null
    var antModel: AntModel? = null
    var id_modify_cancal: View? = null
    var id_ok_but: View? = null
    lateinit var ooasd: View.OnClickListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_talksetingdialog_view)
        // init_view must run before the checks below because it looks up the images; otherwise the
        // null-safe calls would skip silently.
        init_thing()
        init_view()
        // Example: isreceive "1" with isreminders "1" selects image1, "1" with "0" selects image2,
        // and isreceive "0" selects image3 whatever isreminders is. Any other values mark none and
        // leave the layout's own images.
        if (isreceive.equals("1") && isreminders.equals("1")) {
            id_click_image1?.setImageResource(R.mipmap.icon_login_tongyi)
        }
        if (isreceive.equals("1") && isreminders.equals("0")) {
            id_click_image2?.setImageResource(R.mipmap.icon_login_tongyi)
        }
        if (isreceive.equals("0")) {
            id_click_image3?.setImageResource(R.mipmap.icon_login_tongyi)
        }
    }

    /**
     * Resets all three images to the unselected icon; before onCreate it does nothing, because the
     * fields are still null.
     */
    fun setDefault() {
        id_click_image1?.setImageResource(R.mipmap.icon_login_untongyi)
        id_click_image2?.setImageResource(R.mipmap.icon_login_untongyi)
        id_click_image3?.setImageResource(R.mipmap.icon_login_untongyi)
    }

    private fun init_view() {
        id_click_one = findViewById(R.id.id_click_one)
        id_click_two = findViewById(R.id.id_click_two)
        id_click_three = findViewById(R.id.id_click_three)
        id_click_image1 = findViewById(R.id.id_click_image1)
        id_click_image2 = findViewById(R.id.id_click_image2)
        id_click_image3 = findViewById(R.id.id_click_image3)
        id_modify_cancal = findViewById(R.id.id_modify_cancal)
        id_ok_but = findViewById(R.id.id_ok_but)

        id_modify_cancal?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        // ooasd is lateinit, so setlllister must be called before OK is tapped or this throws
        // UninitializedPropertyAccessException. The listener receives the OK view.
        id_ok_but?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ooasd.onClick(v)
            }

        })
    }

    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        //获取窗口参数
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    fun setlllister(onClickListener: View.OnClickListener) {
        this.ooasd = onClickListener
    }

}
