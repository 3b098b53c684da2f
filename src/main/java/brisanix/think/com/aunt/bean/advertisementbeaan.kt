/*
 * Advertisement data on top of baseBean: string fields, an Int needuserinfo and a nested antInfo
 * holding five Int fields.
 */
package brisanix.think.com.aunt.bean

class advertisementbeaan : baseBean() {
    var id: String = ""
    var img = ""
    var title = ""
    var adp_id = ""
    var param = ""
    var types = ""
    var show_sec = ""
    var file_type = ""
    var needuserinfo = 0
    /**
     * Starts as a fresh instance with every field 0, so it is never null even before assignment.
     */
    var antInfo = advertisementbeaan_class()

    class advertisementbeaan_class {
        var id = 0
        var camp_status = 0
        var paycont_type = 0
        var pay_type = 0
        var inHome = 0
    }
}
