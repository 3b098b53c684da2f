/*
 * Wraps the account endpoints of the shared Retrofit service. Each method forwards its arguments
 * to the matching service method and returns the unexecuted Call, so no request leaves the device
 * until the caller runs execute or enqueue on it. Sp.ANDROID_ID goes in front of the arguments of
 * every request except the two SMS lookups. All eight register and login methods also append
 * UrlConstant.betaType. No state is held, so the methods can be called in any order and on any
 * instance.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.weixOpeninfo
import brisanix.think.com.aunt.bean.youzanbean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager
import brisanix.think.com.mynettest.net.UrlConstant

import java.util.ArrayList

import retrofit2.Call

class LoginModel {
    //电话注册
    fun UserRefist(username: String, smscode: String, phonepre: String): Call<Result<UserLogin>> {
        // Arguments are matched by position, so this order (device id, username, smscode,
        // phonepre, betaType) has to stay in line with the service declaration.
        return RetrofitManager.getService().UserRefist(Sp.ANDROID_ID, username, smscode, phonepre, UrlConstant.betaType)
    }
    //qq注册
    fun UserRefistbyQQ(username: String, smscode: String, openid: String, nickname: String, avatar: String, sex: String, phonepre: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserRefistbyQQ(Sp.ANDROID_ID, username, smscode, openid, nickname, avatar, sex, phonepre, UrlConstant.betaType)
    }
    //微信注册
    fun UserRegistbyweix(username: String, smscode: String, openid: String, unionid: String, nickname: String, avatar: String, sex: String, phonepre: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserRegistbyWX(Sp.ANDROID_ID, username, smscode, openid, unionid, nickname, avatar, sex, phonepre, UrlConstant.betaType)
    }
    //微博注册
    fun UserRegistbyweibo(username: String, smscode: String, uid: String, nickname: String, avatar: String, sex: String, phonepre: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserRegistbyWB(Sp.ANDROID_ID, username, smscode, uid, nickname, avatar, sex, phonepre, UrlConstant.betaType)
    }
    //电话登录
    fun UserLogin(username: String, smscode: String, phonepre: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserLogin(Sp.ANDROID_ID, username, smscode, phonepre, UrlConstant.betaType)
    }

    //qq登录
    fun UserLoginQQ(openid: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserLoginQQ(Sp.ANDROID_ID, openid, UrlConstant.betaType)
    }

    //微信登录
    fun UserLofinWX(openid: String, unionid: String): Call<Result<UserLogin>> {
        // Unlike the QQ and Weibo logins, which send a single id, this one sends both openid and
        // unionid.
        return RetrofitManager.getService().UserLoginWX(Sp.ANDROID_ID, openid, unionid, UrlConstant.betaType)
    }

    //微博登录
    fun UserLoginWeibo(weibo_uid: String): Call<Result<UserLogin>> {
        return RetrofitManager.getService().UserLoginWeibo(Sp.ANDROID_ID, weibo_uid, UrlConstant.betaType)
    }

    //查询是否注册
    fun UserGetsmsTorefist(username: String, phonepre: String): Call<Result<UserRegistSms>> {
        // Only username and phonepre are sent here, with no device id or betaType, unlike the
        // register and login calls.
        return RetrofitManager.getService().UserGetmsmtoRefist(username, phonepre)
    }

    //获取验证码
    fun UserGetAuthCode(username: String, phonepre: String): Call<Result<UserloginSms>> {
        return RetrofitManager.getService().UserGetAuthCode(username, phonepre)
    }

    fun devicegot(user_id: String, token: String, device_tokens: String): Call<Result<devicebean>> {
        // Same request as MainModel.devicegot; the token given by the caller is sent beside
        // user_id and device_tokens.
        return RetrofitManager.getService().device_token(Sp.ANDROID_ID, user_id, token, device_tokens)
    }

    fun getopenInfo(types: String): Call<Result<weixOpeninfo>> {
        return RetrofitManager.getService().Getopeninfo(Sp.ANDROID_ID, types)
    }

    fun AppPubfile_CountryCodeGetList():Call<Result<ArrayList<bean_country>>>{//国家区号
        // The body is read as a Result holding an ArrayList of bean_country entries.
        return RetrofitManager.getService().AppPubfile_CountryCodeGetList(Sp.ANDROID_ID)
    }

    fun AppYouZan_UserLogin(user_id: String, token: String): Call<Result<youzanbean>> {//获取有赞登录信息
        return RetrofitManager.getService().AppYouZan_UserLogin(Sp.ANDROID_ID,user_id, token)
    }


}
