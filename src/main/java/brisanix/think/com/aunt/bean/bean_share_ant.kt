/*
 * Holds a user part and a content part, both null until set, each made of plain strings that
 * default to empty.
 */
package brisanix.think.com.aunt.bean

class bean_share_ant : baseBean() {
    var userInfo: bean_share_antinfo? = null
    var content: bean_share_antcontent? = null

    class bean_share_antinfo() {
        var id = ""
        var avatar = ""
        var nickname = ""
    }

    class bean_share_antcontent() {
        var title = ""
        var content = ""
        var url = ""
        var image = ""
    }
}
