/*
 * Mutable holder for one audio or video lesson's detail page: text, media, teacher, like and
 * dislike counts, and links to the previous and next lessons. Nested objects stay null until
 * assigned, and every string field starts out empty or "0".
 */
package brisanix.think.com.aunt.bean

class goodbook_detailbean:baseBean(){
    var title = ""
    var sharetitle = ""
    var content = ""
    var mediaurl = ""
    var mediaduration = ""
    var teacher_id = ""
    var detail_img = ""//详情图
    var summary = ""
    /**
     * Null until set; once set, its status string starts as "0", which reads as not purchased.
     */
    var canStudy:book_intreduce_bean_canStudy?=null

    class  book_intreduce_bean_canStudy:baseBean(){
        var status = "0"//0 未购买 1 已购买
        var msg = ""
    }
    var studynum = ""
    var commentnum = ""

    var teacher:teacherinfo?=null
    class  teacherinfo{
        var teacher_follow = false
        var uid = ""
        var teacher_name = ""
        var teacher_summary = ""
        var teacher_avatar = ""
        var avatarjust = ""
    }

    var iszan = false
    /**
     * Each neighbour link is null until set and carries only the other lesson's id.
     */
    var haveprev:haveprevcla?=null
    var havenext:havenextcla?=null//上下节音频id


    class haveprevcla{
        var id ="" //音频id
    }
    class havenextcla{
        var id =""//音频id
    }
    var bar_img = "" //冠部图
    var specialcolumn_title = ""//专栏名字
    var specialcolumn_id="" //专栏id
    var goodnum_show = "" //点赞量
    var badnum_show = ""//踩量
    var good_status = ""//0 未点赞 1 已点赞 2 已点踩  评论列表点赞
 var mediaetag = ""//视频ID
}
