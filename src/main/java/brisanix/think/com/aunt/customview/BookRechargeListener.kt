package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

/**
 * "Recharge" on the short-balance prompt of the column sheet: closes the sheet and the prompt and
 * opens My_wallet with the missing amount (book_price - coins) as pay_balance.
 */
internal class BookRechargeListener(private val clickBuy: ClickBuyListener, private val dialog: Myzidingyi_dialog_guifan) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickBuy.bottomPush.dismiss()
        val pay_balance = clickBuy.bottomPush.book_price.toFloat() - clickBuy.bottomPush.coins.toFloat()
        val i = Intent(clickBuy.bottomPush.activity!!, My_wallet::class.java)
        i.putExtra("pay_balance", pay_balance)
        clickBuy.bottomPush.startActivity(i)
        dialog.dismiss()
    }
}
