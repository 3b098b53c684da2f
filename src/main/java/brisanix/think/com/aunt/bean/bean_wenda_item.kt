/*
 * Holds one page of question-and-answer entries: a post time plus a nullable list in which each
 * entry pairs the asking user, the question and its images with the replying user, the answer and
 * the reply time.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_wenda_item : baseBean() {
    var posttime:String = ""  //postime
    /**
     * Null rather than empty when no entries are set, so callers must check it before iterating.
     */
    var list :ArrayList<bean_wenda_item_list>? =null

    class bean_wenda_item_list{
        var quser :bean_wenda_item_list_quser?=null  //问家政用户信息
        var user :bean_wenda_item_list_user?=null  //回复用户信息
        /**
         * Id-like fields default to the string "0" rather than empty, so an unset id still reads
         * as a number-shaped value.
         */
        var ant_identify :String  = "0"  //ant_identify
        var id :String  = "0"  //服务号/用户id
        var ant_id :String  = "0"  //回复人用户ID
        var question :String  = ""  //问题
        var answer :String  = ""  //回复
        var moment :String  = ""  //回复时间
        var imgs :ArrayList<String>? =null  //问题图片

        class bean_wenda_item_list_quser{
            var uid :String  = "0"  //uid
            var avatar :String  = ""  //头像
            var nickname :String  = ""  //昵称
        }
        class bean_wenda_item_list_user{
            var nickname :String  = ""  //昵称
            var avatar :String  = ""  //头像
            var uid :String  = "0"  //uid
            /**
             * Stays null until assigned, unlike the string fields, which default to empty.
             */
            var user_tags :ArrayList<String> ? =null  //tag
        }
    }
}
