/*
 * Wraps a nullable list of course items. Each item keeps its title, pricing, counts and cover
 * image as strings, plus an optional list of book types.
 */
package brisanix.think.com.aunt.bean

class learn_house_itembean : baseBean() {

    var list: ArrayList<learn_house_itembean_item>? = null

    /**
     * Unlike the list entries in the other beans, each item here also extends baseBean.
     */
    class learn_house_itembean_item : baseBean() {
        /**
         * Reuses the book-type class nested inside recommentlistBean, so both beans describe book
         * types with one shape. It stays null until assigned.
         */
        var booktypesArr: ArrayList<recommentlistBean.recomentlist_item.bookInfoBean.booktypesarrBean>? = null
        var id: String = ""//p 点开传id值
        var title: String = ""//名称
        var summary: String = ""
        var price: String = ""//原价数
        var priceshow: String = ""
        var lineprice: String = ""//现价
        var linepriceshow: String = ""
        var clicks_msg: String = ""
        var user_count: String = ""
        var play_count: String = ""
        var topic_text: String = ""
        var list_img: String = ""//	封面图
        var clicks: String = ""
        var price_msg: String = ""

    }
}
