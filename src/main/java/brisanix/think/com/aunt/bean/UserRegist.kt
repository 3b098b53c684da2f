/*
 * Four string fields on top of baseBean, each defaulting to empty.
 */
package brisanix.think.com.aunt.bean

class UserRegist : baseBean() {
    var user_id: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var token: String = ""
}
