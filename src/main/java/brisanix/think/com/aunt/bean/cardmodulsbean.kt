/*
 * Holds a nullable list of card layouts, each with a background string and float x/y positions for
 * a QR code, nickname and avatar.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class cardmodulsbean:  baseBean() {
    class cardmodulsbean_list{
        var bgurl:String="";
        var qrcode_y:Float=0f
        var qrcode_x:Float=0f
        var nickname_color:String=""
        var nickname_x:Float=0f
        var nickname_y:Float=0f
        var avatar_y:Float=0f
        var avatar_x:Float=0f
    }
    var list:ArrayList<cardmodulsbean_list>?=null
}
