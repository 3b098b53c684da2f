/*
 * Holds one record's display data as mutable fields, plus four small nested holder types for
 * related objects.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_longhibao : baseBean(){
    /**
     * Unlike the defaulted fields, the four lateinit objects throw
     * UninitializedPropertyAccessException if read before they are assigned.
     */
    lateinit var  antInfo:bean_longhibao_antInfo
    lateinit var  fromuser:fromuser_class
    var  iscut=false

    lateinit var  user:bean_longhibao_user// 头像 用户名
    var  summary=""  // 摘要
    var  question=""
    var  booktitle=""  // 课程标题
    var  topimg=""  // 课程封面
    var  answer=""
    var  createtime=""  // 做答时间
    /**
     * Counts are kept as strings, so they need parsing before any arithmetic.
     */
    var  comment_num=""  // 评论数量
    var  zan_num=""  // 点赞数量
    var  types=""  // 类型
    var  imgs=ArrayList<String>()  // 图片URL
    var  qrurl=""  // 二维码

    lateinit var  usertasks:usertasks_class
    class usertasks_class{
        var title=""
        var content=""
        var img=""
    }
    class fromuser_class{
        var nickname=""
    }

    class bean_longhibao_user{
        var nickname=""
        var avatar=""
    }

    class bean_longhibao_antInfo{
        var title=""
        var avatar=""
        var id=""
        var text_show=""
    }
}
