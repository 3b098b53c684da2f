/*
 * Holds four Strings that start empty, plus check_select, which starts false.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class ant_huida_bean : baseBean(){
    var user_id: String =""
    var huida_String: String =""
    var img: String =""
    var item_id:String=""
    var check_select:Boolean=false
}
