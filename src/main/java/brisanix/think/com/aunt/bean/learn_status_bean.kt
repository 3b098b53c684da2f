/*
 * Carries one url string, empty until set, on top of baseBean.
 */
package brisanix.think.com.aunt.bean

//学习记录分享图
class learn_status_bean : baseBean() {
    var url: String = ""
}
