/*
 * Wraps the remote calls for a camp feature. Each method takes the caller's user_id and token plus
 * its own arguments, puts the ANDROID_ID value imported from Sp in front of them, and passes them
 * unchanged to the same-named method on RetrofitManager.getService(). Nothing here holds state,
 * checks input or runs a request. Every method returns an unexecuted Retrofit Call whose body is
 * typed as Result of a bean class, so the caller chooses between enqueue and execute. A Retrofit
 * Call runs only once, so a retry needs a fresh call from here or clone() on the old one.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_ant_id
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_FreeOptions
import brisanix.think.com.aunt.bean.bean_campstart
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.bean.bean_line_condition
import brisanix.think.com.aunt.bean.bean_live_info
import brisanix.think.com.aunt.bean.bean_look_shouyi_item
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.bean.bean_ranklist_item
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.bean.isok_createcamp
import brisanix.think.com.aunt.bean.pangguan_bean_status
import brisanix.think.com.aunt.bean.yajin_manage_info
import brisanix.think.com.aunt.utils.Sp.ANDROID_ID
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

/**
 * Has no fields and no constructor arguments, so any instance behaves like any other; all shared
 * setup sits behind RetrofitManager.
 */
class GroupModel {
    /**
     * Sends every creation field in one request. price and deposit travel as Strings, so number
     * formatting is the caller's job. Nothing checks that free_optionnum agrees with free_options.
     * The payload type is AliInfo_ant_id rather than the plain AliInfo used by most update calls.
     */
    fun AppAntHome_AntHomeAddCamp(user_id: String, token: String, title: String, avatar: String, max_num: Int, price: String, refund_type: Int, s_date: String, e_date: String, free_optionnum: Int, free_options: String, deposit: String): Call<Result<AliInfo_ant_id>> {
       return RetrofitManager.getService().AppAntHome_AntHomeAddCamp(ANDROID_ID,user_id, token, title, avatar, max_num, price, refund_type, s_date, e_date, free_optionnum, free_options, deposit)
    }


    /**
     * ant_id is an Int here, as in most methods, but AppCamp_TasksGetList takes it as a String, so
     * callers must convert when they use both.
     */
    fun AppAntHome_AntHomeGetCampStart(user_id: String, token: String, ant_id: Int): Call<Result<bean_campstart>> {
        return RetrofitManager.getService().AppAntHome_AntHomeGetCampStart(ANDROID_ID, user_id, token, ant_id)
    }

    fun AntHome_AntLiveDelete(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AntHome_AntLiveDelete(ANDROID_ID,user_id,token,id)
    }




    /**
     * This method and AppAntHome_AntHomeupdateCampIntroRule both send introduce and differ only in
     * the second text field, summary versus camp_rule; the lowercase u in the other name must
     * match the service interface exactly.
     */
    fun AppAntHome_AntHomeUpdateCampSummary(user_id: String, token: String, ant_id: Int, introduce: String, summary: String): Call<Result<AliInfo>>{
        return RetrofitManager.getService().AppAntHome_AntHomeUpdateCampSummary(
                ANDROID_ID,user_id, token, ant_id, introduce, summary
        )
    } 
    
    fun AppAntHome_AntHomeupdateCampIntroRule(user_id: String, token: String, ant_id: Int, introduce: String, camp_rule: String): Call<Result<AliInfo>>{
        return RetrofitManager.getService().AppAntHome_AntHomeupdateCampIntroRule(
                ANDROID_ID,user_id,token,ant_id, introduce, camp_rule
        )
    }

    /**
     * refund_type and is_freein are Int codes and price and deposit are Strings; none of them is
     * range-checked before sending.
     */
    fun AppAntHome_AntHomeUpdateCampPrice(user_id: String, token: String, ant_id: Int, refund_type: Int, price: String, is_freein: Int, deposit: String): Call<Result<AliInfo>>{
        return RetrofitManager.getService().AppAntHome_AntHomeUpdateCampPrice(
                ANDROID_ID,user_id,token,ant_id,refund_type,price,is_freein,deposit
        )
    }

    fun AppCamp_TasksGetTasksNum(user_id: String,token: String,ant_id: Int): Call<Result<group_four_number>> {
        return RetrofitManager.getService().AppCamp_TasksGetTasksNum(ANDROID_ID,user_id,token,ant_id)
    }

    /**
     * currentpage and pagesize pass straight through, so a zero or negative page is sent as given;
     * statustypes is one String and is not parsed here.
     */
    fun AppCamp_TasksGetList(user_id: String, token: String, ant_id: String, currentpage: Int, pagesize: Int, statustypes: String): Call<Result<bean_group_homework_item>> {
        return RetrofitManager.getService().AppCamp_TasksGetList(ANDROID_ID,user_id, token, ant_id, currentpage, pagesize, statustypes)
    }

    /**
     * Takes no ant_id and no paging, yet has the same bean_group_homework_item payload type as
     * AppCamp_TasksGetList, so one parsing path can serve both.
     */
    fun AntTasks_UserTasksGetTasksByUser(user_id: String, token: String): Call<Result<bean_group_homework_item>> {
        return RetrofitManager.getService().AntTasks_UserTasksGetTasksByUser(ANDROID_ID,user_id, token)
    }

    /**
     * The nested bean_master_buzhihomework_item_2 of this list payload is the single-item type
     * returned by AppCamp_CampGetInfo.
     */
    fun Camp_CampGetList(user_id: String, token: String, ant_id: Int, currentpage: Int, pagesize: Int): Call<Result<bean_master_buzhihomework_item>> {
        return RetrofitManager.getService().Camp_CampGetList(ANDROID_ID,user_id, token, ant_id, currentpage, pagesize)
    }

    /**
     * Returns the nested item type of bean_group_homework_item, the same shape as one entry of the
     * task lists above.
     */
    fun Camp_TasksGetInfo(user_id: String, token: String, id: Int): Call<Result<bean_group_homework_item.bean_group_homework_item_item>> {
        return RetrofitManager.getService().Camp_TasksGetInfo(ANDROID_ID,user_id,token,id)
    }

    fun AppCamp_CampGetInfo(user_id: String, token: String, id: Int): Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>> {
        return RetrofitManager.getService().AppCamp_CampGetInfo(ANDROID_ID,user_id, token, id)
    }

    /**
     * content and imgs are each a single String, so the caller must merge several images into one
     * imgs value before calling.
     */
    fun Camp_TasksSubmit(user_id: String, token: String, id: Int, content: String, imgs: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().Camp_TasksSubmit(ANDROID_ID,user_id, token, id, content, imgs)
    }

    fun Camp_TasksDel(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().Camp_TasksDel(ANDROID_ID,user_id,token,id)
    }

    fun AppCamp_CampRecall(user_id: String,token: String,id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_CampRecall(ANDROID_ID,user_id,token,id)
    }

    fun Camp_CampInitTitle(user_id: String,token: String, ant_id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().Camp_CampInitTitle(ANDROID_ID,user_id, token, ant_id)
    }

    /**
     * status and isopen are Int flags sent with the id; no check here limits them to particular
     * values.
     */
    fun Camp_TasksCorrection(user_id: String, token: String, id: Int,status: Int, isopen: Int): Call<Result<AliInfo>>{
        return RetrofitManager.getService().Camp_TasksCorrection(ANDROID_ID,user_id, token, id,status, isopen)
    }

    fun AppCamp_TasksComment(user_id: String, token: String, id: Int, content: String, img: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_TasksComment(ANDROID_ID,user_id,token, id, content, img)
    }

    fun AppCamp_TasksCommentDel(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_TasksCommentDel(ANDROID_ID,user_id, token, id)
    }

    fun AppCamp_CampDel(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_CampDel(ANDROID_ID,user_id, token, id)
    }

    fun AppCamp_CampStartNow(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_CampStartNow(ANDROID_ID,user_id, token, id)
    }

    fun AppCamp_TasksOpen(user_id: String, token: String, id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_TasksOpen(ANDROID_ID,user_id, token, id)
    }

    /**
     * watch_type is an Int code and price a String; both are sent as given.
     */
    fun AppAntHome_AntHomeUpdateWatchPrice(user_id: String, token: String, ant_id: Int, watch_type: Int, price: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntHomeUpdateWatchPrice(ANDROID_ID,user_id, token, ant_id, watch_type, price)
    }

    /**
     * Paged like AppCamp_TasksGetList but with Int ant_id; the entry type bean_ranklist_item_item
     * is also the payload of AppAntHome_AntMemberGetMyRanking.
     */
    fun AppAntHome_AntMemberGetRankingList(user_id: String, token: String, ant_id: Int, currentpage: Int, pagesize: Int): Call<Result<bean_ranklist_item>> {
        return RetrofitManager.getService().AppAntHome_AntMemberGetRankingList(ANDROID_ID,user_id, token, ant_id, currentpage, pagesize)
    }

    fun AppAntHome_AntHomeGetCampProfit(user_id: String, token: String, ant_id: Int): Call<Result<bean_look_shouyi_item>> {
        return RetrofitManager.getService().AppAntHome_AntHomeGetCampProfit(ANDROID_ID,user_id, token, ant_id)
    }

    fun AppAntHome_AntHomeGetCreateChatCondition(user_id: String, token: String, ant_id: Int): Call<Result<bean_line_condition>> {
        return RetrofitManager.getService().AppAntHome_AntHomeGetCreateChatCondition(ANDROID_ID,user_id, token, ant_id)
    }

    fun AntHome_AntHomeCreateGroupChat(user_id: String, token: String, ant_id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AntHome_AntHomeCreateGroupChat(ANDROID_ID,user_id, token, ant_id)
    }

    /**
     * Creates a live entry keyed by ant_id. AntHome_AntLiveUpdate takes the same fields keyed by
     * id instead. s_time and e_time are Strings with no order check, so an end before the start is
     * sent unchanged.
     */
    fun AppAntHome_AntLiveAdd(user_id: String, token: String, ant_id: Int, title: String, summary: String, is_remind: Int, remind_cont: String, s_time: String, e_time: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntLiveAdd(ANDROID_ID,user_id, token, ant_id, title, summary, is_remind, remind_cont, s_time, e_time)
    }

    fun AppAntHome_AntMemberGetMyRanking(user_id: String, token: String, ant_id: Int): Call<Result<bean_ranklist_item.bean_ranklist_item_item>> {
        return RetrofitManager.getService().AppAntHome_AntMemberGetMyRanking(ANDROID_ID,user_id, token, ant_id)
    }

    fun AppCamp_TasksPrompt(user_id: String,token: String,ant_taskid: Int,types: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppCamp_TasksPrompt(ANDROID_ID,user_id, token, ant_taskid, types)
    }

    /**
     * Takes fourteen positional arguments, and most of them are Strings, so swapping two of them,
     * for example good_points and bad_points, still compiles and is sent without complaint. Named
     * arguments at the call site avoid that mistake.
     */
    fun Camp_CampAdd(user_id: String, token: String, ant_id: Int, title: String, content: String, img: String, opentime: String, lastsubmittime: String, good_points: String, complete_points: String, bad_points: String, unsubmit_points: String, unsubmit_shock: Int, bad_shock: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().Camp_CampAdd(ANDROID_ID,user_id, token, ant_id, title, content, img, opentime, lastsubmittime, good_points, complete_points, bad_points, unsubmit_points, unsubmit_shock, bad_shock)
    }

    /**
     * Has the same parameter list as Camp_CampAdd except that id replaces ant_id, so an edit form
     * can reuse the add form's values.
     */
    fun AppCamp_CampUpdate(
            user_id: String,
            token: String,
            id: Int,
            title: String,
            content: String,
            img: String,
            opentime: String,
            lastsubmittime: String,
            good_points: String,
            complete_points: String,
            bad_points: String,
            unsubmit_points: String,
            unsubmit_shock: Int,
            bad_shock: Int
    ): Call<Result<AliInfo>> {
        // ANDROID_ID comes first here as in every forwarder, so the service method must declare it
        // as its first parameter for the values to line up.
        return RetrofitManager.getService().AppCamp_CampUpdate(ANDROID_ID,user_id, token, id, title, content, img, opentime, lastsubmittime, good_points, complete_points, bad_points, unsubmit_points, unsubmit_shock, bad_shock)
    }

    fun AppAntHome_AntLiveGetCurLive(user_id: String, token: String, ant_id: Int): Call<Result<bean_live_info>> {
        return RetrofitManager.getService().AppAntHome_AntLiveGetCurLive(ANDROID_ID,user_id, token, ant_id)
    }

    /**
     * status is an Int code sent with the live id; this method changes nothing else about the
     * entry.
     */
    fun AppAntHome_AntLiveUpdateStatus(user_id: String, token: String, id: Int, status: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntLiveUpdateStatus(ANDROID_ID,user_id,token,id,status)
    }

    fun AntHome_AntLiveUpdate(user_id: String,token: String,id: Int,title: String,summary: String,is_remind: Int,remind_cont: String,s_time: String,e_time: String):Call<Result<AliInfo>> {
        return RetrofitManager.getService().AntHome_AntLiveUpdate(ANDROID_ID,user_id,token,id,title,summary,is_remind,remind_cont,s_time,e_time)
    }




    /**
     * Reads the free options for a camp by ant_id; AntHome_AntFreeOptionsAdd writes the same pair
     * of count and String that AppAntHome_AntHomeAddCamp sends at creation.
     */
    fun AntHome_AntFreeOptionsGetInfoByAid(user_id: String, token: String, ant_id: Int): Call<Result<bean_FreeOptions>> {
        return RetrofitManager.getService().AntHome_AntFreeOptionsGetInfoByAid(ANDROID_ID,user_id, token, ant_id)
    }


    fun AntHome_AntHomeGetWatchPriceInfo(user_id: String, token: String, ant_id: Int): Call<Result<pangguan_bean_status>> {
        return RetrofitManager.getService().AntHome_AntHomeGetWatchPriceInfo(ANDROID_ID,user_id,token,ant_id)
    }

    /**
     * free_optionnum and free_options are sent side by side, and nothing here checks that the
     * count matches the String's contents.
     */
    fun AntHome_AntFreeOptionsAdd(user_id: String, token: String, ant_id: Int, free_optionnum: Int, free_options: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AntHome_AntFreeOptionsAdd(ANDROID_ID,user_id, token, ant_id, free_optionnum, free_options)
    }

    /**
     * Takes only user_id and token, because no camp exists yet; isok_createcamp is the payload the
     * caller inspects before starting creation.
     */
    fun AntHome_AntHomeGetStatusBeforeCreateCamp(user_id: String, token: String): Call<Result<isok_createcamp>> {
        return RetrofitManager.getService().AntHome_AntHomeGetStatusBeforeCreateCamp(ANDROID_ID,user_id, token)
    }
    /**
     * Reads the settings that AppAntHome_AntHomeUpdateRefundDepositSet writes, so a screen can
     * load them, edit them and send them back.
     */
    fun AppAntHome_AntHomeGetRefundDepositSet(user_id: String, token: String, ant_id: Int): Call<Result<yajin_manage_info>> {
        return RetrofitManager.getService().AppAntHome_AntHomeGetRefundDepositSet(ANDROID_ID,user_id,token,ant_id)
    }
    /**
     * deposit_refund_type is a String here, while AppAntHome_AntMemberSetRefundDepositType takes
     * its refund_type as an Int; callers must convert between the two forms.
     */
    fun AppAntHome_AntHomeUpdateRefundDepositSet(user_id: String, token: String, ant_id: Int, deposit_refund_type: String, deposit_refund_points: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntHomeUpdateRefundDepositSet(ANDROID_ID,user_id,token,ant_id,deposit_refund_type, deposit_refund_points)
    }
    /**
     * Sends a second identifier, uid, as a String alongside user_id and token, together with an
     * Int refund_type.
     */
    fun AppAntHome_AntMemberSetRefundDepositType(user_id: String, token: String, ant_id: Int, uid: String, refund_type: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntMemberSetRefundDepositType(ANDROID_ID,user_id, token, ant_id, uid, refund_type)
    }
    /**
     * Sends only ant_id besides the credentials, with no member id and no type argument, unlike
     * AppAntHome_AntMemberSetRefundDepositType.
     */
    fun AppAntHome_AntMemberSetAllRefundDeposit(user_id: String, token: String, ant_id: Int): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppAntHome_AntMemberSetAllRefundDeposit(ANDROID_ID,user_id,token,ant_id)
    }

}
