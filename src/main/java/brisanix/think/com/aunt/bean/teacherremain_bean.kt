package brisanix.think.com.aunt.bean

/**
 * 老师账户余额列表
 */

class teacherremain_bean : baseBean() {

    /**
     * adp_title : 让女孩更自信大方，学会这9件事
     * rebate_ad : 享受85.0%的分成收益，若用户没成功订阅，我们将为您返还本次消费
     * amounts : +85.00
     * settlemented : 已到账
     * createtime : 04-09
     * types_name : 会员续费
     */

    var adp_title: String = ""//加精提示语
    var pay_nickname: String = ""//付费人
    var pay_title: String = ""
    var rebate_ad: String = ""
    /**
     * Carries a sign, as in "+85.00", so parsing must accept the leading plus.
     */
    var amounts: String = ""
    var pay_no: String = ""
    var settlemented: String = ""//到账状态 已到账 处理中
    var createtime: String = ""
    var types_name: String = ""
    /**
     * The codes are strings, so compare with "1" rather than 1.
     */
    var types: String = ""  // 1为你的专栏“加精”返现  2为老师群妈  3为邀请提成 4为话题提成 5为答主获精加成 6为专栏作者 7为书籍打赏 8为答主打赏提成

}
