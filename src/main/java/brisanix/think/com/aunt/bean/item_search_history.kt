/*
 * Holds one search text, empty by default.
 */
package brisanix.think.com.aunt.bean

class item_search_history : baseBean() {
    var content: String = ""
}
