/*
 * Holds one page of a feed list as plain mutable fields whose defaults let an object built without
 * data still read as empty strings, "0" strings, zeros, false or null. The outer class carries the
 * page's items, a next flag and the posttime paging value. Each item mixes flat fields with
 * optional nested objects of several shapes. None of the classes has methods, so filling the
 * fields and choosing which ones to read is left entirely to callers.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class ant_newsgetlist :baseBean() {

    var next = false
    /**
     * Nullable and null by default, unlike the item-level lists, so callers must tell a missing
     * list apart from an empty one and null-check before iterating.
     */
    var list :ArrayList<ant_newsgetlist_item>?=null
    var posttime:String = ""//下一次分页的时间戳

    /**
     * Id-like fields use different defaults: most default to "0" but qanda_id, ant_id,
     * types_ant_id and id default to "". A check for "no id" must therefore match the default of
     * the specific field.
     */
    class ant_newsgetlist_item{

        var types_ant_id = ""
        var book_id = "0"//公开课id
        var specialcolumn_id = "0"
        var qanda_id = ""//问答id
        var ant_id:String = ""
        var types = ""
        var types_teacher_id:String = ""

        var title = ""//标题
        var summary = ""//简介
        var teacher_name = ""

        var master_nickname=""//教育家昵称


        var avatar = ""

        var member_num = "0"//成员数量

        var price = ""
        var price_msg = ""//价格

        var id:String = ""

        var createtime = ""//list的时间

        var clicks = ""//直播浏览数字
        var collection_num = ""
        var comment_num = ""
        var zan_num = ""

        var bookfrom_msg = ""
        var studynum = ""
        var studynum_msg = ""

        var booknum = ""
        var booknum_msg = ""

        var isCommend = false
        var reCommendType = ""

        var forward_content = ""//配图文字内容

        var textsuffix = ""//专栏的文字

        var list_img = ""//列表头部图片
        var booktitle = ""//专栏book的标题

        /**
         * Starts as an empty list rather than null, so it can be iterated without a null check.
         */
        var imgs:ArrayList<String> = ArrayList()
        var moment = ""


        var inHome = 0

        var freetype = 0

        var ant_identify:String = ""

        /**
         * These nested objects stay null until assigned, so any of them may be absent on a given
         * item and each read needs a null check.
         */
        var user:ant_user?=null
        var comments:ant_comments?=null

        var ant:ant_ant?=null
        var antnews:antnews_class?=null
        var specialcolumn:specialcolumn_class?=null
        var teacherbook:teacherbook_class?=null
        var book:book_class?=null
        var qanda:qanda_ant?=null

        var need_buy:Boolean = false
        var pay_type = 0
        var paycont_type = 0
        var types_ant:types_ant_class?=null
        var istop = "0"

        /**
         * Defaults to 1, unlike the other Int fields here, which default to 0. The same holds for
         * camp_status in types_ant_class.
         */
        var camp_status=1
        var master:ant_newsgetlist_item_master?=null

        var lastorder = "0"
        var iszan = false

        var usertask_id = "0"
        var camptasks:camptasks_camptasks?=null

        var iscollection = false//专题是否收藏result

        var status = 0

        var book_image = ""
        var press_info = ""
        var book_name = ""
        var book_like_num = ""
        /**
         * lateinit has no default, so reading it before assignment throws
         * UninitializedPropertyAccessException. Guard reads with ::bookshelf.isInitialized when
         * the item may not have been given one.
         */
        lateinit var bookshelf: bean_bookcase_type_item.bean_bookcase_type_item_item

        class camptasks_camptasks {
            var content = ""

            var img = ""
            var title = ""//任务的标题
            var status = 0
            var id = 0
        }

        class ant_newsgetlist_item_master{
            var nickname = ""
            var avatar = ""
        }

        class specialcolumn_class{
            var booktitle = ""
            var summary = ""
            var clicks = ""
            var textsuffix = ""
            var list_img = ""
        }
        class teacherbook_class{
            var name = ""
            var avatar = ""
            var summary = ""
            var booknum = ""
            var booknum_msg = ""
            var studynum = ""
            var studynum_msg = ""

        }
        class book_class{
            var booktitle = ""
            var summary = ""
            var bookfrom_msg = ""
            var list_img = ""
            var teacher_name = ""
            var clicks = ""
            var textsuffix = ""
        }
        class types_ant_class{
            var id = ""
            var title = ""
            var summary = ""
            var member_num = ""
            var avatar = ""
            var camp_status=1
            var master:types_ant_class_master?= null
            var inHome = 0
            var paycont_type = 0
            var pay_type = 0

            class types_ant_class_master{
                var nickname = ""
            }
        }

        class antnews_class{
            var id = "0"
            var ant_title = ""
            var summary = ""
            var author = ""
        }

        class qanda_ant{
            /**
             * Both indices default to 0, so an unfilled object gives an empty range of 0 until 0.
             */
            var nickname_startindex = 0
            var nickname_endindex = 0
        }

        class ant_comments{
            /**
             * The list always starts empty, but the surrounding ant_comments field on the item is
             * itself nullable, so both levels need handling.
             */
            var list:ArrayList<ant_comments_list> = ArrayList()
            class ant_comments_list{
                var content = ""
                var user:ant_comments_list_user?=null
                class ant_comments_list_user{
                    var nickname = ""
                    var isNewsAuthor = false
                    var isAntMaster = false
                }
            }
        }

        class ant_user{
            var uid = 0

            var shield = false

            var id = "0"

            var isfollow = false

            /**
             * Nullable, unlike imgs on the item, so an absent tag list arrives as null rather than
             * empty.
             */
            var user_tags:ArrayList<String>? = null

            var avatar = ""

            var nickname = ""
            var ant_identify = ""
            var ant_forbidden = "0"

        }
        class ant_ant{

            /**
             * Nullable with a null default, so reading member avatars requires a null check first.
             */
            var memberInfo:ArrayList<ant_ant_memberInfo>?=null
            var need_v = 0
            var inHome = 0
            var paycont_type = 0

            var id = ""
            var title = ""
            var avatar = ""

            var member_num = ""

            class ant_ant_memberInfo{
                var avatar = ""
            }

        }


    }

}
