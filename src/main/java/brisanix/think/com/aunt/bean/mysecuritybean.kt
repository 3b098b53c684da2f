/*
 * Holds text names plus five Boolean flags, false by default, from password through weibo_uid.
 */
package brisanix.think.com.aunt.bean

class mysecuritybean:baseBean() {
    var username=""
    var password:Boolean=false
    var paypwd:Boolean=false
    var wx_openid:Boolean=false
    var qq_openid:Boolean=false
    var weibo_uid:Boolean=false
    var nickname=""
    var avatar=""
    var qq_nickname=""
    var wb_nickname=""
    var wx_nickname=""
}
