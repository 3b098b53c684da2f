/*
 * Wraps book-detail network requests. Every method takes the caller's user_id, token and request
 * values, puts Sp.ANDROID_ID in front, and hands them unchanged to the matching method of
 * RetrofitManager.getService(). No request runs here: each method returns an unexecuted Retrofit
 * Call, which the caller must execute or enqueue. A Call can run only once, so a retry needs
 * clone(). The class keeps no state, so its methods can be called in any order.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.book_communttopinfo
import brisanix.think.com.aunt.bean.book_detail_bean
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.book_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.learn_status_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

class book_detailModel {
    /**
     * Paging arrives as Int currentpage and pagesize, while ordertype and sorttype stay
     * caller-chosen; all eight are forwarded in declared order after Sp.ANDROID_ID.
     */
    fun TopicCommentGetList(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int,
        pid: String,
        topic_id: String,
        ordertype: String,
        sorttype: String
    ): Call<Result<good_recomentlist>> {
        return RetrofitManager.getService().TopicCommentGetList(
            Sp.ANDROID_ID, user_id, token, currentpage,
            pagesize, pid, topic_id, ordertype, sorttype
        )
    }

    /**
     * Shares its parameters and its book_communttopinfo result with AppBook_BookCommentGetInfo
     * below; only the service method called differs.
     */
    fun AppTopicCommentGetInfo(user_id: String, token: String, id: String): Call<Result<book_communttopinfo>> {
        return RetrofitManager.getService().AppTopicCommentGetInfo(Sp.ANDROID_ID, user_id, token, id)
    }

    fun AppBook_BookCommentGetInfo(user_id: String, token: String, id: String): Call<Result<book_communttopinfo>> {
        return RetrofitManager.getService().AppBook_BookCommentGetInfo(Sp.ANDROID_ID, user_id, token, id)
    }

    /**
     * The argument order matches book_intrduceModel.Book_BookCommentAdd exactly, so both models
     * send the same nine values in the same order; a change to one should be mirrored in the
     * other.
     */
    fun Book_BookCommentAdd(
        user_id: String,
        token: String,
        bookid: String,
        pid: String,
        toid: String,
        touid: String,
        content: String,
        posttype: String
    ): Call<Result<book_pinlunbean>> {
        return RetrofitManager.getService().Book_BookCommentAdd(Sp.ANDROID_ID, user_id, token, bookid, pid, toid, touid, content, posttype)
    }

    /**
     * Sends nothing beyond the device id, user_id and token; its learn_status_bean result type is
     * shared with Book_BookStudyUpdate.
     */
    fun Pubfile_ShareGetStudyAllImg(
        user_id: String,
        token: String
    ): Call<Result<learn_status_bean>> {
        return RetrofitManager.getService().Pubfile_ShareGetStudyAllImg(Sp.ANDROID_ID, user_id, token)
    }

    fun Book_BookStudyUpdate(
        user_id: String,
        token: String,
        bookid: String,
        status: String
    ): Call<Result<learn_status_bean>> {
        return RetrofitManager.getService().Book_BookStudyUpdate(Sp.ANDROID_ID, user_id, token, bookid, status)
    }

    fun Book_BookCommentGetDetail(
        user_id: String,
        token: String,
        bookid: String,
        currentpage: Int,
        pagesize: Int,
        pid: String,
        ordertype: String,
        sorttype: String
    ): Call<Result<book_detailcommentBean>> {

        return RetrofitManager.getService().Book_BookCommentGetDetail(Sp.ANDROID_ID, user_id, token, bookid, currentpage, pagesize, pid, ordertype, sorttype)
    }

    /**
     * Takes the same arguments as Book_BookCommentGetDetail, but the response is parsed as the
     * nested book_detailcommentBean_list_childinfo type instead of the full
     * book_detailcommentBean.
     */
    fun Book_BookCommentGetDetail_nei(
        user_id: String,
        token: String,
        bookid: String,
        currentpage: Int,
        pagesize: Int,
        pid: String,
        ordertype: String,
        sorttype: String
    ): Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>> {

        return RetrofitManager.getService().Book_BookCommentGetDetail_nei(Sp.ANDROID_ID, user_id, token, bookid, currentpage, pagesize, pid, ordertype, sorttype)
    }

    fun Book_BookGetDetail(user_id: String, token: String, id: String): Call<Result<book_detail_bean>> {

        return RetrofitManager.getService().Book_BookGetDetail(Sp.ANDROID_ID, user_id, token, id)
    }

    /**
     * The Result wraps a java.util.ArrayList rather than a Kotlin List, to match the service
     * signature; fragment1Model has an identical method.
     */
    fun AppAd_AdvertisementGetList(user_id: String, token: String, types: String, dyid: String): Call<Result<ArrayList<advertisementbeaan>>> {
        return RetrofitManager.getService().AppAd_AdvertisementGetList(Sp.ANDROID_ID, user_id, token, types, dyid)
    }
}
