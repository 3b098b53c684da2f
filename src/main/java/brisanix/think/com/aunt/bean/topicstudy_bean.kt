/*
 * Holds a status string and media URL on top of baseBean.
 */
package brisanix.think.com.aunt.bean

class topicstudy_bean : baseBean(){

    var status : String = ""
    var mediaurl :  String = ""
}
