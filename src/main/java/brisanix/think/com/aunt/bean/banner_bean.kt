/*
 * Holds a nullable list of banner entries; each entry extends baseBean, so it also prints as JSON.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
 *  描述：banner
 */
class banner_bean : baseBean() {
    var list:ArrayList<bannerbean_item>? = null
    class bannerbean_item :baseBean(){
        var img =""
        var title =""                               //  标题
        var label =""
        var id =""
        var types =""
        var dyid =""
        var booktitle =""
    }

}
