/*
 * Holds a lateinit list of books. Each book has an id, a like state, an image, name, author,
 * display strings for likes and score, and a summary.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_tounilike_item : baseBean() {

    lateinit var list: ArrayList<bean_tounilike_item_item>

    /**
     * The element class extends baseBean as well, unlike the nested holders in the other files.
     */
    class bean_tounilike_item_item : baseBean() {
        var id: Int = 0
        var like_status: Boolean = false
        var book_image: String = ""
        var book_name: String = ""
        var book_author: String = ""
        var like_num_show: String = ""
        var score_show: String = ""
        var book_summary: String = ""

    }

}
