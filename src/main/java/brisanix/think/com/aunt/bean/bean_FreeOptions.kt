package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_FreeOptions : baseBean() {
    /**
     * Null, not empty, when the response sends no list.
     */
    var list: ArrayList<bean_FreeOptions_class>? = null
    /**
     * Every flag here defaults to 1, so an omitted field reads as its value-1 meaning.
     */
    var is_freein = 1//1为已开通
    var is_freewatch = 1//1为已开通
    var free_optionnum = 1//该值不为1，需要领取
    var complated = 1//该值为1，需要设置养成目标
    var camp_status = 1//企业是否报名
    var num_text_show = ""
    var deposit = ""//保证金

    class bean_FreeOptions_class {
        var category = 0
        var category_show = ""
        var dy_show = ""
        var dyid = ""
        var ispass = 0//0需要审核 1直接显示
        var pay_type = 0//0非付费选项  1有价格
        var paycont_type=0//0不弹框 1弹出选择套餐框
    }
}
