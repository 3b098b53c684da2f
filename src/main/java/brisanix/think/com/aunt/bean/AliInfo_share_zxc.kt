/*
 * Holds msg and statuss strings, both empty until assigned, extending baseBean.
 */
package brisanix.think.com.aunt.bean

//分享
class AliInfo_share_zxc : baseBean(
){
    var msg:String = ""
    var statuss:String = ""
}
