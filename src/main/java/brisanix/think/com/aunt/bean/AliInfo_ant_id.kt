/*
 * Holds a single integer ant_id, 0 by default, on top of baseBean.
 */
package brisanix.think.com.aunt.bean

//艾课圈ID
class AliInfo_ant_id : baseBean(
){
    var ant_id:Int = 0
}
