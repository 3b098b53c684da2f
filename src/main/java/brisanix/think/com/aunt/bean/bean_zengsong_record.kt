package brisanix.think.com.aunt.bean

class bean_zengsong_record : baseBean() {
    var createtime :String  = "" // 赠送时间戳
    var year :String  = "" // 赠送年份
    var day :String  = "" // 赠送日期
    var hour :String  = "" // 赠送小时
    var types_name :String  = "" // 类型名称
    /**
     * Only status is numeric, defaulting to 0; the time parts are strings.
     */
    var status :Int  = 0 // 交易状态
    var give_username :String  = "" // 收取赠币人的名字
    var give_phonepre :String  = "" // 收取赠币人的手机号
}
