package brisanix.think.com.aunt.bean

//登录短信验证码
class UserloginSms : baseBean()
