/*
 * Wraps each remote endpoint of RetrofitManager.service in a one-line method that returns the
 * unexecuted retrofit2 Call, typed as Call<Result<T>>, where T is the bean for that endpoint.
 * Every method puts Sp.ANDROID_ID in front of the caller's arguments and forwards the rest in the
 * order received; most also pass user_id and token right after it. A few methods fill in fixed
 * values the caller never supplies, such as the verb for an upload authorization or constant flags
 * for a type list. AntModel holds no fields, so the caller runs the returned Call with execute or
 * enqueue and reads Result itself.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_share_zxc
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_share_nickname
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.ant_type_item
import brisanix.think.com.aunt.bean.antcheckname
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.bean.bean_antTags
import brisanix.think.com.aunt.bean.bean_antTags2
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.bean.bean_getprice_info
import brisanix.think.com.aunt.bean.bean_gettodayasks
import brisanix.think.com.aunt.bean.bean_group_info_get
import brisanix.think.com.aunt.bean.bean_hotsousuoitem
import brisanix.think.com.aunt.bean.bean_inhomezhiqia
import brisanix.think.com.aunt.bean.bean_jiance_buzhi
import brisanix.think.com.aunt.bean.bean_jiechu_xiuke
import brisanix.think.com.aunt.bean.bean_jijiang_start_item
import brisanix.think.com.aunt.bean.bean_leader_buzhizuoyelist
import brisanix.think.com.aunt.bean.bean_leader_member_mnage
import brisanix.think.com.aunt.bean.bean_longhibao
import brisanix.think.com.aunt.bean.bean_member_status
import brisanix.think.com.aunt.bean.approveinfo
import brisanix.think.com.aunt.bean.bean_myhomework_item
import brisanix.think.com.aunt.bean.bean_realname
import brisanix.think.com.aunt.bean.bean_share_ant
import brisanix.think.com.aunt.bean.bean_shield_item
import brisanix.think.com.aunt.bean.bean_shieldanthome_item
import brisanix.think.com.aunt.bean.bean_task_nosubmit
import brisanix.think.com.aunt.bean.bean_tixianqueren
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.bean_userremindsetget
import brisanix.think.com.aunt.bean.bean_wenda_deatil
import brisanix.think.com.aunt.bean.bean_wenda_item
import brisanix.think.com.aunt.bean.bean_wenda_num
import brisanix.think.com.aunt.bean.bean_yiwonumber
import brisanix.think.com.aunt.bean.bean_zengsong_record
import brisanix.think.com.aunt.bean.bookcase_small_item
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.bean.changyingbao_bean
import brisanix.think.com.aunt.bean.chat_id_bean
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.item_private_letter
import brisanix.think.com.aunt.bean.leader_task_Statistics_bean
import brisanix.think.com.aunt.bean.mainhotant_item
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.bean.user_selfinfo_bean
import brisanix.think.com.aunt.bean.yaoqing_number
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

/**
 * Stateless facade, so an instance can be created wherever one is needed. Each method reads
 * Sp.ANDROID_ID at call time and asks RetrofitManager.service for a new Call. Nothing here handles
 * responses, retries or threads. A retrofit2 Call sends nothing until execute or enqueue runs it,
 * and it can be run only once; to repeat a request, clone the Call or call the wrapper again.
 */
class AntModel {
    /**
     * Status toggle for one ant_id, which is sent as an Int. The four methods that follow share
     * this exact shape and differ only in the service method they call. The status value goes
     * through untouched, so its meaning and any allowed range are fixed by the service, not
     * checked here.
     */
    fun AntHome_AntHomeUpdateIsIncome(user_id:String, token:String, ant_id:Int, status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateIsIncome(Sp.ANDROID_ID, user_id, token,ant_id, status)}
    /**
     * Paged type list keyed by pcode. currentpage and pagesize reach the service as given, so zero
     * or negative values are not rejected here. Unlike SysTypeGetList further down, this wrapper
     * adds no fixed flags and lets the caller pick the page.
     */
    fun AppSysTypeGetList(user_id:String, token:String, pcode:String,currentpage: Int,pagesize:Int):Call<Result<bean_hotsousuoitem>>{return RetrofitManager.service.AppSysTypeGetList(Sp.ANDROID_ID, user_id, token,pcode, currentpage, pagesize)}
    /**
     * ant_id and valid_type stay Int while price is a String, so the caller must format the
     * amount. Nothing here parses or rounds it, and an empty or malformed price string is sent
     * unchanged.
     */
    fun AppAntHome_AntHomeRenewAnt(user_id:String, token:String, ant_id:Int, valid_type:Int,price:String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_AntHomeRenewAnt(Sp.ANDROID_ID, user_id, token,ant_id, valid_type,price)}
    fun AntHome_AntHomeUpdateIsPostnews(user_id:String, token:String, ant_id:Int, status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateIsPostnews(Sp.ANDROID_ID, user_id, token,ant_id, status)}
    fun AntHome_AntHomeUpdateIsNeedfilter(user_id:String, token:String, ant_id:Int, status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateIsNeedfilter(Sp.ANDROID_ID, user_id, token,ant_id, status)}
    /**
     * Takes ant_id as an Int and calls AntHome_AntHomeUpdateIsAllowShareAll.
     * AppAntHome_AntHomeUpdateIsAllowShareAll below takes ant_id as a String and calls a different
     * service method. A caller moving between the two must convert the id and pick the wrapper for
     * the endpoint it means.
     */
    fun AntHome_AntHomeUpdateIsAllowShareAll(user_id:String, token:String, ant_id:Int, status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateIsAllowShareAll(Sp.ANDROID_ID, user_id, token,ant_id, status)}
    fun AntHome_AntHomeUpdateIsOpenwork(user_id:String, token:String, ant_id:Int, status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateIsOpenwork(Sp.ANDROID_ID, user_id, token,ant_id, status)}
    /**
     * Returns recommentlistBean. Pubfile_RecommendGetBlock_tuijiantingdi just below takes the same
     * five arguments in the same order but calls its own service method and yields mainyiwo_item.
     * Matching inputs therefore do not make the two interchangeable.
     */
    fun Pubfile_RecommendGetBlock(user_id:String, token:String,types:String,teacher_id:String,is_teacher:String):Call<Result<recommentlistBean>>{return RetrofitManager.service.Pubfile_RecommendGetBlock(Sp.ANDROID_ID, user_id, token,types,teacher_id,is_teacher)}
    fun AppAntHome_AntHomeGetPriceInfo(user_id:String, token:String,ant_id: Int):Call<Result<bean_getprice_info>>{return RetrofitManager.service.AppAntHome_AntHomeGetPriceInfo(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun Pubfile_RecommendGetBlock_tuijiantingdi(user_id:String, token:String,types:String,teacher_id:String,is_teacher:String):Call<Result<mainyiwo_item>>{return RetrofitManager.service.Pubfile_RecommendGetBlock_tuijiantingdi(Sp.ANDROID_ID, user_id, token,types,teacher_id,is_teacher)}
    /**
     * Sends title exactly as typed, since nothing here trims it or rejects an empty string. The
     * service's reply comes back in antcheckname.
     */
    fun AntHomeCheckTitle(user_id:String, token:String,title:String):Call<Result<antcheckname>>{return RetrofitManager.service.AntHomeCheckTitle(Sp.ANDROID_ID, user_id, token,title)}
    fun AppAntHome_AntHomeUpdateIsAllowShareAll(user_id:String, token:String,ant_id: String,status:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_AntHomeUpdateIsAllowShareAll(Sp.ANDROID_ID, user_id, token,ant_id,status)}
    /**
     * Forwards all seven arguments in declaration order: title, avatar, pay_type and price are
     * Strings, and valid_type is an Int. Swapping two String arguments at a call site still
     * compiles but sends the wrong values. Only the AliInfo payload is returned, and reading
     * anything from it is the caller's job.
     */
    fun AntHome_AntHomeAdd(user_id:String, token:String,title:String,avatar:String,pay_type:String,price:String,valid_type:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeAdd(Sp.ANDROID_ID, user_id, token,title,avatar,pay_type,price,valid_type)}
    /**
     * Fills the verb slot with the fixed string PUT, between token and pathname, so callers supply
     * only the path. Example: GetAuthorization(u, t, "img/a.jpg") becomes
     * service.GetAuthorization(Sp.ANDROID_ID, u, t, "PUT", "img/a.jpg"). The uploadImage_getinfo
     * result is whatever the service returns for that verb and path; no upload is made in this
     * class.
     */
    fun GetAuthorization(user_id:String, token:String,pathname:String):Call<Result<uploadImage_getinfo>>{return RetrofitManager.service.GetAuthorization(Sp.ANDROID_ID, user_id, token,"PUT",pathname)}
    /**
     * ant_id is a String here but an Int in the toggle, price and comment-list methods. A caller
     * holding one form must convert it before calling, because this class does no conversion.
     */
    fun AntHomeGetById(user_id:String, token:String,ant_id: String):Call<Result<bean_anthomebyid>>{return RetrofitManager.service.AntHomeGetById(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntHome_AntHomeGetApproveInfoById(user_id:String, token:String,ant_id: String):Call<Result<approveinfo>>{return RetrofitManager.service.AntHome_AntHomeGetApproveInfoById(Sp.ANDROID_ID, user_id, token,ant_id)}
    /**
     * The payload is a plain String rather than a bean, so the caller inspects Result<String>
     * directly.
     */
    fun AntHome_AntMemberNoRenewal(user_id:String, token:String,ant_id: String):Call<Result<String>>{return RetrofitManager.service.AntHome_AntMemberNoRenewal(Sp.ANDROID_ID, user_id, token,ant_id)}
    /**
     * Takes ant_id as an Int, while the two task status wrappers right after it take ant_id as a
     * String.
     */
    fun AppCamp_TasksGetTasksNum(user_id:String, token:String, ant_id:Int):Call<Result<group_four_number>>{return RetrofitManager.service.AppCamp_TasksGetTasksNum(Sp.ANDROID_ID, user_id, token, ant_id)}
    fun AntTasks_TasksStatistics(user_id:String, token:String, ant_id: String):Call<Result<leader_task_Statistics_bean>>{return RetrofitManager.service.AntTasks_TasksStatistics(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AppAntTasks_UserTasksGetMyStatus(user_id:String, token:String, ant_id: String):Call<Result<bean_member_status>>{return RetrofitManager.service.AppAntTasks_UserTasksGetMyStatus(Sp.ANDROID_ID, user_id, token,ant_id)}
    /**
     * News list for one ant_id with paging plus three String filters sent after ant_id: posttime,
     * orderby and lookmaster. The Free, UnShow and Other list wrappers below keep paging and
     * posttime but drop orderby and lookmaster. NewsGetOtherList sends a uid in the slot where the
     * others send ant_id.
     */
    fun AntNews_NewsGetListByAnt(user_id:String, token:String, currentpage: Int, pagesize: Int, ant_id:String,posttime: String,orderby:String,lookmaster:String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetListByAnt(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,ant_id,posttime,orderby,lookmaster)}
    fun AntNews_NewsGetListByAntFree(user_id:String, token:String, currentpage: Int, pagesize: Int, ant_id:String,posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetListByAntFree(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,ant_id,posttime)}
    fun AntNews_NewsGetUnShowList(user_id:String, token:String, currentpage: Int, pagesize: Int, ant_id:String,posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetUnShowList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,ant_id,posttime)}
    fun AntNews_NewsGetOtherList(user_id:String, token:String, currentpage: Int, pagesize: Int, uid:String,posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetOtherList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,uid,posttime)}
    /**
     * There are three add variants of this shape. NewsAdd sends imgs, ant_id, summary, type and
     * dyid. NewsAdd3 drops imgs. NewsAdd2 drops type and dyid and adds price. Each forwards its
     * Strings by position, so the order at the call site decides which field the service receives.
     */
    fun AntNews_NewsAdd(user_id:String, token:String, imgs:String,ant_id:String,summary:String,type:String,dyid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsAdd(Sp.ANDROID_ID, user_id, token, imgs,ant_id,summary,type,dyid)}
    fun AntNews_NewsAdd3(user_id:String, token:String, ant_id:String,summary:String,type:String,dyid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsAdd3(Sp.ANDROID_ID, user_id, token, ant_id,summary,type,dyid)}
    fun AntNews_NewsAdd2(user_id:String, token:String, imgs:String,ant_id:String,summary:String,price:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsAdd2(Sp.ANDROID_ID, user_id, token, imgs,ant_id,summary,price)}
    /**
     * Identifies the post by id, placed before imgs. It otherwise sends NewsAdd's fields without
     * ant_id, so the post cannot be moved to another ant_id through this wrapper.
     */
    fun AntNews_NewsUpdate(user_id:String, token:String, id:String, imgs:String,summary:String,type:String,dyid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsUpdate(Sp.ANDROID_ID, user_id, token, id,imgs,summary,type,dyid)}
    /**
     * Posts with a single img string, ant_id and summary. AntNews_QandaAnswer further down is
     * keyed by an id instead of ant_id, and it adds an ispublic flag.
     */
    fun AppAntNews_QandaQuestion(user_id:String, token:String, img:String,ant_id:String,summary:String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntNews_QandaQuestion(Sp.ANDROID_ID, user_id, token, img,ant_id,summary)}
    fun AntNews_CollectionCollection(user_id:String, token:String, id:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_CollectionCollection(Sp.ANDROID_ID, user_id, token, id)}
    /**
     * The zan wrappers for news, news comments and home comments each take only an id and return
     * AliInfo_zan_news instead of AliInfo. No prior state is kept here, so what a repeated call
     * does is decided entirely by the service.
     */
    fun AntNews_NewsZanZan(user_id:String, token:String, id:String):Call<Result<AliInfo_zan_news>>{return RetrofitManager.service.AntNews_NewsZanZan(Sp.ANDROID_ID, user_id, token, id)}
    fun AntNews_NewsShieldOpen(user_id:String, token:String, id:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsShieldOpen(Sp.ANDROID_ID, user_id, token, id)}
    fun AntNews_CommentZanZan(user_id:String, token:String, id:String):Call<Result<AliInfo_zan_news>>{return RetrofitManager.service.AntNews_CommentZanZan(Sp.ANDROID_ID, user_id, token, id)}
    fun AntHome_CommentZanZan(user_id:String, token:String, id:String):Call<Result<AliInfo_zan_news>>{return RetrofitManager.service.AntHome_CommentZanZan(Sp.ANDROID_ID, user_id, token, id)}
    /**
     * NewsGetInfo and AppAntTasks_UserTasksGetInfo below both yield bean_ant_deatil from a single
     * String id. The same detail bean is therefore filled by two different service methods.
     */
    fun AntNews_NewsGetInfo(user_id:String, token:String, id:String):Call<Result<bean_ant_deatil>>{return RetrofitManager.service.AntNews_NewsGetInfo(Sp.ANDROID_ID, user_id, token, id)}
    fun AppAntTasks_UserTasksGetInfo(user_id:String, token:String, id:String):Call<Result<bean_ant_deatil>>{return RetrofitManager.service.AppAntTasks_UserTasksGetInfo(Sp.ANDROID_ID, user_id, token, id)}
    /**
     * UserFollowsAdd and UserFollowsDel share a signature and the UserFollowsaddbean result,
     * differing only in the service method. No local record of follows is kept, so calling Add
     * twice sends two identical requests.
     */
    fun UserFollowsAdd(user_id:String, token:String, followid:String):Call<Result<UserFollowsaddbean>>{return RetrofitManager.service.UserFollowsAdd(Sp.ANDROID_ID, user_id, token, followid)}
    fun UserFollowsDel(user_id:String, token:String, followid:String):Call<Result<UserFollowsaddbean>>{return RetrofitManager.service.UserFollowsDel(Sp.ANDROID_ID, user_id, token, followid)}
    /**
     * Paged comment list for one news_id, with pid forwarded last. AntNews_CommentGetList_small
     * below takes the same arguments but returns the nested ant_childInfo type rather than the
     * whole ant_coment_list.
     */
    fun AntNews_CommentGetList(user_id:String, token:String,
                               currentpage: Int,
                               pagesize: Int,
                               news_id:String,
                               pid:String
                               ):Call<Result<ant_coment_list>>{
        return RetrofitManager.service.AntNews_CommentGetList(Sp.ANDROID_ID, user_id, token,currentpage, pagesize,news_id,pid)}
    /**
     * Same paging shape as AntNews_CommentGetList, but keyed by an Int ant_id instead of a String
     * news_id. It yields the same ant_coment_list type, so code that reads one result can read the
     * other.
     */
    fun AntHome_CommentGetList(user_id:String, token:String,
                               currentpage: Int,
                               pagesize: Int,
                               ant_id:Int,
                               pid:String
    ):Call<Result<ant_coment_list>>{
        return RetrofitManager.service.AntHome_CommentGetList(Sp.ANDROID_ID, user_id, token,currentpage, pagesize,ant_id,pid)}
    /**
     * Takes only the session pair; the isupdnameavatar bean carries the service's answer.
     */
    fun AppUserIsUpdNameAvatar(user_id:String, token:String
    ):Call<Result<isupdnameavatar>>{
        return RetrofitManager.service.AppUserIsUpdNameAvatar(Sp.ANDROID_ID, user_id, token)}
    /**
     * The declared result is the nested ant_coment_list.ant_coment_list_item.ant_childInfo. The
     * caller therefore receives the child-level object, not the top-level list bean, even though
     * the inputs match AntNews_CommentGetList.
     */
    fun AntNews_CommentGetList_small(user_id:String, token:String,
                               currentpage: Int,
                               pagesize: Int,
                               news_id:String,
                               pid:String
    ):Call<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>>{
        return RetrofitManager.service.AntNews_CommentGetList_small(Sp.ANDROID_ID, user_id, token,currentpage, pagesize,news_id,pid)}


    /**
     * This wrapper and AntNews_NewsGetMyCollectionList share paging plus posttime and take no
     * ant_id or uid. The scope comes only from user_id and token.
     */
    fun AntNews_NewsGetMyList(user_id:String, token:String, currentpage: Int, pagesize: Int, posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetMyList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,posttime)}
    fun AntNews_NewsGetMyCollectionList(user_id:String, token:String, currentpage: Int, pagesize: Int, posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsGetMyCollectionList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,posttime)}
    /**
     * The own study list needs only paging. UserGetOtherStudylist adds uid as an Int after paging,
     * and both return allbook_searchbean.
     */
    fun UserExtGetStudyList(user_id:String, token:String, currentpage: Int, pagesize: Int):Call<Result<allbook_searchbean>>{return RetrofitManager.service.UserExtGetStudyList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize)}
    fun UserGetOtherStudylist(user_id:String, token:String, currentpage: Int, pagesize: Int,uid:Int):Call<Result<allbook_searchbean>>{return RetrofitManager.service.UserGetOtherStudylist(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,uid)}
    /**
     * One of two wrappers that send no user_id or token: only Sp.ANDROID_ID and the Int uid reach
     * the service. No session values are needed from the caller.
     */
    fun AppBookShelf_BookinfoGetUserShelfBooks(uid:Int):Call<Result<bookcase_small_item>>{return RetrofitManager.service.AppBookShelf_BookinfoGetUserShelfBooks(Sp.ANDROID_ID, uid)}
    /**
     * ismaster is forwarded as a Boolean, not as a String or Int flag. from_scene is a free-form
     * String, and both follow the paging values.
     */
    fun AntHome_AntHomeGetListByUid(user_id:String, token:String, uid:String, currentpage: Int, pagesize: Int,ismaster:Boolean,from_scene: String):Call<Result<mainyiwo_item>>{return RetrofitManager.service.AntHome_AntHomeGetListByUid(Sp.ANDROID_ID, user_id, token, uid, currentpage, pagesize,ismaster,from_scene)}
    fun AntHome_RecommendGetHot(user_id:String, token:String, currentpage: Int, pagesize: Int):Call<Result<mainyiwo_item>>{return RetrofitManager.service.AntHome_RecommendGetHot(Sp.ANDROID_ID, user_id, token, currentpage, pagesize)}
    /**
     * Fills the last service argument with an empty string, so callers cannot set it. Example: (u,
     * t, 1, 20) becomes service.AppAntHome_AntHomeGetWillStartCamp(Sp.ANDROID_ID, u, t, 1, 20,
     * "").
     */
    fun AppAntHome_AntHomeGetWillStartCamp(user_id:String, token:String, currentpage: Int, pagesize: Int):Call<Result<bean_jijiang_start_item>>{return RetrofitManager.service.AppAntHome_AntHomeGetWillStartCamp(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,"")}
    /**
     * Like GetAntHomeLeftType, AntHome_AntTagsGetListRand and AppUserGiftGetListByIGive, this
     * wraps a java.util.ArrayList directly in Result instead of a list bean. The caller iterates
     * the payload itself and must handle an empty list.
     */
    fun AntHome_TopicHotList(user_id:String, token:String, currentpage: Int, pagesize: Int):Call<Result<ArrayList<mainhotant_item>>>{return RetrofitManager.service.AntHome_TopicHotList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize)}
    fun AntNews_NewsIndexList(user_id:String, token:String, currentpage: Int, pagesize: Int,posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsIndexList(Sp.ANDROID_ID, user_id, token, currentpage, pagesize,posttime)}
    /**
     * The Top and Foot feeds take pagesize but no currentpage. The Foot variant adds a lastorder
     * String, so paging past the top depends on the value the caller passes there rather than on a
     * page counter.
     */
    fun Pubfile_IndexRecommendUserRecommendTop(user_id:String, token:String, pagesize:Int):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.Pubfile_IndexRecommendUserRecommendTop(Sp.ANDROID_ID, user_id, token,  pagesize)}
    fun Pubfile_IndexRecommendUserRecommendFoot(user_id:String, token:String, pagesize:Int,lastorder:String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.Pubfile_IndexRecommendUserRecommendFoot(Sp.ANDROID_ID, user_id, token,  pagesize,lastorder)}
    /**
     * Sends ant_id and pay_id as Strings, in that order, and returns only AliInfo.
     */
    fun AntHome_AntMemberadd(user_id:String, token:String, ant_id:String,pay_id:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberadd(Sp.ANDROID_ID, user_id, token, ant_id,pay_id)}
    /**
     * Returns bean_inhomezhiqia for one ant_id String; no other wrapper here yields that type.
     */
    fun AppAntHome_AntHomeFrontInHome(user_id:String, token:String, ant_id:String):Call<Result<bean_inhomezhiqia>>{return RetrofitManager.service.AppAntHome_AntHomeFrontInHome(Sp.ANDROID_ID, user_id, token, ant_id)}
    /**
     * Lookup that uses only the session pair and returns bean_user_point.
     */
    fun UserExtGetCoinsPoints(user_id:String, token:String):Call<Result<bean_user_point>>{return RetrofitManager.service.UserExtGetCoinsPoints(Sp.ANDROID_ID, user_id, token)}
    fun GetAntHomeLeftType(user_id:String, token:String):Call<Result<ArrayList<tabselect_bean.tabselect_bean_item>>>{return RetrofitManager.service.GetAntHomeLeftType(Sp.ANDROID_ID, user_id, token)}
    /**
     * Appends two fixed strings, "1" then "0", after pcode. Example: SysTypeGetList(u, t, "x")
     * becomes service.SysTypeGetList(Sp.ANDROID_ID, u, t, "x", "1", "0"). Those two values are not
     * parameters, so using other values needs a direct service call or a new wrapper.
     */
    fun SysTypeGetList(user_id:String, token:String,pcode:String):Call<Result<tabselect_bean>>{return RetrofitManager.service.SysTypeGetList(Sp.ANDROID_ID, user_id, token,pcode,"1","0")}
    /**
     * Sends category and skey as Strings and stoptime as an Int, in that order after paging. An
     * empty skey is forwarded as it is.
     */
    fun SearchAntHomeByCategory(user_id:String, token:String,
                                currentpage:Int,
                                pagesize:Int,
                                category:String,
                                skey:String,
                                stoptime:Int
                                ):Call<Result<mainyiwo_item>>{return RetrofitManager.service.SearchAntHomeByCategory(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,category,skey,stoptime)}
    /**
     * uid and teacher_id are both Int and sit side by side, so swapping them at a call site
     * compiles without any warning.
     */
    fun UserGetView(user_id:String, token:String,uid:Int,teacher_id:Int):Call<Result<user_selfinfo_bean>>{return RetrofitManager.service.UserGetView(Sp.ANDROID_ID, user_id, token,uid,teacher_id)}
    /**
     * The book and special column lists put teacher_id before currentpage and pagesize. Most paged
     * wrappers here put paging first, so check the order when copying a call.
     */
    fun Book_BookGetList(user_id:String, token:String,teacher_id:Int,currentpage:Int,pagesize:Int):Call<Result<bookstudygetlist_bean>>{return RetrofitManager.service.Book_BookGetList(Sp.ANDROID_ID, user_id, token,teacher_id,currentpage,pagesize)}
    fun SpecialColumnGetList(user_id:String, token:String,teacher_id:Int,currentpage:Int,pagesize:Int):Call<Result<topicstudylist_bean>>{return RetrofitManager.service.SpecialColumnGetList(Sp.ANDROID_ID, user_id, token,teacher_id,currentpage,pagesize)}
    /**
     * dotypes is a String filter passed after paging, and the reply comes back as Antzan_bean.
     */
    fun AntHome_MessageGetMyList(user_id:String, token:String,currentpage: Int,pagesize: Int,dotypes: String):Call<Result<Antzan_bean>>{return RetrofitManager.service.AntHome_MessageGetMyList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,dotypes)}
    /**
     * This and AntHome_AntHomegetMasterManageInfo both take one ant_id String and return
     * antseting_beam. They call different service methods, so one bean type is filled from two
     * endpoints.
     */
    fun AntHome_AntHomeGetManageInfoById(user_id:String, token:String,ant_id: String):Call<Result<antseting_beam>>{return RetrofitManager.service.AntHome_AntHomeGetManageInfoById(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntHome_AntHomegetMasterManageInfo(user_id:String, token:String,ant_id: String):Call<Result<antseting_beam>>{return RetrofitManager.service.AntHome_AntHomegetMasterManageInfo(Sp.ANDROID_ID, user_id, token,ant_id)}
    /**
     * The tag search puts title before paging. AntHome_AntTagsGetListRand instead takes a single
     * limit String and returns a raw ArrayList of bean_antTags2.
     */
    fun AntHome_AntTagsGetList(user_id:String, token:String,title: String,currentpage:Int,pagesize:Int):Call<Result<bean_antTags>>{return RetrofitManager.service.AntHome_AntTagsGetList(Sp.ANDROID_ID, user_id, token,title,currentpage,pagesize)}
    fun AntHome_AntTagsGetListRand(user_id:String, token:String,limit: String):Call<Result<ArrayList<bean_antTags2>>>{return RetrofitManager.service.AntHome_AntTagsGetListRand(Sp.ANDROID_ID, user_id, token,limit)}
    fun AntHome_AntHomeUpdateSummary(user_id:String, token:String,ant_id: String,summary: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateSummary(Sp.ANDROID_ID, user_id, token,ant_id,summary)}
    /**
     * Sends notify, issms and isnewstop as Strings in that order. Flag values must already be in
     * the string form the service expects.
     */
    fun AntHome_AntHomeUpdateNotify(user_id:String, token:String,ant_id: String,notify: String,issms:String,isnewstop:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateNotify(Sp.ANDROID_ID, user_id, token,ant_id,notify,issms,isnewstop)}
    /**
     * The widest wrapper here, with eight Strings after the session pair: ant_id, news_id, pid,
     * content, posttype, hfid, hfuid and img, all forwarded by position. A call with misordered
     * Strings still compiles. AppAntHome_CommentAdd below keeps only ant_id, pid, content and
     * posttype.
     */
    fun AppAntNews_CommentAdd(user_id:String, token:String,ant_id: String,news_id: String,pid: String,content: String,posttype: String,hfid: String,hfuid: String,img:String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntNews_CommentAdd(Sp.ANDROID_ID, user_id, token,ant_id,news_id,pid,content,posttype,hfid,hfuid,img)}
    fun AppAntHome_CommentAdd(user_id:String, token:String,ant_id: String,pid: String,content: String,posttype: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_CommentAdd(Sp.ANDROID_ID, user_id, token,ant_id,pid,content,posttype)}
    /**
     * The QuitMember, quiteDayEnjoy and QuitAdmin wrappers each take only an ant_id and differ
     * solely in the service method they call.
     */
    fun AppAntHome_AntMemberQuitMember(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_AntMemberQuitMember(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AppAntHome_AntMemberquiteDayEnjoy(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_AntMemberquiteDayEnjoy(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntHome_AntMemberQuitAdmin(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberQuitAdmin(Sp.ANDROID_ID, user_id, token,ant_id)}
    /**
     * UpdateAvatar, UpdateRefund and UpdateGuestComment share one shape: ant_id, then a String
     * parameter named avatar, forwarded as the last service argument.
     */
    fun AntHome_AntHomeUpdateAvatar(user_id:String, token:String,ant_id: String,avatar:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateAvatar(Sp.ANDROID_ID, user_id, token,ant_id,avatar)}
    fun AntHome_AntHomeUpdateRefund(user_id:String, token:String,ant_id: String,avatar:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateRefund(Sp.ANDROID_ID, user_id, token,ant_id,avatar)}
    fun AntHome_AntHomeUpdateGuestComment(user_id:String, token:String,ant_id: String,avatar:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateGuestComment(Sp.ANDROID_ID, user_id, token,ant_id,avatar)}
    /**
     * Mixes Int and String arguments. ant_id, has_newprice and is_share are Int, while price,
     * s_date, e_date and newprice are String. Dates and amounts are sent unformatted, so the
     * caller must build them in the service's format.
     */
    fun AntHome_AntHomeUpdatePrice(user_id:String, token:String,ant_id:Int,price:String,has_newprice:Int,s_date:String,e_date:String,newprice:String,is_share:Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdatePrice(Sp.ANDROID_ID, user_id, token,ant_id,price,has_newprice,s_date,e_date,newprice,is_share)}
    /**
     * Adds nickname and deposit_refund filters after paging; an empty filter string is sent as it
     * is.
     */
    fun AntHome_AntMemberGetListFront(user_id:String, token:String,ant_id: String,currentpage:Int,pagesize:Int,nickname:String,deposit_refund:String):Call<Result<menber_info>>{return RetrofitManager.service.AntHome_AntMemberGetListFront(Sp.ANDROID_ID, user_id, token,ant_id,currentpage,pagesize,nickname,deposit_refund)}
    /**
     * show_all is an Int flag here, unlike the String filters of the member list above.
     */
    fun AntHome_AntMemberGetRankingListbyManager(user_id:String, token:String,ant_id: String,currentpage:Int,pagesize:Int,show_all:Int):Call<Result<menber_info>>{return RetrofitManager.service.AntHome_AntMemberGetRankingListbyManager(Sp.ANDROID_ID, user_id, token,ant_id,currentpage,pagesize,show_all)}
    fun AntHome_AntMemberGetForbiddenListByAid(user_id:String, token:String,ant_id: String,currentpage:Int,pagesize:Int):Call<Result<menber_info>>{return RetrofitManager.service.AntHome_AntMemberGetForbiddenListByAid(Sp.ANDROID_ID, user_id, token,ant_id,currentpage,pagesize)}
    fun AntHome_AntMemberBlacklistGetList(user_id:String, token:String,ant_id: String,currentpage:Int,pagesize:Int):Call<Result<menber_info>>{return RetrofitManager.service.AntHome_AntMemberBlacklistGetList(Sp.ANDROID_ID, user_id, token,ant_id,currentpage,pagesize)}
    /**
     * The admin list has no paging, unlike the forbidden and blacklist lists just above it.
     */
    fun AntHome_AntMemberGetAdminListByAid(user_id:String, token:String,ant_id: String):Call<Result<menber_info>>{return RetrofitManager.service.AntHome_AntMemberGetAdminListByAid(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntHome_AntMemberBlacklistDelete(user_id:String, token:String,ant_id: String,uid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberBlacklistDelete(Sp.ANDROID_ID, user_id, token,ant_id,uid)}
    /**
     * status is a String here, unlike the Int status used by the toggles at the top of the class.
     */
    fun AntHome_AntMemberUpdateAdmin(user_id:String, token:String,ant_id: String,uid:String,status:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberUpdateAdmin(Sp.ANDROID_ID, user_id, token,ant_id,uid,status)}
    fun AntHome_AntHomeUpdateCategory(user_id:String, token:String,ant_id: String,category: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateCategory(Sp.ANDROID_ID, user_id, token,ant_id,category)}
    /**
     * action and day are Strings; day is neither parsed nor range-checked here.
     */
    fun AntHome_AntMemberUpdateForbiddenByAidUid(user_id:String, token:String,ant_id: String,uid:String,action:String,day:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberUpdateForbiddenByAidUid(Sp.ANDROID_ID, user_id, token,ant_id,uid,action,day)}
    fun AntHome_AntHomeUpdateTags(user_id:String, token:String,ant_id: String,tags:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeUpdateTags(Sp.ANDROID_ID, user_id, token,ant_id,tags)}
    /**
     * Takes the target as sluid. AntNews_NewsDel below also names its single id parameter sluid.
     */
    fun UserShieldShield(user_id:String, token:String,sluid:String):Call<Result<AliInfo>>{return RetrofitManager.service.UserShieldShield(Sp.ANDROID_ID, user_id, token,sluid)}
    fun AntHome_ShieldShield(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_ShieldShield(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntNews_NewsDel(user_id:String, token:String,sluid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsDel(Sp.ANDROID_ID, user_id, token, sluid)}
    /**
     * istop is sent as a String flag for one post id.
     */
    fun AntNews_NewsSetTop(user_id:String, token:String,id:String,istop:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsSetTop(Sp.ANDROID_ID, user_id, token, id,istop)}
    /**
     * Sends black as a String and returnpay as an Int. AntNews_RemoveRealated near the end
     * reverses these types, taking black as an Int and returnpay as a String. Values cannot pass
     * between the two calls without conversion.
     */
    fun AntHome_AntMemberKickoutMember(user_id:String, token:String, ant_id: String, uid:String,black:String,returnpay: Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberKickoutMember(Sp.ANDROID_ID, user_id, token, ant_id, uid,black,returnpay)}
    fun AntHome_AntMemberUnshock(user_id:String, token:String, ant_id: String, uid:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberUnshock(Sp.ANDROID_ID, user_id, token, ant_id, uid)}
    /**
     * There are three invite-card wrappers. GetInternalTestCard returns AliInfo_share_zxc,
     * GetInternalCardForCtb returns AliInfo, and GetInternalTestCardForAnt adds an ant_id plus Int
     * neednew and free flags.
     */
    fun UserInviteGetInternalTestCard(user_id:String, token:String):Call<Result<AliInfo_share_zxc>>{return RetrofitManager.service.UserInviteGetInternalTestCard(Sp.ANDROID_ID, user_id, token)}
    fun UserInviteGetInternalCardForCtb(user_id:String, token:String):Call<Result<AliInfo>>{return RetrofitManager.service.UserInviteGetInternalCardForCtb(Sp.ANDROID_ID, user_id, token)}
    fun UserInviteGetInternalTestCardForAnt(user_id:String, token:String, ant_id: String,neednew:Int,free:Int):Call<Result<AliInfo>>{return RetrofitManager.service.UserInviteGetInternalTestCardForAnt(Sp.ANDROID_ID, user_id, token, ant_id,neednew,free)}
    /**
     * Pubfile_SharegetLongNews is keyed by news_id. Pubfile_ShareGetInfo is keyed by sharetype,
     * category and dyid, and it returns bean_share_ant.
     */
    fun Pubfile_SharegetLongNews(user_id:String, token:String,news_id:String):Call<Result<bean_longhibao>>{return RetrofitManager.service.Pubfile_SharegetLongNews(Sp.ANDROID_ID, user_id, token,news_id) }
    fun Pubfile_ShareGetInfo(user_id:String, token:String,sharetype:String,category:String,dyid:String):Call<Result<bean_share_ant>>{return RetrofitManager.service.Pubfile_ShareGetInfo(Sp.ANDROID_ID, user_id, token,sharetype,category,dyid) }
    /**
     * Lookup that uses only the session pair and returns bean_yiwonumber.
     */
    fun AntHome_AntHomeGetMyAntNumber(user_id:String, token:String):Call<Result<bean_yiwonumber>>{return RetrofitManager.service.AntHome_AntHomeGetMyAntNumber(Sp.ANDROID_ID, user_id, token)}
    /**
     * Sends a single request keyed by ant_id; nothing held on the client is cleared here.
     */
    fun AntHome_AntHomeDeleteByAid(user_id:String, token:String,ant_id:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntHomeDeleteByAid(Sp.ANDROID_ID, user_id, token,ant_id)}
    fun AntHome_AntMemberUpdateOnlyMaster(user_id:String, token:String,ant_id: String,only_master:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberUpdateOnlyMaster(Sp.ANDROID_ID, user_id, token,ant_id,only_master)}
    fun AntHome_AntMemberUpdateAntPushStatus(user_id:String, token:String,ant_id: String,status:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberUpdateAntPushStatus(Sp.ANDROID_ID, user_id, token,ant_id,status)}
    /**
     * Forwards dyid, reason and category as Strings, in that order.
     */
    fun AntHome_AntAgainstAdd(user_id:String, token:String,dyid: String,reason:String,category:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntAgainstAdd(Sp.ANDROID_ID, user_id, token,dyid,reason,category)}
    /**
     * Searches within one ant_id, with skey and posttime after paging. It returns the same
     * ant_newsgetlist bean as the plain list wrappers, so the same reading code applies.
     */
    fun AntNews_NewsSearch(user_id:String, token:String,currentpage: Int,pagesize: Int,skey: String,ant_id:String,posttime: String):Call<Result<ant_newsgetlist>>{return RetrofitManager.service.AntNews_NewsSearch(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,skey,ant_id,posttime) }
    /**
     * The chat list pages by page number. Chat_ChatGetContentList below has no currentpage and
     * pages by posttime and pagesize, adding chat_id and postid.
     */
    fun Chat_ChatGetList(user_id:String, token:String,currentpage: Int,pagesize: Int):Call<Result<item_private_letter>>{return RetrofitManager.service.Chat_ChatGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize) }
    fun Chat_ChatGetContentList(user_id:String, token:String,posttime: String,pagesize: Int,chat_id: String,postid: String):Call<Result<item_ChatMessage>>{return RetrofitManager.service.Chat_ChatGetContentList(Sp.ANDROID_ID, user_id, token,posttime,pagesize,chat_id,postid) }
    /**
     * Takes one chat_id and returns item_ant_private_head.
     */
    fun Chat_ChatGetChatInfo(user_id:String, token:String,chat_id: String):Call<Result<item_ant_private_head>>{return RetrofitManager.service.Chat_ChatGetChatInfo(Sp.ANDROID_ID, user_id, token,chat_id) }
    /**
     * Takes chat_id, id and msg_id, three Strings forwarded in that order.
     */
    fun Chat_ChatCallBack(user_id:String, token:String,chat_id: String,id:String,msg_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.Chat_ChatCallBack(Sp.ANDROID_ID, user_id, token,chat_id,id,msg_id) }
    fun Chat_DelAllChatMsg(user_id:String, token:String,chat_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.Chat_DelAllChatMsg(Sp.ANDROID_ID, user_id, token,chat_id) }
    /**
     * Returns chat_id_bean for a uid. The content, info, callback, clear and receive-setting
     * wrappers all take a chat_id String as input.
     */
    fun Chat_ChatGetChatId(user_id:String, token:String,uid: String):Call<Result<chat_id_bean>>{return RetrofitManager.service.Chat_ChatGetChatId(Sp.ANDROID_ID, user_id, token,uid) }
    /**
     * isanswer is an Int filter placed between ant_id and posttime.
     */
    fun AntNews_QandaGetList(user_id:String, token:String,currentpage: Int,pagesize:Int,ant_id:String,isanswer:Int,posttime:String):Call<Result<bean_wenda_item>>{return RetrofitManager.service.AntNews_QandaGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,ant_id,isanswer,posttime) }
    fun AntNews_QandaGetTotalByAnt(user_id:String, token:String,ant_id: String):Call<Result<bean_wenda_num>>{return RetrofitManager.service.AntNews_QandaGetTotalByAnt(Sp.ANDROID_ID, user_id, token,ant_id) }
    fun AntNews_QandaGetInfo(user_id:String, token:String,id: String):Call<Result<bean_wenda_deatil>>{return RetrofitManager.service.AntNews_QandaGetInfo(Sp.ANDROID_ID, user_id, token,id) }
    /**
     * ispublic is sent as a Boolean. The only other Boolean parameter here is ismaster in
     * AntHome_AntHomeGetListByUid.
     */
    fun AntNews_QandaAnswer(user_id:String, token:String,summary: String,img:String,id:String,ispublic: Boolean):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_QandaAnswer(Sp.ANDROID_ID, user_id, token,summary,img,id,ispublic) }
    fun AntNews_QandaDelByAuthor(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_QandaDelByAuthor(Sp.ANDROID_ID, user_id, token,id) }
    fun AntNews_QandaShieldAnswer(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_QandaShieldAnswer(Sp.ANDROID_ID, user_id, token,id) }
    fun AntNews_NewsOpen(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_NewsOpen(Sp.ANDROID_ID, user_id, token,id) }
    fun AntNews_CommentDel(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_CommentDel(Sp.ANDROID_ID, user_id, token,id) }
    fun AntHome_CommentDel(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_CommentDel(Sp.ANDROID_ID, user_id, token,id) }
    fun Chat_ChatSetReceive(user_id:String, token:String,chat_id: String,isreceive:String,isreminders:String):Call<Result<AliInfo>>{return RetrofitManager.service.Chat_ChatSetReceive(Sp.ANDROID_ID, user_id, token,chat_id,isreceive,isreminders) }
    /**
     * Two overloads share this name. This one sends front and back image strings and returns
     * bean_realname. The next sends a single id and returns AliInfo. Kotlin picks by argument
     * count: four Strings select this one, three select the next.
     */
    fun TencentCloud_IDCardOCRAppraisal(user_id:String, token:String,img_front: String,img_back:String):Call<Result<bean_realname>>{return RetrofitManager.service.TencentCloud_IDCardOCRAppraisal(Sp.ANDROID_ID, user_id, token,img_front,img_back) }
    fun TencentCloud_IDCardOCRAppraisal(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.TencentCloud_IDCardOCRAppraisal(Sp.ANDROID_ID, user_id, token,id) }
    /**
     * Check that uses only the session pair and returns AliInfo.
     */
    fun TencentCloud_IDCardOCRCheckId(user_id:String, token:String):Call<Result<AliInfo>>{return RetrofitManager.service.TencentCloud_IDCardOCRCheckId(Sp.ANDROID_ID, user_id, token) }
    /**
     * User shields and home shields come from separate paged wrappers, with bean_shield_item and
     * bean_shieldanthome_item results.
     */
    fun UserShieldGetList(user_id:String, token:String,currentpage: Int,pagesize: Int):Call<Result<bean_shield_item>>{return RetrofitManager.service.UserShieldGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize) }
    fun AntHome_ShieldGetList(user_id:String, token:String,currentpage: Int,pagesize: Int):Call<Result<bean_shieldanthome_item>>{return RetrofitManager.service.AntHome_ShieldGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize) }
    /**
     * chatReceiveType is forwarded as a String without any check.
     */
    fun UserSetChatReceiveType(user_id:String, token:String,chatReceiveType: String):Call<Result<AliInfo>>{return RetrofitManager.service.UserSetChatReceiveType(Sp.ANDROID_ID, user_id, token,chatReceiveType) }
    fun UserRemindsetGet(user_id:String, token:String):Call<Result<bean_userremindsetget>>{return RetrofitManager.service.UserRemindsetGet(Sp.ANDROID_ID, user_id, token) }
    /**
     * category and value are both Strings, so this one wrapper covers every setting the service
     * accepts. bean_userremindsetget is what UserRemindsetGet above returns.
     */
    fun UserRemindsetAddUpdate(user_id:String, token:String,category: String,value: String):Call<Result<AliInfo>>{return RetrofitManager.service.UserRemindsetAddUpdate(Sp.ANDROID_ID, user_id, token,category,value) }
    fun AntHome_AntMemberGetInviteNumber(user_id:String, token:String,ant_id: String):Call<Result<yaoqing_number>>{return RetrofitManager.service.AntHome_AntMemberGetInviteNumber(Sp.ANDROID_ID, user_id, token,ant_id) }
    /**
     * totalfee is a String amount that is not parsed here; the reply comes back as
     * bean_tixianqueren.
     */
    fun WithdrawWithdrawPre(user_id:String, token:String,totalfee: String):Call<Result<bean_tixianqueren>>{return RetrofitManager.service.WithdrawWithdrawPre(Sp.ANDROID_ID, user_id, token,totalfee) }
    fun AppUserVipGetInfoByVip(user_id:String, token:String,vip:String):Call<Result<changyingbao_bean>>{return RetrofitManager.service.AppUserVipGetInfoByVip(Sp.ANDROID_ID, user_id, token,vip) }
    /**
     * types and dayno are String filters after ant_id. AppAntTasks_TasksGetList below names its
     * date filter dateno instead.
     */
    fun AppAntTasks_UserTasksGetList(user_id:String, token:String,currentpage:Int,pagesize:Int,ant_id:String,types:String,dayno:String):Call<Result<bean_myhomework_item>>{return RetrofitManager.service.AppAntTasks_UserTasksGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,ant_id,types,dayno) }
    /**
     * The Start and ReceiveReward wrappers, and UserTasksPrompt further down, take only an ant_id.
     */
    fun AppAntTasks_UserTasksStart(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksStart(Sp.ANDROID_ID, user_id, token,ant_id) }
    fun AppAntTasks_UserTasksReceiveReward(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksReceiveReward(Sp.ANDROID_ID, user_id, token,ant_id) }
    fun AppAntTasks_TasksGetToday(user_id:String, token:String,ant_id: String,dayno:String):Call<Result<bean_gettodayasks>>{return RetrofitManager.service.AppAntTasks_TasksGetToday(Sp.ANDROID_ID, user_id, token,ant_id,dayno) }
    /**
     * Submit is keyed by id and sends content and imgs Strings. Correction is also keyed by id and
     * sends a String status.
     */
    fun AppAntTasks_UserTasksSubmit(user_id:String, token:String,id: String,content: String,imgs: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksSubmit(Sp.ANDROID_ID, user_id, token,id,content,imgs) }
    fun AppAntTasks_UserTasksCorrection(user_id:String, token:String,id: String,status: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksCorrection(Sp.ANDROID_ID, user_id, token,id,status) }
    fun AppAntTasks_TasksGetList(user_id:String, token:String,currentpage: Int,pagesize: Int,ant_id: String,dateno: String):Call<Result<bean_leader_buzhizuoyelist>>{return RetrofitManager.service.AppAntTasks_TasksGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,ant_id,dateno) }
    /**
     * Sends ant_id, types, dyid, content and dayno. AppAntTasks_TasksUpdate below is keyed by id
     * instead of ant_id and sends no dayno.
     */
    fun AppAntTasks_TasksAdd(user_id:String, token:String,ant_id: String,types: String,dyid: String,content: String,dayno: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_TasksAdd(Sp.ANDROID_ID, user_id, token,ant_id,types,dyid,content,dayno) }
    fun AppAntTasks_TasksUpdate(user_id:String, token:String,id: String,types: String,dyid: String,content: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_TasksUpdate(Sp.ANDROID_ID, user_id, token,id,types,dyid,content) }
    /**
     * Returns bean_jiance_buzhi for one ant_id and dayno pair.
     */
    fun AppAntTasks_TasksCheckDayNo(user_id:String, token:String,ant_id: String,dayno: String):Call<Result<bean_jiance_buzhi>>{return RetrofitManager.service.AppAntTasks_TasksCheckDayNo(Sp.ANDROID_ID, user_id, token,ant_id,dayno) }
    /**
     * TasksDel and UserTasksDel each take a single id and call separate service methods.
     */
    fun AppAntTasks_TasksDel(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_TasksDel(Sp.ANDROID_ID, user_id, token,id) }
    fun AppAntTasks_UserTasksDel(user_id:String, token:String,id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksDel(Sp.ANDROID_ID, user_id, token,id) }
    /**
     * Filters by the statustypes and skey Strings after ant_id and returns
     * bean_leader_member_mnage.
     */
    fun AppAntTasks_UserTasksGetMembers(user_id:String, token:String,currentpage: Int,pagesize: Int,ant_id: String,statustypes: String,skey: String):Call<Result<bean_leader_member_mnage>>{return RetrofitManager.service.AppAntTasks_UserTasksGetMembers(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,ant_id,statustypes,skey) }
    /**
     * Returns bean_jiechu_xiuke for one ant_id and uid pair.
     */
    fun AppAntTasks_UserTasksShockEndByWork(user_id:String, token:String,ant_id: String,uid: String):Call<Result<bean_jiechu_xiuke>>{return RetrofitManager.service.AppAntTasks_UserTasksShockEndByWork(Sp.ANDROID_ID, user_id, token,ant_id,uid) }
    fun AppAntTasks_UserTasksPrompt(user_id:String, token:String,ant_id: String):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntTasks_UserTasksPrompt(Sp.ANDROID_ID, user_id, token,ant_id) }
    /**
     * User search by skey with paging, returning user_follows.
     */
    fun AppUserGetList(user_id:String, token:String,currentpage:Int,pagesize:Int,skey:String):Call<Result<user_follows>>{return RetrofitManager.service.AppUserGetList(Sp.ANDROID_ID, user_id, token,currentpage,pagesize,skey) }
    fun Camp_TasksGetTasksNumByUser(user_id:String, token:String):Call<Result<bean_task_nosubmit>>{return RetrofitManager.service.Camp_TasksGetTasksNumByUser(Sp.ANDROID_ID, user_id, token) }
    /**
     * Takes no arguments and sends only Sp.ANDROID_ID. This and
     * AppBookShelf_BookinfoGetUserShelfBooks are the only two wrappers here without user_id and
     * token.
     */
    fun SysTypeGetAntList():Call<Result<ant_type_item>>{return RetrofitManager.service.SysTypeGetAntList(Sp.ANDROID_ID) }
    /**
     * types comes before paging and teacher_id comes last, which is a different order from
     * Pubfile_RecommendGetBlock above.
     */
    fun Pubfile_RecommendGetList(user_id:String, token:String,types:String,currentpage: Int,pagesize: Int,teacher_id: String):Call<Result<recommentlistBean>>{return RetrofitManager.service.Pubfile_RecommendGetList(Sp.ANDROID_ID, user_id, token, types,currentpage, pagesize,teacher_id) }
    /**
     * Reads index news settings by an Int ant_id. The two setters below each send Int index and
     * status values after ant_id.
     */
    fun AppAntHome_AntMemberGetIndexnewsSetInfo(user_id:String, token:String,ant_id: Int):Call<Result<bean_group_info_get>>{return RetrofitManager.service.AppAntHome_AntMemberGetIndexnewsSetInfo(Sp.ANDROID_ID, user_id, token,ant_id) }
    fun AntHome_AntMemberSetIndexnewsSetInfo(user_id:String, token:String, ant_id: Int, index: Int, status: Int):Call<Result<AliInfo>>{return RetrofitManager.service.AntHome_AntMemberSetIndexnewsSetInfo(Sp.ANDROID_ID, user_id, token, ant_id,index,status) }
    fun AppAntHome_AntMemberSetUserPushInfo(user_id:String, token:String, ant_id: Int, index: Int, status: Int):Call<Result<AliInfo>>{return RetrofitManager.service.AppAntHome_AntMemberSetUserPushInfo(Sp.ANDROID_ID, user_id, token, ant_id,index,status) }
    /**
     * Lookup that uses only the session pair and returns a raw ArrayList of bean_zengsong_record.
     */
    fun AppUserGiftGetListByIGive(user_id:String, token:String):Call<Result<ArrayList<bean_zengsong_record>>>{return RetrofitManager.service.AppUserGiftGetListByIGive(Sp.ANDROID_ID, user_id, token) }
    /**
     * AntNews_AssistantSet and AntNews_NewsRemove return bean_share_nickname instead of AliInfo.
     */
    fun AntNews_AssistantSet(user_id:String, token:String, id:String, status:String):Call<Result<bean_share_nickname>>{return RetrofitManager.service.AntNews_AssistantSet(Sp.ANDROID_ID, user_id, token, id, status)}
    fun AntNews_RemoveRealated(user_id:String, token:String, id:String, ant_id:String, uid:String, black:Int, returnpay:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_RemoveRealated(Sp.ANDROID_ID, user_id, token, id, ant_id, uid, black, returnpay)}
    /**
     * Sends five Strings in this order: id, category, uid, days and limit. days and limit are not
     * parsed here.
     */
    fun AntNews_LimitUserPush(user_id:String, token:String, id:String, category:String, uid:String, days:String, limit:String):Call<Result<AliInfo>>{return RetrofitManager.service.AntNews_LimitUserPush(Sp.ANDROID_ID, user_id, token, id, category, uid, days, limit)}
    fun AntNews_NewsRemove(user_id:String, token:String, id:String, ant_id:String):Call<Result<bean_share_nickname>>{return RetrofitManager.service.AntNews_NewsRemove(Sp.ANDROID_ID, user_id, token, id, ant_id)}
}
