/*
 * Extends baseBean with access_token plus a cookie_key and cookie_value pair, each an empty string
 * by default.
 */
package brisanix.think.com.aunt.bean

class youzanbean : baseBean() {

    var access_token: String = ""
    var cookie_key: String = ""
    var cookie_value: String = ""
}
