/*
 * Holds payment parameters as strings that default to empty, and declares Serializable alongside
 * baseBean.
 */
package brisanix.think.com.aunt.bean

import java.io.Serializable

class WeixinInfo : baseBean(), Serializable {
    var appid = ""
    var mch_id = ""
    var nonce_str = ""
    var prepay_id = ""
    var paySign = ""
    var timestamp = ""
    var packvalue = ""
    var out_trade_no = ""
}
