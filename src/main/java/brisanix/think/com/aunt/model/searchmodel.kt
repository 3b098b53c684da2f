/*
 * Builds the paged search request through RetrofitManager.service, putting Sp.ANDROID_ID first and
 * returning an unexecuted Call.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class searchmodel{

    //搜索列表
    fun Pubfile_AllSearchSearch( user_id :String,
                                 token :String,
                                 currentpage :Int,
                                 pagesize :Int,
                                 skey :String,
                                 types :String,
                                 freetype :String) :Call<Result<allbook_searchbean>>{
        // The final argument is fixed here, so callers cannot set it. skey, types and freetype
        // pass through unchanged.
        return RetrofitManager.service.Pubfile_AllSearchSearch(Sp.ANDROID_ID,user_id,token,currentpage,pagesize,skey,types,freetype,"")
    }

}
