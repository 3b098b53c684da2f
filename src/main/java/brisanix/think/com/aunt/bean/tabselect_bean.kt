/*
 * Holds the home tab list; each tab has a title, a typecode and a zidingyi_status flag that
 * defaults to false.
 */
package brisanix.think.com.aunt.bean

/**
 * 首页tab
 */


class tabselect_bean : baseBean() {


    var list: ArrayList<tabselect_bean_item>? = null

    class tabselect_bean_item : baseBean() {
        /**
         * title : 列表
         * zidingyi_status : true
         * typecode : gf
         */

        var title= ""
        var typecode= ""
        var zidingyi_status = false
    }
}
