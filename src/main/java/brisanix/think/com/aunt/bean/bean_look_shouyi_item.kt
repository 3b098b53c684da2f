/*
 * Holds five money-related values as strings that default to empty.
 */
package brisanix.think.com.aunt.bean

class bean_look_shouyi_item:baseBean() {
    var  price=""// 金额
    var  watch_price=""// 金额
    var  sales=""
    var  revenue=""
    var  deposits=""
}
