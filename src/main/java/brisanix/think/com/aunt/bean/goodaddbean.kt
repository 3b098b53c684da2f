/*
 * Carries three String fields, status, goodnum_show and badnum_show, all empty by default.
 */
package brisanix.think.com.aunt.bean

class goodaddbean:baseBean() {
    var status=""
    var goodnum_show=""
    var badnum_show=""
}
