/*
 * When clicked in the insufficient-balance dialog, this closes the purchase sheet and opens
 * My_wallet with the shortfall between the VIP price and the coins.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet

class VipPriceWalletClickListener (private val clickBuy: BookBuyClickBuy,private val   gotopaydialog: Myzidingyi_dialog_guifan):View.OnClickListener{

    override fun onClick(v: View?) {
        clickBuy.bottomPush.dismiss()
        // For example, vip_price 30 and coins 18 give 12.0 as the pay_balance extra. A negative
        // difference is passed on unchanged.
        val pay_balance=clickBuy.bottomPush.vip_price.toFloat()-clickBuy.bottomPush.coins.toFloat()
        val i= Intent(clickBuy.bottomPush.activity!!,My_wallet::class.java)
        i.putExtra("pay_balance",pay_balance)
        clickBuy.bottomPush.startActivity(i)
        gotopaydialog.dismiss()
    }
}
