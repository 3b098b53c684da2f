/*
 * Groups one book detail record with three lists: readBook entries, authorBook entries, and
 * pressBook entries that reuse the item type from bean_bookcase_type_item. All four top-level
 * properties are lateinit, so each must be assigned before it is read, or the access throws
 * UninitializedPropertyAccessException.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_bookinfogetbyid : baseBean(){
    lateinit var bookInfo       : bean_bookinfogetbyid_class
    lateinit var readBook       : ArrayList<bean_bookinfogetbyid_readBook>
    lateinit var authorBook     : ArrayList<bean_bookinfogetbyid_authorBook>
    /**
     * Because this list shares bean_bookcase_type_item_item, any field change there also changes
     * the shape of these entries.
     */
    lateinit var pressBook      : ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>

    class bean_bookinfogetbyid_class{
        var id                  = 0
        var collection_status   = 0
        var book_name           = ""
        var book_image          = ""
        var book_author         = ""
        var book_press          = ""
        var book_isbn           = ""
        var book_dirs           = ""
        var book_subtitle       = ""
        var book_summary        = ""
        var user_score          = ""
        var score_show          = ""
        var book_score_num      = ""
        var book_like_num       = ""
        var book_comment_num    = ""
        var book_tag            = ""
        var book_author_summary = ""
        var like_status         = false
        // tags_show is lateinit as well, while book_tag beside it is a plain string with an empty
        // default.
        lateinit var tags_show  : ArrayList<String>

    }

    class bean_bookinfogetbyid_readBook{
        var clicks              = ""
        /**
         * book_id is a String here, whereas the id fields in the other nested classes are Int.
         */
        var book_id             = ""
        var teacher_avatar      = ""
        var teacher_name        = ""

    }

    class bean_bookinfogetbyid_authorBook{
        var id                  = 0
        var book_image          = ""
        var book_name           = ""
    }
}
