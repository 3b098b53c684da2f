/*
 * Holds a list of entries: the outer holder carries a next flag, a posttime string and a nullable
 * list of bean_myhomework_item_class, and each entry nests optional group, user, comment, qanda
 * and task objects. Every class here is plain mutable state with no methods. Strings default to
 * empty or "0", numbers to 0 and flags to false, while every nested object and list starts null,
 * so readers must null-check each level before descending.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_myhomework_item : baseBean() {
    var next = false
    var posttime = ""
    /**
     * Starts null rather than empty, so callers must null-check before iterating.
     */
    var list: ArrayList<bean_myhomework_item_class>? = null

    class bean_myhomework_item_class() {
        var ant: ant_ant? = null
        var id = ""
        var news_id = ""
        var ant_taskid = ""
        /**
         * These ids are strings defaulting to "0", unlike the empty-string default of most other
         * id fields here, so an unset value compares equal to "0".
         */
        var book_id = "0"
        var specialcolumn_id = "0"
        var ant_identify = ""
        var istop = "0"
        var pay_type = 0
        var ant_id = ""
        var paycont_type = 0
        var content = ""
        var summary = ""
        var status = 0
        /**
         * Starts null, so an entry without images and one whose images were never filled in look
         * the same.
         */
        var imgs: ArrayList<String>? = null
        var createtime = ""
        var collection_num = ""
        var iscollection = false
        var comment_num = ""
        var zan_num = ""
        var iszan = false
        var isCommend = false
        var qanda: qanda_ant? = null
        var types = ""
        var moment = ""
        var user: ant_user? = null
        var comments: ant_comments? = null
        /**
         * This type is the top-level bean_myhomework_item_ant_tasks, not a class nested in this
         * entry, so its book and specialcolumn use that class's own nested types.
         */
        var ant_tasks: bean_myhomework_item_ant_tasks? = null

        class qanda_ant() {
            var nickname_startindex = 0
            var nickname_endindex = 0
        }

        class ant_ant() {
            var title = ""
            var avatar = ""
            var member_num = ""
            var inHome = 0
            var id = ""
            var memberInfo: ArrayList<ant_ant_memberInfo>? = null

            class ant_ant_memberInfo() {
                var avatar = ""
            }
        }

        class ant_user() {
            var id = "0"
            var nickname = ""
            var uid = 0
            var avatar = ""
            var shield = false
            var isfollow = false
            var ant_forbidden = "0"
            var ant_identify = ""
        }

        class ant_comments() {
            var list: ArrayList<ant_comments_list>? = null

            class ant_comments_list() {
                var user: ant_comments_list_user? = null
                var content = ""

                class ant_comments_list_user() {
                    var isAntMaster = false
                    var isNewsAuthor = false
                    var nickname = ""
                }
            }
        }

        /**
         * Same fields as bean_myhomework_item_ant_tasks.book_class but a distinct type, so a value
         * of one cannot be assigned to a field of the other without copying each field.
         */
        class book_class() {
            var booktitle = ""
            var summary = ""
            var bookfrom_msg = ""
            var list_img = ""
            var teacher_name = ""
        }

        /**
         * Likewise a separate copy of the specialcolumn_class nested in
         * bean_myhomework_item_ant_tasks, not interchangeable with it.
         */
        class specialcolumn_class() {
            var booktitle = ""
            var summary = ""
            var clicks = ""
            var textsuffix = ""
            var list_img = ""
        }
    }

    class bean_myhomework_item_ant_tasks() {
        var types = ""
        var book: book_class? = null
        var specialcolumn: specialcolumn_class? = null

        class book_class() {
            var booktitle = ""
            var summary = ""
            var bookfrom_msg = ""
            var list_img = ""
            var teacher_name = ""
        }

        class specialcolumn_class() {
            var booktitle = ""
            var summary = ""
            var clicks = ""
            var textsuffix = ""
            var list_img = ""
        }
    }
}
