/*
 * Builds the Retrofit calls used by the book introduction code: comment lists, Zan requests,
 * collection add and delete, recommendations and a comment post. Each method puts Sp.ANDROID_ID
 * before the caller's user_id and token and returns the service's Call without running it, so the
 * caller chooses between execute and enqueue. Unlike book_detailModel, some methods fix arguments
 * here, such as the pair "1" and "desc" or a leading "0" on collection deletion, so callers cannot
 * override them.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo_kwchengdianzan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.book_intreduce_bean
import brisanix.think.com.aunt.bean.book_pinlunbean
import brisanix.think.com.aunt.bean.bookcommentBean
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class book_intrduceModel {

    /**
     * The last two service arguments are fixed to "1" and "desc". In the same positions,
     * TopicCommentGetList in book_detailModel passes the caller's ordertype and sorttype, so
     * callers here cannot change those values.
     */
    fun TopicCommentGetList_intro(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int,
        specialcolumn_id: String,
        pid: String
    ): Call<Result<good_recomentlist>> {
        return RetrofitManager.getService().TopicCommentGetList_intro(
            Sp.ANDROID_ID, user_id, token,
            currentpage, pagesize, specialcolumn_id, pid, "1", "desc"
        )
    }

    /**
     * Sends the same fixed "1" and "desc" pair as TopicCommentGetList_intro, but parses the
     * response as the nested book_detailcommentBean_list_childinfo type inside good_recomentlist.
     */
    fun TopicCommentGetList_intro_nei(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int,
        specialcolumn_id: String,
        pid: String
    ): Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>> {
        return RetrofitManager.getService().TopicCommentGetList_intro_nei(
            Sp.ANDROID_ID, user_id, token,
            currentpage, pagesize, specialcolumn_id, pid, "1", "desc"
        )
    }

    fun AppUserIsUpdNameAvatar(user_id: String, token: String): Call<Result<isupdnameavatar>> {
        return RetrofitManager.getService().AppUserIsUpdNameAvatar(Sp.ANDROID_ID, user_id, token)
    }

    fun Book_BookGetAbout(user_id: String, token: String, id: String): Call<Result<book_intreduce_bean>> {
        return RetrofitManager.getService().Book_BookGetAbout(Sp.ANDROID_ID, user_id, token, id)
    }

    fun Book_BookCommentGetAbout(
        user_id: String,
        token: String,
        bookid: String
    ): Call<Result<bookcommentBean>> {
        return RetrofitManager.getService().Book_BookCommentGetAbout(Sp.ANDROID_ID, user_id, token, bookid)
    }

    /**
     * Takes the same cid and returns the same bookcommentBean_zan as AppTopicCommentZan below;
     * only the service method called differs, so the two are not interchangeable.
     */
    fun Book_BookCommentZanTurnZan(
        user_id: String,
        token: String,
        cid: String
    ): Call<Result<bookcommentBean_zan>> {
        return RetrofitManager.getService().Book_BookCommentZanTurnZan(Sp.ANDROID_ID, user_id, token, cid)
    }

    fun AppTopicCommentZan(
        user_id: String,
        token: String,
        cid: String
    ): Call<Result<bookcommentBean_zan>> {
        return RetrofitManager.getService().AppTopicCommentZan(Sp.ANDROID_ID, user_id, token, cid)
    }

    /**
     * xgtypes is forwarded after types and dyid; the recommendation calls in fragment1Model take
     * no such value.
     */
    fun Pubfile_ProductRecommendGetList(
        user_id: String,
        token: String,
        types: String,
        dyid: String,
        xgtypes: String
    ): Call<Result<recommentlistBean>> {
        return RetrofitManager.getService().Pubfile_ProductRecommendGetList(Sp.ANDROID_ID, user_id, token, types, dyid, xgtypes)
    }

    /**
     * Takes types, listid and dyid, while UserCollectionDelete below identifies the entry by a
     * single id plus types; both parse the reply as book_collectbean.
     */
    fun UserCollectionAdd(
        user_id: String,
        token: String,
        types: String,
        listid: String,
        dyid: String
    ): Call<Result<book_collectbean>> {
        return RetrofitManager.getService().UserCollectionAdd(Sp.ANDROID_ID, user_id, token, types, listid, dyid)
    }

    fun UserCollectionDelete(
        user_id: String,
        token: String,
        id: String,
        types: String
    ): Call<Result<book_collectbean>> {
        // Inserts a constant "0" right after token, so the caller's id and types become the fifth
        // and sixth service arguments; reordering them would send the values to the wrong
        // parameters.
        return RetrofitManager.getService().UserCollectionDelete(Sp.ANDROID_ID, user_id, token, "0", id, types)
    }

    /**
     * Identical to book_detailModel.Book_BookCommentAdd, with the same nine forwarded values in
     * the same order.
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
     * Returns AliInfo_kwchengdianzan, a result type that no other method in these models uses; bid
     * is the only value sent besides the identity fields.
     */
    fun AppBook_BookGoodTurnGood(user_id: String, token: String, bid: String): Call<Result<AliInfo_kwchengdianzan>> {
        return RetrofitManager.getService().AppBook_BookGoodTurnGood(Sp.ANDROID_ID, user_id, token, bid)
    }
}
