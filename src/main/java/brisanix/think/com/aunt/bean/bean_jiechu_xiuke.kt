/*
 * Holds status, msg and new_task strings, all empty by default.
 */
package brisanix.think.com.aunt.bean

class bean_jiechu_xiuke:baseBean() {
    var  status  = ""

    var  msg   = ""

    var  new_task = ""
}
