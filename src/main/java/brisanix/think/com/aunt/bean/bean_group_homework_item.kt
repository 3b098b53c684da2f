/*
 * Holds a list of homework entries as nested data classes with mutable properties and no logic of
 * their own. Each entry carries its author, group, task, permission flags and a comment thread.
 * Callers must null-check the nested objects and lists, because each of them defaults to null. The
 * one exception is the task's book, which is lateinit and must be assigned before it is read.
 */
package brisanix.think.com.aunt.bean

class bean_group_homework_item : baseBean() {

    /**
     * Null until assigned, so a missing list and an empty list are different cases for callers.
     */
    var list: ArrayList<bean_group_homework_item_item>? = null

    class bean_group_homework_item_item {
        var id: Int = 0
        var ant_id: Int = 0
        var news_id: Int = 0
        var uid: Int = 0
        var content: String = ""
        var imgs: ArrayList<String>? = null
        var moment: String = ""
        var status: Int = 0
        var types: String = ""
        var bad_ext_showtext: String = ""
        var expiretime_msg: String = ""
        /**
         * Has the same type as tasks below, but the two are separate references and either can be
         * null on its own.
         */
        var ant_tasks: bean_group_homework_item_item_ant_tasks? = null
        var ant: bean_group_homework_item_ant? = null
        var user: bean_group_homework_item_item_user? = null
        var ant_identify: Int = 0
        /**
         * Each permission flag inside defaults to false, so a flag that is never set reads as
         * false.
         */
        var canDo: bean_group_homework_item_item_canDo? = null
        var tasks: bean_group_homework_item_item_ant_tasks? = null
        var comments: bean_group_homework_item_item_comments? = null

        class bean_group_homework_item_item_comments {
            var list: ArrayList<ant_comments_list>? = null
            /**
             * count is a separate String that is not computed from list, so it can differ from the
             * number of comments in list.
             */
            var count: String = ""

            class ant_comments_list {
                /**
                 * Ids here are Strings, while the entry's own ids are Ints, so compare them with
                 * care.
                 */
                var id: String = ""
                var content: String = ""
                var img: String = ""
                var ant_id: String = ""
                var moment: String = ""
                var user: ant_comments_list_user? = null

                class ant_comments_list_user {
                    var uid: String = ""
                    var nickname: String = ""
                    var avatar: String = ""
                    var user_tags: ArrayList<String>? = null
                    var isAntMaster: Boolean = false
                    var isNewsAuthor: Boolean = false
                }
            }
        }

        class bean_group_homework_item_item_canDo {
            var comment: Boolean = false
            var open: Boolean = false
            var correction: Boolean = false
            var del: Boolean = false
            var modify: Boolean = false
        }

        class bean_group_homework_item_item_user {
            var uid: Int = 0
            var avatar: String = ""
            var nickname: String = ""
            var user_tags: ArrayList<String>? = null
        }

        class bean_group_homework_item_ant {
            var id: String = ""
            var title: String = ""
        }

        class bean_group_homework_item_item_ant_tasks {
            var uid: String = ""
            var title: String = ""
            var content: String = ""
            var img: String = ""
            /**
             * Point values are Strings that default to "0", so parse them before doing arithmetic.
             */
            var complete_points: String = "0"
            var good_points: String = "0"
            var bad_points: String = "0"
            /**
             * These default texts are not empty, so a task whose text is never set still has a
             * notice to show.
             */
            var unsubmit_shock_text: String = "* 本作业未提交将休克"
            var bad_shock_text: String = "* 本作业不合格将休克"
            /**
             * Unlike its nullable siblings, book is lateinit, so reading it before assignment
             * throws UninitializedPropertyAccessException.
             */
            lateinit var book:bean_group_homework_item_item_ant_tasks_class
            class bean_group_homework_item_item_ant_tasks_class{
                var booktitle:String=""
            }
        }

    }

}
