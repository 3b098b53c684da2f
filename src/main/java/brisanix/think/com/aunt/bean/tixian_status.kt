/*
 * Holds withdrawal status as strings for amounts, preIncome, wx_nickname and wx_avatar, plus the
 * band flag.
 */
package brisanix.think.com.aunt.bean

/**
 * 提现状态
 */

class tixian_status : baseBean() {
    /**
     * amounts : +95.00
     * preIncome : 95.00
     */

    var wx_nickname: String = ""
    var wx_avatar: String = ""
    var amounts: String = ""
    var preIncome: String = ""
    var band: Boolean = false
}
