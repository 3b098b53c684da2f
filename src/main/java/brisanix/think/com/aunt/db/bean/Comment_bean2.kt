/*
 * Holds Comment_bean's four fields plus pinglun_id, all Strings that start empty.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class Comment_bean2 :baseBean(){
    var user_id: String =""
    var dynamic_id: String =""
    var dynamic_content: String =""
    var pinglun_id: String =""
    var img: String =""
}
