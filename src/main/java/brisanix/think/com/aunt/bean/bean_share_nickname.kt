package brisanix.think.com.aunt.bean

//设置助理/移出蚁窝的结果
class bean_share_nickname : baseBean()
