/*
 * Holds user_id, tiwen_String and img, each an empty String by default.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class ant_tiwen : baseBean(){
    var user_id: String =""
    var tiwen_String: String =""
    var img: String =""
}
