/*
 * Mutable holder for a course introduction page: purchase state, free flag, the lesson to resume,
 * pricing, teacher and counts. Unlike the lesson beans above, the free flag, the resume status and
 * the teacher uid are Ints, while the other fields are strings.
 */
package brisanix.think.com.aunt.bean

class goodbook_intro_bean : baseBean() {
    var canStudy: book_intreduce_bean_canStudy? = null

    class book_intreduce_bean_canStudy : baseBean() {
        /**
         * Starts at "0", so an unset purchase state reads as not purchased.
         */
        var status = "0"//0 未购买 1 已购买
        var msg = ""
        var studynum = "" //计划学习人数
        var auditionnum = ""//已预约试听人数
    }

    /**
     * Defaults to 0, so an unset value reads as not free.
     */
    var freetype = 0//是否免费 0不免费 1 免费
    var study_now: book_detailcommentBean_study_now? = null

    class book_detailcommentBean_study_now : baseBean() {
        var status = 0
        var topic: book_detailcommentBean_study_now_topic? = null

        class book_detailcommentBean_study_now_topic {
            var id = ""
            var title = ""
        }

        var msg = ""
    }

    var teacher_id = ""
    var title = ""
    var price = ""
    var priceshow = ""//售价文字
    var content = ""
    var createtime = ""
    var updatetime = ""
    var detail_img = ""//详情图
    var play_count = "" //学习人数
    var user_count = ""//参与人数
    var commentnum = ""//评论
    var teacher: book_intro_bean_teacher? = null

    class book_intro_bean_teacher {
        var uid = 0
        var name = ""
        var avatar = ""
        var content = ""
    }

    var textnum2 = "" // 课程时长
    var textnum1 = ""//订阅人群
    var summary = "" //简介
    var list_img = ""//顶图
    var textnum1_msg = ""//订阅人群描述
    var textnum2_msg = ""//时长描述
    var collection = ""//是否收藏状态
    var goodnum_show = "" //点赞量
    var badnum_show = ""//踩量
    /**
     * One field holds three states, so a like and a dislike can never both be recorded at once.
     */
    var good_status = ""//0 未点赞 1 已点赞 2 已点踩
}
