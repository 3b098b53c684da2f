/*
 * Holds an optional list of item records; the list starts null, so it must be checked before
 * iterating.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_jijiang_start_item :baseBean() {

    var list :ArrayList<bean_jijiang_start_item_class>?=null

    class bean_jijiang_start_item_class{
        var id =0

        var title =""

        var avatar =""

        var camp_day =""

        var master_name =""

        var stop_day =""

        var member_num =""

        var price =""
        /**
         * master is the only Int field here; price and member_num are strings.
         */
        var master = 0
    }

}
