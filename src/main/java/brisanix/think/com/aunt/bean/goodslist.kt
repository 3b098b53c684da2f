/*
 * Holds a nullable list of purchasable items, each with an ID, a coin count and a price, all kept
 * as strings.
 */
package brisanix.think.com.aunt.bean

class goodslist : baseBean() {
    var list: ArrayList<goodslist_item>? = null

    class goodslist_item {
        var id: String = ""//商品ID
        var coins: String = ""//阿姨币数量
        var price: String = ""//阿姨币价格对应RMB
    }
}
