/*
 * Holds a nullable list of book entries; each entry is a baseBean subclass that mixes Int flags
 * with String prices, counts and text.
 */
package brisanix.think.com.aunt.bean

class bookstudygetlist_bean : baseBean() {

    var list: ArrayList<allbook_searchbean_item>? = null

    class allbook_searchbean_item : baseBean() {
        var bookfrom_msg: String = ""
        var bookStatus: Int = 0
        var id: String = ""
        var book_id: String = ""
        var freetype: Int = 0
        var price: String = ""
        var types: String = ""
        var lineprice: String = ""
        var textsuffix: String = ""
        var topic_text: String = ""
        var price_msg: String = ""
        var studentnum: String = ""
        var booktitle: String = ""
        var teacher_name: String = ""
        var list_img: String = ""
        var summary: String = ""
        var clicks: String = ""
        /**
         * Reuses the booktypesarrBean type nested in recommentlistBean, so changes to that class
         * also affect this field.
         */
        var booktypesArr: ArrayList<recommentlistBean.recomentlist_item.bookInfoBean.booktypesarrBean>? = null
    }
}
