/*
 * Models a comment listing on two levels: top-level comments in list, each of which may carry a
 * childInfo block of replies, whose entries may in turn hold an hfuser with only a nickname. Every
 * class is nested as a static type with mutable fields. Scalar fields start with non-null
 * defaults, while the lists and nested objects stay null until filled.
 */
package brisanix.think.com.aunt.bean

class book_detailcommentBean : baseBean() {

    var countNum = ""
    var list: ArrayList<book_detailcommentBean_list>? = null

    class book_detailcommentBean_list {

        var childInfo: book_detailcommentBean_list_childinfo? = null
        var uid: Int = 0
        var user_tags: ArrayList<String>? = null
        var id: String = ""
        var book_id: String = "0"
        var content: String = ""
        var moment: String = ""
        var updatetime: String = ""
        /**
         * zannum is a String here but an Int in the reply class below, so any code reading both
         * levels must handle each type separately.
         */
        var zannum: String = "0"
        var myStatus: String = ""
        var nickname: String = ""
        var avatar: String = ""


        class book_detailcommentBean_list_childinfo {
            var count: Int = 0
            var list: ArrayList<book_detailcommentBean_list_childinfolist>? = null
            var more: Int = 0

            class book_detailcommentBean_list_childinfolist {

                var hfuser: ant_childInfo_list_hfuser? = null
                var myStatus: Int = 0
                var user_tags: ArrayList<String>? = null
                var zannum: Int = 0
                var id: String = ""
                var nickname: String = ""
                var moment: String = ""
                var avatar: String = ""
                var uid: String = ""
                var createtime: String = ""
                var content: String = ""
                var pid: String = ""

                class ant_childInfo_list_hfuser {

                    var nickname: String = ""

                }
            }
        }
    }
}
