/*
 * Holds user_id, chat_id and content Strings, all empty by default.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class sixin_bean:baseBean() {
    var user_id: String =""
    var chat_id: String =""
    var content: String =""
}
