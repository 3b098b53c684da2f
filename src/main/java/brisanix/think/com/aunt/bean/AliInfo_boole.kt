/*
 * Carries one push_status string, empty by default, extending baseBean.
 */
package brisanix.think.com.aunt.bean

//推送状态
class AliInfo_boole : baseBean(
){
    var push_status:String = ""
}
