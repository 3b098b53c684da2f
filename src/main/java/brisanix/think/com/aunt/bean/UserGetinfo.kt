/*
 * Profile data on top of baseBean, mostly strings that default to empty, plus a boolean
 * sign_status and two Int flags that default to 0.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class UserGetinfo : baseBean() {
    var nickname = ""
    var avatar = ""
    var sex = ""
    var level = ""
    var follow_num = ""
    var followed_num = ""
    var user_account = ""
    var points = ""
    var signature = ""
    var getvip = ""
    var coins = ""
    var amounts = ""
    var study_num = ""
    var sign_status = false
    var vip_notice_url = ""
    var vip_sys_closed: Int = 0
    var invite_vip_closed: Int = 0
    /**
     * Unlike the string fields, this stays null until assigned.
     */
    var user_tags: ArrayList<String>? = null
    /**
     * Reading vip_show before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var vip_show: UserGetinfo_vip_show


    class UserGetinfo_vip_show {
        var title = ""
        var time = ""
        var canClick: Int = 0
    }

}
