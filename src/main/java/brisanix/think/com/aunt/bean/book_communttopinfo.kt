/*
 * Holds one comment entry: author avatar and nickname, text, timestamps, like count and column id
 * as strings, with uid and myStatus as integers that default to 0.
 */
package brisanix.think.com.aunt.bean

class book_communttopinfo : baseBean() {
    var avatar = ""
    var nickname = ""
    var content = ""
    var createtime = ""
    var updatetime = ""
    var zannum = ""
    var timestamp = ""
    var specialcolumn_id = ""
    var uid = 0
    var myStatus = 0
}
