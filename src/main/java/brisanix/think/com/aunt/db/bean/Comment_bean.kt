/*
 * Extends baseBean with four String fields, each empty by default.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class Comment_bean : baseBean() {
    var user_id: String =""
    var dynamic_id: String =""
    var dynamic_content: String =""
    var img: String =""
}
