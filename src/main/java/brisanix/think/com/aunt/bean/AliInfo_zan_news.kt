/*
 * Carries zan_num as a string alongside a status string, both initially empty.
 */
package brisanix.think.com.aunt.bean

//点赞
class AliInfo_zan_news : baseBean(
){
    var zan_num:String = ""
    var status:String = ""
}
