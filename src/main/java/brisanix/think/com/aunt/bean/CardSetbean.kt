/*
 * Holds size settings for a card, with its width and height kept in a nested object.
 */
package brisanix.think.com.aunt.bean

class CardSetbean : baseBean(
) {
    var avatarsize:Int = 0//头像大小
    var fontsize:Int = 0//字体大小
    var qrcodesize:Int = 0//二维码大小
    var imset:CardSetbean_imset? = null

    class CardSetbean_imset{
        var w:Int = 0//名片长和宽
        var h:Int = 0
    }
}
