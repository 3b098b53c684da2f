/*
 * Builds five Retrofit requests for a topic detail screen, each on the shared
 * RetrofitManager.service. Every method puts Sp.ANDROID_ID in front of its own arguments and
 * passes them on unchanged. It returns the Call without running it, so the caller must enqueue or
 * execute it and read the Result. The class keeps no state, so its methods can be called in any
 * order.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo_kwchengdianzan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.good_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.goodbook_detailbean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class goodbook_detailModel{

    fun AppUserIsUpdNameAvatar(user_id : String,token : String):Call<Result<isupdnameavatar>>{
        return RetrofitManager.service.AppUserIsUpdNameAvatar(Sp.ANDROID_ID, user_id, token)
    }

    fun TopicGetInfo( user_id : String,
                      token :String,
                      id : String) :Call<Result<goodbook_detailbean>>{
        return RetrofitManager.service.TopicGetInfo(Sp.ANDROID_ID, user_id, token, id);
    }

    fun TopicCommentGetList( user_id :String,
                             token :String,
                             currentpage :Int,
                             pagesize :Int,
                             pid :String,
                             topic_id :String) :Call<Result<good_recomentlist>>{
        // The last two arguments are fixed to "1" and "desc", so every caller gets the same
        // ordering options. Only paging, pid and topic_id vary. currentpage and pagesize are not
        // range-checked here.
        return RetrofitManager.service.TopicCommentGetList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize, pid, topic_id, "1", "desc");
    }


    /**
     * 添加评论
     */
    fun AppTopicCommentAdd(user_id :String,
                           token :String,
                           specialcolumn_id :String,
                           topic_id :String,
                           pid :String,
                           toid :String,
                           touid :String,
                           content :String,
                           posttype :String):Call<Result<good_pinlunbean>>{
        // Arguments go on in the declared order. pid, toid and touid are all String, so the
        // compiler will not catch them being swapped at a call site.
        return RetrofitManager.service.AppTopicCommentAdd(Sp.ANDROID_ID, user_id, token, specialcolumn_id, topic_id, pid, toid, touid, content, posttype);
    }

    fun AppTopicGoodZan( user_id :String,
                         token :String,
                         specialcolumn_id :String,
                         topic_id :String) :Call<Result<AliInfo_kwchengdianzan>>{
        // Same argument shape as AppTopicCommentAdd's first four values, with nothing else added.
        return RetrofitManager.service.AppTopicGoodZan(Sp.ANDROID_ID, user_id, token, specialcolumn_id, topic_id);
    }



}
