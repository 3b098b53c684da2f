/*
 * Holds two strings, category and dyid, both empty until assigned.
 */
package brisanix.think.com.aunt.bean

class bean_setfree_dialog_item : baseBean() {
    var category = ""
    var dyid = ""
}
