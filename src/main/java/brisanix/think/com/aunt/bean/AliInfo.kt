package brisanix.think.com.aunt.bean

//支付宝信息
class AliInfo : baseBean(
){
    /**
     * Empty until the response fills it.
     */
    var status:String = ""//状态
    var out_trade_no:String = ""//订单号
}
