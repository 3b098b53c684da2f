/*
 * Wraps further requests on the shared Retrofit service. Each method puts Sp.ANDROID_ID first,
 * passes the caller's user_id and token after it, and returns the Call without running it. No
 * state is kept between calls.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_zhibo_login_info
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

class MainModel{
    fun AppAd_AdvertisementGetList(user_id: String, token: String, types:String, dyid:String): Call<Result<ArrayList<advertisementbeaan>>>{//轮播图商家
        // types and dyid are passed through unchanged after the token, and the result is decoded
        // as a list of advertisementbeaan.
        return RetrofitManager.getService().AppAd_AdvertisementGetList(Sp.ANDROID_ID, user_id, token,types, dyid)
    }

    fun BookShelf_BookinfoGetListIndex(user_id: String, token: String, category: String): Call<Result<bean_bookcase_type_item>> {//首页课程
        return RetrofitManager.getService().BookShelf_BookinfoGetListIndex(Sp.ANDROID_ID, user_id, token, category)
    }
    fun AppTIMUserReg(user_id: String, token: String): Call<Result<bean_zhibo_login_info>> {//直播登录
        // AppTIMUserReg and AppTIMGetUserSig send the same arguments and both decode into
        // bean_zhibo_login_info; only the service method they call differs.
        return RetrofitManager.getService().AppTIMUserReg(Sp.ANDROID_ID, user_id, token)
    }
    fun AppTIMGetUserSig(user_id: String, token: String): Call<Result<bean_zhibo_login_info>> {//直播用户sign
        return RetrofitManager.getService().AppTIMGetUserSig(Sp.ANDROID_ID, user_id, token)
    }
    fun AppSysGetWXKF(user_id: String, token: String): Call<Result<AliInfo>> {//获取客服信息
        return RetrofitManager.getService().AppSysGetWXKF(Sp.ANDROID_ID, user_id, token)
    }
    fun AppSms_SmsCountNoRead(user_id: String, token: String):Call<Result<info_bean>>{//未读信息
        return RetrofitManager.getService().AppSms_SmsCountNoRead(Sp.ANDROID_ID, user_id, token)
    }
    fun devicegot(user_id:String, token:String, device_tokens:String):Call<Result<devicebean>>{
        // Identical to LoginModel.devicegot, so the device token can be sent from either model.
        return RetrofitManager.getService().device_token(Sp.ANDROID_ID, user_id, token, device_tokens)
    }


}
