/*
 * Holds the withdrawable balance as two decimal strings, coins and amounts.
 */
package brisanix.think.com.aunt.bean

/**
 * 可提现余额
 */

class remainifo : baseBean() {
    /**
     * coins : 1000.00
     * amounts : 0.00
     */

    var coins: String = ""
    var amounts: String = ""
}
