/*
 * Holds a list of shielded entries, each carrying an id, uid, nickname and avatar. The list is
 * nullable and stays null until it is assigned.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_shield_item:baseBean(){
    //{"code":0,"message":"success","data":{"list":[{"id":"6","uid":"","nickname":"","avatar":""}]}}

    var list: ArrayList<bean_shield_item_list>? = null
    class bean_shield_item_list {
        var id:String = "0"
        var uid:String = "0"
        var nickname:String = ""
        var avatar:String = ""
    }

}
