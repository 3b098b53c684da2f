/*
 * Carries one message string, empty until assigned, beside what baseBean provides.
 */
package brisanix.think.com.aunt.bean

class antcheckname : baseBean() {
    var msg: String = ""
}
