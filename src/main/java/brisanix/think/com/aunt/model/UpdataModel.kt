/*
 * Builds one version-check request from Sp.ANDROID_ID, the fixed UrlConstant.versiontype and the
 * caller's version string. The request is sent once executed.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager
import brisanix.think.com.mynettest.net.UrlConstant

import retrofit2.Call

class UpdataModel{

   fun checkUpdata(version : String) : Call<Result<UpdataBean>> {
       return RetrofitManager.getService().CheckUpdata(Sp.ANDROID_ID, UrlConstant.versiontype, version)
   }

}
