/*
 * Builds the Retrofit requests behind a special-column introduction screen. They cover column
 * info, prices, the topic list, coin payment, studying a topic, top comments, and adding or liking
 * comments. Every method puts Sp.ANDROID_ID first and returns an unexecuted Call. Execution,
 * threading and error handling are left to the caller. No state is shared between methods, so each
 * request stands on its own.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.goodbook_intrbean
import brisanix.think.com.aunt.bean.goodbook_intro_bean
import brisanix.think.com.aunt.bean.payway_list
import brisanix.think.com.aunt.bean.topicstudy_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class goodbook_introduceModel{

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
        // Same request as in goodbook_detailModel. Both classes pass identical arguments, so
        // changing the service signature means updating both.
        return RetrofitManager.service.AppTopicCommentAdd(Sp.ANDROID_ID, user_id, token, specialcolumn_id, topic_id, pid, toid, touid, content, posttype);
    }

    fun CoinPaySpecialColumn(user_id :String,token :String,password :String, adpid :String,id :String):Call<Result<AliInfo>>{
        // All five values go to the service unchanged, after Sp.ANDROID_ID. Nothing is checked or
        // transformed before the request is built.
        return RetrofitManager.service.CoinPaySpecialColumn(Sp.ANDROID_ID,user_id,token,password,adpid,id)
    }

    fun SpecialColumnGetInfo(user_id :String, token :String,id :String):Call<Result<goodbook_intro_bean>>{
        return RetrofitManager.service.SpecialColumnGetInfo(Sp.ANDROID_ID,user_id,token,id)
    }

    fun SpecialColumnPrice(user_id :String,token :String,specialcolumn_id :String):Call<Result<payway_list>>{
        // Takes specialcolumn_id where the sibling methods take id. Callers must pass the column
        // id here as well.
        return RetrofitManager.service.SpecialColumnPrice(Sp.ANDROID_ID,user_id,token,specialcolumn_id)
    }

    fun SpecialColumnGetTopics(user_id :String, token :String, id :String):Call<Result<goodbook_intrbean>>{
        return RetrofitManager.service.SpecialColumnGetTopics(Sp.ANDROID_ID,user_id,token,id)
    }

    /**
     * 【分栏】未学习时点击文章
     */
    fun TopicStudy(user_id :String, token :String,  id :String):Call<Result<topicstudy_bean>>{
        // TopicStudy and TopicStudyed take the same arguments and return the same topicstudy_bean
        // type. The caller must choose between them from the topic's studied state.
        return RetrofitManager.service.TopicStudy(Sp.ANDROID_ID,user_id,token,id)
    }

    /**
     * 【分栏】已学习时点击文章
     */
    fun TopicStudyed(user_id :String, token :String, id :String) :Call<Result<topicstudy_bean>>{
        return RetrofitManager.service.TopicStudyed(Sp.ANDROID_ID,user_id,token,id)
    }

    fun TopicCommentGetTop( user_id :String, token :String, id :String):Call<Result<good_recomentlist>>{
        // Returns the same good_recomentlist type as the paged comment list, but takes no paging
        // arguments, only id.
        return RetrofitManager.service.TopicCommentGetTop(Sp.ANDROID_ID,user_id,token,id)
    }

    //评论点赞
    fun AppTopicCommentZan(user_id :String,token :String,cid :String) :Call<Result<bookcommentBean_zan>>{
        // Unlike the other methods here, it takes no topic or column id, only cid.
        return RetrofitManager.service.AppTopicCommentZan(Sp.ANDROID_ID, user_id, token, cid)
    }
}
