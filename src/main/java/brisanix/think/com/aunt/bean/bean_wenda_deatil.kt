/*
 * Holds one question-and-answer detail. Ids, text, images, counts kept as strings and Boolean
 * flags sit at the top level, with nested holders for the ant and two users.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_wenda_deatil : baseBean() {
    /**
     * quid is an Int defaulting to 0, while ant_id is a String defaulting to empty.
     */
    var quid: Int = 0
    var ant_id: String = ""
    var summary: String = ""
    var moment: String = ""
    var question: String = ""
    var answer: String = ""
    var aimg:String = ""
    var qimg:String = ""
    var collection_num: String = ""
    var zan_num: String = ""
    var comment_num: String = ""
    var iscollection: Boolean = false
    var iszan: Boolean = false
    var pay_type:String = ""
    /**
     * ant, user and quser are nullable and stay null when unset, so every access needs a null
     * check.
     */
    var ant:bean_ant_deatil_ant? = null
    var user:bean_ant_deatil_user? = null
    var quser:bean_ant_deatil_quser? = null
    /**
     * imgs is a nullable list kept apart from the single aimg and qimg strings.
     */
    var imgs: ArrayList<String>? = null

    class bean_ant_deatil_ant {
        var inHome:Int = 0//	是否关注（0:未关注，1:已关注） 有两个状态，一是未关注，二是已关注
        var identity:Int = 0//	身份反馈 0是讲师；1允许及身份；2是点读机
        var avatar:String = ""//	妈蚁头像地址
        var title:String = ""//	妈蚁标题
        var paycont_type:Int = 0//	是否需要支付flag反馈 0免费；1需支付；2分享
        var member_num:String = ""//	已关注的人数
    }

    /**
     * user and quser share uid, avatar, nickname, isfollow and isself. Only this class has
     * user_tags, and only quser has isForbidden.
     */
    class bean_ant_deatil_user {
        var uid:Int = 0//	用户id
        var avatar:String = ""//	头像地址
        var nickname:String = ""//	昵称
        var isfollow:Boolean = false//	是否关注（0:未关注，1:已关注）
        var isself:Boolean = false//	本人标志flag 0不是本人，1本人
        var user_tags:ArrayList<String>? = null
    }

    class bean_ant_deatil_quser {
        var uid:Int = 0//	用户id
        var avatar:String = ""//	头像地址
        var nickname:String = ""//	昵称
        var isfollow:Boolean = false//	是否关注（0:未关注，1:已关注）
        var isself:Boolean = false//	本人标志flag 0不是本人，1本人
        var isForbidden:Int = 0//	是否被屏蔽 0：未，1被
    }
}
