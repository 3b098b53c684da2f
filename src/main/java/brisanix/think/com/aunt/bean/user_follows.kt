/*
 * Wraps a nullable list of user entries, each with two follow flags, profile text and an integer
 * viplevel.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class user_follows : baseBean(){

    /**
     * Null until set, so check before iterating.
     */
    var list : ArrayList<user_followslist>? = null

    class user_followslist{
        var uid : String = ""
        var isfollow : Boolean = false
        var isfollowed : Boolean = false
        var id : String = ""
        var nickname : String = ""
        var avatar : String = ""
        var signature : String = ""
        var level : String = ""
        var viplevel :  Int = 0
        var content : String = ""
    }

}
