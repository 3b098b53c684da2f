/*
 * Carries one String chat_id, which defaults to "0" rather than empty.
 */
package brisanix.think.com.aunt.bean

class chat_id_bean : baseBean() {
    var chat_id = "0"
}
