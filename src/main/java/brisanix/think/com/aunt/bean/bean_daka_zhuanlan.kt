/*
 * Plain data holder: a nullable header block and a nullable list of entries, each entry's fields
 * being strings that start empty.
 */
package brisanix.think.com.aunt.bean

class bean_daka_zhuanlan : baseBean() {

    var typesInfo: TypesInfo? = null
    /**
     * Null rather than empty when never set, so callers must null-check before iterating.
     */
    var list: ArrayList<bean_daka_zhuanlan_list>? = null

    class bean_daka_zhuanlan_list {
        var id = ""
        var name = ""
        var avatar = ""
        var summary = ""
        var booknum = ""
        var booknum_msg = ""
        var studynum = ""
        var studynum_msg = ""
        var study_precess = ""
        var text_color = ""
        var is_exist = ""
    }

    class TypesInfo : baseBean() {
        var showtitle = ""
        var moretitle = ""
    }


}
