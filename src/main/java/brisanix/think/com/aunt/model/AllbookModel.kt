/*
 * Builds unexecuted Retrofit calls for the book-listing screens by passing each argument to the
 * shared service from RetrofitManager. Sp.ANDROID_ID is read and placed ahead of user_id and
 * token. No state is kept here, so the caller must enqueue or execute each returned Call, once
 * only, and read the response wrapped in Result.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class AllbookModel {




    fun SysTypeGetTop(user_id: String, token: String,category:String): Call<Result<tabselect_bean>> {
        return RetrofitManager.getService().SysTypeGetTop(Sp.ANDROID_ID, user_id, token,category)
    }


    /**
     * Returns the same allbook_searchbean type as Book_BookGetList, so one response handler can
     * serve both the keyword search and the plain list.
     */
    fun Book_BookSearch(user_id: String, token: String,types:String,booktitle:String,currentpage:Int,pagesize:Int): Call<Result<allbook_searchbean>> {
        return RetrofitManager.getService().Book_BookSearch(Sp.ANDROID_ID, user_id, token,types,booktitle,currentpage,pagesize)
    }



    fun Book_BookGetList(user_id: String, token: String,types:String,currentpage:Int,pagesize:Int,ordertype:Int,freetype:String): Call<Result<allbook_searchbean>> {
        return RetrofitManager.getService().Book_BookGetList(Sp.ANDROID_ID, user_id, token,types,currentpage,pagesize,ordertype,freetype)

    }


    fun Pubfile_RecommendGetList(user_id: String, token: String,types:String,currentpage:Int,pagesize:Int,teacher_id:String): Call<Result<recommentlistBean>> {
        return RetrofitManager.getService().Pubfile_RecommendGetList(Sp.ANDROID_ID, user_id, token,types,currentpage,pagesize,teacher_id)
    }



}
