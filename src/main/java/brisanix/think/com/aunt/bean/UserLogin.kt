/*
 * Login data on top of baseBean: string fields plus two lateinit nested objects. The gift classes
 * declare Serializable, which the outer class does not list itself.
 */
package brisanix.think.com.aunt.bean

import java.io.Serializable
import java.util.ArrayList

class UserLogin : baseBean() {
    var user_id = ""
    var nickname = ""
    var avatar = ""
    var token = ""
    var myss_openid = ""
    var userSig = ""

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before assignment.
     */
    lateinit var freevip: UserLogin_class
    lateinit var giftInfo: UserLogin_gift

    class UserLogin_class {
        var type = ""
        var msg = ""
    }

    class UserLogin_gift : Serializable {
        var status: Int = 0
        /**
         * Also lateinit; ArrayList serializes its elements, so msgInfo_class must be Serializable
         * too.
         */
        lateinit var msgInfo: ArrayList<msgInfo_class>

        class msgInfo_class : Serializable {
            var buy_nickname: String = ""
            var msg: String = ""
            var user_prefix: String = ""
            var buy_usercolor: String = ""
        }
    }
}
