/*
 * Holds VIP fields on top of baseBean; sysvip stays null unless assigned, so its string fields
 * need a null check first.
 */
package brisanix.think.com.aunt.bean

class GetVipbean : baseBean() {
    var sysvip: sysvipclass? = null
    var viplevel: Int = 0
    var vipexptime: String = ""
    var getvip: String = ""
    var nickname: String = ""

    class sysvipclass {
        var id: String = ""
        var title: String = ""
        var vip: String = ""
        var price: String = ""
        var lineprice: String = ""
    }
}
