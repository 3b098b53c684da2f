/*
 * Holds a nullable list of mycard_bean_list records, each with text fields defaulting to empty and
 * an optional nested user holding nickname and avatar.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class mycard_bean: baseBean() {
    var list:ArrayList<mycard_bean_list>?=null

    class mycard_bean_list{
        var user:mycard_bean_list_user?=null
        var  types =""
        var  id =""
        var  paytimes =""
        var  usetimes =""
        var  booktitle =""
        var  list_img =""
        var  teacher_name =""
        var  price =""
        var  status =""
        var  card_ids =""

        class mycard_bean_list_user{
           var  nickname =""
           var  avatar =""
        }
    }
}
