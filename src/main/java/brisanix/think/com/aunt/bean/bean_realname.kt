/*
 * Plain mutable holder of five string fields, each empty by default.
 */
package brisanix.think.com.aunt.bean

class bean_realname : baseBean() {
    var id = ""
    var name = ""
    var authority = ""
    var validdate = ""
    var idnum = ""
}
