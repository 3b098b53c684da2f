/*
 * Holds an Int status and ruleInfo, a list that starts empty rather than null.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_line_condition:baseBean() {

    var status = 0

    var ruleInfo  = ArrayList<bean_line_condition_iten>()

    class bean_line_condition_iten {
        var msg = ""
        var status = 0
    }
}
