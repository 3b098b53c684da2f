/*
 * On click, closes the bottom sheet and opens My_wallet with the amount still owed, then dismisses
 * the dialog held in the shared Ref.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

import kotlin.jvm.internal.Ref

class GoToWalletClickListener(
    private val bottomPush: BookBuy_Bottom_push_new,
    private val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        bottomPush.dismiss()
        // For example, a book_price of 12.5 and coins of 3 give 9.5. The !! throws if book_price
        // is null.
        val yue_pay_money =
            bottomPush.book_price!!.toFloat() - bottomPush.coins.toFloat()//算余额
        val intent= Intent(bottomPush.activity!!, My_wallet::class.java)
        intent.putExtra("pay_balance",yue_pay_money)//余额的数值
        bottomPush.startActivity(intent)
        gotopaydialog.element?.dismiss()
    }
}
