/*
 * Wraps a nullable list of message items, each with text content and one image string.
 */
package brisanix.think.com.aunt.bean

class bean_group_liuyan : baseBean() {
    var bean_group_liuyan: ArrayList<bean_group_liuyan_class>? = null

    class bean_group_liuyan_class {
        var content: String = ""
        var img: String = ""
    }
}
