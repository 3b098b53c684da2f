/*
 * Holds a payment-method response: one user summary with a purchase flag and coin and point
 * balances, and a list of options priced in both coins and points.
 */
package brisanix.think.com.aunt.bean

/**
 * 支付方式列表
 */

class payway_list : baseBean() {
    /**
     * user : {"canBuy":false,"coins":"0.00","points":"0.00"}
     * list : [{"coins":1,"points":2},{"coins":"3","points":"4"}]
     */

    var user: payway_list_user? = null
    var list: ArrayList<payway_list_list>? = null

    class payway_list_user {
        /**
         * canBuy : false
         * coins : 0.00
         * points : 0.00
         */

        var canBuy: Boolean = false
        var coins: String = ""
        var points: String = ""
    }

    class payway_list_list {
        /**
         * The coin and point flags are separate fields, so an option may have both, one or neither
         * set.
         */
        var coins_actived: Boolean = false
        var points_actived: Boolean = false
        var id: String = ""
        var coins: String = ""
        var points: String = ""
    }
}
