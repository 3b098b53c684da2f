/*
 * Builds unexecuted Retrofit calls for the special-column screens, each led by Sp.ANDROID_ID,
 * user_id and token.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.bean.specialcolumntopbean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class Learn_classModel {
    /**
     * Only types and paging vary. Two trailing 0 values are always sent, so callers cannot request
     * other values in those positions.
     */
    fun SpecialColumnGetList(user_id: String, token: String,currentpage:Int,pagesize:Int,types:String): Call<Result<learn_house_itembean>> {
        return RetrofitManager.getService().SpecialColumnGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,types,0,0)
    }

    fun AppSpecialColumnGetTop(user_id: String, token: String): Call<Result<specialcolumntopbean>> {
        return RetrofitManager.getService().AppSpecialColumnGetTop(Sp.ANDROID_ID, user_id, token)
    }
    /**
     * Decodes the same learn_house_itembean as SpecialColumnGetList but sends no paging.
     */
    fun AppSpecialColumnGetWellSellList(user_id: String, token: String): Call<Result<learn_house_itembean>> {
        return RetrofitManager.getService().AppSpecialColumnGetWellSellList(Sp.ANDROID_ID, user_id, token)
    }
}
