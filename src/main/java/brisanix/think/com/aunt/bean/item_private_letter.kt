/*
 * Wraps a nullable list of conversation entries. Each entry carries user and target IDs, a chat
 * ID, display fields and an unread count kept as text.
 */
package brisanix.think.com.aunt.bean

class item_private_letter : baseBean() {
    var list: ArrayList<item_list>? = null

    class item_list {
        var isofficial: Boolean = false//true为阿姨官方回复
        /**
         * The IDs default to the string "0" rather than empty, so an unset entry still holds a
         * number-like value.
         */
        var uid: String = "0"
        var touid: String = "0"
        var updatetime: String = ""
        var avatar: String = ""
        var title: String = ""
        var moment: String = ""
        var content: String = ""
        var noread: String = ""//未读数量
        var chat_id: String = "0"
    }
}
