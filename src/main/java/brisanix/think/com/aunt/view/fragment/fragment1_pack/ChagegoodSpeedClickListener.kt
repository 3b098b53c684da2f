/*
 * Opens a speed-picker dialog over book_detail_chagegood on API 23 and up; each of its five
 * options writes a label into id_beisu_text and then closes the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Build
import android.view.View
import brisanix.think.com.aunt.customview.Mybottomplaysudu
import brisanix.think.com.aunt.utils.Show_toast

class ChagegoodSpeedClickListener(private val book_detail_chagegood: book_detail_chagegood):View.OnClickListener {

    override fun onClick(v: View?) {
        // Below API 23 only a toast is shown and the speed dialog never opens.
        if (Build.VERSION.SDK_INT < 23) {
            Show_toast.showText(book_detail_chagegood, "系统版本过低,不支持此功能")
            return
        }
        //配置dialog
        val shaobeisudialog = Mybottomplaysudu(book_detail_chagegood)
        // A new dialog is built on every click, so these listeners belong to that instance only;
        // any option view that is null gets no listener.
        shaobeisudialog.show()
        //点击事件
        shaobeisudialog.id_click_075?.setOnClickListener {
            // Only the label text changes here; this listener sets no playback speed.
            book_detail_chagegood.id_beisu_text?.text = "0.75"
            shaobeisudialog.dismiss()
        }
        shaobeisudialog.id_click_1?.setOnClickListener {
            // The 1x option shows 正常 instead of a number.
            book_detail_chagegood.id_beisu_text?.text = "正常"
            shaobeisudialog.dismiss()
        }
        shaobeisudialog.id_click_125?.setOnClickListener {
            book_detail_chagegood.id_beisu_text?.text = "1.25"
            shaobeisudialog.dismiss()
        }

        shaobeisudialog.id_click_15?.setOnClickListener {
            book_detail_chagegood.id_beisu_text?.text = "1.5"
            shaobeisudialog.dismiss()

        }

        shaobeisudialog.id_click_20?.setOnClickListener {
            book_detail_chagegood.id_beisu_text?.text = "2.0"
            shaobeisudialog.dismiss()
        }

    }

}
