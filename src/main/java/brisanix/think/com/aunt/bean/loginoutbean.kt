/*
 * Carries one status string, which stays empty until assigned and so matches neither code.
 */
package brisanix.think.com.aunt.bean

class loginoutbean : baseBean() {

    var status: String = ""//0是失败  1成功

}
