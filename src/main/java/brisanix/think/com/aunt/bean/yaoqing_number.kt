/*
 * Extends baseBean with a number field that starts as "0", not empty, though it is kept as a
 * string.
 */
package brisanix.think.com.aunt.bean

class yaoqing_number : baseBean() {

    /**
     * number : 0
     */

    var number: String = "0"
}
