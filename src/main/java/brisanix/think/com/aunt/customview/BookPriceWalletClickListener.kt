/*
 * When clicked in the insufficient-balance dialog, this closes the purchase sheet and opens
 * My_wallet with the gap between the book price and the coins.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

class BookPriceWalletClickListener (private val clickBuy: BookBuyClickBuy,private val   gotopaydialog: Myzidingyi_dialog_guifan):View.OnClickListener{

    override fun onClick(v: View?) {
        clickBuy.bottomPush.dismiss()
        // For example, book_price 12.5 and coins 10 give 2.5. A result of zero or less is passed
        // on as is.
        val pay_balance=clickBuy.bottomPush.book_price.toFloat()-clickBuy.bottomPush.coins.toFloat()
        val i= Intent(clickBuy.bottomPush.activity!!, My_wallet::class.java)
        i.putExtra("pay_balance",pay_balance)
        clickBuy.bottomPush.startActivity(i)
        gotopaydialog.dismiss()
    }
}
