/*
 * Holds a list of item records alongside a count kept as text. Each item is a flat set of mutable
 * string, integer and boolean properties that start empty, zero or false, so only the list must be
 * assigned before use.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_bookcase_type_item:baseBean(){
    /**
     * Being lateinit, reading list before it is assigned throws
     * UninitializedPropertyAccessException; every other field here has a default.
     */
    lateinit var list : ArrayList<bean_bookcase_type_item_item>
    /**
     * The count is a String, not an Int, so it must be parsed before any arithmetic.
     */
    var count = ""


    /**
     * Nested rather than inner, so items are created without an outer instance;
     * bean_bookinfogetbyid reuses this type for pressBook.
     */
    class bean_bookcase_type_item_item:baseBean(){
        /**
         * String fields default to an empty string rather than null, so any field can be read even
         * if never filled in.
         */
        var book_image                                  = ""
        /**
         * Counts such as scores, comments and likes are held as strings, so numeric use needs
         * parsing.
         */
        var book_score_num                              = ""
        var book_comment_num                            = ""
        var book_name                                   = ""
        var press_info                                  = ""
        var score_show                                  = ""
        var reCommendType                               = ""
        var book_author                                 = ""
        var book_like_num                               = ""
        var book_summary                                = ""
        var like_num_show                               = ""
        var book_press                                  = ""
        var book_price                                  = ""
        var booktitle                                   = ""
        var summary                                     = ""
        var list_img                                    = ""
        var bookfrom_msg                                = ""
        var price                                       = ""
        var teacher_name                                = ""
        var textsuffix                                  = ""
        var clicks                                      = ""
        var avatar                                      = ""
        var tjw                                         = ""
        var title                                       = ""
        var member_num                                  = ""
        var master_nickname                             = ""
        var studynum                                    = ""
        var studynum_msg                                = ""
        var booknum                                     = ""
        var booknum_msg                                 = ""

        /**
         * Integer fields default to 0, which looks the same as an explicit zero.
         */
        var id                                          = 0
        var inHome                                      = 0
        var pay_type                                    = 0
        var paycont_type                                = 0
        var freetype                                    = 0
        var collection_status                           = 0

        var like_status                                  = false
        var isCommend                                    = false
    }
}
