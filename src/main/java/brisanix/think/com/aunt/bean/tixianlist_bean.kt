package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
 * Entries stay null until the list is set, so callers must null-check before iterating.
 */
class tixianlist_bean: baseBean(){

    var list : ArrayList<tixianlist_bean_list>? = null

    class tixianlist_bean_list{
        var paytime : String = ""//审核通过时间
        var createtime : String = ""//申请时间
        /**
         * The codes arrive as text, so compare against "0", "1" and "2" rather than integers.
         */
        var types : String = ""//状态 0：审核中 1：已提现 2：已拒绝
        var body : String = ""//返回描述（或者拒绝理由）
        var price : String = ""//提现金额
        var nickname : String = ""//申请人昵称
        var tax : String = ""//税
    }

}
