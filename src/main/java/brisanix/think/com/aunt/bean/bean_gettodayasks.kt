/*
 * Data holder for one item: string fields plus two optional nested blocks, book and specialcolumn,
 * each null until set.
 */
package brisanix.think.com.aunt.bean

class bean_gettodayasks : baseBean() {
    /**
     * id and dyid start as "0" rather than empty, unlike the other string fields.
     */
    var id = "0"
    var dyid = "0"
    var types = ""
    var content = ""
    var expiretime = ""
    var book: book_class? = null
    var specialcolumn: specialcolumn_class? = null

    class book_class {
        var booktitle = ""
        var summary = ""
        var bookfrom_msg = ""
        var list_img = ""
        var teacher_name = ""
    }

    class specialcolumn_class {
        var booktitle = ""
        var summary = ""
        var clicks = ""
        var textsuffix = ""
        var list_img = ""
    }

}
