/*
 * Extends baseBean with one wxappid string, which starts out empty.
 */
package brisanix.think.com.aunt.bean

class weixsharebean : baseBean() {

    var wxappid: String = ""
}
