/*
 * Builds a centered, wrap-content notice dialog. Its message joins userPrefix, username and
 * content in that order, and only the username is tinted with buyUsercolor. A tap on the cancel
 * text view dismisses it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import brisanix.think.com.aunt.R

/**
 * 被赠送提示框，
 */

class Myzidingyi_dialog_beizengsong(var mycontext: Context, var username: String, var content: String, var userPrefix: String,var buyUsercolor:String) : Dialog(mycontext, R.style.payDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_zengsong_view)
        val id_cancal_zengsong = findViewById<TextView>(R.id.id_cancal_zengsong)
        val id_user_message = findViewById<TextView>(R.id.id_content_text)
        val ssb = SpannableStringBuilder()
        ssb.append(userPrefix)
        ssb.append(username)
        ssb.append(content )
        println("===---"+buyUsercolor)
        // The span runs from userPrefix.length to userPrefix.length + username.length. With prefix
        // "ab" and name "Tom", it colors characters 2 to 4. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as one without a leading #
        // form like #RRGGBB.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor(buyUsercolor)), userPrefix.length, userPrefix.length + username.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        id_user_message?.text = ssb
        id_cancal_zengsong.setOnClickListener { dismiss() }
        init_thing()
    }

    /**
     * Wraps the window to its content and centers it, so the dialog size follows the message
     * length.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

}
