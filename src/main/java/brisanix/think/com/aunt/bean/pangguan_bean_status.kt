/*
 * Holds watch_type and watch_price strings; an empty watch_type matches neither 0 nor 1.
 */
package brisanix.think.com.aunt.bean

/**
 * 是否有支付
 */
class pangguan_bean_status: baseBean() {
    var watch_type="" //用户是否开启答案权限0否，1是
    var watch_price=""
}
