/*
 * Extends baseBean with three string fields, all empty by default, so even points and deposits are
 * kept as text.
 */
package brisanix.think.com.aunt.bean

class yajin_manage_info : baseBean() {

    var deposit_refund_type: String = ""
    var deposit_refund_points: String = ""
    var deposits: String = ""
}
