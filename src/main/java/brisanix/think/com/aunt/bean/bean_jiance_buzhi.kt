/*
 * Holds status and msg strings plus an optional nested add flag.
 */
package brisanix.think.com.aunt.bean

class bean_jiance_buzhi:baseBean() {
    var canDo:bean_jiance_buzhi_canDo? = null

    var status = ""

    var msg = ""

    class bean_jiance_buzhi_canDo{
        var add = false
    }
}
