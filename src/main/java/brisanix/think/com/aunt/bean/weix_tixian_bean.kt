/*
 * Carries a string error code and its message alongside baseBean fields.
 */
package brisanix.think.com.aunt.bean

class weix_tixian_bean : baseBean(){

    var error : String = ""//错误码，等于0时成功
    var errmsg : String = ""//错误描述
}
