/*
 * Price data holder; its nested newPrice block is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package brisanix.think.com.aunt.bean

class bean_getprice_info : baseBean() {

    var cheap = 0

    lateinit var newPrice: bean_getprice_info_info
    var price = ""

    class bean_getprice_info_info {
        var price = ""
        var s_date = ""
        var e_date = ""
        var is_share = 0
    }
}
