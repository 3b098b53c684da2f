/*
 * Carries one Int status defaulting to 0, unlike book_pinlunbean's String status.
 */
package brisanix.think.com.aunt.bean

class bookcommentBean_zan : baseBean() {

    var status: Int = 0
}
