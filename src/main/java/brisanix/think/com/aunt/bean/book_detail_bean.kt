/*
 * Holds the details of one book item: titles, text, media and images, prices, collection, like and
 * rating figures with their statuses, and a nested teacher record. Most fields are strings that
 * default to empty; zan_num and vip_sys_closed default to "0", and freetype and study_status are
 * integers.
 */
package brisanix.think.com.aunt.bean

class book_detail_bean : baseBean() {
    /**
     * Stays null until assigned, so teacher fields must be read through a null check.
     */
    var teacher: book_detail_beanTeacherInfo? = null
    var bookid = ""
    var vip_id = ""
    var column_id = ""
    var booktitle = ""
    var sharetitle = ""
    var content = ""
    var mediaurl = ""
    var mediaduration = ""
    var teacher_id = ""
    var detail_img = ""
    var bar_img = ""
    var collection = ""
    var collection_num = ""
    var price = ""
    var column_need_price = ""
    var zan_status = ""
    var zan_num = "0"
    var canStudy = ""
    var media_status = ""
    var vip_price = ""
    var teacher_name = ""
    var commentnum = ""
    var clicks_msg = ""
    var bookfrom_msg = ""
    var clicks = ""
    var bookcontent = ""
    var summary = ""
    var goodnum_show = ""
    var badnum_show = ""
    var good_status = ""
    var mediaetag = ""
    var vip_sys_closed = "0"
    /**
     * Held as Int, unlike the string flags above, so it defaults to 0 and not to an empty string.
     */
    var freetype = 0
    var study_status = 0

    /**
     * Its only non-string field is teacher_follow, a Boolean that defaults to false.
     */
    class book_detail_beanTeacherInfo {
        var uid = ""
        var teacher_name = ""
        var avatarjust = ""
        var teacher_summary = ""
        var teacher_avatar = ""
        var teacher_follow = false
    }
}
