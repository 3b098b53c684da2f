/*
 * Wraps a lateinit list whose element type declares no members.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_sishushudan_item{
    lateinit var list: ArrayList<bean_sishushudan_item_item>
    class bean_sishushudan_item_item
}
