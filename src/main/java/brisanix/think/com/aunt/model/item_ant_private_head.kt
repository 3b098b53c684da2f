/*
 * Holds a parsed response with three parts: whether sending is allowed plus a message when it is
 * not, the receive and reminder settings, and a list of users. send, set and list start as null,
 * so readers must null-check them.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.baseBean

import java.util.ArrayList

class item_ant_private_head : baseBean(){
    var send: item_ant_private_head_send? = null
    var set: item_ant_private_head_set? = null
    var list: ArrayList<item_ant_private_head_class>? = null

    class item_ant_private_head_send : baseBean() {
        /**
         * 是否可以发起私信
         */
        var canSend: Boolean = false
        /**
         * 不能时，提示信息
         */
        var msg: String = ""

    }

    class item_ant_private_head_set : baseBean() {
        /**
         * 是否接收和显示私信
         */
        var isreceive = ""
        /**
         * 是否写信时提醒
         */
        var isreminders = ""
    }

    class item_ant_private_head_class {
        /**
         * 用户id
         */
        var uid: String = "0"
        /**
         * 用户昵称
         */
        var nickname: String = ""
        /**
         * 用户头像
         */
        var avatar: String = ""
    }
}
