/*
 * Models the comment list shown in the sample JSON above: an outer bean with a nullable list of
 * comments, each with text, time, like count, like flag, an author and a block of replies. Replies
 * reuse the same author type and add hfuser, which carries only a nickname. Every list and nested
 * object starts as null, so callers must check before reading them.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
"list": [
        {
            "id": "2",  //评论id
            "ant_id": "5", //资讯id
            "img": "",  //图片
            "content": "bbbbana",  //评论内容
            "moment": "1489046233",  //评论时间
            "zannum": "0",
            "iszan": true,    //当前用户是否点赞
            "user": {  //用户信息
                "uid": 1, //id
                "nickname": "",  //呢称
                "avatar": "", // 头像
                "ant_identify": 0, //认证类型
                "isAntMaster": true,
                "user_tags": [
                    "小学生妈妈",
                    "六月同城妈妈" ],
                "isNewsAuthor": false,     //是否资讯作者
                "ant_forbidden": "1"
            }
        },
]**/
class ant_coment_list : baseBean() {
    var list: ArrayList<ant_coment_list_item>? = null


    class ant_coment_list_item {
        var id: String = "0"
        var ant_id: String = "0"
        var content: String = ""
        /**
         * Kept as text rather than a number, as in the sample value 1489046233.
         */
        var moment: String = ""
        var zannum: String = ""
        var iszan: Boolean = false
        var img: String = ""
        var user: ant_coment_user? = null
        /**
         * Absent from the sample JSON; it holds the nested replies, with more kept as a string
         * that defaults to "0".
         */
        var childInfo: ant_childInfo? = null

        class ant_childInfo{
            var more: String = "0"
            var list: ArrayList<ant_childInfo_list>? = null


            class ant_childInfo_list{
                var pid: String = "0"
                var id: String = "0"
                var ant_id: String = "0"
                var uid: String = "0"
                var img: String = ""
                var content: String = ""
                var moment: String = ""
                var zannum: String = ""
                var user: ant_coment_user? = null
                var hfuser: ant_childInfo_list_hfuser?=null
                var iszan: Boolean = false

                class ant_childInfo_list_hfuser{
                    var nickname: String = ""
                }
            }
        }
        class ant_coment_user {
            var uid: Int = 0
            var nickname: String = ""
            var avatar: String = ""
            /**
             * Defaults to "1" while the other string fields default to empty, matching the
             * sample's value.
             */
            var ant_forbidden: String = "1"
            var ant_identify: Int = 0
            var isAntMaster: Boolean = false
            var user_tags: ArrayList<String>? = null
            var isNewsAuthor: Boolean = false
        }

    }



}
