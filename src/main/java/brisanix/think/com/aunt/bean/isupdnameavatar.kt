/*
 * Holds two Boolean flags for nickname and avatar, both false by default.
 */
package brisanix.think.com.aunt.bean

class isupdnameavatar : baseBean() {
    var nicknameisupd = false
    var avatarisupd = false
}
