/*
 * Holds ranking entries, each with integer ids and points and string name fields.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_ranklist_item : baseBean() {
    /**
     * Starts as an empty list, never null.
     */
    var list = ArrayList<bean_ranklist_item_item>()

    class bean_ranklist_item_item() {
        var user_id = 0
        var identify = 0
        var points = 0
        var nickname = ""
        var avatar = ""
        var ordering = ""
    }
}
