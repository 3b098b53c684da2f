/*
 * Holds a payment-type string, an alert message, a user status and a price. It also holds three
 * lateinit nested objects: payment extension dates with report rows, group info, and the master's
 * profile. Each nested object must be assigned before it is read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package brisanix.think.com.aunt.bean

class bean_inhomezhiqia : baseBean() {


    /**
     * This is a String, while antInfo's field with the same name is an Int, so treat the two as
     * separate values.
     */
    var paycont_type: String = ""
    var alert_msg: String = ""
    var loginuser_status: Int = 0
    var price: String = ""
    lateinit var payExtends: bean_payExtends
    lateinit var antInfo: bean_inhomezhiqia_antInfo
    lateinit var masterInfo: bean_masterInfo

    class bean_payExtends {
        var startDate: String = ""
        /**
         * Also lateinit, so the report rows must be assigned before any read, even when the dates
         * are set.
         */
        lateinit var reportInfo: ArrayList<reportInfo_1>
        var endDate: String = ""

        class reportInfo_1 {
            var title: String = ""
            var number: String = ""
            var text: String = ""

        }
    }

    class bean_masterInfo {
        var id: Int = 0
        var avatar: String = ""
        var nickname: String = ""
        var signature: String = ""

    }

    class bean_inhomezhiqia_antInfo {
        var member_num: String = ""
        var title: String = ""
        var news_num: String = ""
        var avatar: String = ""
        var pay_type: Int = 0
        var paycont_type: Int = 0
        var summary: String = ""

    }
}
