/*
 * Pairs a totalaccount string with a nullable list of entries holding text fields.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class myscroe_bean:baseBean() {
    var list:ArrayList<myscroe_bean_list>?=null
    var totalaccount=""
    class myscroe_bean_list{
        var total=""
        var points=""
        var  remark=""
        var  c_time=""
        var  c_date=""
    }


}
