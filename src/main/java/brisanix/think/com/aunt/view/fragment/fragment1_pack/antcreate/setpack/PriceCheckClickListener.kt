/*
 * Click handler that checks the amount typed into a MypriceeditDialog held in a Ref.ObjectRef.
 * Out-of-range amounts produce a toast and an early return. An amount inside the range triggers
 * nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import android.widget.EditText

import brisanix.think.com.aunt.customview.MypriceeditDialog
import brisanix.think.com.aunt.utils.Show_toast

import kotlin.jvm.internal.Ref

/**
 * 检查对话框中输入的金额是否在 1 到 3000 之间
 */
class PriceCheckClickListener(private val activity: Ant_setest, private val dialog: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText: EditText? = (dialog.element as MypriceeditDialog).id_edittext
        val priceText = editText?.text.toString()
        var price = 0f
        try {
            // Empty or non-numeric text leaves price at 0, which then fails the lower check.
            price = priceText.toFloat()
        } catch (e: Exception) {
        }

        if (price > 3000) {
            Show_toast.showText(activity, "输入金额不能大于3000")
            return
        }
        if (price < 1) {
            Show_toast.showText(activity, "输入金额不能小于1")
            return
        }


    }
}
