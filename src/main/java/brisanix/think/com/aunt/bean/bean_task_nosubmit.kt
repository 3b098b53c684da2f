/*
 * Carries a single unsubmit value as a string, empty until set.
 */
package brisanix.think.com.aunt.bean

class bean_task_nosubmit:baseBean(){
    var unsubmit:String = ""
}
