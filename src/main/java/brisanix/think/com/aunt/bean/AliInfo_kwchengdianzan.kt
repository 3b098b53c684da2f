/*
 * Pairs a status string with a goodnum_show string, both initially empty.
 */
package brisanix.think.com.aunt.bean

//课务程点赞
class AliInfo_kwchengdianzan : baseBean(
){
    var status:String = ""
    var goodnum_show:String =""
}
