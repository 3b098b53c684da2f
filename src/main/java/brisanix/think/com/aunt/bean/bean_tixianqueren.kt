package brisanix.think.com.aunt.bean

/**
 * Amounts are held as strings, so convert them before doing any arithmetic.
 */
class bean_tixianqueren : baseBean() {
    //        "code": "success",
    //        "message": "获取成功",
    //        "data": {
    //        "curIncome": 0.12,
    //        "preIncome": 0.12,
    //        "tax": 0.2,
    //        "realIncome": 0,
    //        "realname": "xx"
    //        }
    var curIncome: String = ""
    var preIncome: String = ""
    var tax: String = ""
    var realIncome: String = ""
    var realname: String = ""
}
