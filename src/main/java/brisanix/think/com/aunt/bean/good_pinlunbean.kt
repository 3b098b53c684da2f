/*
 * Carries two String fields, addid and isforbid, both empty by default.
 */
package brisanix.think.com.aunt.bean

class good_pinlunbean : baseBean() {
    var addid=""
    var isforbid=""
}
