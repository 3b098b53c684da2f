package brisanix.think.com.aunt.bean

import java.util.ArrayList

class userext_info : baseBean(){

    var avatar : String = ""
    var nickname : String = ""
    var nicknameisupd : String = ""
    var signature : String = ""
    var sex : String = ""//0：女 1：男 2：保密
    var married : String = ""//0：未婚 1：已婚
    var birthday : String = ""//日期格式xxxx-xx-xx
    var education : String = ""//1：硕士及以上 2：本科 3：专科 4：高中及以下
    var occupation : String = ""//1：高层管理人员 2：企事业单位普通职员 3：个体工作者 4：学生 5：退休 6：待业 7：临时工
    /**
     * Province and city share one string joined by a hyphen, so splitting on it separates them.
     */
    var city : String = ""//xx省-xx市
    var types : ArrayList<types_info>? = null
    var typelikes : String = ""
    var typelikeremark : String = ""

    class types_info{
        var typecode : String = ""
        var title : String = ""
        /**
         * Marks whether this type is chosen, and defaults to false.
         */
        var selected : Boolean = false
    }
}
