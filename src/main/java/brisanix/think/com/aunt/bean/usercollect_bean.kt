/*
 * Wraps a nullable list of collected course entries, each holding display text that defaults to
 * empty strings.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class usercollect_bean : baseBean(){

    var list : ArrayList<usercollect_bean_list>? = null

    class usercollect_bean_list{
        var dyid : String = ""
        var booktitle : String = ""
        var summary : String = ""
        var price : String = ""
        var priceshow : String = ""
        var lineprice : String = ""
        var list_img : String = ""
        var teacher_name : String = ""
        /**
         * Kept as a string, so compare against "0" or "1", not integers.
         */
        var types : String = ""//0：普通课程 1：话题课程
        var bookfrom_msg : String = ""//播出开始时间
        var price_msg : String = ""
    }
}
