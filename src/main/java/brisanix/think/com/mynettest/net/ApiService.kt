/*
 * Declares, for Retrofit, the HTTP calls the app makes to one backend whose operations are picked
 * by a fixed service query value rather than by a URL path. Each relative URL starts with
 * "?service=...", so it resolves against the Retrofit base URL by keeping the base path and
 * replacing only the query. The method's @Query arguments are then appended in declaration order,
 * and @Field arguments go into a form body. Each method returns an unsent Call, which the caller
 * runs once with execute() or enqueue(); the converter parses the reply into Result around the
 * named bean. Most calls begin with client, user_id and token, so they need a signed-in session.
 */
package brisanix.think.com.mynettest.net

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_ant_id
import brisanix.think.com.aunt.bean.AliInfo_boole
import brisanix.think.com.aunt.bean.AliInfo_kwchengdianzan
import brisanix.think.com.aunt.bean.AliInfo_share_zxc
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.bean.CardSetbean
import brisanix.think.com.aunt.bean.GetSecurityInfobean
import brisanix.think.com.aunt.bean.GetVipbean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_share_nickname
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.UserGetinfo
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.amuouts_bean
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.ant_type_item
import brisanix.think.com.aunt.bean.antcheckname
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.bean.approveinfo
import brisanix.think.com.aunt.bean.basesharebookcase3
import brisanix.think.com.aunt.bean.bean_FreeOptions
import brisanix.think.com.aunt.bean.bean_antTags
import brisanix.think.com.aunt.bean.bean_antTags2
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.bean.bean_bangzhuzhongx
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_bookcaselike
import brisanix.think.com.aunt.bean.bean_bookcommentadd
import brisanix.think.com.aunt.bean.bean_bookinfogetbyid
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.bean.bean_bookpricelist
import brisanix.think.com.aunt.bean.bean_campstart
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.bean.bean_daisaijiedu_title
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.bean_dakabook
import brisanix.think.com.aunt.bean.bean_getprice_info
import brisanix.think.com.aunt.bean.bean_gettodayasks
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.bean.bean_group_info_get
import brisanix.think.com.aunt.bean.bean_hotsousuoitem
import brisanix.think.com.aunt.bean.bean_inhomezhiqia
import brisanix.think.com.aunt.bean.bean_jiance_buzhi
import brisanix.think.com.aunt.bean.bean_jiechu_xiuke
import brisanix.think.com.aunt.bean.bean_jijiang_start_item
import brisanix.think.com.aunt.bean.bean_leader_buzhizuoyelist
import brisanix.think.com.aunt.bean.bean_leader_member_mnage
import brisanix.think.com.aunt.bean.bean_line_condition
import brisanix.think.com.aunt.bean.bean_live_info
import brisanix.think.com.aunt.bean.bean_longhibao
import brisanix.think.com.aunt.bean.bean_look_shouyi_item
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.bean.bean_member_status
import brisanix.think.com.aunt.bean.bean_myhomework_item
import brisanix.think.com.aunt.bean.bean_ranklist_item
import brisanix.think.com.aunt.bean.bean_realname
import brisanix.think.com.aunt.bean.bean_share_ant
import brisanix.think.com.aunt.bean.bean_share_bookcase1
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
import brisanix.think.com.aunt.bean.bean_zhibo_login_info
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.book_communttopinfo
import brisanix.think.com.aunt.bean.book_detail_bean
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.book_intreduce_bean
import brisanix.think.com.aunt.bean.book_pinlunbean
import brisanix.think.com.aunt.bean.bookcase_small_item
import brisanix.think.com.aunt.bean.bookcommentBean
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.bookinfo_sishu
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.bean.cardmodulsbean
import brisanix.think.com.aunt.bean.changyingbao_bean
import brisanix.think.com.aunt.bean.chat_id_bean
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.good_pinlunbean
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.goodaddbean
import brisanix.think.com.aunt.bean.goodbook_detailbean
import brisanix.think.com.aunt.bean.goodbook_intrbean
import brisanix.think.com.aunt.bean.goodbook_intro_bean
import brisanix.think.com.aunt.bean.goodslist
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.bean.informaition_detail_bean
import brisanix.think.com.aunt.bean.isok_createcamp
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.item_private_letter
import brisanix.think.com.aunt.bean.jiechubindbean
import brisanix.think.com.aunt.bean.leader_task_Statistics_bean
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.bean.learn_status_bean
import brisanix.think.com.aunt.bean.learningopenbean
import brisanix.think.com.aunt.bean.loginoutbean
import brisanix.think.com.aunt.bean.mainhotant_item
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.bean.modify_phonebean
import brisanix.think.com.aunt.bean.my_information_bean
import brisanix.think.com.aunt.bean.mycard_bean
import brisanix.think.com.aunt.bean.myscroe_bean
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.bean.myself_learnbook
import brisanix.think.com.aunt.bean.myself_yanzbean
import brisanix.think.com.aunt.bean.pangguan_bean_status
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.bean.payway_list
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.remainFeslist_bean
import brisanix.think.com.aunt.bean.remainifo
import brisanix.think.com.aunt.bean.signbean
import brisanix.think.com.aunt.bean.specialcolumntopbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.bean.teacherremain_bean
import brisanix.think.com.aunt.bean.tixian_status
import brisanix.think.com.aunt.bean.tixianlist_bean
import brisanix.think.com.aunt.bean.topicstudy_bean
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.bean.user_selfinfo_bean
import brisanix.think.com.aunt.bean.usercollect_bean
import brisanix.think.com.aunt.bean.userext_info
import brisanix.think.com.aunt.bean.weixOpeninfo
import brisanix.think.com.aunt.bean.weix_tixian_bean
import brisanix.think.com.aunt.bean.weixsharebean
import brisanix.think.com.aunt.bean.yajin_manage_info
import brisanix.think.com.aunt.bean.yaoqing_number
import brisanix.think.com.aunt.bean.youzanbean
import brisanix.think.com.aunt.model.item_ant_private_head
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /*
    ##### 1 登录，首页等相关接口  ######
     */
    @GET("?service=App.User.GetAuthCode")
    fun UserGetAuthCode(
            @Query("username") username: String, @Query("phonepre") phonepre: String
    ): Call<Result<UserloginSms>>

    /**
     * Takes the same two arguments as UserGetAuthCode above and no session triple, so it can run
     * before any login; only the service value and the response type UserRegistSms differ. Each
     * value is percent-encoded by Retrofit, so an & or = typed into username cannot split the
     * query.
     */
    @GET("?service=App.User.GetAuthCodeForRegist")
        fun UserGetmsmtoRefist(
            @Query("username") username: String, @Query("phonepre") phonepre: String
    ): Call<Result<UserRegistSms>>

    /**
     * Sends the SMS code as given, in plain text. The interface's registration-specific code
     * request is UserGetmsmtoRefist just above. The reply is typed UserLogin, the same as every
     * login call below, so callers can treat a registration as a login.
     */
    @GET("?service=App.User.Regist")
    fun UserRefist(
            @Query("client") client: String, @Query("username") username: String, @Query("smscode") smscode: String, @Query("phonepre") phonepre: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Extends UserRefist with the QQ openid and the profile fields nickname, avatar and sex, all
     * as query parameters in declaration order. The reply type is the same UserLogin as the plain
     * registration. The avatar value is percent-encoded, so a URL passed here arrives intact as
     * one value.
     */
    @GET("?service=App.User.RegistByQQ")
    fun UserRefistbyQQ(
            @Query("client") client: String, @Query("username") username: String, @Query("smscode") smscode: String, @Query("openid") openid: String
            , @Query("nickname") nickname: String, @Query("avatar") avatar: String, @Query("sex") sex: String, @Query("phonepre") phonepre: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Same shape as the QQ registration, plus unionid after openid. Retrofit writes the keys in
     * parameter order, client first and betaType last. The reply is still UserLogin.
     */
    @GET("?service=App.User.RegistByWX")
    fun UserRegistbyWX(
            @Query("client") client: String, @Query("username") username: String, @Query("smscode") smscode: String, @Query("openid") openid: String, @Query("unionid") unionid: String
            , @Query("nickname") nickname: String, @Query("avatar") avatar: String, @Query("sex") sex: String, @Query("phonepre") phonepre: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Like the QQ and WeChat registrations, except that the account key is sent as weibo_uid
     * instead of openid. The profile fields and betaType follow unchanged.
     */
    @GET("?service=App.User.RegistByWB")
    fun UserRegistbyWB(
            @Query("client") client: String, @Query("username") username: String, @Query("smscode") smscode: String, @Query("weibo_uid") weibo_uid: String
            , @Query("nickname") nickname: String, @Query("avatar") avatar: String, @Query("sex") sex: String, @Query("phonepre") phonepre: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Has the same parameter list as UserRefist, only against the Login service, so the two calls
     * differ on the wire only in the service value. Neither needs an existing session, since there
     * is no user_id or token yet.
     */
    @GET("?service=App.User.Login")
    fun UserLogin(
            @Query("client") client: String, @Query("username") username: String, @Query("smscode") smscode: String, @Query("phonepre") phonepre: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Sends no smscode: the WeChat openid and unionid stand in for it. The reply type matches the
     * other logins, so one handler can serve all of them.
     */
    @GET("?service=App.User.LoginByWX")
    fun UserLoginWX(
            @Query("client") client: String, @Query("openid") openid: String, @Query("unionid") unionid: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>
    /**
     * QQ login sends openid alone, without the unionid that the WeChat variant adds. No session
     * parameters are sent.
     */
    @GET("?service=App.User.LoginByQQ")
    fun UserLoginQQ(
            @Query("client") client: String, @Query("openid") openid: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>
    /**
     * Weibo login keys on weibo_uid alone, matching the key used by UserRegistbyWB.
     */
    @GET("?service=App.User.LoginByWB")
    fun UserLoginWeibo(
            @Query("client") client: String, @Query("weibo_uid") weibo_uid: String
            , @Query("betaType") betaType: String
    ): Call<Result<UserLogin>>

    /**
     * Sends only the session triple. The reply is parsed into learn_house_itembean, the same bean
     * as the first SpecialColumnGetList overload, so one list parser serves both.
     */
    @GET("?service=App.SpecialColumn.GetWellSellList")
    fun AppSpecialColumnGetWellSellList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<learn_house_itembean>>

    /**
     * Has the same three-parameter session shape as the call above but reads GetTop into
     * specialcolumntopbean.
     */
    @GET("?service=App.SpecialColumn.GetTop")
    fun AppSpecialColumnGetTop(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<specialcolumntopbean>>

    //得到banner
    @GET("?service=App.Ad_Advertisement.GetList")
    fun AppAd_AdvertisementGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("types") types: String, @Query("dyid") dyid: String
    ): Call<Result<ArrayList<advertisementbeaan>>>

    //首页书推荐数据
    @GET("?service=App.Pubfile_ProductRecommend.GetList")
    fun Pubfile_ProductRecommendGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("types") types: String, @Query("dyid") dyid: String
            , @Query("xgtypes") xgtypes: String
    ): Call<Result<recommentlistBean>>

    /**
     * Int paging arguments are written as decimal text. With currentpage=2 and pagesize=20, the
     * query after the session part reads &types=…&currentpage=2&pagesize=20&teacher_id=…. Same
     * result type as Pubfile_ProductRecommendGetList just above.
     */
    @GET("?service=App.Pubfile_Recommend.GetList")
    fun Pubfile_RecommendGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("types") types: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("teacher_id") teacher_id: String

    ): Call<Result<recommentlistBean>>

    //首页推荐数据
    @GET("?service=App.Pubfile_IndexRecommend.UserRecommendTop")
    fun Pubfile_IndexRecommendUserRecommendTop(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("pagesize") pagesize: Int
    ): Call<Result<ant_newsgetlist>>

    //首页推荐数据
    @GET("?service=App.Pubfile_Recommend.GetBlock")
    fun Pubfile_RecommendGetBlock(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String

            , @Query("types") types: String, @Query("teacher_id") teacher_id: String
            , @Query("is_teacher") is_teacher: String
    ): Call<Result<recommentlistBean>>


    /**
     * Unlike UserRecommendTop above, this also sends lastorder, a String placed after pagesize.
     * Both calls parse into ant_newsgetlist, so their items share one model.
     */
    @GET("?service=App.Pubfile_IndexRecommend.UserRecommendFoot")
    fun Pubfile_IndexRecommendUserRecommendFoot(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("pagesize") pagesize: Int, @Query("lastorder") lastorder: String
    ): Call<Result<ant_newsgetlist>>


    /**
     * Calls the same SysType.GetList service as SysTypeGetList further down. Here the paging is
     * Int and the reply is parsed into bean_hotsousuoitem; there it is String paging and
     * tabselect_bean. An Int 3 and a String "3" produce the identical query text currentpage=3.
     */
    @GET("?service=App.SysType.GetList")
    fun AppSysTypeGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("pcode") pcode: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_hotsousuoitem>>

    /**
     * Paged by number, with currentpage then pagesize after the session triple; the reply is one
     * item_private_letter object, not a list type.
     */
    @GET("?service=App.Chat_Chat.GetList")
    fun Chat_ChatGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String,
            @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<item_private_letter>>

    /**
     * Uses the chat_id that Chat_ChatGetChatId returns in chat_id_bean. The header model comes
     * from the model package rather than the bean package.
     */
    @GET("?service=App.Chat_Chat.GetChatInfo")
    fun Chat_ChatGetChatInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("chat_id") chat_id: String
    ): Call<Result<item_ant_private_head>>

    /**
     * Has no currentpage: this list is paged by posttime and postid, sent as strings, with
     * pagesize in between. Retrofit keeps that declared order in the URL: posttime, pagesize,
     * chat_id, postid.
     */
    @GET("?service=App.Chat_Chat.GetContentList")
    fun Chat_ChatGetContentList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("posttime") posttime: String, @Query("pagesize") pagesize: Int, @Query("chat_id") chat_id: String, @Query("postid") postid: String
    ): Call<Result<item_ChatMessage>>

    /**
     * Identifies one message by both id and msg_id within chat_id and sends all three. The reply
     * is the AliInfo bean that many write calls in this interface share.
     */
    @GET("?service=App.Chat_Chat.CallBack")
    fun Chat_ChatCallBack(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("chat_id") chat_id: String, @Query("id") id: String, @Query("msg_id") msg_id: String
    ): Call<Result<AliInfo>>

    /**
     * Sets two flags for one chat at once, isreceive and isreminders, both as strings sent exactly
     * as given.
     */
    @GET("?service=App.Chat_Chat.SetReceive")
    fun Chat_ChatSetReceive(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("chat_id") chat_id: String, @Query("isreceive") isreceive: String, @Query("isreminders") isreminders: String
    ): Call<Result<AliInfo>>

    /**
     * Needs only chat_id after the session triple. It is a GET even though it changes data, so the
     * action's inputs sit entirely in the URL.
     */
    @GET("?service=App.Chat_Chat.DelAllChatMsg")
    fun Chat_DelAllChatMsg(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("chat_id") chat_id: String
    ): Call<Result<AliInfo>>

    /**
     * Unlike Chat_ChatSetReceive, it carries no chat_id, so the setting is sent against the user
     * as a whole under the User service.
     */
    @GET("?service=App.User.SetChatReceiveType")
    fun UserSetChatReceiveType(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("chatReceiveType") chatReceiveType: String
    ): Call<Result<AliInfo>>

    /**
     * bid is an Int written in decimal. The reply is the same list of bean_bookpricelist that
     * BookShelf_PriceGetListFront and BookShelf_PriceRefreshPrice return, so one adapter can show
     * any of them.
     */
    @GET("?service=App.BookShelf_BuyDay.AddNum")
    fun AppBookShelf_BuyDayAddNum(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bid") bid: Int
    ): Call<Result<ArrayList<bean_bookpricelist>>>

    /**
     * Sends only client and an Int uid, with no user_id or token, so it can be called without a
     * session.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetUserShelfBooks")
    fun AppBookShelf_BookinfoGetUserShelfBooks(
            @Query("client") client: String, @Query("uid") uid: Int
    ): Call<Result<bookcase_small_item>>

    /**
     * Takes the book's Int bid; the reply bean_bookcaselike is used by no other call here.
     */
    @GET("?service=App.BookShelf_LikeLog.UpdateLikeLog")
    fun BookShelf_LikeLogUpdateLikeLog(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bid") bid: Int
    ): Call<Result<bean_bookcaselike>>

    /**
     * Takes only the session triple; the help content comes back as bean_bangzhuzhongx.
     */
    @GET("?service=App.SysContent.GetHelp")
    fun AppSysContentGetHelp(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_bangzhuzhongx>>

    /**
     * Also session-only, but its reply is read as the generic AliInfo rather than a dedicated
     * bean.
     */
    @GET("?service=App.Sys.GetWXKF")
    fun AppSysGetWXKF(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<AliInfo>>

    /**
     * Sends exactly the same service and parameters as Pubfile_RecommendGetBlock above, but parses
     * the reply into mainyiwo_item instead of recommentlistBean. Which one the caller picks
     * therefore decides which fields of the JSON are read.
     */
    @GET("?service=App.Pubfile_Recommend.GetBlock")
    fun Pubfile_RecommendGetBlock_tuijiantingdi(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String

            , @Query("types") types: String, @Query("teacher_id") teacher_id: String
            , @Query("is_teacher") is_teacher: String
     ): Call<Result<mainyiwo_item>>

    /**
     * Sends uid next to the caller's own user_id, so the two identities travel under distinct
     * keys. The chat_id in the reply is what the other Chat_Chat calls take.
     */
    @GET("?service=App.Chat_Chat.GetChatId")
    fun Chat_ChatGetChatId(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("uid") uid: String
    ): Call<Result<chat_id_bean>>

    /**
     * The method name aside, this calls BookShelf_Bookinfo.GetListFront with the session triple
     * only. The other GetListFront methods below add bookname, bookname_author or tag filters and
     * paging to the same service and bean.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListFront")
    fun BookShelf_SelectedBooksGetListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_bookcase_type_item>>

    //学习-课程
    @GET("?service=App.SpecialColumn.GetList")
    fun SpecialColumnGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("types") types: String
            , @Query("studentuid") studentuid: Int, @Query("rowcount") rowcount: Int
    ): Call<Result<learn_house_itembean>>


    @GET("?service=App.Pubfile_RecommendTypes.GetTitle")
    fun Pubfile_RecommendTypesGetInfo(
            @Query("client") client: String, @Query("code") types: String
    ): Call<Result<bookinfo_sishu>>

    /**
     * This is the call that actually reaches RecommendTypes.GetInfo. Unlike the method above, it
     * includes the session triple and names its parameter code.
     */
    @GET("?service=App.Pubfile_RecommendTypes.GetInfo")
    fun Pubfile_RecommendTypesGetInfo_2(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("code") code: String
    ): Call<Result<bean_daisaijiedu_title>>

    /**
     * Pages one user's book-study list by the Int uid; with uid=7, currentpage=1, pagesize=10 it
     * appends &uid=7&currentpage=1&pagesize=10.
     */
    @GET("?service=App.Book_BookStudy.GetList")
    fun Book_BookStudyGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("uid") uid: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bookstudygetlist_bean>>

    /**
     * bookid and status go out as strings. The reply bean learn_status_bean is the same one
     * Pubfile_ShareGetStudyAllImg returns.
     */
    @GET("?service=App.Book_BookStudy.Update")
    fun Book_BookStudyUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bookid") bookid: String, @Query("status") status: String
    ): Call<Result<learn_status_bean>>

    //我的学习
    @GET("?service=App.User.LearningOpen")
    fun LearningOpen(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<learningopenbean>>

    //-我的积分
    @GET("?service=App.UserPointRemain.GetList")
    fun UserPointRemainGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<myscroe_bean>>

    /**
     * Needs only client, so it works before login. The reply is a bare list of bean_country inside
     * Result rather than a paged wrapper.
     */
    @GET("?service=App.Pubfile_CountryCode.GetList")
    fun AppPubfile_CountryCodeGetList(
            @Query("client") client: String
    ): Call<Result<ArrayList<bean_country>>>

    //-提现
    @GET("?service=App.Withdraw.GetList&payed=1")
    fun AppWithdrawGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<tixianlist_bean>>

    //-提现
    @GET("?service=App.Withdraw.WithdrawPre")
    fun WithdrawWithdrawPre(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("totalfee") totalfee: String
    ): Call<Result<bean_tixianqueren>>

    //-提现
    @GET("?service=App.Withdraw.WithdrawFromWx")
    fun WithdrawFromGzh(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("password") password: String, @Query("totalfee") totalfee: String
    ): Call<Result<weix_tixian_bean>>

    //- 问答回答
    @GET("?service=App.AntNews_Qanda.GetTotalByAnt")
    fun AntNews_QandaGetTotalByAnt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<bean_wenda_num>>

    //- 问答列表
    @GET("?service=App.AntNews_Qanda.GetList")
    fun AntNews_QandaGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("isanswer") isanswer: Int, @Query("posttime") posttime: String
    ): Call<Result<bean_wenda_item>>

    //-问答详情
    @GET("?service=App.AntNews_Qanda.GetInfo")
    fun AntNews_QandaGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<bean_wenda_deatil>>


    //-我的问答   # 删除我的问答
    @GET("?service=App.AntNews_Qanda.DelByAuthor")
    fun AntNews_QandaDelByAuthor(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //-我的问答   # 隐藏我的问答
    @GET("?service=App.AntNews_Qanda.ShieldAnswer")
    fun AntNews_QandaShieldAnswer(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>


    /**
     * Session-only read; userext_info is returned by no other call in this interface.
     */
    @GET("?service=App.UserExt.GetInfo")
    fun AppUserExtGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<userext_info>>

    /**
     * Adds a vip string after the session triple; the reply is changyingbao_bean.
     */
    @GET("?service=App.UserVip.GetInfoByVip")
    fun AppUserVipGetInfoByVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("vip") vip: String
    ): Call<Result<changyingbao_bean>>


    /**
     * Session-only read of the security bean. AppUserExtGetSecurityInfo below takes an extra types
     * argument and returns a different bean.
     */
    @GET("?service=App.UserExt.GetSecurity")
    fun AppUserExtGetSecurity(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<mysecuritybean>>


    //- 获取签到
    @GET("?service=App.UserExt.GetSign")
    fun AppUserExtGetSign(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<signbean>>


    /**
     * types precedes the paging pair, so the query order is types, currentpage, pagesize. Example:
     * types=book with page 1 of 15 gives &types=book&currentpage=1&pagesize=15.
     */
    @GET("?service=App.UserCollection.GetList")
    fun AppUserCollectionGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("types") types: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<usercollect_bean>>

    /**
     * Pages a user list and filters by skey, which is sent last. The reply is user_follows, the
     * same bean as the follower and following lists further down.
     */
    @GET("?service=App.User.GetList")
    fun AppUserGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("skey") skey: String
    ): Call<Result<user_follows>>

    @FormUrlEncoded
    @POST("?service=App.UserExt.UpdateUserName")
    fun AppUserExtUpdateUserName(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("smscode") smscode: String
            , @Field("password") password: String, @Query("phone_new") phone_new: String, @Query("smscode_new") smscode_new: String, @Query("phonepre_new") phonepre_new: String
    ): Call<Result<modify_phonebean>>

    /**
     * Sends password, newpassword and repassword as form fields in the body, while smscode stays
     * in the URL. The reply is modify_nickname, a bean several unrelated updates here also return.
     */
    @FormUrlEncoded
    @POST("?service=App.UserExt.UpdatePwd")
    fun AppUserExtUpdatePwd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Field("password") password: String, @Field("newpassword") newpassword: String
            , @Field("repassword") repassword: String
    ): Call<Result<modify_nickname>>

    //-意见反馈
    @GET("?service=App.Pubfile_Suggest.Add")
    fun AppPubfile_SuggestAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("name") name: String, @Query("phone") phonepre: String, @Query("email") email: String
            , @Query("content") content: String, @Query("otherinfo") otherinfo: String
    ): Call<Result<modify_nickname>>

    //-设置昵称
    @GET("?service=App.User.UpdateNickName")
    fun AppUserUpdateNickName(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("nickname") nickname: String
    ): Call<Result<modify_nickname>>

    /**
     * Requests an SMS code for the signed-in account: unlike UserGetAuthCode it sends no username
     * or phonepre, just the session triple.
     */
    @GET("?service=App.User.GetAuthCodeByUid")
    fun AppUserGetAuthCodeByUid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<modify_nickname>>

    /**
     * Returns a plain list of bean_zengsong_record with no paging parameters, so the whole list
     * comes in one reply.
     */
    @GET("?service=App.UserGift.GetListByIGive")
    fun AppUserGiftGetListByIGive(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<ArrayList<bean_zengsong_record>>>

    /**
     * Session-only check whose reply isupdnameavatar is used by no other call here.
     */
    @GET("?service=App.User.IsUpdNameAvatar")
    fun AppUserIsUpdNameAvatar(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<isupdnameavatar>>

    /**
     * Adds types to choose what the security info covers; the reply is GetSecurityInfobean,
     * distinct from the bean of AppUserExtGetSecurity.
     */
    @GET("?service=App.UserExt.GetSecurityInfo")
    fun AppUserExtGetSecurityInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("types") types: String
    ): Call<Result<GetSecurityInfobean>>

    /**
     * Unlike AppUserExtUpdatePwd, this is a plain GET, so the smscode and all three password
     * values are query parameters in the URL. The reply is the generic AliInfo.
     */
    @GET("?service=App.UserExt.UpdatePayPwd")
    fun AppUserExtUpdatePayPwd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String, @Query("newpassword") newpassword: String
            , @Query("repassword") repassword: String): Call<Result<AliInfo>>

    /**
     * Reads the reminder settings as one bean_userremindsetget. The paired AddUpdate below writes
     * them one category at a time.
     */
    @GET("?service=App.UserRemindset.Get")
    fun UserRemindsetGet(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_userremindsetget>>

    /**
     * Writes a single category/value pair per request, so changing several reminder settings needs
     * one call each.
     */
    @GET("?service=App.UserRemindset.AddUpdate")
    fun UserRemindsetAddUpdate(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                               , @Query("category") category: String, @Query("value") value: String
    ): Call<Result<AliInfo>>


    /**
     * Has the same session-only parameters as AppTIMGetUserSig below and shares its reply bean
     * bean_zhibo_login_info; only the service value differs.
     */
    @GET("?service=App.TIM.UserReg")
    fun AppTIMUserReg(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_zhibo_login_info>>

    /**
     * Same inputs and reply type as AppTIMUserReg, so a caller can switch between the two without
     * changing its parsing.
     */
    @GET("?service=App.TIM.GetUserSig")
    fun AppTIMGetUserSig(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_zhibo_login_info>>


    /**
     * Needs only client, like the country-code list, so it can run before login.
     */
    @GET("?service=App.SysType.GetShelfTop")
    fun SysTypeGetShelfTop(
            @Query("client") client: String
    ): Call<Result<tabselect_bean>>

    /**
     * Sends every filter as a string, including price_min and price_max, so any range check
     * happens elsewhere. Example: page 2 of 20 gives …&price_max=…&currentpage=2&pagesize=20 at
     * the end of the query.
     */
    @GET("?service=App.BookShelf_Bookinfo.SearchListFront")
    fun BookShelf_BookinfoSearchListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("press") press: String, @Query("score_category") score_category: String, @Query("tag") tag: String
            , @Query("price_min") price_min: String, @Query("price_max") price_max: String, @Query("currentpage") currentpage: Int
            , @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookcase_type_item>>

    /**
     * Same service as AppSysTypeGetList, but the paging is taken as String and the reply is parsed
     * into tabselect_bean. Passing "1" here and 1 there yields the same query text.
     */
    @GET("?service=App.SysType.GetList")
    fun SysTypeGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("pcode") pcode: String, @Query("currentpage") currentpage: String, @Query("pagesize") pagesize: String
    ): Call<Result<tabselect_bean>>

    /**
     * Minimal call with client only; ant_type_item is returned by nothing else.
     */
    @GET("?service=App.SysType.GetAntList")
    fun SysTypeGetAntList(@Query("client") client: String): Call<Result<ant_type_item>>


    /**
     * Filters the book list by category only, with no paging, and parses into the shared
     * bean_bookcase_type_item.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListIndex")
    fun BookShelf_BookinfoGetListIndex(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("category") category: String
    ): Call<Result<bean_bookcase_type_item>>

    /**
     * Pages collected books by category; the key order is currentpage, pagesize, category.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetCollectionByUidCode")
    fun AppBookShelf_BookinfoGetCollectionByUidCode(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("category") category: String
    ): Call<Result<bean_bookcase_type_item>>

    /**
     * Session-only; returns the tag tabs as tabselect_bean, the same type as the SysType tab
     * calls.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetCollectionTags")
    fun AppBookShelf_BookinfoGetCollectionTags(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<tabselect_bean>>

    /**
     * Paged list in the same bean_bookcase_type_item used by the other bookshelf list calls, so
     * their items share one adapter.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetMaybeLikeList")
    fun AppBookShelf_BookinfoGetMaybeLikeList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookcase_type_item>>


    /**
     * Session-only; the reply basesharebookcase3 belongs to this call alone.
     */
    @GET("?service=App.Pubfile_Share.GetMyShelf")
    fun AppPubfile_ShareGetMyShelf(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<basesharebookcase3>>

    /**
     * The Kotlin parameter dyid is an Int sent under the key id; with dyid=15 the URL carries
     * &id=15.
     */
    @GET("?service=App.Pubfile_Share.GetShelfComment")
    fun Pubfile_ShareGetShelfComment(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") dyid: Int
    ): Call<Result<bean_share_bookcase1>>

    /*
         ##### 2 蚁窝相相关接口  ######
     */

    //蚁窝首页
    @GET("?service=App.AntHome_AntHome.GetListByUid")
    fun AntHome_AntHomeGetListByUid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("uid") uid: String, @Query("currentpage") currentpage: Int
            , @Query("pagesize") pagesize: Int, @Query("ismaster") ismaster: Boolean, @Query("from_scene") from_scene: String
    ): Call<Result<mainyiwo_item>>

    //推荐主页
    @GET("?service=App.AntHome_Recommend.GetHot")
    fun AntHome_RecommendGetHot(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<mainyiwo_item>>

    /**
     * Returns a bare list of mainhotant_item inside Result. It still takes currentpage and
     * pagesize, so the paging is in the request, not in the reply type.
     */
    @GET("?service=App.AntHome_Topic.HotList")
    fun AntHome_TopicHotList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<ArrayList<mainhotant_item>>>


    //入驻蚁窝 #支付宝
    @GET("?service=App.AntHome_Payment.AliPayAntIn&trade_type=APP")
    fun AliPayAntIn(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("types") types: String
            , @Query("term_type") term_type: String
    ): Call<Result<AliInfo>>

    //入驻蚁窝 #微信
    @GET("?service=App.AntHome_Payment.WxPayAntIn&trade_type=APP")
    fun WxPayAntIn(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("types") types: String
            , @Query("term_type") term_type: String
    ): Call<Result<WeixinInfo>>

    //蚁窝溢价文章等 #支付宝
    @GET("?service=App.Payment.AliPayAntNews&trade_type=APP")
    fun AliPayAntNewsIn(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //蚁窝溢价文章等 #微信
    @GET("?service=App.Payment.WxPayAntNews&trade_type=APP")
    fun AppPaymentWxPayAntNews(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    //蚁窝溢价文章等 #金币支付
    @GET("?service=App.Payment.CoinPayAntNews&trade_type=APP")
    fun AppPaymentCoinPayAntNews(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("password") password: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //检测蚂蚁名称是否重名
    @GET("?service=App.AntHome_AntHome.CheckTitle")
    fun AntHomeCheckTitle(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("title") title: String
    ): Call<Result<antcheckname>>

    /**
     * Takes ant_id as a String. Other group calls below take it as Int; both forms put the same
     * decimal text, such as ant_id=42, in the URL.
     */
    @GET("?service=App.AntHome_AntHome.GetById")
    fun AntHomeGetById(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<bean_anthomebyid>>

    /*
     #################群组中的相关的#################
     */
    //创建群组
    @GET("?service=App.AntHome_AntHome.Add")
    fun AntHome_AntHomeAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("title") title: String, @Query("avatar") avatar: String, @Query("pay_type") pay_type: String, @Query("price") price: String
            , @Query("valid_type") valid_type: Int
    ): Call<Result<AliInfo>>

    /**
     * ant_id is an Int here, so it serializes as ant_id=42 for 42, just as the String "42" does in
     * the String-typed calls.
     */
    @GET("?service=App.AntHome_AntHome.CreateGroupChat")
    fun AntHome_AntHomeCreateGroupChat(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<AliInfo>>

    @GET("?service=App.AntHome_AntAgainst.Add")
    fun AntHome_AntAgainstAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("dyid") ant_id: String, @Query("reason") reason: String, @Query("category") category: String
    ): Call<Result<AliInfo>>

    /**
     * free_optionnum is an Int and free_options a String. AppAntHome_AntHomeAddCamp sends the same
     * pair, and AntHome_AntFreeOptionsGetInfoByAid reads them back.
     */
    @GET("?service=App.AntHome_AntFreeOptions.Add")
    fun AntHome_AntFreeOptionsAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("free_optionnum") free_optionnum: Int, @Query("free_options") free_options: String
    ): Call<Result<AliInfo>>

    /**
     * Reads the free options for an Int ant_id into bean_FreeOptions, the counterpart of
     * AntHome_AntFreeOptionsAdd.
     */
    @GET("?service=App.AntHome_AntFreeOptions.GetInfoByAid")
    fun AntHome_AntFreeOptionsGetInfoByAid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_FreeOptions>>

    //删掉群
    @GET("?service=App.AntHome_AntHome.DeleteByAid")
    fun AntHome_AntHomeDeleteByAid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    //修改头像
    @GET("?service=App.AntHome_AntHome.UpdateAvatar")
    fun AntHome_AntHomeUpdateAvatar(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("avatar") avatar: String
    ): Call<Result<AliInfo>>

    //修改标签
    @GET("?service=App.AntHome_AntHome.UpdateTags")
    fun AntHome_AntHomeUpdateTags(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("tags") tags: String
    ): Call<Result<AliInfo>>

    /**
     * Searches tags by title with paging; the key order is title, currentpage, pagesize.
     */
    @GET("?service=App.AntHome_AntTags.GetList")
    fun AntHome_AntTagsGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("title") title: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_antTags>>

    /**
     * limit is a String and the reply is a bare list of bean_antTags2, unlike the paged
     * bean_antTags of the call above.
     */
    @GET("?service=App.AntHome_AntTags.GetListRand")
    fun AntHome_AntTagsGetListRand(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("limit") limit: String
    ): Call<Result<ArrayList<bean_antTags2>>>

    //更改是否可以发布新的文章
    @GET("?service=App.AntHome_AntHome.UpdateIsPostnews")
    fun AntHome_AntHomeUpdateIsPostnews(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Same shape as UpdateIsPostnews above: an Int ant_id and an Int status, sent as decimal text.
     */
    @GET("?service=App.AntHome_AntHome.UpdateIsOpenwork")
    fun AntHome_AntHomeUpdateIsOpenwork(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    //修改分享到首页
    @GET("?service=App.AntHome_AntHome.UpdateIsAllowShareAll")
    fun AntHome_AntHomeUpdateIsAllowShareAll(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Takes a String ant_id and a category string, both sent exactly as given.
     */
    @GET("?service=App.AntHome_AntHome.UpdateCategory")
    fun AntHome_AntHomeUpdateCategory(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("category") category: String
    ): Call<Result<AliInfo>>

    @FormUrlEncoded
    @POST("?service=App.AntHome_AntHome.UpdateSummary")
    fun AntHome_AntHomeUpdateSummary(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Field("summary") summary: String
    ): Call<Result<AliInfo>>

    /**
     * guest_comment is a query string, so its value is percent-encoded into the URL rather than
     * sent in a body.
     */
    @GET("?service=App.AntHome_AntHome.UpdateGuestComment")
    fun AntHome_AntHomeUpdateGuestComment(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("guest_comment") guest_comment: String
    ): Call<Result<AliInfo>>

    /**
     * The optional-looking fields are all sent every time because their types are non-null:
     * has_newprice and is_share as Int, and s_date, e_date and newprice as strings. Order on the
     * wire: ant_id, price, has_newprice, s_date, e_date, newprice, is_share.
     */
    @GET("?service=App.AntHome_AntHome.UpdatePrice")
    fun AntHome_AntHomeUpdatePrice(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("price") price: String, @Query("has_newprice") has_newprice: Int
            , @Query("s_date") s_date: String, @Query("e_date") e_date: String, @Query("newprice") newprice: String
            , @Query("is_share") is_share: Int
    ): Call<Result<AliInfo>>

    /**
     * Sends the refund setting as a types string for a String ant_id.
     */
    @GET("?service=App.AntHome_AntHome.UpdateRefund")
    fun AntHome_AntHomeUpdateRefund(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("types") types: String
    ): Call<Result<AliInfo>>


    /**
     * Calls the same AntNews_Comment.GetList service as AntNews_CommentGetList_small just below,
     * which parses the reply into the nested ant_childInfo type instead of ant_coment_list. pid is
     * sent with both.
     */
    @GET("?service=App.AntNews_Comment.GetList")
    fun AntNews_CommentGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("news_id") news_id: String
            , @Query("pid") pid: String
    ): Call<Result<ant_coment_list>>

    //文章的
    @GET("?service=App.AntNews_Comment.GetList")
    fun AntNews_CommentGetList_small(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("news_id") news_id: String
            , @Query("pid") pid: String
    ): Call<Result<ant_coment_list.ant_coment_list_item.ant_childInfo>>

    /*
    ##### 3 蝼蚁群成员 ######
     */
    //退出群
    @GET("?service=App.AntHome_AntMember.QuitMember")
    fun AppAntHome_AntMemberQuitMember(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    /**
     * Reads invite counts for one group into yaoqing_number.
     */
    @GET("?service=App.AntHome_AntMember.GetInviteNumber")
    fun AntHome_AntMemberGetInviteNumber(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<yaoqing_number>>

    /*
    #####  蝼蚁群成员管理 ######
     */
    @GET("?service=App.AntHome_AntHome.getMasterManageInfo")
    fun AntHome_AntHomegetMasterManageInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<antseting_beam>>

    /**
     * Sends the same inputs as getMasterManageInfo above and parses into the same antseting_beam;
     * the two differ only in service value, which is sent verbatim, letter case included.
     */
    @GET("?service=App.AntHome_AntHome.GetManageInfoById")
    fun AntHome_AntHomeGetManageInfoById(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<antseting_beam>>

    /**
     * Three strings select the share content: sharetype, category and dyid, in that order.
     */
    @GET("?service=App.Pubfile_Share.GetInfo")
    fun Pubfile_ShareGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("sharetype") sharetype: String, @Query("category") category: String, @Query("dyid") dyid: String
    ): Call<Result<bean_share_ant>>

    /**
     * Besides paging, it filters by nickname and deposit_refund. Both are always sent because they
     * are non-null strings.
     */
    @GET("?service=App.AntHome_AntMember.GetListFront")
    fun AntHome_AntMemberGetListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Query("currentpage") currentpage: Int
            , @Query("pagesize") pagesize: Int, @Query("nickname") nickname: String, @Query("deposit_refund") deposit_refund: String
    ): Call<Result<menber_info>>

    //蚁窝迁黑名单
    @GET("?service=App.AntHome_AntMember.KickoutMember")
    fun AntHome_AntMemberKickoutMember(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("uid") uid: String, @Query("black") black: String, @Query("returnpay") returnpay: Int
    ): Call<Result<AliInfo>>

    //蚁窝黑名单列表
    @GET("?service=App.AntHome_AntMemberBlacklist.GetList")
    fun AntHome_AntMemberBlacklistGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<menber_info>>

    //蚁窝黑名单移除
    @GET("?service=App.AntHome_AntMemberBlacklist.Delete")
    fun AntHome_AntMemberBlacklistDelete(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("uid") uid: String
    ): Call<Result<AliInfo>>

    //管理群 设置-对某人进行禁言用等操作
    @GET("?service=App.AntHome_AntMember.UpdateForbiddenByAidUid")
    fun AntHome_AntMemberUpdateForbiddenByAidUid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("uid") uid: String, @Query("action") action: String, @Query("day") day: String
    ): Call<Result<AliInfo>>

    /**
     * The data part is declared as a plain String, so the converter must find a string where the
     * other calls expect an object.
     */
    @GET("?service=App.AntHome_AntMember.NoRenewal")
    fun AntHome_AntMemberNoRenewal(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<String>>

    /**
     * Sets only_master for one group; both values are strings.
     */
    @GET("?service=App.AntHome_AntMember.UpdateOnlyMaster")
    fun AntHome_AntMemberUpdateOnlyMaster(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("only_master") only_master: String
    ): Call<Result<AliInfo>>

    //管理群 管理员设置
    @GET("?service=App.AntHome_AntMember.GetAdminListByAid")
    fun AntHome_AntMemberGetAdminListByAid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<menber_info>>

    //管理群-设置-管理员设置 管理员解除
    @GET("?service=App.AntHome_AntMember.UpdateAdmin")
    fun AntHome_AntMemberUpdateAdmin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("uid") uid: String, @Query("status") status: String
    ): Call<Result<AliInfo>>

    //管理群-设置-被禁用户
    @GET("?service=App.AntHome_AntMember.GetForbiddenListByAid")
    fun AntHome_AntMemberGetForbiddenListByAid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<menber_info>>

    /**
     * Sets the group push status as a string, unlike AppAntHome_AntMemberSetUserPushInfo, which
     * sends index and status as Int.
     */
    @GET("?service=App.AntHome_AntMember.UpdateAntPushStatus")
    fun AntHome_AntMemberUpdateAntPushStatus(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("status") status: String
    ): Call<Result<AliInfo>>

    /**
     * Pages the user's shielded groups into bean_shieldanthome_item.
     */
    @GET("?service=App.AntHome_Shield.GetList")
    fun AntHome_ShieldGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_shieldanthome_item>>

    /**
     * Only summary is a form field in the body; the title, the is_remind Int, remind_cont, s_time
     * and duration go in the URL. It mirrors AppAntHome_AntLiveAdd, except that it takes the live
     * record's Int id where that takes ant_id.
     */
    @FormUrlEncoded
    @POST("?service=App.AntHome_AntLive.Update")
    fun AntHome_AntLiveUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int
            , @Query("title") title: String, @Field("summary") summary: String, @Query("is_remind") is_remind: Int, @Query("remind_cont") remind_cont: String
            , @Query("s_time") s_time: String, @Query("duration") duration: String
    ): Call<Result<AliInfo>>

    //管理群管理  退回所有已缴纳的保证金
    @GET("?service=App.AntHome_AntMember.SetAllRefundDeposit")
    fun AppAntHome_AntMemberSetAllRefundDeposit(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
    ): Call<Result<AliInfo>>

    //退保证金
    @GET("?service=App.AntHome_AntMember.SetRefundDepositType")
    fun AppAntHome_AntMemberSetRefundDepositType(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
            , @Query("uid") uid: String, @Query("refund_type") refund_type: Int
    ): Call<Result<AliInfo>>

    //是否接收手机推送
    @GET("?service=App.AntHome_AntMember.SetUserPushInfo")
    fun AppAntHome_AntMemberSetUserPushInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
            , @Query("index") index: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Same parameter list as AppAntHome_AntMemberSetUserPushInfo just above: ant_id, index and
     * status, all Int. AppAntHome_AntMemberGetIndexnewsSetInfo below reads the settings back.
     */
    @GET("?service=App.AntHome_AntMember.SetIndexnewsSetInfo")
    fun AntHome_AntMemberSetIndexnewsSetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
            , @Query("index") index: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Reads the per-group settings into bean_group_info_get for an Int ant_id.
     */
    @GET("?service=App.AntHome_AntMember.GetIndexnewsSetInfo")
    fun AppAntHome_AntMemberGetIndexnewsSetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
    ): Call<Result<bean_group_info_get>>

    //管理群  获取排行榜
    @GET("?service=App.AntHome_AntMember.GetRankingListbyManager")
    fun AntHome_AntMemberGetRankingListbyManager(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("shockedonly") shockedonly: Int
    ): Call<Result<menber_info>>

    /**
     * Acts on one member, uid, within a String ant_id; the reply is the generic AliInfo.
     */
    @GET("?service=App.AntHome_AntMember.Unshock")
    fun AntHome_AntMemberUnshock(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("uid") uid: String
    ): Call<Result<AliInfo>>


    /*
    #####  精品群组成员等相关接口 ######
     */
    //申请成为群成员
    @GET("?service=App.AntHome_AntMember.Add")
    fun AntHome_AntMemberadd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("pay_id") pay_id: String
    ): Call<Result<AliInfo>>


    @GET("?service=App.AntHome_Payment.CoinPayAntIn&trade_type=APP")
    fun CoinPayAntIn(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("password") password: String, @Query("id") id: String, @Query("types") types: String, @Query("term_type") term_type: String
    ): Call<Result<AliInfo>>

    /*
     #--------评论相关------#
     */
    @GET("?service=App.AntHome_Comment.GetList")
    fun AntHome_CommentGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("ant_id") ant_id: Int
            , @Query("pid") pid: String
    ): Call<Result<ant_coment_list>>

    //评论删除
    @GET("?service=App.AntHome_Comment.Del")
    fun AntHome_CommentDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * content is a query value here, not a form field, so the whole comment text is
     * percent-encoded into the URL. AntHome_CommentGetList above takes ant_id as Int, while this
     * takes it as String.
     */
    @GET("?service=App.AntHome_Comment.Add")
    fun AppAntHome_CommentAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("pid") pid: String, @Query("content") content: String, @Query("posttype") posttype: String
    ): Call<Result<AliInfo>>

    /**
     * Reply type AliInfo_zan_news is shared with AntNews_NewsZanZan, AntNews_CommentZanZan and
     * BookShelf_CommentZan, so one like-toggle handler fits all four.
     */
    @GET("?service=App.AntHome_CommentZan.Zan")
    fun AntHome_CommentZanZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("comment_id") comment_id: String
    ): Call<Result<AliInfo_zan_news>>

    /**
     * dotypes follows the paging pair and chooses which message kind is listed.
     */
    @GET("?service=App.AntHome_Message.GetMyList")
    fun AntHome_MessageGetMyList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("dotypes") dotypes: String
    ): Call<Result<Antzan_bean>>


    /**
     * Reads approval info for one String ant_id into approveinfo.
     */
    @GET("?service=App.AntHome_AntHome.GetApproveInfoById")
    fun AntHome_AntHomeGetApproveInfoById(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<approveinfo>>

    /**
     * Session-only count of the user's groups, parsed into bean_yiwonumber.
     */
    @GET("?service=App.AntHome_AntHome.GetMyAntNumber")
    fun AntHome_AntHomeGetMyAntNumber(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_yiwonumber>>


    /*
     #--------成文作业相关------#
     */
    //查看自己的作业
    @GET("?service=App.AntTasks_UserTasks.GetList")
    fun AppAntTasks_UserTasksGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("statustypes") statustypes: String, @Query("dayno") dayno: String
    ): Call<Result<bean_myhomework_item>>

    //群 作业发布
    @GET("?service=App.AntTasks_Tasks.Add")
    fun AppAntTasks_TasksAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Query("types") types: String
            , @Query("dyid") dyid: String, @Query("content") content: String, @Query("dayno") dayno: String
    ): Call<Result<AliInfo>>

    //查看老师发的预习状态
    @GET("?service=App.AntTasks_UserTasks.GetMyStatus")
    fun AppAntTasks_UserTasksGetMyStatus(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<bean_member_status>>

    //查看是否能开始作业
    @GET("?service=App.AntTasks_UserTasks.Start")
    fun AppAntTasks_UserTasksStart(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    //提交作业
    @FormUrlEncoded
    @POST("?service=App.AntTasks_UserTasks.Submit")
    fun AppAntTasks_UserTasksSubmit(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Field("content") content: String, @Query("imgs") imgs: String
    ): Call<Result<AliInfo>>

    //群内，每天显示历史作业
    @GET("?service=App.AntTasks_Tasks.GetList")
    fun AppAntTasks_TasksGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("dateno") dateno: String
    ): Call<Result<bean_leader_buzhizuoyelist>>

    //作业内容-群主进去查看每个人的作业情况
    @GET("?service=App.AntTasks_UserTasks.GetMembers")
    fun AppAntTasks_UserTasksGetMembers(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("statustypes") statustypes: String, @Query("skey") skey: String
    ): Call<Result<bean_leader_member_mnage>>

    //群内作业-本人查看作业
    @GET("?service=App.AntTasks_UserTasks.GetInfo")
    fun AppAntTasks_UserTasksGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<bean_ant_deatil>>

    //群内-当日作业是否已经发布过
    @GET("?service=App.AntTasks_Tasks.CheckDayNo")
    fun AppAntTasks_TasksCheckDayNo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Query("dayno") dayno: String
    ): Call<Result<bean_jiance_buzhi>>

    /**
     * Deletes a task by id, as a GET with the id in the URL.
     */
    @GET("?service=App.AntTasks_Tasks.Del")
    fun AppAntTasks_TasksDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Takes the same ant_id/dayno pair as AppAntTasks_TasksCheckDayNo above but returns the task
     * itself as bean_gettodayasks.
     */
    @GET("?service=App.AntTasks_Tasks.GetToday")
    fun AppAntTasks_TasksGetToday(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Query("dayno") dayno: String
    ): Call<Result<bean_gettodayasks>>

    /**
     * Carries the same types, dyid and content as AppAntTasks_TasksAdd, but addresses an existing
     * task by id and sends no dayno. content is a query value, so it is percent-encoded into the
     * URL.
     */
    @GET("?service=App.AntTasks_Tasks.Update")
    fun AppAntTasks_TasksUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("types") types: String
            , @Query("dyid") dyid: String, @Query("content") content: String
    ): Call<Result<AliInfo>>

    /**
     * Deletes one user submission by id; AppAntTasks_TasksDel deletes the task itself.
     */
    @GET("?service=App.AntTasks_UserTasks.Del")
    fun AppAntTasks_UserTasksDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Takes only ant_id after the session triple.
     */
    @GET("?service=App.AntTasks_UserTasks.Prompt")
    fun AppAntTasks_UserTasksPrompt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    /**
     * Takes the same input as Prompt above, against a different service value.
     */
    @GET("?service=App.AntTasks_UserTasks.ReceiveReward")
    fun AppAntTasks_UserTasksReceiveReward(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    /**
     * Targets one member by uid within ant_id; the reply is bean_jiechu_xiuke, used only here.
     */
    @GET("?service=App.AntTasks_UserTasks.ShockEndByWork")
    fun AppAntTasks_UserTasksShockEndByWork(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
            , @Query("uid") uid: String
    ): Call<Result<bean_jiechu_xiuke>>

    /**
     * Statistics for one group, returned in leader_task_Statistics_bean.
     */
    @GET("?service=App.AntTasks_Tasks.Statistics")
    fun AntTasks_TasksStatistics(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<leader_task_Statistics_bean>>

    /**
     * Session-only; the reply bean_group_homework_item is the same type AppCamp_TasksGetList
     * returns.
     */
    @GET("?service=App.AntTasks_UserTasks.GetTasksByUser")
    fun AntTasks_UserTasksGetTasksByUser(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_group_homework_item>>

    /**
     * Alipay variant of the recovery trio, with trade_type=APP fixed in the relative URL. It
     * returns AliInfo, the same as the coin variant.
     */
    @GET("?service=App.AntTasks_Payment.AliPayRecovery&trade_type=APP")
    fun AntTasks_PaymentAliPayRecovery(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Coin variant: it adds password before id, and is otherwise the same request as the Alipay
     * one.
     */
    @GET("?service=App.AntTasks_Payment.CoinPayRecovery&trade_type=APP")
    fun AntTasks_PaymentCoinPayRecovery(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("password") password: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * WeChat variant of the trio; its reply is typed WeixinInfo, while the other two are AliInfo.
     */
    @GET("?service=App.AntTasks_Payment.WxPayRecovery&trade_type=APP")
    fun AntTasks_PaymentWxPayRecovery(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    /**
     * Reads one topic by id into goodbook_detailbean.
     */
    @GET("?service=App.Topic.GetInfo")
    fun TopicGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<goodbook_detailbean>>

    /**
     * Reads one special column by id into goodbook_intro_bean.
     */
    @GET("?service=App.SpecialColumn.GetInfo")
    fun SpecialColumnGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<goodbook_intro_bean>>

    /**
     * Sends specialcolumn_id, topic_id and types. Its goodaddbean reply is also what
     * AppBook_BookGoodAdd returns.
     */
    @GET("?service=App.TopicGood.Add")
    fun AppTopicGoodAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("specialcolumn_id") specialcolumn_id: String, @Query("topic_id") topic_id: String, @Query("types") types: String
    ): Call<Result<goodaddbean>>

    /**
     * Only summary goes in the form body. The title, the is_remind Int, remind_cont, s_time and
     * duration are query values, and ant_id is an Int.
     */
    @FormUrlEncoded
    @POST("?service=App.AntHome_AntLive.Add")
    fun AppAntHome_AntLiveAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
            , @Query("title") title: String, @Field("summary") summary: String, @Query("is_remind") is_remind: Int, @Query("remind_cont") remind_cont: String
            , @Query("s_time") s_time: String, @Query("duration") duration: String
    ): Call<Result<AliInfo>>

    /**
     * Takes the same input and returns the same topicstudy_bean as TopicStudyed below; only the
     * service value differs.
     */
    @GET("?service=App.Topic.Study")
    fun TopicStudy(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<topicstudy_bean>>


    /**
     * Pages one user's topic-study list by an Int uid, in the same pattern as
     * Book_BookStudyGetList.
     */
    @GET("?service=App.TopicStudy.GetList")
    fun TopicStudyGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("uid") uid: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<topicstudylist_bean>>

    /**
     * Counterpart of TopicStudy, with an identical parameter list and reply type.
     */
    @GET("?service=App.Topic.Studyed")
    fun TopicStudyed(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<topicstudy_bean>>

    /**
     * Carries pid, topic_id, ordertype and sorttype after paging. TopicCommentGetList_intro sends
     * specialcolumn_id in place of topic_id to the same service.
     */
    @GET("?service=App.TopicComment.GetList")
    fun TopicCommentGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("pid") pid: String
            , @Query("topic_id") topic_id: String, @Query("ordertype") ordertype: String, @Query("sorttype") sorttype: String
    ): Call<Result<good_recomentlist>>

    //好物-获取好物置顶评论
    @GET("?service=App.TopicComment.GetTop")
    fun TopicCommentGetTop(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("specialcolumn_id") id: String
    ): Call<Result<good_recomentlist>>

    /*
     #--------书城相关------#
    */
    @GET("?service=App.Book_Book.GetListByTid")
    fun Book_BookGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("teacher_id") teacher_id: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bookstudygetlist_bean>>

    /**
     * Overload of Book_BookGetList: the one above calls GetListByTid with an Int teacher_id, while
     * this one calls GetList with types, an Int ordertype and a String freetype. The compiler
     * picks between them by argument types.
     */
    @GET("?service=App.Book_Book.GetList")
    fun Book_BookGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("types") types: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("ordertype") ordertype: Int, @Query("freetype") freetype: String
    ): Call<Result<allbook_searchbean>>

    /**
     * Session-only; it parses into allbook_searchbean like the other book lists here.
     */
    @GET("?service=App.Book_Book.GetByHot")
    fun AppBook_BookGetByHot(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<allbook_searchbean>>

    /**
     * Calls the same GetListByTid service as the first Book_BookGetList overload but adds an Int
     * freetype. It parses into allbook_searchbean, not bookstudygetlist_bean.
     */
    @GET("?service=App.Book_Book.GetListByTid")
    fun Book_BookGetList2(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("teacher_id") teacher_id: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("freetype") freetype: Int
    ): Call<Result<allbook_searchbean>>

    /**
     * Overload of SpecialColumnGetList. The earlier one sends types, studentuid and rowcount and
     * parses into learn_house_itembean; this one sends an Int teacher_id and parses into
     * topicstudylist_bean.
     */
    @GET("?service=App.SpecialColumn.GetList")
    fun SpecialColumnGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("teacher_id") teacher_id: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<topicstudylist_bean>>


    //我学习的书
    @GET("?service=App.UserExt.GetStudyTop")
    fun AppUserExtGetStudyTop(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<ArrayList<myself_learnbook>>>

    /**
     * Paged version of the study list; the reply is allbook_searchbean.
     */
    @GET("?service=App.UserExt.GetStudyList")
    fun UserExtGetStudyList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<allbook_searchbean>>

    /**
     * Session-only; coin and point totals come back in bean_user_point.
     */
    @GET("?service=App.UserExt.GetCoinsPoints")
    fun UserExtGetCoinsPoints(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_user_point>>

    /**
     * booktitle sits between types and the paging pair. With types=a, booktitle=b, page 1, size
     * 10, the query ends &types=a&booktitle=b&currentpage=1&pagesize=10.
     */
    @GET("?service=App.Book_Book.Search")
    fun Book_BookSearch(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("types") types: String, @Query("booktitle") booktitle: String, @Query("currentpage") currentpage: Int
            , @Query("pagesize") pagesize: Int
    ): Call<Result<allbook_searchbean>>

    /**
     * Returns the price options for one specialcolumn_id as payway_list.
     */
    @GET("?service=App.SpecialColumnPrice.GetList")
    fun SpecialColumnPrice(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                           , @Query("specialcolumn_id") specialcolumn_id: String): Call<Result<payway_list>>

    /**
     * category precedes paging; the reply is the shared bean_bookcase_type_item.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetInteractData")
    fun BookShelf_BookinfoGetInteractData(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                                          , @Query("category") category: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int):
            Call<Result<bean_bookcase_type_item>>

    /*
     #--------图书相关------#
    */
    //    图书添加
    @GET("?service=App.BookShelf_Bookinfo.Add")
    fun BookShelf_BookinfoAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("book_image") book_image: String, @Query("book_name") book_name: String, @Query("book_subtitle") book_subtitle: String
            , @Query("book_author") book_author: String, @Query("book_press") book_press: String, @Query("book_reference_date") book_reference_date: String
            , @Query("ISBN") ISBN: String, @Query("book_price") book_price: String, @Query("book_pages") book_pages: String
            , @Query("book_binding") book_binding: String, @Query("book_dirs") book_dirs: String, @Query("book_author_summary") book_author_summary: String
            , @Query("book_summary") book_summary: String
    ): Call<Result<AliInfo>>

    /**
     * First of three GetListFront variants that add a filter to the same service: this one sends
     * bookname with paging.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListFront")
    fun BookShelf_BookinfoGetListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookname") bookname: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookcase_type_item>>

    /**
     * Sends bookname_author instead of bookname. The server sees only the key name, so this
     * variant's filter differs from the one above by key alone.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListFront")
    fun BookShelf_BookinfoGetListFront2(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookname_author") bookname_author: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookcase_type_item>>


    /**
     * Overload of BookShelf_BookinfoGetListFront: tag, ordertype and category replace bookname, so
     * the compiler tells the two apart by their parameter counts.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListFront")
    fun BookShelf_BookinfoGetListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("tag") tag: String, @Query("ordertype") ordertype: String, @Query("category") category: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookcase_type_item>>


    //   书-详情
    @GET("?service=App.BookShelf_Bookinfo.GetById")
    fun BookShelf_BookinfoGetById(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int
    ): Call<Result<bean_bookinfogetbyid>>


    /**
     * Returns a bare list of the nested item type bean_bookcase_type_item_item, not the outer
     * wrapper that the other book lists use.
     */
    @GET("?service=App.BookShelf_Bookinfo.GetListByLikeToo")
    fun BookShelf_BookinfoGetListByLikeToo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int
    ): Call<Result<ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>>>

    //   动态评论
    @GET("?service=App.BookShelf_Comment.GetList")
    fun BookShelf_CommentGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("bid") bid: Int
            , @Query("id") id: Int
    ): Call<Result<bean_bookping_detail_item>>

    //   动态-书评
    @GET("?service=App.BookShelf_Comment.GetList")
    fun BookShelf_CommentGetList_istj(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("istj") id: Int
    ): Call<Result<bean_bookping_item>>

    //   动态-书评 内部
    @GET("?service=App.BookShelf_Comment.GetList")
    fun BookShelf_CommentGetList_small(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("bid") bid: Int
            , @Query("pid") id: Int
    ): Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>

    //   动态
    @GET("?service=App.BookShelf_Comment.IndexList")
    fun BookShelf_CommentIndexList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_bookping_item>>


    //   书-版本价格
    @GET("?service=App.BookShelf_Price.GetListFront")
    fun BookShelf_PriceGetListFront(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bid") bid: Int
    ): Call<Result<ArrayList<bean_bookpricelist>>>


    /**
     * Same input and list type as BookShelf_PriceGetListFront above; only the service value
     * differs.
     */
    @GET("?service=App.BookShelf_Price.RefreshPrice")
    fun BookShelf_PriceRefreshPrice(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bid") bid: Int
    ): Call<Result<ArrayList<bean_bookpricelist>>>


    /**
     * content is the only form field. bid, pid, hfid, hfuid and istj are Int query values, and
     * score a String. With pid=0 and hfid=0 they still appear as pid=0 and hfid=0, since an Int is
     * never omitted.
     */
    @FormUrlEncoded
    @POST("?service=App.BookShelf_Comment.Add")
    fun BookShelf_CommentAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bid") bid: Int
            , @Query("pid") pid: Int, @Field("content") content: String, @Query("hfid") hfid: Int
            , @Query("hfuid") hfuid: Int, @Query("score") score: String, @Query("istj") istj: Int
    ): Call<Result<bean_bookcommentadd>>

    /**
     * Deletes a book-shelf comment by an Int id; the shelf comment calls use Int ids throughout.
     */
    @GET("?service=App.BookShelf_Comment.Del")
    fun AppBookShelf_CommentDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int
    ): Call<Result<AliInfo>>

    /**
     * Takes the comment id as an Int. The reply AliInfo_zan_news is the same one the group and
     * news like calls return.
     */
    @GET("?service=App.BookShelf_Comment.Zan")
    fun BookShelf_CommentZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo_zan_news>>

    //   好书推荐评论置顶
    @GET("?service=App.Book_BookComment.GetInfoSimple")
    fun AppBook_BookCommentGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<book_communttopinfo>>

    //   好书推荐评论添加
    @GET("?service=App.Book_BookComment.Add")
    fun Book_BookCommentAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookid") bookid: String, @Query("pid") pid: String, @Query("toid") toid: String
            , @Query("touid") touid: String, @Query("content") content: String, @Query("posttype") posttype: String
    ): Call<Result<book_pinlunbean>>

    /**
     * Reads the comment summary of one book into bookcommentBean.
     */
    @GET("?service=App.Book_BookComment.GetAbout")
    fun Book_BookCommentGetAbout(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bookid") bookid: String
    ): Call<Result<bookcommentBean>>

    /**
     * Same service and parameters as Book_BookCommentGetDetail below, but the reply is parsed as
     * the nested child-info type. This lets a caller load replies under one pid with the reply
     * shape they need.
     */
    @GET("?service=App.Book_BookComment.GetDetail")
    fun Book_BookCommentGetDetail_nei(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bookid") bookid: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("pid") pid: String
            , @Query("ordertype") ordertype: String, @Query("sorttype") sorttype: String
    ): Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>

    /**
     * Outer form of the GetDetail comment list. AppBook_BookCommentGetDetail sends the same keys
     * in another order and gets the same bean.
     */
    @GET("?service=App.Book_BookComment.GetDetail")
    fun Book_BookCommentGetDetail(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("bookid") bookid: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("pid") pid: String
            , @Query("ordertype") ordertype: String, @Query("sorttype") sorttype: String
    ): Call<Result<book_detailcommentBean>>

    //   图书点赞
    @GET("?service=App.Book_BookCommentZan.TurnZan")
    fun Book_BookCommentZanTurnZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("cid") cid: String
    ): Call<Result<bookcommentBean_zan>>

    //   单个图书详情
    @GET("?service=App.Book_Book.GetDetail")
    fun Book_BookGetDetail(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<book_detail_bean>>

    //   单个图书详情
    @GET("?service=App.Book_Book.GetAbout")
    fun Book_BookGetAbout(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<book_intreduce_bean>>

    /**
     * Takes bookid only. AliInfo_kwchengdianzan is the reply type AppTopicGoodZan shares.
     */
    @GET("?service=App.Book_BookGood.TurnGood")
    fun AppBook_BookGoodTurnGood(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookid") bookid: String
    ): Call<Result<AliInfo_kwchengdianzan>>

    /**
     * Adds types to bookid; the reply is goodaddbean, like AppTopicGoodAdd.
     */
    @GET("?service=App.Book_BookGood.Add")
    fun AppBook_BookGoodAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookid") bookid: String, @Query("types") types: String
    ): Call<Result<goodaddbean>>

    /**
     * Same service and result type as Book_BookCommentGetDetail, with the parameters declared in
     * another order. Retrofit appends them in declaration order, so the query reads pid,
     * ordertype, sorttype, then currentpage and pagesize; the set of keys is the same.
     */
    @GET("?service=App.Book_BookComment.GetDetail")
    fun AppBook_BookCommentGetDetail(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("bookid") bookid: String, @Query("pid") pid: String, @Query("ordertype") ordertype: String
            , @Query("sorttype") sorttype: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<book_detailcommentBean>>
    /*
     #--------个人中心相关个人相关------#
     */

    @GET("?service=App.Pubfile_Share.GetStudyAllImg")
    fun Pubfile_ShareGetStudyAllImg(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<learn_status_bean>>

    /**
     * Session-only; the reply weixsharebean is used only here.
     */
    @GET("?service=App.WxMessage.GetWxAppId")
    fun AppWxMessageGetWxAppId(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<weixsharebean>>

    /**
     * Session-only call to the YouZan_User.Login service, parsed into youzanbean.
     */
    @GET("?service=App.YouZan_User.Login")
    fun AppYouZan_UserLogin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<youzanbean>>

    /**
     * Both uid and teacher_id are Int and always sent, so a caller must pass some number for each.
     * The reply is user_selfinfo_bean.
     */
    @GET("?service=App.User.GetView")
    fun UserGetView(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("uid") uid: Int, @Query("teacher_id") teacher_id: Int
    ): Call<Result<user_selfinfo_bean>>

    /**
     * Session-only read of the current user into UserGetinfo.
     */
    @GET("?service=App.User.GetInfo")
    fun UserGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<UserGetinfo>>

    /**
     * Takes the same paging as UserExtGetStudyList but adds an Int uid last, and returns the same
     * allbook_searchbean.
     */
    @GET("?service=App.UserExt.GetOtherStudylist")
    fun UserGetOtherStudylist(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("uid") uid: Int
    ): Call<Result<allbook_searchbean>>

    //新版本检测更新
    @GET("?service=App.Sys.GetSystemVersion")
    fun CheckUpdata(
            @Query("client") client: String, @Query("versiontype") versiontype: String, @Query("version") version: String
    ): Call<Result<UpdataBean>>

    /**
     * Sends the device_tokens string to the Umeng_Device.Oninit service together with the session
     * triple.
     */
    @GET("?service=App.Umeng_Device.Oninit")
    fun device_token(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("device_tokens") device_tokens: String
    ): Call<Result<devicebean>>

    //退出登陆
    @GET("?service=App.User.Logout")
    fun UserLogout(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<loginoutbean>>

    //粉丝和关注
    @GET("?service=App.UserFollows.GetFollows")
    fun UserFollowsGetFollows(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("isteacher") isteacher: String
    ): Call<Result<user_follows>>

    /**
     * Same paging as UserFollowsGetFollows above but without isteacher; it parses into the same
     * user_follows bean.
     */
    @GET("?service=App.UserFollows.GetUsers")
    fun UserFollowsGetUsers(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<user_follows>>

    /**
     * The Kotlin parameter followed is sent under the key followid. Del below uses the same key
     * and the same UserFollowsaddbean reply.
     */
    @GET("?service=App.UserFollows.Add")
    fun UserFollowsAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("followid") followed: String
    ): Call<Result<UserFollowsaddbean>>

    /**
     * Mirror of UserFollowsAdd with the same followid key; only the service value changes.
     */
    @GET("?service=App.UserFollows.Del")
    fun UserFollowsDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("followid") followed: String
    ): Call<Result<UserFollowsaddbean>>

    /**
     * Pages a group's ranking with an Int ant_id; the reply is the outer bean_ranklist_item.
     */
    @GET("?service=App.AntHome_AntMember.GetRankingList")
    fun AppAntHome_AntMemberGetRankingList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_ranklist_item>>

    /**
     * Returns a single nested bean_ranklist_item_item, the caller's own row, for the same Int
     * ant_id.
     */
    @GET("?service=App.AntHome_AntMember.GetMyRanking")
    fun AppAntHome_AntMemberGetMyRanking(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_ranklist_item.bean_ranklist_item_item>>


    /**
     * The service name is sent verbatim, including its lowercase first letter, because it is fixed
     * text in the URL.
     */
    @GET("?service=App.AntHome_AntMember.quiteDayEnjoy")
    fun AppAntHome_AntMemberquiteDayEnjoy(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    /*
    #-----------入驻------------------
     */
    @GET("?service=App.AntHome_AntHome.GetStatusBeforeCreateCamp")
    fun AntHome_AntHomeGetStatusBeforeCreateCamp(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<isok_createcamp>>

    /**
     * Creates a camp in one GET carrying eleven values after the session triple. max_num,
     * refund_type and free_optionnum are Int; price, deposit and the dates are strings. Only this
     * call parses into AliInfo_ant_id.
     */
    @GET("?service=App.AntHome_AntHome.AddCamp")
    fun AppAntHome_AntHomeAddCamp(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("title") title: String, @Query("avatar") avatar: String, @Query("max_num") max_num: Int, @Query("price") price: String
            , @Query("refund_type") refund_type: Int, @Query("s_date") s_date: String, @Query("e_date") e_date: String
            , @Query("free_optionnum") free_optionnum: Int, @Query("free_options") free_options: String, @Query("deposit") deposit: String
    ): Call<Result<AliInfo_ant_id>>

    //更新用户的数据
    @GET("?service=App.User.UpdateFromWx")
    fun AppUserUpdateFromWx(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("avatar") avatar: String
    ): Call<Result<AliInfo>>

    /**
     * Same inputs and mycard_bean reply as AppUserExtGetCardList below; only the service value
     * differs.
     */
    @GET("?service=App.UserExt.MyCardList")
    fun AppUserExtMyCardList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<mycard_bean>>

    /**
     * Counterpart of MyCardList, with an identical parameter list and result bean.
     */
    @GET("?service=App.UserExt.GetCardList")
    fun AppUserExtGetCardList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<mycard_bean>>

    /**
     * Every profile field is a query string and always present. The reply is modify_phonebean, the
     * same bean AppUserExtUpdateUserName returns.
     */
    @GET("?service=App.UserExt.Update")
    fun AppUserExtUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("sex") sex: String, @Query("married") married: String, @Query("birthday") birthday: String
            , @Query("occupation") occupation: String, @Query("city") city: String, @Query("typelikes") typelikes: String
            , @Query("typelikeremark") typelikeremark: String
    ): Call<Result<modify_phonebean>>

    /**
     * Session-only balance read into remainifo.
     */
    @GET("?service=App.UserExt.RemainInfo")
    fun AppUserExtRemainInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<remainifo>>


    /**
     * Session-only; it parses into GetVipbean.
     */
    @GET("?service=App.UserExt.GetVip")
    fun AppUserExtGetVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<GetVipbean>>

    /**
     * Here the paging is taken as String while payed is an Int. Passing "1", "20" and 1 gives
     * currentpage=1&pagesize=20&payed=1.
     */
    @GET("?service=App.Payment.GetMyBuyList")
    fun PaymentGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: String, @Query("pagesize") pagesize: String, @Query("payed") payed: Int
    ): Call<Result<paymentlist>>

    /**
     * Sends the submission id and a status string; Camp_TasksCorrection sends its status as Int.
     */
    @GET("?service=App.AntTasks_UserTasks.Correction")
    fun AppAntTasks_UserTasksCorrection(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String,
            @Query("id") id: String, @Query("status") status: String
    ): Call<Result<AliInfo>>

    /**
     * Takes only ant_id; the whole signature sits on one line but follows the usual session-first
     * order.
     */
    @GET("?service=App.AntHome_AntMember.QuitAdmin")
    fun AntHome_AntMemberQuitAdmin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String): Call<Result<AliInfo>>


    //新问答相关接口
    @FormUrlEncoded
    @POST("?service=App.AntNews_Qanda.Question")
    fun AppAntNews_QandaQuestion(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("img") img: String, @Query("ant_id") ant_id: String, @Field("summary") summary: String
    ): Call<Result<AliInfo>>

    /**
     * summary is the only form field. img, id and ispublic are query values, and the Boolean
     * ispublic becomes the text true or false, so ispublic=false is still sent when false.
     */
    @FormUrlEncoded
    @POST("?service=App.AntNews_Qanda.Answer")
    fun AntNews_QandaAnswer(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Field("summary") summary: String, @Query("img") img: String, @Query("id") id: String
            , @Query("ispublic") ispublic: Boolean
    ): Call<Result<AliInfo>>

    /**
     * Sends posttime, orderby and lookmaster after ant_id; all three are strings and always
     * present.
     */
    @GET("?service=App.AntNews_News.GetListByAnt")
    fun AntNews_NewsGetListByAnt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("posttime") posttime: String, @Query("orderby") orderby: String
            , @Query("lookmaster") lookmaster: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * istop is a string; the news item is addressed by id only.
     */
    @GET("?service=App.AntNews_News.SetTop")
    fun AntNews_NewsSetTop(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("istop") istop: String
    ): Call<Result<AliInfo>>

    /**
     * Like AntNews_NewsGetListByAnt but without orderby and lookmaster; it returns the same
     * ant_newsgetlist.
     */
    @GET("?service=App.AntNews_News.GetListByAntFree")
    fun AntNews_NewsGetListByAntFree(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * Reads one news item into bean_ant_deatil, the same bean AppAntTasks_UserTasksGetInfo
     * returns.
     */
    @GET("?service=App.AntNews_News.GetInfo")
    fun AntNews_NewsGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<bean_ant_deatil>>

    /**
     * First of three methods posting to AntNews_News.Add. Only summary is in the body; imgs,
     * ant_id, types and dyid are query values.
     */
    @FormUrlEncoded
    @POST("?service=App.AntNews_News.Add")
    fun AntNews_NewsAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("imgs") imgs: String, @Query("ant_id") ant_id: String, @Field("summary") summary: String
            , @Query("types") types: String, @Query("dyid") dyid: String
    ): Call<Result<AliInfo>>

    /**
     * Same service as AntNews_NewsAdd but with two form fields, summary and price, and without
     * types or dyid.
     */
    @FormUrlEncoded
    @POST("?service=App.AntNews_News.Add")
    fun AntNews_NewsAdd2(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("imgs") imgs: String, @Query("ant_id") ant_id: String, @Field("summary") summary: String, @Field("price") price: String
    ): Call<Result<AliInfo>>


    /**
     * Third Add variant: it sends no imgs, keeps summary in the body and puts types and dyid in
     * the URL.
     */
    @FormUrlEncoded
    @POST("?service=App.AntNews_News.Add")
    fun AntNews_NewsAdd3(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Field("summary") summary: String
            , @Query("types") types: String, @Query("dyid") dyid: String): Call<Result<AliInfo>>

    /**
     * Likes a news item by news_id; the reply is the shared AliInfo_zan_news.
     */
    @GET("?service=App.AntNews_NewsZan.Zan")
    fun AntNews_NewsZanZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("news_id") news_id: String
    ): Call<Result<AliInfo_zan_news>>

    /**
     * Deletes by id with a GET; the reply is the generic AliInfo.
     */
    @GET("?service=App.AntNews_News.Del")
    fun AntNews_NewsDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Keyed by comment_id, like AntHome_CommentZanZan, and with the same reply type.
     */
    @GET("?service=App.AntNews_CommentZan.Zan")
    fun AntNews_CommentZanZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("comment_id") comment_id: String
    ): Call<Result<AliInfo_zan_news>>

    //    删除评论
    @GET("?service=App.AntNews_Comment.Del")
    fun AntNews_CommentDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Carries no ant_id or uid, unlike GetListByAnt and GetOtherList near it. Only posttime and
     * paging follow the session triple.
     */
    @GET("?service=AntNews_News.GetMyList")
    fun AntNews_NewsGetMyList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("posttime") posttime: String

    ): Call<Result<ant_newsgetlist>>

    /**
     * Same parameter list as AntNews_NewsGetMyList, for the collection list; the reply is
     * ant_newsgetlist.
     */
    @GET("?service=App.AntNews_News.GetMyCollectionList")
    fun AntNews_NewsGetMyCollectionList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * The Kotlin parameter ant_id is sent under the key uid, so the value passed here lands in the
     * URL as uid=….
     */
    @GET("?service=App.AntNews_News.GetOtherList")
    fun AntNews_NewsGetOtherList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("uid") ant_id: String, @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * Paging plus posttime only; it parses into ant_newsgetlist like the other news lists.
     */
    @GET("?service=App.AntNews_News.IndexList")
    fun AntNews_NewsIndexList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * skey and ant_id follow the paging pair, then posttime; all are strings.
     */
    @GET("?service=App.AntNews_News.Search")
    fun AntNews_NewsSearch(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("skey") skey: String, @Query("ant_id") ant_id: String, @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    /**
     * Takes only a news id. ShieldOpen below has the same shape.
     */
    @GET("?service=App.AntNews_News.Open")
    fun AntNews_NewsOpen(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Same shape as AntNews_NewsOpen, against the ShieldOpen service.
     */
    @GET("?service=App.AntNews_News.ShieldOpen")
    fun AntNews_NewsShieldOpen(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Like AntNews_NewsAdd, but an existing item is addressed by id instead of ant_id; summary is
     * again the only body field.
     */
    @FormUrlEncoded
    @POST("?service=App.AntNews_News.Update")
    fun AntNews_NewsUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: String, @Query("imgs") imgs: String, @Field("summary") summary: String
            , @Query("types") types: String, @Query("dyid") dyid: String
    ): Call<Result<AliInfo>>

    /**
     * Takes the news_id of the item to collect; the reply is AliInfo.
     */
    @GET("?service=App.AntNews_Collection.Collection")
    fun AntNews_CollectionCollection(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("news_id") news_id: String
    ): Call<Result<AliInfo>>

    /**
     * Both id and status are Int, so for example status 1 goes out as status=1.
     */
    @GET("?service=App.AntHome_AntLive.UpdateStatus")
    fun AppAntHome_AntLiveUpdateStatus(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Reads the current live session for an Int ant_id into bean_live_info.
     */
    @GET("?service=App.AntHome_AntLive.GetCurLive")
    fun AppAntHome_AntLiveGetCurLive(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_live_info>>


    //    是否允许首页 展示
    @GET("?service=App.AntHome_AntHome.UpdateIsAllowShareAll")
    fun AppAntHome_AntHomeUpdateIsAllowShareAll(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("status") currentpage: Int
    ): Call<Result<AliInfo>>

    /**
     * Same shape as the group toggles above: an Int ant_id and an Int status.
     */
    @GET("?service=App.AntHome_AntHome.UpdateIsNeedfilter")
    fun AntHome_AntHomeUpdateIsNeedfilter(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>


    /**
     * The Kotlin parameter summary is posted as the form field notify; issms and isnewstop stay as
     * query strings.
     */
    @FormUrlEncoded
    @POST("?service=App.AntHome_AntHome.UpdateNotify")
    fun AntHome_AntHomeUpdateNotify(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Field("notify") summary: String, @Query("issms") issms: String, @Query("isnewstop") isnewstop: String
    ): Call<Result<AliInfo>>


    /**
     * Another Int ant_id/status toggle on the AntHome_AntHome service.
     */
    @GET("?service=App.AntHome_AntHome.UpdateIsIncome")
    fun AntHome_AntHomeUpdateIsIncome(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("status") status: Int
    ): Call<Result<AliInfo>>

    /**
     * Same parameters as AntNews_NewsGetListByAntFree, against GetUnShowList.
     */
    @GET("?service=App.AntNews_News.GetUnShowList")
    fun AntNews_NewsGetUnShowList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("ant_id") ant_id: String, @Query("posttime") posttime: String
    ): Call<Result<ant_newsgetlist>>

    //首页电子书
    @GET("?service=App.Pubfile_CardModuls.GetList")
    fun AppPubfile_CardModulsGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("ids") ids: String
    ): Call<Result<cardmodulsbean>>

    //首页电子书上部分数据
    @GET("?service=App.Pubfile_CardModuls.GetCardSet")
    fun AppPubfile_CardModulsGetCardSet(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<CardSetbean>>

    //得到蚁窝课程列表

    @GET("?service=App.Camp_Camp.GetList")
    fun Camp_CampGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_master_buzhihomework_item>>

    /**
     * content is the only form field. The point values are strings, while unsubmit_shock and
     * bad_shock are Int query values, written for example as bad_shock=0.
     */
    @FormUrlEncoded
    @POST("?service=App.Camp_Camp.Add")
    fun Camp_CampAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
            , @Query("title") title: String, @Field("content") content: String, @Query("img") img: String, @Query("opentime") opentime: String
            , @Query("lastsubmittime") lastsubmittime: String, @Query("good_points") good_points: String
            , @Query("complete_points") complete_points: String, @Query("bad_points") bad_points: String
            , @Query("unsubmit_points") unsubmit_points: String, @Query("unsubmit_shock") unsubmit_shock: Int
            , @Query("bad_shock") bad_shock: Int
    ): Call<Result<AliInfo>>

    /**
     * Mirrors Camp_CampAdd field for field, except that the camp is addressed by an Int id instead
     * of ant_id.
     */
    @FormUrlEncoded
    @POST("?service=App.Camp_Camp.Update")
    fun AppCamp_CampUpdate(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int
            , @Query("title") title: String, @Field("content") content: String, @Query("img") img: String, @Query("opentime") opentime: String
            , @Query("lastsubmittime") lastsubmittime: String, @Query("good_points") good_points: String
            , @Query("complete_points") complete_points: String, @Query("bad_points") bad_points: String
            , @Query("unsubmit_points") unsubmit_points: String, @Query("unsubmit_shock") unsubmit_shock: Int
            , @Query("bad_shock") bad_shock: Int
    ): Call<Result<AliInfo>>

    @POST("?service=App.Camp_Camp.InitTitle")
    fun Camp_CampInitTitle(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: Int
    ): Call<Result<AliInfo>>

    /**
     * Sends skey, types, freetype and teacher_id after paging, all as strings; the reply is
     * allbook_searchbean.
     */
    @GET("?service=App.Pubfile_AllSearch.Search")
    fun Pubfile_AllSearchSearch(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("skey") skey: String
            , @Query("types") types: String, @Query("freetype") freetype: String, @Query("teacher_id") teacher_id: String
    ): Call<Result<allbook_searchbean>>

    /**
     * stoptime is an Int placed last; category and skey come before it.
     */
    @GET("?service=App.Pubfile_AllSearch.SearchAntHomeByCategory")
    fun SearchAntHomeByCategory(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("category") category: String
            , @Query("skey") skey: String, @Query("stoptime") stoptime: Int
    ): Call<Result<mainyiwo_item>>

    /**
     * Returns a bare list of the nested tabselect_bean_item, not the outer tabselect_bean.
     */
    @GET("?service=App.Pubfile_AllSearch.GetAntHomeLeftType")
    fun GetAntHomeLeftType(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<ArrayList<tabselect_bean.tabselect_bean_item>>>

    /*
    课程相关的
     */
    @GET("?service=App.Camp_Tasks.Open")
    fun AppCamp_TasksOpen(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>


    /**
     * A POST with only query values and no body, so Retrofit sends an empty body. status and
     * isopen are Int.
     */
    @POST("?service=App.Camp_Tasks.Correction")
    fun Camp_TasksCorrection(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int, @Query("status") status: Int, @Query("isopen") isopen: Int
    ): Call<Result<AliInfo>>


    /**
     * POST with an empty body; the camp is identified by an Int id in the URL.
     */
    @POST("?service=App.Camp_Camp.Recall")
    fun AppCamp_CampRecall(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>//立即撤销


    /**
     * Same inputs as AppCamp_CampRecall but sent as a GET.
     */
    @GET("?service=App.Camp_Camp.Del")
    fun AppCamp_CampDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>//删除

    /**
     * GET with an Int id, the same as AppCamp_CampDel.
     */
    @GET("?service=App.Camp_Camp.StartNow")
    fun AppCamp_CampStartNow(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>//立即开始

    /**
     * POST without a body; ant_taskid is an Int and types a string, both in the URL.
     */
    @POST("?service=App.Camp_Tasks.Prompt")
    fun AppCamp_TasksPrompt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_taskid") ant_taskid: Int, @Query("types") types: String
    ): Call<Result<AliInfo>>//提示

    /**
     * content is posted as a form field and imgs stays in the query. The sibling
     * AppAntTasks_UserTasksSubmit takes id as a String where this takes an Int.
     */
    @FormUrlEncoded
    @POST("?service=App.Camp_Tasks.Submit")
    fun Camp_TasksSubmit(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: Int, @Field("content") content: String
            , @Query("imgs") imgs: String
    ): Call<Result<AliInfo>>

    /**
     * POST with an empty body; the Int id is in the URL.
     */
    @POST("?service=App.Camp_Tasks.Del")
    fun Camp_TasksDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>

    //发表评论
    @POST("?service=App.Camp_Tasks.Comment")
    fun AppCamp_TasksComment(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int, @Query("content") content: String, @Query("img") img: String
    ): Call<Result<AliInfo>>

    /**
     * Deletes a comment by an Int id with a GET.
     */
    @GET("?service=App.Camp_Tasks.CommentDel")
    fun AppCamp_TasksCommentDel(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>

    /**
     * The Kotlin parameter id is sent under the key bookid; listid and types go with it. Add below
     * returns the same book_collectbean.
     */
    @GET("?service=App.UserCollection.DeleteByBid")
    fun UserCollectionDelete(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String, @Query("listid") listid: String, @Query("bookid") id: String
            , @Query("types") types: String
    ): Call<Result<book_collectbean>>

    /**
     * Uses dyid where the delete call uses bookid, and the two share the reply bean.
     */
    @GET("?service=App.UserCollection.Add")
    fun UserCollectionAdd(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String, @Query("types") types: String, @Query("listid") listid: String
            , @Query("dyid") dyid: String
    ): Call<Result<book_collectbean>>

    //申请认证
    @GET("?service=App.TencentCloud_IDCardOCR.CheckId")
    fun TencentCloud_IDCardOCRCheckId(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String
    ): Call<Result<AliInfo>>

    /**
     * Sends img_front and img_back as query strings and parses the reply into bean_realname.
     */
    @GET("?service=App.TencentCloud_IDCardOCR.Appraisal")
    fun TencentCloud_IDCardOCRAppraisal(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String, @Query("img_front") img_front: String, @Query("img_back") img_back: String
    ): Call<Result<bean_realname>>

    /**
     * Overload with the same Kotlin name as the call above but aimed at the Band service and
     * taking a single id. The compiler picks it for four String arguments and picks the other for
     * five.
     */
    @GET("?service=App.TencentCloud_IDCardOCR.Band")
    fun TencentCloud_IDCardOCRAppraisal(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //进行上传文件
    @PUT
    fun uploadimg(@Url url: String, @Header("Authorization") authorization: String, @Header("x-cos-security-token") securityToken: String, @Header("Content-Type") Content_Type: String
                  , @Body data: RequestBody): Call<AliInfo>

    //申请上传图片
    @GET("?service=App.CosBucket.GetAuthorization")
    fun GetAuthorization(
            @Query("client") client: String, @Query("user_id") user_id: String
            , @Query("token") token: String, @Query("method") method: String, @Query("pathname") pathname: String
    ): Call<Result<uploadImage_getinfo>>

    /**
     * Needs only client and types, so it works without a session; the reply is weixOpeninfo.
     */
    @GET("?service=App.Sys.GetOpenPlatform")
    fun Getopeninfo(
            @Query("client") client: String, @Query("types") types: String): Call<Result<weixOpeninfo>>


    //用金币购买图书
    @GET("?service=App.Payment.CoinPayBook&trade_type=APP")
    fun PaymentCoinPayBook(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("password") password: String
                           , @Query("id") id: String): Call<Result<AliInfo>>

    /**
     * WeChat branch for buying a book, with trade_type=APP fixed. Only this branch parses into
     * WeixinInfo; the coin and Alipay branches use AliInfo.
     */
    @GET("?service=App.Payment.WxPayBook&trade_type=APP")
    fun PaymentWxPayBook(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    /**
     * Alipay branch with the same inputs as PaymentWxPayBook.
     */
    @GET("?service=App.Payment.AliPayBook&trade_type=APP")
    fun PaymentAliPayBook(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    @GET
    fun PaymentH5CoinPay(
            @Url url: String, @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("password") password: String, @Query("id") id: String, @Query("params") params: String
    ): Call<Result<AliInfo>>

    /**
     * Coin payment for VIP: password, then id. trade_type=APP is fixed in the relative URL.
     */
    @GET("?service=App.Payment.CoinPayVip&trade_type=APP")
    fun PaymentCoinPayVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("password") password: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * WeChat VIP payment with the same id-only input, typed to WeixinInfo.
     */
    @GET("?service=App.Payment.WxPayVip&trade_type=APP")
    fun PaymentWxPayVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    /**
     * Alipay VIP payment with trade_type fixed to APP in the relative URL.
     */
    @GET("?service=App.Payment.AliPayVip&trade_type=APP")
    fun AppPaymentAliPayVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Overload of AppPaymentAliPayVip that leaves trade_type out of the fixed URL and takes it,
     * along with num, as arguments. For example num "2" and trade_type "APP" append
     * &num=2&trade_type=APP.
     */
    @GET("?service=App.Payment.AliPayVip")
    fun AppPaymentAliPayVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("num") num: String
            , @Query("trade_type") trade_type: String
    ): Call<Result<AliInfo>>
    /**
     * WeChat counterpart of the overload above, with num and trade_type taken as arguments.
     */
    @GET("?service=App.Payment.WxPayVip")
    fun AppPaymentWxPayVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("num") num: String
            , @Query("trade_type") trade_type: String
    ): Call<Result<WeixinInfo>>
    /**
     * num is an Int here, while the non-gift VIP overloads take it as a String; 3 becomes num=3
     * either way. phonepre, username and is_sure identify the recipient fields.
     */
    @GET("?service=App.Payment.AliPayGiftVip&trade_type=APP")
    fun AppPaymentAliPaygiftVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("num") num: Int
            , @Query("phonepre") phonepre: String, @Query("username") username: String, @Query("is_sure") is_sure: String
    ): Call<Result<AliInfo>>

    /**
     * WeChat gift-VIP call with the same parameter list as the Alipay one, typed to WeixinInfo.
     */
    @GET("?service=App.Payment.WxPayGiftVip&trade_type=APP")
    fun PaymentWxPaygiftVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("num") num: Int
            , @Query("phonepre") phonepre: String, @Query("username") username: String, @Query("is_sure") is_sure: String
    ): Call<Result<WeixinInfo>>

    /**
     * Coin gift-VIP call: password comes before id, and the rest matches the other two gift calls.
     */
    @GET("?service=App.Payment.CoinPayGiftVip&trade_type=APP")
    fun PaymentCoinPaygiftVip(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("password") password: String, @Query("id") id: String, @Query("num") num: Int
            , @Query("phonepre") phonepre: String, @Query("username") username: String, @Query("is_sure") is_sure: String
    ): Call<Result<AliInfo>>

    /**
     * Takes an order_no string and returns the generic AliInfo.
     */
    @GET("?service=App.Payment.ResetCoupon&trade_type=APP")
    fun PaymentResetCoupon(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("order_no") order_no: String
    ): Call<Result<AliInfo>>

    /**
     * Paging is taken as String and shopat follows it.
     */
    @GET("?service=App.Goods.GetList")
    fun AppGoodsGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: String, @Query("pagesize") pagesize: String, @Query("shopat") shopat: String
    ): Call<Result<goodslist>>

    //课程相关支付购买    #1 金币支付
    @GET("?service=App.Payment.CoinPayCelebrity&trade_type=APP")
    fun CoinPayCelebrity(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                         , @Query("password") password: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //课程相关支付购买    #2 微信支付
    @GET("?service=App.Payment.WxPayCelebrity&trade_type=APP")
    fun WxPayCelebrity(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    //课程相关支付购买    # 支付宝支付
    @GET("?service=App.Payment.AliPayCelebrity&trade_type=APP")
    fun AliPayCelebrity(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>


    //余额支付
    @GET("?service=App.Payment.BalancePayCoin&trade_type=APP")
    fun BalancePayCoin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("password") password: String
    )
    : Call<Result<AliInfo>>

    /**
     * Coupon payment via Alipay, keyed by id.
     */
    @GET("?service=App.Coupon_Payment.AliPay&trade_type=APP")
    fun Coupon_PaymentAliPay(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Coupon payment via coins: password, then id.
     */
    @GET("?service=App.Coupon_Payment.CoinPay&trade_type=APP")
    fun Coupon_PaymentCoinPay(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("password") password: String
            , @Query("id") id: String
    ): Call<Result<AliInfo>>

    /**
     * Coupon payment via WeChat, typed to WeixinInfo.
     */
    @GET("?service=App.Coupon_Payment.WxPay&trade_type=APP")
    fun Coupon_PaymentWxPay(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    /**
     * Special-column WeChat payment without adpid; the _V_1_3 methods below add adpid.
     */
    @GET("?service=App.Payment.WxPaySpecialColumn&trade_type=APP")
    fun WxPaySpecialColumn(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<WeixinInfo>>

    //专栏支付 带adpid的
    @GET("?service=App.Payment.WxPaySpecialColumnV_1_3&trade_type=APP")
    fun WxPaySpecialColumnV_1_3(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("adpid") adpid: String
    ): Call<Result<WeixinInfo>>

    //专栏支付 带adpid的
    @GET("?service=App.Payment.AliPaySpecialColumnV_1_3&trade_type=APP")
    fun AliPaySpecialColumnV_1_3(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String, @Query("adpid") adpid: String
    ): Call<Result<AliInfo>>

    //专栏购买
    @GET("?service=App.Payment.CoinPaySpecialColumn&trade_type=APP")
    fun CoinPaySpecialColumn(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                             , @Query("password") password: String, @Query("adpid") adpid: String, @Query("id") id: String
    ): Call<Result<AliInfo>>

    //专栏购买
    @GET("?service=App.Payment.AliPaySpecialColumn&trade_type=APP")
    fun AliPaySpecialColumn(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<AliInfo>>
    /**
     * Alipay purchase keyed by id, with trade_type=APP fixed.
     */
    @GET("?service=App.Payment.AliPayCoin&trade_type=APP")
    fun AliPayCoin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: String

    ): Call<Result<AliInfo>>
    /**
     * WeChat counterpart of AliPayCoin, typed to WeixinInfo.
     */
    @GET("?service=App.Payment.WxPayCoin&trade_type=APP")
    fun WxPayCoin(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String

    ): Call<Result<WeixinInfo>>

    /**
     * Takes cid like Book_BookCommentZanTurnZan and shares its reply type bookcommentBean_zan.
     */
    @GET("?service=App.TopicComment.Zan")
    fun AppTopicCommentZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("cid") cid: String
    ): Call<Result<bookcommentBean_zan>>

    /**
     * Mirrors Book_BookCommentAdd, with specialcolumn_id and topic_id in place of bookid. content
     * is a query value, so it is percent-encoded into the URL.
     */
    @GET("?service=App.TopicComment.Add")
    fun AppTopicCommentAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("specialcolumn_id") specialcolumn_id: String, @Query("topic_id") topic_id: String, @Query("pid") pid: String
            , @Query("toid") toid: String, @Query("touid") touid: String, @Query("content") content: String
            , @Query("posttype") posttype: String
    ): Call<Result<good_pinlunbean>>

    /**
     * Takes specialcolumn_id and topic_id; the reply AliInfo_kwchengdianzan is shared with the
     * book like toggle.
     */
    @GET("?service=App.TopicGood.Zan")
    fun AppTopicGoodZan(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("specialcolumn_id") specialcolumn_id: String, @Query("topic_id") topic_id: String
    ): Call<Result<AliInfo_kwchengdianzan>>


    /**
     * Returns book_communttopinfo, the same type as AppBook_BookCommentGetInfo.
     */
    @GET("?service=App.TopicComment.GetInfo")
    fun AppTopicCommentGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<book_communttopinfo>>


    /**
     * Same service as TopicCommentGetList but keyed by specialcolumn_id instead of topic_id.
     */
    @GET("?service=App.TopicComment.GetList")
    fun TopicCommentGetList_intro(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String,
            @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("specialcolumn_id") specialcolumn_id: String,
            @Query("pid") pid: String, @Query("ordertype") ordertype: String, @Query("sorttype") sorttype: String
    ): Call<Result<good_recomentlist>>
    /**
     * Identical request to TopicCommentGetList_intro; only the reply type differs, parsed as the
     * nested child-info bean.
     */
    @GET("?service=App.TopicComment.GetList")
    fun TopicCommentGetList_intro_nei(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String,
            @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("specialcolumn_id") specialcolumn_id: String,
            @Query("pid") pid: String, @Query("ordertype") ordertype: String, @Query("sorttype") sorttype: String
    ): Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>


    /**
     * Deletes a live record by an Int id, the same id AntHome_AntLiveUpdate takes.
     */
    @GET("?service=App.AntHome_AntLive.Delete")
    fun AntHome_AntLiveDelete(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<AliInfo>>

    /**
     * Takes a category string and returns tabselect_bean, like the other tab calls.
     */
    @GET("?service=App.SysType.GetTop")
    fun SysTypeGetTop(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
                      , @Query("category") category: String
    ): Call<Result<tabselect_bean>>

    /**
     * Session-only read parsed into AliInfo_boole.
     */
    @GET("?service=App.Umeng_Device.Get")
    fun AppUmeng_DeviceGet(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String

    ): Call<Result<AliInfo_boole>>

    /**
     * Writes push_status as a string; AppUmeng_DeviceGet above reads the setting back.
     */
    @GET("?service=App.Umeng_Device.Setting")
    fun AppUmeng_DeviceSetting(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("push_status") push_status: String

    ): Call<Result<AliInfo>>


    /**
     * Checks smscode and password, both as query values; the reply is myself_yanzbean.
     */
    @GET("?service=App.UserExt.CanBand")
    fun AppUserExtCanBand(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String
    ): Call<Result<myself_yanzbean>>

    //QQ绑定记录
    @GET("?service=App.UserExt.BandQQ")
    fun AppUserExtBandQQ(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String, @Query("openid") openid: String
            , @Query("nickname") nickname: String, @Query("avatar") avatar: String
    ): Call<Result<jiechubindbean>>

    //微信绑定记录
    @GET("?service=App.UserExt.BandWX")
    fun AppUserExtBandWX(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String, @Query("openid") openid: String
            , @Query("unionid") unionid: String, @Query("nickname") nickname: String, @Query("avatar") avatar: String
    ): Call<Result<jiechubindbean>>

    //微博绑定记录
    @GET("?service=App.UserExt.BandWB")
    fun AppUserExtBandWB(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String, @Query("weibo_uid") weibo_uid: String
            , @Query("nickname") nickname: String, @Query("avatar") avatar: String
    ): Call<Result<jiechubindbean>>

    //QQ解绑
    @GET("?service=App.UserExt.DelBandQQ")
    fun AppUserExtDelBandQQ(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String
    ): Call<Result<jiechubindbean>>

    //微信解绑
    @GET("?service=App.UserExt.DelBandWX")
    fun AppUserExtDelBandWX(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String
    ): Call<Result<jiechubindbean>>

    //微博解绑
    @GET("?service=App.UserExt.DelBandWB")
    fun AppUserExtDelBandWB(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("smscode") smscode: String, @Query("password") password: String
    ): Call<Result<jiechubindbean>>

    //提现检测
    @GET("?service=App.UserExt.WithDrawInfo")
    fun WithDrawInfo(@Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String

    ): Call<Result<tixian_status>>

    /**
     * Reads camp profit for an Int ant_id into bean_look_shouyi_item.
     */
    @GET("?service=App.AntHome_AntHome.GetCampProfit")
    fun AppAntHome_AntHomeGetCampProfit(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_look_shouyi_item>>

    /**
     * watch_type is an Int and price a String; AntHome_AntHomeGetWatchPriceInfo below reads the
     * setting back.
     */
    @GET("?service=App.AntHome_AntHome.UpdateWatchPrice")
    fun AppAntHome_AntHomeUpdateWatchPrice(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("watch_type") watch_type: Int
            , @Query("price") price: String
    ): Call<Result<AliInfo>>

    /**
     * Reads the watch-price settings into pangguan_bean_status.
     */
    @GET("?service=App.AntHome_AntHome.GetWatchPriceInfo")
    fun AntHome_AntHomeGetWatchPriceInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<pangguan_bean_status>>

    /**
     * refund_type and is_freein are Int, while price and deposit are strings, all for an Int
     * ant_id.
     */
    @GET("?service=App.AntHome_AntHome.UpdateCampPrice")
    fun AppAntHome_AntHomeUpdateCampPrice(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("refund_type") refund_type: Int
            , @Query("price") price: String, @Query("is_freein") is_freein: Int, @Query("deposit") deposit: String
    ): Call<Result<AliInfo>>

    /**
     * Posts two form fields, introduce and summary, in one body; ant_id stays in the URL.
     */
    @FormUrlEncoded
    @POST("?service=App.AntHome_AntHome.UpdateCampSummary")
    fun AppAntHome_AntHomeUpdateCampSummary(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Field("introduce") introduce: String, @Field("summary") summary: String
    ): Call<Result<AliInfo>>

    /**
     * Also posts introduce, this time with camp_rule as the second field. The lowercase service
     * name is sent verbatim.
     */
    @FormUrlEncoded
    @POST("?service=App.AntHome_AntHome.updateCampIntroRule")
    fun AppAntHome_AntHomeupdateCampIntroRule(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Field("introduce") introduce: String, @Field("camp_rule") camp_rule: String
    ): Call<Result<AliInfo>>

    /**
     * Takes ant_id as a String, while its camp-related neighbours take Int; both write the same
     * decimal text.
     */
    @GET("?service=App.AntHome_AntHome.FrontInHome")
    fun AppAntHome_AntHomeFrontInHome(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<bean_inhomezhiqia>>

    /**
     * Reads camp start information into bean_campstart.
     */
    @GET("?service=App.AntHome_AntHome.GetCampStart")
    fun AppAntHome_AntHomeGetCampStart(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_campstart>>

    /**
     * Reads the group-chat creation conditions into bean_line_condition.
     * AntHome_AntHomeCreateGroupChat takes the same Int ant_id.
     */
    @GET("?service=App.AntHome_AntHome.GetCreateChatCondition")
    fun AppAntHome_AntHomeGetCreateChatCondition(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_line_condition>>

    /**
     * Reads price info into bean_getprice_info for an Int ant_id.
     */
    @GET("?service=App.AntHome_AntHome.GetPriceInfo")
    fun AppAntHome_AntHomeGetPriceInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<bean_getprice_info>>

    /**
     * Reads the deposit-refund settings into yajin_manage_info. UpdateRefundDepositSet below
     * writes them.
     */
    @GET("?service=App.AntHome_AntHome.GetRefundDepositSet")
    fun AppAntHome_AntHomeGetRefundDepositSet(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<yajin_manage_info>>

    /**
     * Writes deposit_refund_type and deposit_refund_points as strings.
     */
    @GET("?service=App.AntHome_AntHome.UpdateRefundDepositSet")
    fun AppAntHome_AntHomeUpdateRefundDepositSet(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("deposit_refund_type") deposit_refund_type: String
            , @Query("deposit_refund_points") deposit_refund_points: String
    ): Call<Result<AliInfo>>

    /**
     * title follows the paging pair; the reply is bean_jijiang_start_item.
     */
    @GET("?service=App.AntHome_AntHome.GetWillStartCamp")
    fun AppAntHome_AntHomeGetWillStartCamp(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("title") title: String
    ): Call<Result<bean_jijiang_start_item>>

    /**
     * valid_type is an Int, as in AntHome_AntHomeAdd; price is a String.
     */
    @GET("?service=App.AntHome_AntHome.RenewAnt")
    fun AppAntHome_AntHomeRenewAnt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int, @Query("valid_type") valid_type: Int, @Query("price") price: String
    ): Call<Result<AliInfo>>

    /**
     * Returns the nested bean_master_buzhihomework_item_2, while Camp_CampGetList returns the
     * outer list bean.
     */
    @GET("?service=App.Camp_Camp.GetInfo")
    fun AppCamp_CampGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>

    /**
     * Session-only count parsed into bean_task_nosubmit.
     */
    @GET("?service=App.Camp_Tasks.GetTasksNumByUser")
    fun Camp_TasksGetTasksNumByUser(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<bean_task_nosubmit>>

    /**
     * Per-group counts for an Int ant_id, parsed into group_four_number.
     */
    @GET("?service=App.Camp_Tasks.GetTasksNum")
    fun AppCamp_TasksGetTasksNum(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: Int
    ): Call<Result<group_four_number>>

    /**
     * ant_id is a String here and statustypes comes last; the reply type matches
     * AntTasks_UserTasksGetTasksByUser.
     */
    @GET("?service=App.Camp_Tasks.GetList")
    fun AppCamp_TasksGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
            , @Query("statustypes") statustypes: String
    ): Call<Result<bean_group_homework_item>>

    /**
     * Returns one nested bean_group_homework_item_item for an Int id.
     */
    @GET("?service=App.Camp_Tasks.GetInfo")
    fun Camp_TasksGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("id") id: Int
    ): Call<Result<bean_group_homework_item.bean_group_homework_item_item>>


    /**
     * Takes a news_id; the reply bean_longhibao is used only here.
     */
    @GET("?service=App.Pubfile_Share.getLongNews")
    fun Pubfile_SharegetLongNews(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("news_id") news_id: String
    ): Call<Result<bean_longhibao>>


    /**
     * 发表评论 and 回复
     */
    @GET("?service=App.AntNews_Comment.Add")
    fun AppAntNews_CommentAdd(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String, @Query("news_id") news_id: String
            , @Query("pid") pid: String, @Query("content") content: String, @Query("posttype") posttype: String, @Query("hfid") hfid: String
            , @Query("hfuid") hfuid: String, @Query("img") img: String
    ): Call<Result<AliInfo>>


    //我的黑名单列表
    @GET("?service=App.UserShield.GetList")
    fun UserShieldGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_shield_item>>

    /**
     * Shields a user by sluid; UserShieldGetList above pages the results.
     */
    @GET("?service=App.UserShield.Shield")
    fun UserShieldShield(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("sluid") sluid: String
    ): Call<Result<AliInfo>>

    /**
     * Shields a group by ant_id; the group list is read by AntHome_ShieldGetList.
     */
    @GET("?service=App.AntHome_Shield.Shield")
    fun AntHome_ShieldShield(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("ant_id") ant_id: String
    ): Call<Result<AliInfo>>

    /**
     * signature is a query value, so the text is percent-encoded into the URL. The reply is
     * modify_nickname.
     */
    @GET("?service=App.User.Signature")
    fun AppUserSignature(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("signature") signature: String
    ): Call<Result<modify_nickname>>

    //////////系统通知接口

    @GET("?service=App.Sms_Sms.GetList")
    fun AppSms_SmsGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("types") types: String
            , @Query("uid") uid: String, @Query("status") status: String
    ): Call<Result<informaition_detail_bean>>


    /**
     * Pages message groups into my_information_bean.
     */
    @GET("?service=App.Sms_Sms.GetGroup")
    fun AppSms_SmsGetGroup(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<my_information_bean>>

    /**
     * Marks one message read by id; the reply is modify_nickname.
     */
    @GET("?service=App.Sms_Sms.Read")
    fun AppSms_SmsRead(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<modify_nickname>>

    /**
     * Session-only unread count parsed into info_bean.
     */
    @GET("?service=App.Sms_Sms.CountNoRead")
    fun AppSms_SmsCountNoRead(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<info_bean>>

    /**
     * Reads the topics of one special column into goodbook_intrbean.
     */
    @GET("?service=App.SpecialColumn.GetTopics")
    fun SpecialColumnGetTopics(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<goodbook_intrbean>>

    /**
     * Paged list parsed into bean_daka_zhuanlan, the same bean TeacherGetList and
     * TeacherGetListbyuid return.
     */
    @GET("?service=App.Teacher.GetCeleListByUid")
    fun TeacherGetCeleListByUid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int
    ): Call<Result<bean_daka_zhuanlan>>

    /**
     * Reads one celebrity record by id into bean_dakabook.
     */
    @GET("?service=App.Teacher.GetCelebrity")
    fun TeacherGetCelebrity(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<bean_dakabook>>

    /**
     * iscelebrity and include_cs are Int and teacher_id a String; all follow the paging pair.
     */
    @GET("?service=App.Teacher.GetList")
    fun TeacherGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("iscelebrity") iscelebrity: Int
            , @Query("teacher_id") teacher_id: String, @Query("include_cs") include_cs: Int
    ): Call<Result<bean_daka_zhuanlan>>

    /**
     * Takes a uid with no paging and returns the same bean_daka_zhuanlan.
     */
    @GET("?service=App.Teacher.GetListByTuid")
    fun TeacherGetListbyuid(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("uid") uid: String
    ): Call<Result<bean_daka_zhuanlan>>

    /**
     * Reads one record by id into teacherremain_bean.
     */
    @GET("?service=App.TeacherRemainDesc.GetInfo")
    fun TeacherRemainDescGetInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
    ): Call<Result<teacherremain_bean>>

    /**
     * The Kotlin parameter select_date is sent under the key ym, after the paging pair.
     */
    @GET("?service=App.TeacherRemainDesc.GetList")
    fun TeacherRemainDescGetList(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("currentpage") currentpage: Int, @Query("pagesize") pagesize: Int, @Query("ym") select_date: String
    ): Call<Result<remainFeslist_bean>>

    /**
     * Session-only read parsed into amuouts_bean.
     */
    @GET("?service=App.TeacherRemainDesc.GetUserInfo")
    fun TeacherRemainDescGetUserInfo(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<amuouts_bean>>

    /**
     * Session-only; the reply is the generic AliInfo.
     */
    @GET("?service=App.UserInvite.GetInternalCardForCtb")
    fun UserInviteGetInternalCardForCtb(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<AliInfo>>

    /**
     * Session-only, but typed AliInfo_share_zxc rather than AliInfo.
     */
    @GET("?service=App.UserInvite.GetInternalTestCard")
    fun UserInviteGetInternalTestCard(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
    ): Call<Result<AliInfo_share_zxc>>

    /**
     * Adds ant_id and two Int flags, neednew and free; for example 1 and 0 give &neednew=1&free=0.
     */
    @GET("?service=App.UserInvite.GetInternalTestCardForAnt")
    fun UserInviteGetInternalTestCardForAnt(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String
            , @Query("ant_id") ant_id: String, @Query("neednew") neednew: Int, @Query("free") free: Int
    ): Call<Result<AliInfo>>

    //设置/取消助理
    @GET("?service=App.AntNews_News.AssistantSet")
    fun AntNews_AssistantSet(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
            , @Query("status") status: String
    ): Call<Result<bean_share_nickname>>

    //踢出蚁窝并处理相关动态
    @GET("?service=App.AntNews_News.RemoveRealated")
    fun AntNews_RemoveRealated(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
            , @Query("ant_id") ant_id: String, @Query("uid") uid: String, @Query("black") black: Int, @Query("returnpay") returnpay: String
    ): Call<Result<AliInfo>>

    //禁言/解除禁言
    @GET("?service=App.AntNews_News.LimitUserPush")
    fun AntNews_LimitUserPush(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
            , @Query("category") category: String, @Query("uid") uid: String, @Query("days") days: String, @Query("limit") limit: String
    ): Call<Result<AliInfo>>

    //移出蚁窝(动态)
    @GET("?service=App.AntNews_News.Remove")
    fun AntNews_NewsRemove(
            @Query("client") client: String, @Query("user_id") user_id: String, @Query("token") token: String, @Query("id") id: String
            , @Query("ant_id") ant_id: String
    ): Call<Result<bean_share_nickname>>

}
