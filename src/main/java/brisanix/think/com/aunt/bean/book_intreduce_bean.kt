/*
 * Holds book introduction data with prices and counts kept as Strings, plus an optional canStudy
 * block.
 */
package brisanix.think.com.aunt.bean

class book_intreduce_bean : baseBean() {

    var canStudy: book_intreduce_bean_canStudy? = null
    var freetype: Int = 0
    var booktitle: String = ""
    var bookcontent: String = ""
    var price: String = ""
    var lineprice: String = ""
    var content: String = ""
    var studentnum: String = ""
    var teacher_name: String = ""
    var clicks: String = ""
    var collection: String = ""
    var price_msg: String = ""
    var clicks_msg: String = ""

    class book_intreduce_bean_canStudy : baseBean() {

        /**
         * status defaults to the String "0", not a number, so comparisons must use String values.
         */
        var status: String = "0"
        var msg: String = ""

    }
}
