/*
 * Builds a request for the WeChat share app id as an unexecuted Retrofit Call, with Sp.ANDROID_ID
 * placed before user_id and token.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.weixsharebean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class weixModel{

    /**
     * 微信分享需要使用的APPID
     */
    fun AppWxMessageGetWxAppId( user_id :String,
                                token :String) :Call<Result<weixsharebean>>{
        return RetrofitManager.service.AppWxMessageGetWxAppId(Sp.ANDROID_ID,user_id,token)
    }

}
