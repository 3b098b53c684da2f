/*
 * Adds one status string, empty by default, to what baseBean already holds.
 */
package brisanix.think.com.aunt.bean

class book_collectbean : baseBean() {
    var status = ""
}
