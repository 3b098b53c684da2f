/*
 * Holds the withdrawable revenue-share list: a total as text and entries naming the payer, source,
 * amount, date and settlement state.
 */
package brisanix.think.com.aunt.bean

/**
 * 可提现分成列表
 */

class remainFeslist_bean : baseBean() {
    var total: String = ""
    var list: ArrayList<remainFeslist_bean_list>? = null

    class remainFeslist_bean_list {
        var id: String = ""
        var pay_title: String = ""//付费标题
        var types_name: String = ""//付费来源名称
        var pay_nickname: String = ""//付费人
        var createtime: String = ""//时期
        var amounts: String = ""
        var settlemented: String = ""//是否已经结算
        /**
         * The type code is a string, so compare it against "1" to "4" as text, not as integers.
         */
        var types: String = ""//1为专栏作者 2为课程作者 3为解答打赏 4为其他用户打赏
    }
}
