package brisanix.think.com.aunt.bean

import java.util.ArrayList

//获取消息列表
class my_information_bean: baseBean() {
    /**
     * Null, not empty, until assigned, so guard before reading entries.
     */
    var list:ArrayList<list_list>?=null
    class list_list{
        var nickname="" //昵称
        var content="" //内容
        var avatar="" //头像
        var moment="" //时间
        var noreadnum="" //未读消息数量
        var types ="" //消息类型
        var uid=""
    }
}
