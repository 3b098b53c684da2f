/*
 * Holds two string values on top of baseBean, both empty by default.
 */
package brisanix.think.com.aunt.bean

class uploadImage_getinfo : baseBean(){

    var Authorization: String = ""
    var XCosSecurityToken : String = ""
}
