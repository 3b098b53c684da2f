package brisanix.think.com.aunt.bean

//分享面板的一项: id 是图标的 drawable 资源
class bean_share_item {
    var id: Int = 0
    var name: String = ""
}
