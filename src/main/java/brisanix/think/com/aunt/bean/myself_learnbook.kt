/*
 * Holds one book's id, title, image and a bookStatus defaulting to 0.
 */
package brisanix.think.com.aunt.bean

class myself_learnbook:baseBean() {
    var types=""
    var id=""
    var title=""
    var list_img=""//图片
    var bookStatus:Int=0// 教材 0是未学习，1是学习中，2是已学习
}
