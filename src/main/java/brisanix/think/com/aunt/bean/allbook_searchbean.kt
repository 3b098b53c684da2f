/*
 * Holds one page of book search results: an outer bean with a nullable list of items, each
 * carrying a book's status, price strings, title, teacher and topic text as mutable fields that
 * start empty or zero.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class allbook_searchbean : baseBean() {
    var list: ArrayList<allbook_searchbean_item>? = null


    class allbook_searchbean_item : baseBean() {
        var bookStatus: Int = 0
        /**
         * Reuses the tag type nested in recommentlistBean, so search items and recommended items
         * share one tag shape.
         */
        var booktypesArr: ArrayList<recommentlistBean.recomentlist_item.bookInfoBean.booktypesarrBean>? = null
        var freetype: Int = 0
        var studyStatusMsg: String = ""
        var studyColor: String = ""
        var id: String = ""
        var price: String = ""
        var priceshow: String = ""
        var lineprice: String = ""
        var linepriceshow: String = ""
        var textsuffix: String = ""
        var studentnum: String = ""
        var price_msg: String = ""
        var booktitle: String = ""
        var summary: String = ""
        var bookfrom_msg: String = ""
        var list_img: String = ""
        var teacher_name: String = ""
        var types: String = ""
        var topic_text: String = ""
        var clicks: String = ""
    }

}
