/*
 * Carries a single String status, empty by default, on top of baseBean.
 */
package brisanix.think.com.aunt.bean

class book_pinlunbean : baseBean() {

    var status: String = ""
}
