/*
 * Holds one user's profile: text fields, follow and shield flags, integer teacher_id and viplevel,
 * and two nullable tag lists.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class user_selfinfo_bean : baseBean(){

    var nickname : String = ""
    var avatar :  String = ""
    var big_avatar : String = ""
    var sex : String = ""
    var signature : String = ""
    var level : String = ""
    var isfollow : Boolean = false
    var isshield : Boolean = false
    var follow_num : String = ""

    var teacher_id : Int = 0
    var viplevel :  Int = 0

    var points : String = ""

    var followed_num : String = ""
    var content : String = ""

    /**
     * Both tag lists start null rather than empty, unlike the string fields.
     */
    var tags : ArrayList<String>? = null
    var user_tags : ArrayList<String>? = null

    var learningopen : String = ""//是否公开学习轨迹 y:公开 n:不公开
}
