package brisanix.think.com.aunt.bean

import java.util.ArrayList

class menber_info:baseBean() {
    var list:ArrayList<menber_info_list>?=null

    class menber_info_list{
        /**
         * Ids and codes are strings defaulting to "0", so compare them as text, e.g. in_type ==
         * "2" for a teacher.
         */
        var id="0"
        var user_id="0"
        var nickname=""
        var avatar=""
        var signature=""
        var explainText=""
        var  forbidden_end=""  //禁言解除时间  判断时间大于现在就表示禁言
        var ant_id="0"
        var in_type="1"  // 1 群员 2 教师 3 班长 0 个人
        var intypeShow=""
        var createtime=""
        var forbiddenStatus="0" //禁言状态//0不禁言，1禁言
        var followStatus="0" //关注状态//1互相关注，2单向关注，0未关注
        var identify="0" //是否V认证//0无标识， 1红V 2蓝V
        var points="0" //积分数值
        var shock_status="0" //震动状态

    }

}
