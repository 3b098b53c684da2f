/*
 * Adds a single Int status, defaulting to 0, to baseBean.
 */
package brisanix.think.com.aunt.bean

class UserFollowsaddbean : baseBean() {
    var status: Int = 0
}
