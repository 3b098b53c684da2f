/*
 * Holds an optional list of entries, each with text fields and three optional nested objects: a
 * book, a specialcolumn and a canDo holder.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_leader_buzhizuoyelist :baseBean(){

    var list :ArrayList<bean_leader_buzhizuoyelist_class>?=null

    class bean_leader_buzhizuoyelist_class{
        var types=""

        var content=""

        /**
         * id and dyid default to the string "0" rather than empty, unlike the other text fields.
         */
        var id="0"

        var dyid="0"

        var book:book_class?=null

        var dayno=""

        var specialcolumn:specialcolumn_class?=null


        /**
         * Null until set; its modify flag defaults to false.
         */
        var canDo : bean_leader_buzhizuoyelistcanDo?=null

        class book_class{
            var booktitle=""
            var summary=""
            var bookfrom_msg=""
            var list_img=""
            var clicks=""
            var textsuffix=""
            var teacher_name =""
        }

        class bean_leader_buzhizuoyelistcanDo{
            var modify= false
        }

        class specialcolumn_class{
            var booktitle=""
            var summary=""
            var clicks=""
            var textsuffix=""
            var list_img=""
        }

    }


}
