/*
 * Holds group settings as mutable fields with defaults, plus nested classes for report entries,
 * tags and admin members. Some flags are Int and others are String, so each must be compared using
 * its own type. The lists and adminInfo start null rather than empty, so readers must null-check
 * them before iterating. toString comes from baseBean and renders the whole tree as JSON.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
 *  描述：小组设置
 */
class antseting_beam : baseBean() {

    var is_income: Int = 1      // 进项管理
    var paycont_type: Int = 0   //  收费方式
    var pay_type: Int = 0       //  付费
    var is_openwork: Int = 1   // 作业是否公开
    /**
     * The existing note uses 1 for yes and 2 for no, so 0 has no stated meaning here.
     */
    var is_needfilter: Int = 1 //　帖子审核　1是　２否
    var is_postnews: Int = 1   //　小组打卡　1是



    /**
     * These flags are Strings that default to "0", so compare them with strings, not with the Int
     * 1.
     */
    var only_master:String="0"        //  只有管理员才能修改目录
    var al_push:String="0"           //　用户直接加入小组
    var button :String=""            // 1=有置顶按钮
    var adminNumber :String=""       //  管理员人数
    var guest_comment :String=""           // 允许游客留言
    var forbiddenNumber :String =""         //　禁言人数
    var blacklistNumber :String=""              //　黑名单人数
    var avatar :String=""                       // 头像地址
    var price :String=""
    var pay_total:String=""
    var refund_type:String="0"
    var summary:String=""
    var notify:String=""
    var masterAvatar :String=""
    var title :String=""
    var category_show :String=""
    var category :String=""//类别
    var createtime :String=""
    var s_date :String=""
    var endtime :String=""
    var e_date :String=""
    var member_num  :String=""
    var news_num :String=""
    var news_top_num :String=""
    var masterNickname :String=""
    var masterSignature :String=""
    var identify :String=""
    var zan_num :String=""
    var createuser:Int=0

    var is_allowshareall :Int=0
    /**
     * Null until set, and its own list is nullable too, so members need two null checks.
     */
    var adminInfo:antseting_beam_info?=null

    var reportInfo:ArrayList<antseting_beam_item>?=null
    var tagsInfo:ArrayList<antseting_beam_tag>?=null
    class antseting_beam_item{
        var title:String="";//小组名称
        var number:String="";//小组数字描述
        var text:String="";//小组文本描述
    }
    class antseting_beam_tag{
        var id:String="0";
        var title:String="";
    }

    class antseting_beam_info{
        var list:ArrayList<antseting_beam_info_bean>?=null;

        class antseting_beam_info_bean{
            var del:Boolean=false
            var avatar:String="";
            var nickname:String="";
            var id:String="";
        }
    }

}
