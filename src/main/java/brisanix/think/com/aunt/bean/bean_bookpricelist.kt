/*
 * Holds one shop offer as four String fields, shop_name, shop_link, shop_price and shop_type, each
 * behind a getter and setter. The field names match the keys in the doc comment's sample.
 */
package brisanix.think.com.aunt.bean

class bean_bookpricelist : baseBean() {
    /**
     * shop_name : 京东
     * shop_link : http://www.baidu.com
     * shop_price : 10
     * shop_type : 2
     */

    private var shop_name: String=""
    private var shop_link: String=""
    /**
     * shop_price and shop_type are Strings, so values like 10 or 2 must be parsed by the caller,
     * and an unset field reads as an empty string.
     */
    private var shop_price: String=""
    private var shop_type: String=""

    fun getShop_name(): String? {
        return shop_name
    }

    fun setShop_name(shop_name: String) {
        this.shop_name = shop_name
    }

    fun getShop_link(): String? {
        return shop_link
    }

    fun setShop_link(shop_link: String) {
        this.shop_link = shop_link
    }

    fun getShop_price(): String? {
        return shop_price
    }

    fun setShop_price(shop_price: String) {
        this.shop_price = shop_price
    }

    fun getShop_type(): String? {
        return shop_type
    }

    fun setShop_type(shop_type: String) {
        this.shop_type = shop_type
    }
}
