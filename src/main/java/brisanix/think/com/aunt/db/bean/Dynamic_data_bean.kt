/*
 * Holds user_id, Dynamic_String and list_img, each an empty String by default.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class Dynamic_data_bean : baseBean(){

    var user_id: String =""
    var Dynamic_String: String =""
    var list_img: String =""
}
