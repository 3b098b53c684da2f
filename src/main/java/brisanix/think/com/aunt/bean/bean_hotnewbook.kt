/*
 * Holds a lateinit list of items whose class declares no properties. Reading list before it is
 * assigned throws.
 */
package brisanix.think.com.aunt.bean

class bean_hotnewbook {

    lateinit var list:ArrayList<bean_hotnewbook_item>
    class bean_hotnewbook_item
}
