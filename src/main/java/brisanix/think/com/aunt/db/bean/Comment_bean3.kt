/*
 * Holds Comment_bean2's fields plus hfid and hfuid, all Strings defaulting to empty, on top of
 * baseBean.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class Comment_bean3 :baseBean(){
    var user_id: String =""
    var dynamic_id: String =""
    var dynamic_content: String =""
    var pinglun_id: String =""
    var hfid: String =""
    var hfuid: String =""
    var img: String =""
}
