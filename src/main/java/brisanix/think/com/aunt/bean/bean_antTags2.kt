/*
 * Holds one tag as a title and id, both defaulting to empty strings.
 */
package brisanix.think.com.aunt.bean

class bean_antTags2 : baseBean() {
    var title = ""
    var id = ""
}
