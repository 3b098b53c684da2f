/*
 * Same shape as Dynamic_data_bean, with Homework_String in place of Dynamic_String; all fields
 * start empty.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class anthomework_data_bean : baseBean(){
    var user_id: String =""
    var Homework_String: String =""
    var list_img: String =""
}
