/*
 * Wraps a nullable list of message entries. Each entry holds its text and title, the sender's
 * nickname and avatar, a time string and a read flag.
 */
package brisanix.think.com.aunt.bean

class informaition_detail_bean : baseBean() {
    /**
     * Null until assigned, so callers must check it before iterating.
     */
    var list: ArrayList<informaition_detail_bean_list>? = null

    class informaition_detail_bean_list {
        var id: String = ""//id
        var content: String = ""//内容
        var title: String = ""//标题
        var nickname: String = ""//昵称
        var avatar: String = ""//头像
        var moment: String = ""//时间
        var status: String = ""//0未读  1 已读
    }
}
