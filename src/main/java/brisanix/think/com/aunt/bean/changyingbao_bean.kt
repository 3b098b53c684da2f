/*
 * Holds a nullable user-info object, a nullable entry list and three top-level fields.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class changyingbao_bean : baseBean() {
    class changyingbao_bean_class {
        var id = "0"
        var title = ""
        var price = ""
        /**
         * lineprice is a Float defaulting to 0f, while price is a String.
         */
        var lineprice = 0f
        var vip = ""
    }

    var show_notice=0
    var vip_sys_closed=0
    var vip_notice_url=""

    class changyingbao_bean_userInfo {
        var viplevel = 0
        var vipexptime = ""
    }
    var userInfo: changyingbao_bean_userInfo? = null
    var list: ArrayList<changyingbao_bean_class>? = null
}
