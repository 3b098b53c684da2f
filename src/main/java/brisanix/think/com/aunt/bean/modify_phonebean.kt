/*
 * Holds one Boolean status on top of baseBean, false by default.
 */
package brisanix.think.com.aunt.bean

//修改手机
class modify_phonebean: baseBean() {
    var status:Boolean=false
}
