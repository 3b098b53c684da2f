/*
 * Carries a nullable list of topic entries, each a mutable holder of text fields, two integer
 * status fields and a reused book-type list.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class topicstudylist_bean : baseBean(){

    /**
     * Stays null until assigned, so callers must null-check before iterating.
     */
    var list :  ArrayList<topicstudylist_bean_2>? = null

    class topicstudylist_bean_2{
        var id : String = ""
        var title : String = ""
        var bookStatus : Int = 0
        var summary : String = ""
        /**
         * Reuses the book type element nested in recommentlistBean rather than declaring its own.
         */
        var booktypesArr: java.util.ArrayList<recommentlistBean.recomentlist_item.bookInfoBean.booktypesarrBean>? = null
        var status: Int = 0
        var price : String = ""
        var priceshow : String = ""
        var lineprice : String = ""
        var linepriceshow : String = ""
        var clicks_msg : String = ""
        var user_count : String = ""
        var play_count : String = ""
        var topic_text : String = ""
        var list_img : String = ""
        var clicks : String = ""
        var textsuffix : String = ""
        var price_msg : String = ""
        var textsuffix_left : String = ""
    }
}
