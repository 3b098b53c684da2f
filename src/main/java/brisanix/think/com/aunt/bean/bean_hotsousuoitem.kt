/*
 * Holds a lateinit list of entries that carry only a title. Reading list before it is assigned
 * throws.
 */
package brisanix.think.com.aunt.bean

class bean_hotsousuoitem : baseBean() {
    lateinit var list:ArrayList<bean_hotsousuoitem_list>
    class bean_hotsousuoitem_list{
        var title:String=""
    }
}
