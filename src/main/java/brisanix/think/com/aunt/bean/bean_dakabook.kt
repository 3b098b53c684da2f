/*
 * Flat data holder: empty-string fields, a Boolean that starts false, and an optional nested
 * text-and-color block.
 */
package brisanix.think.com.aunt.bean

class bean_dakabook : baseBean() {
    var name = ""
    var booknum = ""
    var avatarjust = ""
    var summary = ""
    var content = ""
    var title = ""
    var signature = ""
    var studynum = ""
    var studynum_msg = ""
    /**
     * Null when the reply has no explain block.
     */
    var column_explain: column_explain1? = null
    var introduce = ""
    /**
     * Starts false, so a holder never filled in reports canBuy as false.
     */
    var canBuy = false
    var price = ""

    class column_explain1 {
        var text = ""
        var color = ""
    }


}
