package brisanix.think.com.aunt.bean

//绑定的信息
class GetSecurityInfobean : baseBean(
){
    /**
     * False by default, so an unfilled bean reads as not bound.
     */
    var band:Boolean = false//是否绑定微信
    var avatar:String = ""//用户头像
    var nickname:String = ""//用户微信名称
}
