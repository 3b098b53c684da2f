package brisanix.think.com.aunt.bean

//修改名称
class modify_nickname: baseBean() {
    /**
     * Stays 0 when the field is absent, which reads as failure.
     */
    var status:Int=0//1 修改成功 0 修改失败
}
