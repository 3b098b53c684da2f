/*
 * Holds the unanswered and answered question counts as strings, inside a nested object that may be
 * null.
 */
package brisanix.think.com.aunt.bean

class bean_wenda_num : baseBean(){
    var nums :bean_wenda_num_nums ?= null
    class bean_wenda_num_nums{
        var not_answer :String  = ""  //未回问家政
        var answered :String  = ""  //已回问家政
    }
}
