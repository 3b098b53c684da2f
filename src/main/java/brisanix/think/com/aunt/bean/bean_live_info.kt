/*
 * Holds an optional info record for one live session; info starts null.
 */
package brisanix.think.com.aunt.bean

class bean_live_info:baseBean() {
    var info:bean_anthomebyid_live_info?=null

    // 直播信息
    class bean_anthomebyid_live_info{
         var id = 0                     //直播ID
         var status = 0                 //直播状态
         var title = ""                 //直播标题
         var summary = ""               //直播描述
         var remind_cont = ""           //直播内容提醒
         var s_time = ""                //直播开始时间
         var s_time_show = ""           //开始时间(显示用)
         /**
          * duration, like s_time and s_time_show, is kept as a string, empty by default.
          */
         var duration = ""
    }
}
