/*
 * Carries a user's nickname, avatar, identifier and userSig; unlike the neighbouring beans it
 * extends no baseBean.
 */
package brisanix.think.com.aunt.bean

class bean_zhibo_login_info {
    var Nick :String  = ""  //用户昵称
    var FaceUrl :String = ""   //用户头像
    var myss_openid:String  = "" //可以当作用户ID
    var userSig:String  = "" //userSig
}
