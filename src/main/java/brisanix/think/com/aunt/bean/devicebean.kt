/*
 * Carries a single String status field, empty until assigned.
 */
package brisanix.think.com.aunt.bean

class devicebean : baseBean() {
    var status = ""
}
