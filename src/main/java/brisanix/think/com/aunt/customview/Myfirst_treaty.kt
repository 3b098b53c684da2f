/*
 * A centered notice dialog showing a fixed privacy message in which one quoted phrase is a link.
 * onCreate builds the text in a SpannableStringBuilder and attaches a ClickableSpan that starts
 * Mywebview_view with Sp.yonghuys_xieix and a title. It enables LinkMovementMethod so taps reach
 * the span, then makes the window wrap its content in both directions.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

/***
 * 首次条约
 */
class Myfirst_treaty(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_content_neirong: TextView? = null
    var id_modify_cancel2: View? = null
    var id_modify_ok: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myfirst_treaty)
        id_content_neirong = findViewById(R.id.id_content_neirong)
        id_modify_cancel2 = findViewById(R.id.id_modify_cancel2)
        id_modify_ok = findViewById(R.id.id_modify_ok)
        val spannableString = SpannableStringBuilder()
        spannableString.append("为了加强对您个人信息的保护，根据最新法律法规邀请，我们更新了隐私政策，请您仔细阅读并确认“隐私权相关政策”，我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。")
        // the clickable range covers “隐私权相关政策”
        spannableString.setSpan(object : ClickableSpan() {
            // Opens Mywebview_view with Sp.yonghuys_xieix as "param" and a fixed title.
            override fun onClick(widget: View) {
                val intent = Intent(mycontext, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghuys_xieix)
                intent.putExtra("title", "隐私政策")
                mycontext.startActivity(intent)
            }

            // super applies the default link color and underline first, so these lines must follow
            // it to recolor the run with default_textColor25 and drop the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = mycontext.resources.getColor(R.color.default_textColor25)
                ds.isUnderlineText = false
            }
        }, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the TextView ignores taps on a ClickableSpan. The transparent
        // highlight hides the tint drawn while the link is pressed.
        id_content_neirong?.movementMethod = LinkMovementMethod.getInstance()
        id_content_neirong?.text = spannableString
        id_content_neirong?.highlightColor = mycontext.resources.getColor(android.R.color.transparent)
        init_thing()
    }

    private fun init_thing() {
        val window = window!!
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }
}
