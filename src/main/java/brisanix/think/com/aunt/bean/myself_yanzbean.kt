/*
 * Holds msg and err_code as strings, both empty by default.
 */
package brisanix.think.com.aunt.bean

class myself_yanzbean:baseBean() {
    var msg=""
    var err_code=""
}
