/*
 * Holds three amount counts as strings, following the keys in the sample JSON below.
 */
package brisanix.think.com.aunt.bean

class amuouts_bean : baseBean() {
    /**
     *  "Amounts": {
            "amounts_total": "16",
            "amounts_set": "13",
            "amounts_unset": "3"
        }
     */
    var amounts_total: String = ""
    var amounts_set: String = ""
    var amounts_unset: String = ""
}
