/*
 * Holds check-in data: day entries with a date, points and two flags, a total points string,
 * several count strings and an optional zl object with id, title and image.
 */
package brisanix.think.com.aunt.bean

/**
 * 签到
 */

class signbean : baseBean() {
    /**
     * list : [{"date":"2018-01-07","isactive":false,"points":"10"},{"date":"2018-01-07","isactive":false,"points":"10"}]
     * total_points : 214
     */

    var nums: String = ""
    var nums_1: String = ""
    var nums_2: String = ""
    var nums_3: String = ""
    var next_points: String = ""
    var zl : zlobject ?= null
    var list: ArrayList<signbeanlist>? = null
    var total_points: String = ""

    class signbeanlist {
        /**
         * date : 2018-01-07
         * isactive : false
         * points : 10
         */

        var isactive: Boolean = false
        /**
         * This flag is separate from isactive, so a day can be marked today without being active.
         */
        var today= false
        var date: String = ""
        var points: String = ""
    }

    class zlobject{
        var id = ""
        var title = ""
        var detail_img = ""
    }
}
