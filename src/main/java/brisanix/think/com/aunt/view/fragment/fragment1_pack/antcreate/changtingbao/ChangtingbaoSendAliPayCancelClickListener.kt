/*
 * Closes the Alipay prompt dialog when its cancel button is pressed.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

/**
 * 支付宝支付对话框 - 取消按钮点击事件
 */
class ChangtingbaoSendAliPayCancelClickListener internal constructor(
    private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The reference is read at click time, so a null element does nothing.
        dialog.element?.dismiss()
    }
}
