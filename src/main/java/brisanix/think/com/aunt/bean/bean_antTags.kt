/*
 * Holds a nullable list of title-and-id tag entries; null until assigned.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_antTags : baseBean() {

    var list :ArrayList<bean_antTags_list>?=null
    class bean_antTags_list {
        var title = ""
        var id = ""
    }
}
