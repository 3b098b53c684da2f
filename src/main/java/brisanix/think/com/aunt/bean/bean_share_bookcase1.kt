/*
 * Holds the data for sharing a bookcase entry. The post text, time, counts and QR address sit at
 * the top level, and the book and the posting user each get a nested holder.
 */
package brisanix.think.com.aunt.bean

class bean_share_bookcase1:baseBean(){
    /**
     * Both nested holders are lateinit, so reading bookInfo or user before it is assigned throws
     * UninitializedPropertyAccessException instead of giving null.
     */
    lateinit var bookInfo: bean_share_bookcase1_2
    lateinit var user: bean_share_bookcase1_user
    var content:String = ""
    var moment:String = ""
    var child_num:String = ""
    var zan_num:String = ""
    var qrurl:String = ""

    class bean_share_bookcase1_2 {
        var booktitle: String = ""
        var avatar:String = ""
        // { "book_score": "3分", "book_author": "", "book_press": "台海出版社", "book_subtitle": "每个人都应该读的圣经", "summary": "先知智者描述，云淡风清。无流芳溢彩，却震撼心灵。它教会我，世间万物的法则，生死存亡的奥义。不像是文字在读，却如波涛汹涌，卷起着灵魂。" }
        var book_score: String = ""
        var book_author: String = ""
        var book_press: String = ""
        var book_subtitle: String = ""
        var summary: String = ""
    }

    class bean_share_bookcase1_user {
        var nickname: String = ""
        var avatar:String = ""
    }

}
