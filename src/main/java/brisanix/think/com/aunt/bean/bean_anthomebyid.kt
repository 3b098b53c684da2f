/*
 * Holds many text fields and integer flags plus nested renewal, unread, live and member objects,
 * whose shapes the inner classes define. Unset strings read as empty and unset integers as zero.
 * renewInfo is pre-built, while noread, live_info, member and user_tags stay null until assigned,
 * so readers must null-check those four.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_anthomebyid : baseBean() {

    var title = ""
    var alert_msg = ""
    var need_v = 0
    var summary = ""
    var forward_content = ""
    var camp_rule = ""
    var chatId = ""
    var avatar = ""
    var category = ""
    var category_show = ""
    var camp_dayshow = ""
    /**
     * Built eagerly, so callers may read its fields directly; diffDay defaults to zero.
     */
    var renewInfo = bean_anthomebyid_renewInfo()
    var news_top_num = ""
    var news_num = ""

    var liveId = ""
    var need_answer_num = ""
    var master_show = ""
    var unsubmit_tasks_num = ""
    var unpub_news_num = ""
    var createuser_show = ""

    var master_introduce = ""
    var pay_type = 0
    var shock_status = 0
    var chat_status = 0
    var is_needfilter = 0//是否开启问答横屏模式
    var isShield = 0

    var is_openwork = 0//是否开启作品接口
    var member_num = ""
    var endtime = ""
    var identify = 0 // 0非专家 1专家
    var refund_type = 0

    var is_postnews = 0 //爱+是否延审
    var masterAvatar = ""
    var notify = ""//公告
    var user_tags: ArrayList<String>? = null
    var show_alert = 0//用户是否展示弹窗
    var returnto_prepage = false //用户返回是否直接跳到上2页

    var noread: bean_anthomebyid_noread? = null
    var renewStatus = 0
    var renewNotice = 0
    var live_info: bean_anthomebyid_live_info? = null
    /**
     * Each entry pairs an avatar and nickname with an id string.
     */
    var member: ArrayList<bean_anthomebyid_item>? = null
    var master = 0//是否显示认领班主任 1显示 2不显示


    class bean_anthomebyid_renewInfo {
        var endtime = ""
        var open_month = ""
        var price = ""
        var diffDay = 0
    }

    class bean_anthomebyid_item {
        var avatar = ""
        var nickname = ""
        var id = ""
    }

    class bean_anthomebyid_noread {
        var question = ""
        var answer = ""
    }

    class bean_anthomebyid_live_info {
        var status = 0//0预告提醒 1直播中 2冇预告
        var title = ""
        var summary = ""
        var remind_cont = ""
        var id = ""
        /**
         * s_time and s_time_show are kept as separate strings; neither is derived from the other
         * here.
         */
        var s_time = ""
        var s_time_show = ""
        var duration = ""//直播时长
    }
}
