package brisanix.think.com.aunt.bean

class leader_task_Statistics_bean : baseBean() {
    /**
     * Nullable, so check it before reading today's content or types.
     */
    var today_task: leader_task_Statistics_bean_today_class?=null
    var shock_num: String = ""//待不合格作业数
    var unqualified: String = ""//不合格作业数
    var member_num: String = ""//	班级人数
    var fail_num: String = ""
    var notsubmit: String = ""
    var good: String = ""
    var complete: String = ""
    var notcorrection: String = ""

    /**
     * An unset types stays "book", one of the listed values.
     */
    class leader_task_Statistics_bean_today_class {
        var content: String = ""
        var types: String = "book"//book  classical感觉  oral口令 read朗读   fast   evaluation  composition   practice   all
    }
}
