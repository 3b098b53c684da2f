/*
 * progress starts as the string "0", while user_id and mediaetag start empty.
 */
package brisanix.think.com.aunt.db.bean

import brisanix.think.com.aunt.bean.baseBean

class book_cache_bean : baseBean(){
    var user_id: String =""
    var mediaetag: String =""
    var progress: String ="0"
}
