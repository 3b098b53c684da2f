/*
 * Shows one post in a centred dialog: the author's avatar, nickname and time, the text, and an
 * image only when one is given. All data comes in through the constructor and is bound to the
 * views once in onCreate, so values changed afterwards do not reach the screen. The last step is
 * init_thing, which sizes and centres the window.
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

class Myzidingyi_dialog_look_allwenti(var mycontext: Context,
                                      var head: String,
                                      var nickname: String,
                                      var time: String,
                                      var content: String,
                                      var content_img: String) : Dialog(mycontext, R.style.payDialogStyle) {

    /**
     * Each view field stays null until onCreate looks it up after setContentView, which is why
     * every use below is null-checked.
     */
    var id_user_image: ImageView? = null
    var id_user_nickname: TextView? = null
    var id_user_time: TextView? = null
    var id_content_text: TextView? = null
    var id_content_image: ImageView? = null
    var id_view1: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_show_look_allwenti)

        id_view1 = findViewById<View>(R.id.id_view1)
        id_content_text = findViewById<View>(R.id.id_content_text) as TextView?
        id_user_image = findViewById<View>(R.id.id_user_image) as ImageView?
        id_user_time = findViewById<View>(R.id.id_user_time) as TextView?
        id_user_nickname = findViewById<View>(R.id.id_user_nickname) as TextView?
        id_content_image = findViewById<View>(R.id.id_content_image) as ImageView?


        val attributes = id_view1?.layoutParams
        if (attributes != null) {
            // This fixes the spacer view at 70% of the screen height, truncated to an int, so a
            // 1920-pixel screen gives 1344.
            attributes.height = (functionClass.getScreenHeight(mycontext) * 0.7).toInt()
        }
        if (id_user_nickname != null) {
            id_user_nickname!!.text = nickname
        }
        if (id_user_time != null) {
            id_user_time!!.text = time
        }
        if (id_content_text != null) {
            id_content_text!!.text = content
        }
        ImageLoader.getInstance().displayImage(head, id_user_image)
        // Only the exact empty string removes the image view with GONE, so it takes no space. Any
        // other value, even blanks, is loaded.
        if ("" == content_img) {
            if (id_content_image != null) {
                id_content_image!!.visibility = View.GONE
            }
        } else {
            // The Sp suffix is appended to the image URL, while the avatar above is loaded from
            // the head URL unchanged.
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
        // The size wraps the content both ways. The attributes are assigned back so the window
        // applies the size and the centre gravity.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


}
