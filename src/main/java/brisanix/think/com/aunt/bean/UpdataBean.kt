/*
 * Carries an Int to_update and a nullable android block of five strings, null until assigned.
 */
package brisanix.think.com.aunt.bean

class UpdataBean : baseBean() {
    var to_update: Int = 0
    var android: zxczxc? = null

    class zxczxc {
        var min = ""
        var max = ""
        var downurl = ""
        var filename = ""
        var maxdesc = ""
    }
}
