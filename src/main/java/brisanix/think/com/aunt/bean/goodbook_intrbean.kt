/*
 * Mutable holder for a course outline: an optional pointer to the lesson to resume, and a list of
 * chapters. Each chapter has its own study status and a nested list of topics. The nested classes
 * only give these fields their shape, and every string defaults to empty.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class goodbook_intrbean : baseBean() {
    var study_now: goodbook_intrbean_study_now? = null

    class goodbook_intrbean_study_now {
        var topic: goodbook_intrbean_study_now_topic? = null
        /**
         * The codes are strings rather than numbers, so comparisons must use "-1", "0" or "1".
         */
        var status = ""//-1无最新播放 0新课未学 1 有最新播放
        var msg = ""


        class goodbook_intrbean_study_now_topic {
            var topic_id: String = ""
            var title = ""
            var mediaurl = ""
            var isstudy = ""//0 未学  1已学
        }
    }

    /**
     * Null until set, so a missing chapter list can be told apart from an empty one.
     */
    var list: ArrayList<goodbook_intrbean_list>? = null

    class goodbook_intrbean_list {
        var title = ""
        var content = ""
        var createtime = ""
        var updatetime = ""
        var canStudy: goodbook_intrbean_canStudy? = null

        class goodbook_intrbean_canStudy {
            var status = "" //0未学 1已学
        }
        var topics: ArrayList<goodbook_intrbean_topics>? = null//录播
        class goodbook_intrbean_topics {
            var title = ""
            var id = ""
            var mediaduration = ""
            var mediaurl = ""
            var studentnum = ""//计划学习人员
            var clicks = ""//点击量
            var clicks_msg = ""//点击量描述
            var isstudy = ""//0 未学  1已学
            var isupd = ""//是否更新,0未更新 1新更新
            var content_type = ""//1音频 2视频 3连播
        }
    }


}
