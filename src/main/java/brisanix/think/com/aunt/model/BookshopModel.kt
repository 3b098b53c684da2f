/*
 * Builds unexecuted Retrofit calls for the book shop lists. Each one reads Sp.ANDROID_ID and
 * passes user_id, token and any paging values to the shared service. The two list methods decode
 * the same bean_bookcase_type_item type, so one display path can show either; the tag lookup
 * returns tabselect_bean.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class BookshopModel {
    fun AppBookShelf_BookinfoGetMaybeLikeList(user_id: String, token: String,currentpage:Int, pagesize:Int): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().AppBookShelf_BookinfoGetMaybeLikeList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize)
    }
    fun AppBookShelf_BookinfoGetCollectionByUidCode(user_id: String, token: String,currentpage:Int, pagesize:Int,category:String): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().AppBookShelf_BookinfoGetCollectionByUidCode(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,category)
    }

    fun AppBookShelf_BookinfoGetCollectionTags(user_id: String, token: String): Call<Result<tabselect_bean>> {
        return RetrofitManager.getService().AppBookShelf_BookinfoGetCollectionTags(Sp.ANDROID_ID, user_id, token)
    }
 }
