/*
 * Wraps a nullable list of record entries. Each entry holds two integer codes, bookStatus and
 * status, and string fields for title, pricing, counts, cover image and a text suffix.
 */
package brisanix.think.com.aunt.bean

class learnrecore_bean : baseBean() {
    var list: ArrayList<learnrecore_bean_list>? = null

    class learnrecore_bean_list {
        /**
         * The default of 0 matches the first state in the code list below.
         */
        var bookStatus: Int = 0//0：未开始（待上传843音频）
        // 1：已上传过音频有课时
        // 2：待审核（待上传词汇音频）
        // 3：已审核
        // 4：已完成 0
        var status: Int = 0
        /**
         * Apart from the two Int codes above, every field is a string that defaults to empty.
         */
        var id: String = ""
        var title: String = ""
        var summary: String = ""
        var price: String = ""
        var lineprice: String = ""
        var clicks_msg: String = ""
        var user_count: String = ""
        var play_count: String = ""
        var topic_text: String = ""
        var list_img: String = ""
        var clicks: String = ""
        var textsuffix: String = ""
        var price_msg: String = ""
    }
}
