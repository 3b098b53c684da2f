/*
 * Groups books under titled sections.
 */
package brisanix.think.com.aunt.bean

class bookcase_small_item : baseBean(){
    /**
     * These lists are lateinit, so reading list or books before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: ArrayList<bookcase_small_item_class>
    class bookcase_small_item_class {
        lateinit var books: ArrayList<bookcase_small_item_class_book>
        var title:String=""
        class bookcase_small_item_class_book {
            var id = 0
            var book_image = ""
            var book_name = ""
        }
    }
}
