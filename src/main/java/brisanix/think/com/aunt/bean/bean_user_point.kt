/*
 * Carries the user's coins as a string, matching the sample payload.
 */
package brisanix.think.com.aunt.bean

class bean_user_point : baseBean() {
    //{"code":"success","message":"获取成功","data":{"coins":"7484"}}
    var coins: String = ""
}
