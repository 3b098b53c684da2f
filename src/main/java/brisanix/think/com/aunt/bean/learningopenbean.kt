/*
 * Carries one status string for learning access, which is empty until assigned and so matches
 * neither code below.
 */
package brisanix.think.com.aunt.bean

class learningopenbean : baseBean() {
    var status: String = ""//整数，0表示未开通学习权限，1表示开通学习权限
}
