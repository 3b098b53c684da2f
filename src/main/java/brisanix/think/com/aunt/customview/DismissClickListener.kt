/*
 * Closes the bottomPush sheet, opens My_wallet with the amount still owed, then dismisses the pay
 * dialog.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

import kotlin.jvm.internal.Ref

class DismissClickListener (private val buyListener: BuyClickListener, private val gotoPayDialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {

    override fun onClick(v: View?) {

        buyListener.bottomPush.dismiss()
        // E.g. book_price 12 and coins 5 give pay_balance 7.0.
        val pay_balance =  buyListener.bottomPush.book_price.toFloat() - buyListener.bottomPush.coins.toFloat()

        buyListener.bottomPush.startActivity(
            Intent(buyListener.bottomPush.activity!!, My_wallet::class.java).apply {
                putExtra("pay_balance",pay_balance)
            })
        // Read from the Ref at click time; a null element skips the dismiss.
        gotoPayDialog.element?.dismiss()

    }
}
