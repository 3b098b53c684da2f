/*
 * Pairs an id with a status string, both empty by default.
 */
package brisanix.think.com.aunt.bean

class topplaystatus : baseBean(){

    var id : String = ""
    var status : String = ""
}
