/*
 * Holds a comment list and an Int count that defaults to 0.
 */
package brisanix.think.com.aunt.bean

class bookcommentBean : baseBean() {

    var list: ArrayList<bookcommentBean_item>? = null

    var count = 0

    class bookcommentBean_item : baseBean(){
        var id: String = ""
        var uid: String = ""
        /**
         * myStatus and zannum are Int here, unlike the String fields of the same names in
         * book_detailcommentBean.
         */
        var myStatus: Int = 0
        var zannum: Int = 0
        var posttype: String = ""
        var updatetime: String = ""
        var createtime: String = ""
        var nickname: String = ""
        var content: String = ""
        var avatar: String = ""
    }
}
