/*
 * Holds two integer push settings and two nullable string lists, with no logic.
 */
package brisanix.think.com.aunt.bean

class bean_group_info_get : baseBean() {
    var al_push: Int = 0
    var antnews_push: Int = 0
    var newsinfo: ArrayList<String>? = null
    var pushinfo: ArrayList<String>? = null
}
