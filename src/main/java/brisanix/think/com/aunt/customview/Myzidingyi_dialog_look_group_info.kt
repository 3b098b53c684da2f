/*
 * Shows a group notice in a centred, full-width dialog with a title, time, text, an optional image
 * and two status texts. Most data comes from the constructor. The two status texts must be set
 * through settet before the dialog is first shown, because onCreate copies every value into the
 * views only once. After binding, init_thing applies the window size and gravity.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

class Myzidingyi_dialog_look_group_info(
        var mycontext: Context,
        var title: String,
        var time: String,
        var content: String,
        var content_img: String) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_title: TextView? = null
    var id_endtime: TextView? = null
    var id_tet1_buhege: TextView? = null
    var id_tet1_weitijiao: TextView? = null
    var id_user_time: TextView? = null
    var id_content_text: TextView? = null
    var id_content_image: ImageView? = null
    var id_view1: View? = null

    /**
     * Both default to empty, so if settet has not run before onCreate the two status views show
     * nothing.
     */
    var unsubmitShockText = ""
    var badShockText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_show_look_group_info)

        id_view1 = findViewById<View>(R.id.id_view1)
        id_tet1_buhege = findViewById<View>(R.id.id_tet1_buhege) as TextView?
        id_tet1_weitijiao = findViewById<View>(R.id.id_tet1_weitijiao) as TextView?
        id_title = findViewById<View>(R.id.id_title) as TextView?
        id_endtime = findViewById<View>(R.id.id_endtime) as TextView?
        id_content_text = findViewById<View>(R.id.id_content_text) as TextView?
        id_user_time = findViewById<View>(R.id.id_user_time) as TextView?
        id_content_image = findViewById<View>(R.id.id_content_image) as ImageView?


        val attributes = id_view1?.layoutParams
        if (attributes != null) {
            // The spacer view is 70% of the screen height, truncated, so a 2400-pixel screen gives
            // 1680.
            attributes.height = (functionClass.getScreenHeight(mycontext) * 0.7).toInt()
        }

        if (id_user_time != null) {
            id_user_time!!.text = time
        }
        if (id_content_text != null) {
            id_content_text!!.text = content
        }
        // The end-time view gets the same time string as the time view above, since the
        // constructor takes only one time.
        if (id_endtime != null) {
            id_endtime!!.text = time
        }
        if (id_title != null) {
            id_title!!.text = title
        }
        // badShockText fills the buhege view and unsubmitShockText fills the weitijiao view. This
        // is the reverse of settet's parameter order.
        if (id_tet1_buhege != null) {
            id_tet1_buhege!!.text = badShockText
        }
        if (id_tet1_weitijiao != null) {
            id_tet1_weitijiao!!.text = unsubmitShockText
        }

        // Only the exact empty string hides the image with GONE. Any other value is loaded with
        // the Sp suffix appended.
        if ("" == content_img) {
            if (id_content_image != null) {
                id_content_image!!.visibility = View.GONE
            }
        } else {
            ImageLoader.getInstance().displayImage(content_img + Sp.DTthumb_big_size, id_content_image)
        }
        init_thing()
    }

    /**
     * 设置窗口位置和大小
     */
    private fun init_thing() {
        val window = window

        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        // MATCH_PARENT makes the dialog span the full screen width, while the height wraps the
        // content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    /**
     * This only stores the texts. A call made after the dialog has first been shown does not
     * update the views, because onCreate runs only on that first show.
     */
    fun settet(unsubmitShockText: String, badShockText: String) {
        this.unsubmitShockText = unsubmitShockText
        this.badShockText = badShockText
    }
}
