package brisanix.think.com.aunt.bean

/**
 * Every count is a string that starts empty, so parse it before doing arithmetic.
 */
class group_four_number : baseBean() {
    var unsubmit: String = ""//未提交数
    var notcorrection: String = ""//待批改数
    var correction: String = ""//已批改数
    var camps_all: String = ""//所有营期
    var camps_ongoing: String = ""//进行中的营期
    var member_num: String = ""//用户数量
    var incomplete: String = ""//任务未完成数
    var complete: String = ""//任务已完成数
    var points: String = ""
}
