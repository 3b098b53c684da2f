package brisanix.think.com.aunt.bean

//绑定/更换手机短信验证码
class UserRegistSms : baseBean()
