/*
 * Lets the user pick a playback speed label on book_introduce. Below API 23 it only shows a toast.
 * Otherwise it opens a Mybottomplaysudu dialog, and each of its five options writes a label into
 * id_beisu_text and closes the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Build
import android.view.View

import brisanix.think.com.aunt.customview.Mybottomplaysudu
import brisanix.think.com.aunt.utils.Show_toast

internal class BookIntroduceSpeedClickListener(private val bookIntroduce: book_introduce) : View.OnClickListener {
    override fun onClick(v: View) {
        // On API levels below 23 the feature is refused with a toast, and no dialog is created.
        if (Build.VERSION.SDK_INT < 23) {
            Show_toast.showText(bookIntroduce, "系统版本过低,不支持此功能")
        } else {
            // A new dialog is built on each click, so the listeners below are attached afresh
            // every time.
            var mybottomplaysudu: Mybottomplaysudu? = Mybottomplaysudu(bookIntroduce)
            mybottomplaysudu?.show()
            // Only the label text changes here; for example, choosing id_click_075 shows "0.75",
            // while the 1x option shows "正常" instead of a number.
            mybottomplaysudu?.id_click_075?.setOnClickListener { v ->
                bookIntroduce.id_beisu_text?.setText("0.75")
                mybottomplaysudu?.dismiss()
            }
            mybottomplaysudu?.id_click_1?.setOnClickListener { v ->
                bookIntroduce.id_beisu_text?.setText("正常")
                mybottomplaysudu?.dismiss()
            }
            mybottomplaysudu?.id_click_125?.setOnClickListener { v ->
                bookIntroduce.id_beisu_text?.setText("1.25")
                mybottomplaysudu?.dismiss()
            }
            mybottomplaysudu?.id_click_15?.setOnClickListener { v ->
                bookIntroduce.id_beisu_text?.setText("1.5")
                mybottomplaysudu?.dismiss()
            }
            mybottomplaysudu?.id_click_20?.setOnClickListener { v ->
                bookIntroduce.id_beisu_text?.setText("2.0")
                mybottomplaysudu?.dismiss()
            }
        }

    }
}
