package brisanix.think.com.aunt.bean

//创建训练营前的状态, status 0 不可创建
class isok_createcamp : baseBean() {
    var status: Int = 0
    var msg: String = ""
}
