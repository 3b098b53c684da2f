/*
 * Holds chat message data: an outer bean with a nullable list of nested message beans, whose
 * string fields mostly default to empty.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle

import brisanix.think.com.aunt.bean.baseBean

class item_ChatMessage : baseBean() {

    /**
     * Stays null until assigned, so readers must null-check it before iterating.
     */
    var list: ArrayList<item_ChatMessage_2>? = null

    class item_ChatMessage_2 : baseBean() {
        //相对于自己为true，相对于别人为false
        var isself: Boolean = false
        var content: String = ""
        var types: String = ""
        var nickname: String = ""
        var avatar: String = ""
        var times: String = ""
        var id: String = ""
        var msg_id: String = ""
        var zz: String = "0"

    }
}
