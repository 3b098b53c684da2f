/*
 * Holds an ID, an avatar and a title, each an empty string by default.
 */
package brisanix.think.com.aunt.bean

class mainhotant_item : baseBean() {
    var id: String = ""
    var avatar: String = ""//头像
    var title: String = ""//标题

}
