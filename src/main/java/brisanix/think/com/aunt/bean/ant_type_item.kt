/*
 * Holds a nullable list of type entries, each with a numeric id, title, image URL, number and type
 * code.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class ant_type_item : baseBean() {

    var list: ArrayList<ant_type_item_item>? = null

    class ant_type_item_item {
        var id: Int = 0
        var title: String = ""
        var imgurl: String = ""
        var number: String = ""
        var typecode: String = ""

    }
}
