/*
 * Shows a bottom-anchored share-card preview: a large background image with the current user's
 * nickname, avatar and QR image laid over it, and a horizontal strip of template thumbnails below.
 * onCreate inflates the layout, binds the view fields, wires the back button and sizes the window.
 * setposition then fills the preview from a template list. It styles the first template at once
 * and lets each thumbnail click restyle the preview with its own template. The view fields are
 * assigned only in onCreate, so setposition expects the dialog to have been created first.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.cardmodulsbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * mycontext is kept as a property because setposition uses it to inflate each thumbnail view.
 */
class MysharecardDialog(var mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {
    /**
     * All view fields stay null until onCreate binds them; every later access goes through safe
     * calls.
     */
    var id_back_image: View? = null
    var id_horizonimage: LinearLayout? = null
    var okAndsend: View? = null
    var id_big_image_big: RelativeLayout? = null
    var id_big_image: ImageView? = null
    var id_nickname: TextView? = null
    var id_image_head: ImageView? = null

    var id_erweima: ImageView? = null
    override fun onCreate(saveInstanceStace: Bundle?) {
        super.onCreate(saveInstanceStace)
        setContentView(R.layout.layout_sharesmallview)
        id_big_image_big = findViewById(R.id.id_big_image_big)

        id_nickname = findViewById(R.id.id_nickname)
        id_erweima = findViewById(R.id.id_erweima)
        id_image_head = findViewById(R.id.id_image_head)
        id_big_image = findViewById(R.id.id_big_image)
        id_horizonimage = findViewById(R.id.id_horizonimage)
        okAndsend = findViewById(R.id.okAndsend)
        id_back_image = findViewById(R.id.id_back_image)
        // Tapping the back image closes the dialog.
        id_back_image?.setOnClickListener {
            dismiss()
        }

        // Runs after setContentView so the window is sized to the inflated content.
        init_thing()
    }

    // Template coordinates are scaled by 0.55 to fit the preview.
    fun setposition(list: ArrayList<cardmodulsbean.cardmodulsbean_list>, avatarsize: Int, fontsize: Int) {
        System.out.println("----------" + id_big_image_big?.width + id_big_image_big?.height)
        // The user record is read by position: element 2 becomes the nickname text and element 3
        // is the avatar image URI.
        id_nickname?.text = loginUpdata.getUser(Sp.user_id).get(2)
        id_nickname?.setTextSize(fontsize.toFloat())
        ImageLoader.getInstance().displayImage(loginUpdata.getUser(Sp.user_id).get(3), id_image_head)

        // These values are pixels, set on the avatar's current layout params, while fontsize on
        // the previous line is in sp.
        id_image_head?.getLayoutParams()?.width = avatarsize
        id_image_head?.getLayoutParams()?.height = avatarsize
        // An empty list adds no thumbnails and leaves the preview without a background, colour or
        // positions.
        for (j in 0 until list.size) {
            val subbean: cardmodulsbean.cardmodulsbean_list = list.get(j)
            // Only the first template styles the preview without a click.
            if (j == 0) {
                ImageLoader.getInstance().displayImage(subbean.bgurl, id_big_image)
                var layoutparm: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The colour is stored without '#'; for example "FF6600" becomes "#FF6600".
                // Color.parseColor throws IllegalArgumentException if the result is not a valid
                // colour string.
                var color1 = "#" + subbean.nickname_color
                id_nickname?.setTextColor(Color.parseColor(color1))
                // Margins are truncated to whole pixels. For example, nickname_x 101 gives 55.55,
                // which becomes 55.
                layoutparm.leftMargin = (subbean.nickname_x * 0.55).toInt()
                layoutparm.topMargin = (subbean.nickname_y * 0.55).toInt()
                id_nickname?.setLayoutParams(layoutparm)

                val layoutparmhead: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutparmhead.leftMargin = (subbean.avatar_x * 0.55).toInt()
                layoutparmhead.topMargin = (subbean.avatar_y * 0.55).toInt()
                id_image_head?.setLayoutParams(layoutparmhead)

                var layouterweima: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layouterweima.leftMargin = (subbean.qrcode_x * 0.55).toInt()
                layouterweima.topMargin = (subbean.qrcode_y * 0.55).toInt()
                id_erweima?.setLayoutParams(layouterweima)
            }

            // Each template, the first one included, gets its own thumbnail inflated without a
            // parent. It is attached to the strip at the end of the loop.
            val view: View = View.inflate(mycontext, R.layout.layout_mysharecard_dialog_smallview, null)
            val id_image = view.findViewById<View>(R.id.id_image) as ImageView
            ImageLoader.getInstance().displayImage(subbean.bgurl, id_image)
            // The listener captures this iteration's subbean, so each thumbnail reapplies its own
            // background, colour and three positions.
            id_image.setOnClickListener(View.OnClickListener {
                ImageLoader.getInstance().displayImage(subbean.bgurl, id_big_image)
                var layoutparm: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                var color1 = "#" + subbean.nickname_color
                id_nickname?.setTextColor(Color.parseColor(color1))
                layoutparm.leftMargin = (subbean.nickname_x * 0.55).toInt()
                layoutparm.topMargin = (subbean.nickname_y * 0.55).toInt()
                id_nickname?.setLayoutParams(layoutparm)

                val layoutparmhead: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutparmhead.leftMargin = (subbean.avatar_x * 0.55).toInt()
                layoutparmhead.topMargin = (subbean.avatar_y * 0.55).toInt()
                id_image_head?.setLayoutParams(layoutparmhead)

                var layouterweima: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layouterweima.leftMargin = (subbean.qrcode_x * 0.55).toInt()
                layouterweima.topMargin = (subbean.qrcode_y * 0.55).toInt()
                id_erweima?.setLayoutParams(layouterweima)
            })

            // Thumbnails are appended, so calling setposition again adds a second set instead of
            // replacing the first.
            id_horizonimage?.addView(view)
        }
    }

    private fun init_thing() {
        var dialogWindow: Window = window!!

        // Bottom gravity with full width and wrapped height places the dialog as a sheet along the
        // bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM)
        var lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
        lp.width = (ViewGroup.LayoutParams.MATCH_PARENT)
        lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
        // The edited params are written back so the width and height take effect.
        dialogWindow.setAttributes(lp)
    }


}
