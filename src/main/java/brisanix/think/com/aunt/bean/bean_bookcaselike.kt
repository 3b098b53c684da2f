package brisanix.think.com.aunt.bean

//书架喜欢, status 1 是取消
class bean_bookcaselike : baseBean() {
    var status: Int = 0
    var like_num: String = ""
}
