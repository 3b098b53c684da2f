/*
 * Holds one question-and-answer detail record: its identifiers, text, price, counters, flags,
 * images, author, asker, and optional attached items such as a book, a column, a camp task, news,
 * a teacher book or an ant group. Every field is mutable and has a default. Each nested sub-object
 * stays null until it is assigned, so callers must null-check it before reading its fields.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
 * 问答详情 评论列表 bean
 */
class bean_ant_deatil : baseBean() {
    /**
     * The *_id string fields here default to "0", but id defaults to an empty string, so an unset
     * id and an unset usertask_id need different checks.
     */
    var usertask_id:String="0"//我的作业时 id（usertask_tasks_id）
    var id: String = ""//问答id
    var forward_content: String = ""//问答内容

    var types: String = ""//蚂蚁类型

    var summary: String = ""//封面简述
    var qanda_id: String = ""//问答发起的广播id
    var pay_type: String = ""//支付方式


    /**
     * status is an Int, but the counters below are Strings; they must be parsed before any
     * arithmetic, and parsing a non-numeric value fails.
     */
    var status: Int = 0//作业查看状态
    var collection_num: String = ""//收藏数
    var zan_num: String = ""//赞数
    var comment_num: String = ""//评论数

    var ant_id: String = ""//蚂蚁id
    var aimg: String = ""//问答的截取图片
    var qimg: String = "" //问题带图
    var moment: String = ""//时间
    var price: String = ""//金额
    var answer: String = ""//回答内容
    var content: String = ""//内容图文
    var question: String = ""//问题描述
    var iscollection :Boolean= false
    var iszan :Boolean= false
    var ant_identify:String="0"
    var need_buy:Boolean=false
    var paycont_type:Int=0
    var book_id:String="0"
    /**
     * book, camptasks, antnews and ant_tasks each start as null and are set independently of the
     * matching id fields such as book_id.
     */
    var book: book_class? = null
    var camptasks: bean_camptasks? = null
    var antnews: antnews_class? = null
    var ant_tasks: bean_myhomework_item_ant_tasks? = null
    var types_ant_id:String="0"
    /**
     * types_ant and ant share several fields but are separate types; only types_ant carries id,
     * master_nickname, camp_status and pay_type.
     */
    var types_ant:bean_ant_deatil_types_ant? = null
    var ant:bean_ant_deatil_ant? = null
    var specialcolumn_id:String="0"
    var specialcolumn: specialcolumn_class? = null

    var types_teacher_id:String="0"
    var teacherbook: teacherbook_class? = null
    var canDo: bean_ant_deatil_canDo? = null


    /**
     * imgs starts as null, which is a different state from an empty list, so code must handle
     * both.
     */
    var imgs: ArrayList<String>? = null
    var user: bean_ant_deatil_user? = null
    /**
     * quser has the same first five fields as user, but it lacks ant_identify, ant_forbidden and
     * user_tags.
     */
    var quser: bean_ant_deatil_quser? = null

    class bean_camptasks{
        var id:Int=0
        var img: String = ""
        var title: String = ""
        var content: String = ""
        var status:Int=0
    }
    class antnews_class(){
        var id: String = "0"
        var author: String = ""
        var summary: String = ""
        var ant_title: String = ""
    }

    class bean_ant_deatil_ant{
        var paycont_type:Int=0
        var summary: String = ""
        var price: String = ""
        var member_num: String = ""
        var title: String = ""
        var avatar: String = ""
        var inHome:Int=0
    }
    class bean_ant_deatil_types_ant{
        var title:String=""
        var summary:String=""
        var member_num:String=""
        var paycont_type:Int=0
        var id:String=""
        var avatar:String=""
        var master_nickname:String=""
        /**
         * camp_status defaults to 1, unlike the other Int flags in these classes, which default to
         * 0.
         */
        var camp_status:Int=1
        /**
         * This pay_type is an Int, while the outer pay_type is a String, so the two cannot be
         * compared without a conversion.
         */
        var pay_type:Int=0
        var inHome:Int=0
    }
    class specialcolumn_class {
        var list_img: String = ""
        var booktitle: String = ""
        var summary: String = ""
        var clicks: String = ""
        var textsuffix: String = ""
    }

    class book_class {
        var booktitle: String = ""
        var summary: String = ""
        var bookfrom_msg: String = ""
        var teacher_name: String = ""
        var list_img: String = ""
        var clicks: String = ""
        var textsuffix: String = ""
    }
    class teacherbook_class{
        var summary:String=""
        var name:String=""
        var avatar:String=""
        var booknum:String=""
        var booknum_msg:String=""
        var studynum:String=""
        var studynum_msg:String=""
    }

    class bean_ant_deatil_canDo{
        var modify:Boolean=false
    }

    class bean_ant_deatil_user {
        var isself:Boolean=false
        var nickname: String = ""
        var isfollow:Boolean=false
        var avatar: String = ""
        var uid:Int=0
        var ant_identify:Int=0
        var ant_forbidden:Int=0
        var user_tags:ArrayList<String>?=null
    }

    class bean_ant_deatil_quser {
        var isself:Boolean=false
        var nickname: String = ""
        var isfollow:Boolean=false
        var avatar: String = ""
        var uid:Int=0
    }

    class bean_myhomework_item_ant_tasks {
        /**
         * The fully qualified names pick the nested book_class and specialcolumn_class, not the
         * outer classes with the same names, so instances of the two are not interchangeable.
         */
        var book: brisanix.think.com.aunt.bean.bean_ant_deatil.bean_myhomework_item_ant_tasks.book_class? = null
        var specialcolumn: brisanix.think.com.aunt.bean.bean_ant_deatil.bean_myhomework_item_ant_tasks.specialcolumn_class? = null
        var types: String = ""
        var dyid: String = ""

        /**
         * This book_class lacks the clicks and textsuffix fields of the outer book_class.
         */
        class book_class {
            var list_img: String = ""
            var booktitle: String = ""
            var summary: String = ""
            var bookfrom_msg: String = ""
            var teacher_name: String = ""
        }

        class specialcolumn_class {
            var list_img: String = ""
            var booktitle: String = ""
            var summary: String = ""
            var clicks: String = ""
            var textsuffix: String = ""
        }
    }
}
