/*
 * Holds a nullable list of entries with a title, avatar, master_show text and an id, where the id
 * defaults to the string "0".
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_shieldanthome_item:baseBean(){

    var list: ArrayList<bean_shield_item_list>? = null
    class bean_shield_item_list {
        var title:String = ""
        var avatar:String = ""
        var master_show:String = ""
        var id:String = "0"
    }

}
