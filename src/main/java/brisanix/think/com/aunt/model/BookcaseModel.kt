/*
 * Wraps the bookshelf, comment, price, collection and category endpoints of the shared Retrofit
 * service, one method per request. Each method places its arguments after Sp.ANDROID_ID and
 * returns the Call unexecuted. Nothing is sent until the caller enqueues or executes it, and each
 * Call runs only once. The class has no fields, so instances are interchangeable, and paging
 * values pass through unchecked.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.basesharebookcase3
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_bookcaselike
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.bean_bookcommentadd
import brisanix.think.com.aunt.bean.bean_bookinfogetbyid
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.bean.bean_bookpricelist
import brisanix.think.com.aunt.bean.bean_share_bookcase1
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

class BookcaseModel {
    fun BookShelf_BookinfoGetById(user_id: String, token: String,id:Int): Call<Result<bean_bookinfogetbyid>> {
        return RetrofitManager.getService().BookShelf_BookinfoGetById(Sp.ANDROID_ID, user_id, token,id)
    }
    fun Pubfile_ShareGetShelfComment(user_id: String, token: String,dyid:Int): Call<Result<bean_share_bookcase1>> {
        return RetrofitManager.getService().Pubfile_ShareGetShelfComment(Sp.ANDROID_ID, user_id, token,dyid)
    }
    fun AppPubfile_ShareGetMyShelf(user_id: String, token: String): Call<Result<basesharebookcase3>> {
        return RetrofitManager.getService().AppPubfile_ShareGetMyShelf(Sp.ANDROID_ID, user_id, token)
    }
    /**
     * Takes only currentpage and pagesize. BookShelf_CommentGetList_istj takes the same paging
     * plus istj and decodes the same bean_bookping_item type, so both can feed one list.
     */
    fun BookShelf_CommentIndexList(user_id: String, token: String,currentpage:Int,pagesize:Int): Call<Result<bean_bookping_item>> {
        return RetrofitManager.getService().BookShelf_CommentIndexList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize)
    }
    fun BookShelf_CommentGetList_istj(user_id: String, token: String,currentpage:Int,pagesize:Int,istj:Int): Call<Result<bean_bookping_item>> {
        return RetrofitManager.getService().BookShelf_CommentGetList_istj(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,istj)
    }
    /**
     * Takes the same arguments as BookShelf_CommentGetList_small but calls a different service
     * method. This one decodes the full detail item, while the small variant decodes only the
     * nested childInfo type.
     */
    fun BookShelf_CommentGetList(user_id: String, token: String,currentpage:Int,pagesize:Int,bid:Int,id:Int): Call<Result<bean_bookping_detail_item>> {
        return RetrofitManager.getService().BookShelf_CommentGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,bid,id)
    }
    fun BookShelf_CommentGetList_small(user_id: String, token: String,currentpage:Int,pagesize:Int,bid:Int,id:Int): Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>> {
        return RetrofitManager.getService().BookShelf_CommentGetList_small(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,bid,id)
    }
    fun BookShelf_CommentZan(user_id: String, token: String,id:Int): Call<Result<AliInfo_zan_news>> {
        return RetrofitManager.getService().BookShelf_CommentZan(Sp.ANDROID_ID, user_id, token,id)
    }
    fun BookShelf_LikeLogUpdateLikeLog(user_id: String, token: String,id:Int): Call<Result<bean_bookcaselike>> {
        return RetrofitManager.getService().BookShelf_LikeLogUpdateLikeLog(Sp.ANDROID_ID, user_id, token,id)
    }
    /**
     * This and the next two price methods share one signature and the same
     * list-of-bean_bookpricelist result, so one handler fits all three; only the service method
     * differs.
     */
    fun BookShelf_PriceGetListFront(user_id: String, token: String,bid:Int): Call<Result<ArrayList<bean_bookpricelist>>> {
        return RetrofitManager.getService().BookShelf_PriceGetListFront(Sp.ANDROID_ID, user_id, token,bid)
    }
    fun AppBookShelf_BuyDayAddNum(user_id: String, token: String,bid:Int): Call<Result<ArrayList<bean_bookpricelist>>> {
        return RetrofitManager.getService().AppBookShelf_BuyDayAddNum(Sp.ANDROID_ID, user_id, token,bid)
    }
    fun BookShelf_PriceRefreshPrice(user_id: String, token: String,bid:Int): Call<Result<ArrayList<bean_bookpricelist>>> {
        return RetrofitManager.getService().BookShelf_PriceRefreshPrice(Sp.ANDROID_ID, user_id, token,bid)
    }

    /**
     * The eight request arguments go out in declaration order after the device id, user_id and
     * token. score is a String while istj is an Int, so callers format the score themselves.
     */
    fun BookShelf_CommentAdd(user_id: String, token: String,//用户名
                             bid:Int,//书籍id
                             pid:Int,//父评论id，评论书籍时0
                             content:String,//评论内容
                             hfid:Int,//回复id
                             hfuid:Int,//回复人id
                             score:String,//评分
                             istj:Int//是否推荐
    ): Call<Result<bean_bookcommentadd>> {
        return RetrofitManager.getService().BookShelf_CommentAdd(Sp.ANDROID_ID, user_id, token,bid,            pid,            content,hfid,hfuid,score,istj)
    }

    fun AppBookShelf_CommentDel(user_id: String, token: String,
                             id:Int
    ): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppBookShelf_CommentDel(Sp.ANDROID_ID, user_id, token,id)
    }





    fun BookShelf_BookinfoGetListByLikeToo(user_id: String, token: String, id: Int): Call<Result<ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>>> {
        return RetrofitManager.getService().BookShelf_BookinfoGetListByLikeToo(Sp.ANDROID_ID, user_id, token, id)
    }




    /**
     * Sends only Sp.ANDROID_ID, with no user_id or token, so it can be built without them.
     */
    fun SysTypeGetShelfTop(): Call<Result<tabselect_bean>> {
        return RetrofitManager.getService().SysTypeGetShelfTop(Sp.ANDROID_ID)
    }



    /**
     * Kotlin picks this overload or the bookname one below by argument list. Here tag, ordertype
     * and category are all Strings, so in a call like (uid, tok, "t", "1", "c", 1, 20) they map by
     * position. Swapping two of them still compiles but sends the wrong field.
     */
    fun BookShelf_BookinfoGetListFront(user_id: String, token: String,tag:String, ordertype:String, category:String,currentpage:Int, pagesize:Int): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().BookShelf_BookinfoGetListFront(Sp.ANDROID_ID, user_id, token,tag, ordertype, category,currentpage, pagesize)
    }




    fun BookShelf_BookinfoGetListFront(user_id: String, token: String,bookname: String,currentpage:Int, pagesize:Int): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().BookShelf_BookinfoGetListFront(Sp.ANDROID_ID, user_id, token,bookname,currentpage,pagesize)
    }


    fun BookShelf_SelectedBooksGetListFront(user_id: String, token: String): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().BookShelf_SelectedBooksGetListFront(Sp.ANDROID_ID, user_id, token)
    }


    /**
     * The price bounds are Strings passed unchanged, so empty or non-numeric values reach the
     * server as given.
     */
    fun BookShelf_BookinfoSearchListFront(user_id: String, token: String,press: String,score_category:String,tag:String,price_min:String,price_max:String,currentpage:Int, pagesize:Int): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().BookShelf_BookinfoSearchListFront(Sp.ANDROID_ID, user_id, token,press,score_category,tag,price_min,price_max,currentpage,pagesize)
    }


    fun BookShelf_BookinfoGetListFront2(user_id: String, token: String,bookname_author: String,currentpage:Int, pagesize:Int): Call<Result<bean_bookcase_type_item>> {
        return RetrofitManager.getService().BookShelf_BookinfoGetListFront2(Sp.ANDROID_ID, user_id, token,bookname_author,currentpage,pagesize)
    }

    fun UserCollectionAdd(user_id: String, token: String,types: String,listid: String,dyid: String): Call<Result<book_collectbean>> {
        return RetrofitManager.getService().UserCollectionAdd(Sp.ANDROID_ID, user_id, token,types,listid,dyid)
    }

    /**
     * Inserts a fixed "0" between token and id, and sends id before types, the reverse of
     * UserCollectionAdd's order; callers cannot change the fixed value.
     */
    fun UserCollectionDelete(user_id: String, token: String,id: String,types: String): Call<Result<book_collectbean>> {
        return RetrofitManager.getService().UserCollectionDelete(Sp.ANDROID_ID, user_id, token,"0",id,types)
    }


    /**
     * Only pcode varies. The trailing "1" and "0" are fixed, so two calls with the same pcode send
     * identical requests.
     */
    fun SysTypeGetList(user_id: String, token: String, pcode: String): Call<Result<tabselect_bean>> {
        return RetrofitManager.getService().SysTypeGetList(Sp.ANDROID_ID, user_id, token, pcode, "1", "0")
    }
}
