/*
 * Holds notification settings. Four settings are each wrapped in a small class holding one value
 * string that defaults to "0". chat_receive_type is a plain string, as it is in the sample
 * payload.
 */
package brisanix.think.com.aunt.bean

class bean_userremindsetget:baseBean(){
    //		sys_notice：关于你的消息通知（点赞、关注、下划榜关注、问答）
    //		antnews：书蚁动态（妈蚁更新动态，以及已关注妈蚁发布动态）
    //		comment：章节评论通知
    //		chat：新消息通知
    //		chat_receive_type：   3允许对方查找我并聊天，消息直接发给我；2.允许对方查找我并聊天，消息放入我的其他消息；1.部分人聊天，其他人进入我的其他消息     默认0   1 部分人开启通知     2允许对方   3允许我的其他消息通知

//"sys_notice":{"value":"0","setto":"1, 0"},"antnews":{"value":"0","setto":"1, 0"},"comment":{"value":"0","setto":"1, 0"},"chat":{"value":"1","setto":"1, 0"},"chat_receive_type":"0","code":"success","message":"获取成功"}
    var sys_notice: bean_userremindsetget_sys_notice?=null
    /**
     * The wrappers are nullable, so a caller reads chat?.value and gets null when chat was never
     * assigned.
     */
    var antnews: bean_userremindsetget_antnews?=null
    var comment: bean_userremindsetget_comment?=null
    var chat: bean_userremindsetget_chat?=null
    var chat_receive_type :String="0"

    /**
     * The four wrapper classes have the same shape, differing only in name.
     */
    class bean_userremindsetget_sys_notice{
        var value:String="0"
    }

    class bean_userremindsetget_antnews{
        var value:String="0"
    }

    class bean_userremindsetget_comment{
        var value:String="0"
    }

    class bean_userremindsetget_chat{
        var value:String="0"
    }
}
