/*
 * Carries a nullable list of mayiwo_item_ records, each a set of mutable group fields with
 * defaults of empty text, zero or one.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class mainyiwo_item: baseBean() {
    var list:ArrayList<mayiwo_item_>?=null


    class mayiwo_item_{
        var id:String=""//id
         var avatar:String=""//图片
        var title:String=""//标题
        /**
         * Defaults to 1, so an entry whose value is never set reads as the first case.
         */
        var inHome:Int=1//状态值，1为我来的，0为我教的
        var  member_num:String=""//成员数量
        var price:String=""
        var summary:String=""
        var master_nickname:String=""
        var noread_num:String=""//未读消息条数
        var need_v:Int=0
        var chat_id:String=""
        var pay_type:Int=0//收费状态
        var camp_status:Int=0//官方出售类型，-1关闭，1开放,2报名中
        var paycont_type:Int=0//退款状态，0退款成功，1退款中

        var addchatmsg = false//学员是否已拉入官方营群
    }
}
