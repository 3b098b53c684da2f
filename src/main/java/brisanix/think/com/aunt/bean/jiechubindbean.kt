/*
 * Carries one status string, which stays empty until assigned.
 */
package brisanix.think.com.aunt.bean

class jiechubindbean : baseBean() {
    var status: String = ""//0是失败  1成功
}
