package brisanix.think.com.aunt.bean

/**
 * 推荐列表
 */

class recommentlistBean : baseBean() {

    var typesInfo: TypesInfo? = null
    /**
     * Null when the response carries no list, so check it before iterating.
     */
    var list: ArrayList<recomentlist_item>? = null

    class recomentlist_item : baseBean() {

        var bookInfo: bookInfoBean? = null
        var dyid = ""
        var img = ""//封面url

        class bookInfoBean : baseBean() {
            /**
             * id : 275
             * title : 测试
             * pay_type : 1
             * price : 50.00
             * member_num : 9
             * freetype  期数类型 1为永久 2为固定期数
             * inHome 课程集合—— 0表示单独存在  1表示在当前首页出现过 2表示在当前搜索结果页出现过
             */
            var id: String = ""
            var booktitle: String = ""
            var title: String = ""
            var pay_type: Int = 0//共读类型  1为免费 0为付费 2专栏
            var paycont_type: Int = 0//共读类型  具体分类  0公开课 1训练营 2打赏共读
            /**
             * Prices are text such as "50.00", so parse them before comparing or adding.
             */
            var price: String = ""
            var lineprice: String = ""
            var teacher_name: String = ""
            var master_nickname: String = ""
            var clicks: String = ""
            var member_num: String = ""//参加人数
            var studentnum: String = ""//关注人数
            var stop_day: String = ""
            var freetype: Int = 0
            var avatar: String = ""//导师头像
            var summary: String = ""
            var list_img: String = ""
            var textsuffix: String = ""//文本付费后缀
            /**
             * Null when absent, unlike the string fields, which default to empty.
             */
            var booktypesArr: ArrayList<booktypesarrBean>? = null
            /**
             * Stays 0 when the field is missing, which reads the same as the default state.
             */
            var camp_status: Int = 0//表示训练营的状态 1为已报名 2为训练营已关闭 0为默认

            /**
             * Typed as Int from its initial 0; the codes are listed in the comment above.
             */
            var inHome = 0
            var price_msg: String = ""//价格
            var bookfrom_msg: String = ""//字段菜单来源描述

            class booktypesarrBean : baseBean() {
                var title: String = ""
            }
        }
    }

    /**
     * status : 1
     * showtitle : 系统推荐
     * moretitle : 查看更多
     * moremodel : 3
     */

    class TypesInfo : baseBean() {
        /**
         * All four are strings, so compare status with "1", not 1.
         */
        var showtitle = ""
        var moretitle = ""
        var status = ""
        var moremodel = ""
    }
}
