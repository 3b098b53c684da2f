/*
 * Supplies the Retrofit calls for recommendation blocks and pages, book lists, teacher lists,
 * advertisements and top-level types. Each method puts Sp.ANDROID_ID first and forwards its other
 * arguments in declared order to RetrofitManager.getService(), returning the unexecuted Call.
 * Nothing is cached, so each call the caller runs makes its own request.
 * Pubfile_RecommendTypesGetInfo is the only method that sends no user_id or token.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.bean_daisaijiedu_title
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.bean_dakabook
import brisanix.think.com.aunt.bean.bookinfo_sishu
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

class fragment1Model {
    /**
     * teacher_id and is_teacher travel as Strings here, whereas Book_BookGetList2 takes teacher_id
     * as an Int.
     */
    fun Pubfile_RecommendGetBlock(
        user_id: String,
        token: String,
        types: String,
        teacher_id: String,
        is_teacher: String
    ): Call<Result<recommentlistBean>> {

        return RetrofitManager.getService().Pubfile_RecommendGetBlock(Sp.ANDROID_ID, user_id, token, types, teacher_id, is_teacher)
    }

    /**
     * Returns the same recommentlistBean as Pubfile_RecommendGetBlock; currentpage and pagesize
     * take the place of is_teacher.
     */
    fun Pubfile_RecommendGetList(
        user_id: String,
        token: String,
        types: String,
        currentpage: Int,
        pagesize: Int,
        teacher_id: String
    ): Call<Result<recommentlistBean>> {
        return RetrofitManager.getService().Pubfile_RecommendGetList(Sp.ANDROID_ID, user_id, token, types, currentpage, pagesize, teacher_id)
    }

    /**
     * Every value after token is an Int, passed in the order teacher_id, currentpage, pagesize,
     * freetype; swapping two of them still compiles but sends wrong values.
     */
    fun Book_BookGetList2(
        user_id: String, token: String,
        teacher_id: Int, currentpage: Int, pagesize: Int, freetype: Int
    ): Call<Result<allbook_searchbean>> {
        return RetrofitManager.getService().Book_BookGetList2(
            Sp.ANDROID_ID, user_id, token, teacher_id,
            currentpage, pagesize, freetype
        )
    }

    /**
     * iscelebrity and include_cs are Int values forwarded unchanged. TeacherGetList2 and
     * TeacherGetCeleListByUid below return the same bean_daka_zhuanlan type.
     */
    fun TeacherGetList(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int,
        iscelebrity: Int,
        teacher_id: String,
        include_cs: Int
    ): Call<Result<bean_daka_zhuanlan>> {
        return RetrofitManager.getService().TeacherGetList(
            Sp.ANDROID_ID, user_id, token, currentpage,
            pagesize, iscelebrity, teacher_id, include_cs
        )
    }

    fun TeacherGetList2(
        user_id: String,
        token: String,
        teacher_id: String
    ): Call<Result<bean_daka_zhuanlan>> {
        // The service method called is TeacherGetListbyuid, not one named TeacherGetList2, so
        // search for that name when tracing the endpoint.
        return RetrofitManager.getService().TeacherGetListbyuid(Sp.ANDROID_ID, user_id, token, teacher_id)
    }

    fun TeacherGetCeleListByUid(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int
    ): Call<Result<bean_daka_zhuanlan>> {
        return RetrofitManager.getService().TeacherGetCeleListByUid(Sp.ANDROID_ID, user_id, token, currentpage, pagesize)
    }

    fun TeacherGetCelebrity(
        user_id: String,
        token: String,
        id: String
    ): Call<Result<bean_dakabook>> {
        return RetrofitManager.getService().TeacherGetCelebrity(Sp.ANDROID_ID, user_id, token, id)
    }

    /**
     * Sends only code besides Sp.ANDROID_ID; Pubfile_RecommendTypesGetInfo_2 adds user_id and
     * token and parses the reply as bean_daisaijiedu_title instead of bookinfo_sishu.
     */
    fun Pubfile_RecommendTypesGetInfo(code: String): Call<Result<bookinfo_sishu>> {
        return RetrofitManager.getService().Pubfile_RecommendTypesGetInfo(Sp.ANDROID_ID, code)
    }

    /**
     * Shares allbook_searchbean with Book_BookGetList2 but sends no paging or teacher values.
     */
    fun AppBook_BookGetByHot(user_id: String, token: String): Call<Result<allbook_searchbean>> {
        return RetrofitManager.getService().AppBook_BookGetByHot(Sp.ANDROID_ID, user_id, token)
    }

    fun AppAd_AdvertisementGetList(user_id: String, token: String, types: String, dyid: String): Call<Result<ArrayList<advertisementbeaan>>> {
        return RetrofitManager.getService().AppAd_AdvertisementGetList(Sp.ANDROID_ID, user_id, token, types, dyid)
    }

    /**
     * category is the only filter sent; the reply is parsed as tabselect_bean.
     */
    fun SysTypeGetTop(user_id: String, token: String, category: String): Call<Result<tabselect_bean>> {
        return RetrofitManager.getService().SysTypeGetTop(Sp.ANDROID_ID, user_id, token, category)
    }

    fun Pubfile_RecommendTypesGetInfo_2(
        user_id: String,
        token: String,
        code: String
    ): Call<Result<bean_daisaijiedu_title>> {
        return RetrofitManager.getService().Pubfile_RecommendTypesGetInfo_2(Sp.ANDROID_ID, user_id, token, code)
    }

}
