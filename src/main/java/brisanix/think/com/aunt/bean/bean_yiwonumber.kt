/*
 * Holds two head counts as strings, a total and this unit's number, both empty until set.
 */
package brisanix.think.com.aunt.bean

class bean_yiwonumber : baseBean(){
    var count :String  = ""  //总人数
    var antHomeNum :String  = ""  //本单位人数
}
