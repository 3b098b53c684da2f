/*
 * Carries message flags as strings: an overall status code plus separate system, like, comment and
 * chat values, each defaulting to "0".
 */
package brisanix.think.com.aunt.bean

class info_bean : baseBean() {
    var status: String = "0"//整数，0表示没有新消息，1表示有新系统消息，2 表示有新评论，3表示有新点赞，4表示v24 表示有新聊天消息
    var system: String = "0"
    var antnewszan: String = "0"
    var antnewscomment: String = "0"
    var chat: String = "0"
    /**
     * Unlike the flags above, this field defaults to an empty string.
     */
    var willstartcamp: String = ""
}
