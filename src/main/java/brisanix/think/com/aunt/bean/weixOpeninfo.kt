/*
 * Holds an appid and a secret string, both empty by default.
 */
package brisanix.think.com.aunt.bean

class weixOpeninfo : baseBean(){

    var appid : String = ""
    var secret : String = ""
}
