/*
 * Builds Retrofit requests for the server endpoints named by its methods, one method per endpoint,
 * and hands each unsent Call back to the caller. Every method fetches the service from
 * RetrofitManager.getService() and forwards its own arguments in order. All but UserGetsmsTorefist
 * also put Sp.ANDROID_ID first. Nothing runs until the caller executes or enqueues the returned
 * Call, and a Retrofit Call can run only once, so a retry needs clone() or a new call to the
 * method. The class keeps no fields, so its methods may be called in any order and from any
 * instance.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.GetSecurityInfobean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.UserGetinfo
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.bean_bangzhuzhongx
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.bean.goodaddbean
import brisanix.think.com.aunt.bean.informaition_detail_bean
import brisanix.think.com.aunt.bean.jiechubindbean
import brisanix.think.com.aunt.bean.learningopenbean
import brisanix.think.com.aunt.bean.loginoutbean
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.bean.modify_phonebean
import brisanix.think.com.aunt.bean.my_information_bean
import brisanix.think.com.aunt.bean.myscroe_bean
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.bean.myself_learnbook
import brisanix.think.com.aunt.bean.myself_yanzbean
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.bean.signbean
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.bean.user_selfinfo_bean
import brisanix.think.com.aunt.bean.usercollect_bean
import brisanix.think.com.aunt.bean.userext_info
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import java.util.ArrayList

import retrofit2.Call

/**
 * The class has no fields or constructor arguments, so every instance behaves the same. Each
 * method is a pass-through that adds at most the Sp.ANDROID_ID value and checks none of its
 * inputs.
 */
class fragment3Model {
    // 点赞
    fun AppTopicGoodAdd(
        user_id: String, token: String, specialcolumn_id: String,
        topic_id: String, types: String
    ): Call<Result<goodaddbean>> {
        // Arguments go in the order ANDROID_ID, user_id, token, specialcolumn_id, topic_id, types.
        // All of these are Strings, so swapping two at a call site still compiles but sends values
        // in the wrong fields.
        return RetrofitManager.getService().AppTopicGoodAdd(
            Sp.ANDROID_ID, user_id, token,
            specialcolumn_id, topic_id, types
        )
    }

    //分区图书点赞
    fun AppBook_BookGoodAdd(
        user_id: String, token: String, bookid: String,
        types: String
    ): Call<Result<goodaddbean>> {
        // This is the topic version without specialcolumn_id: bookid and types follow the
        // credentials. It returns the same goodaddbean type as AppTopicGoodAdd.
        return RetrofitManager.getService().AppBook_BookGoodAdd(
            Sp.ANDROID_ID, user_id, token,
            bookid, types
        )
    }

    fun UserGetinfo(user_id: String, token: String): Call<Result<UserGetinfo>> {
        // The Kotlin name UserGetinfo forwards to the service method UserGetInfo, with a capital
        // I. Only the ANDROID_ID and credentials are sent.
        return RetrofitManager.getService().UserGetInfo(Sp.ANDROID_ID, user_id, token)
    }

    //  关注和学友
    fun UserFollowsGetFollows(
        user_id: String, token: String, currentpage: Int, pagesize: Int,
        isteacher: String
    ): Call<Result<user_follows>> {
        // currentpage and pagesize are passed through as given, with no check for zero or negative
        // values. The String isteacher goes last, exactly as the caller supplies it.
        return RetrofitManager.getService().UserFollowsGetFollows(
            Sp.ANDROID_ID, user_id,
            token, currentpage, pagesize, isteacher
        )
    }

    fun UserFollowsGetUsers(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int
    ): Call<Result<user_follows>> {
        // This uses the same paging pair as UserFollowsGetFollows but has no isteacher argument.
        // It returns the same user_follows type, so both lists come back in the same bean.
        return RetrofitManager.getService().UserFollowsGetUsers(
            Sp.ANDROID_ID, user_id,
            token, currentpage, pagesize
        )
    }

    //退出登录
    fun UserLogout(
        user_id: String,
        token: String
    ): Call<Result<loginoutbean>> {
        // This only builds the logout request and changes no stored state here. Clearing any local
        // session is up to the caller once the Call completes.
        return RetrofitManager.getService().UserLogout(Sp.ANDROID_ID, user_id, token)
    }

    // 我的积分
    fun UserPointRemainGetList(
        user_id: String,
        token: String,
        currentpage: Int,
        pagesize: Int
    ): Call<Result<myscroe_bean>> {
        // The points list is paged like the other list calls: currentpage is sent before pagesize,
        // and both are Ints.
        return RetrofitManager.getService().UserPointRemainGetList(
            Sp.ANDROID_ID, user_id, token, currentpage,
            pagesize
        )
    }

    fun AppUserCollectionGetList(
        user_id: String, token: String,
        filters: String, currentpage: Int, pagesize: Int
    ): Call<Result<usercollect_bean>> {
        // filters sits between token and the paging pair and is sent as a free String, unchanged.
        return RetrofitManager.getService().AppUserCollectionGetList(
            Sp.ANDROID_ID, user_id, token, filters, currentpage,
            pagesize
        )
    }

    // 缴费记录
    fun PaymentGetList(
        user_id: String, token: String,
        currentpage: String, pagesize: String, payed: Int
    ): Call<Result<paymentlist>> {
        // Unlike the other list methods, currentpage and pagesize are Strings here. A caller
        // holding Ints must convert them, so page 2 with 20 rows is sent as "2" and "20". payed is
        // an Int and goes last.
        return RetrofitManager.getService().PaymentGetList(
            Sp.ANDROID_ID, user_id, token, currentpage,
            pagesize, payed
        )
    }

    // 数据获取历史
    fun BookShelf_BookinfoGetInteractData(
        user_id: String, token: String,
        category: String, currentpage: Int, pagesize: Int
    ): Call<Result<bean_bookcase_type_item>> {
        // category comes before the paging pair. Its value is forwarded unchanged, so any category
        // the caller passes is sent as is.
        return RetrofitManager.getService().BookShelf_BookinfoGetInteractData(
            Sp.ANDROID_ID,
            user_id, token, category, currentpage, pagesize
        )
    }

    /**
     * 查看点击的用户
     */
    fun UserGetView(
        user_id: String,
        token: String,
        uid: Int,
        teacher_id: Int
    ): Call<Result<user_selfinfo_bean>> {
        // uid and teacher_id are both Ints and sit next to each other, so only their position
        // keeps them apart. The reply is a user_selfinfo_bean.
        return RetrofitManager.getService().UserGetView(
            Sp.ANDROID_ID,
            user_id, token, uid, teacher_id
        )
    }

    /**
     * 图书还有文章
     */
    fun Book_BookStudyGetList(
        user_id: String, token: String, uid: Int,
        currentpage: Int, pagesize: Int
    ): Call<Result<bookstudygetlist_bean>> {
        // This takes uid where Book_BookGetList takes teacher_id, but both return
        // bookstudygetlist_bean. Callers can therefore show either list with the same bean.
        return RetrofitManager.getService().Book_BookStudyGetList(
            Sp.ANDROID_ID,
            user_id, token, uid, currentpage, pagesize
        )
    }

    /**
     * 话题课程
     */
    fun TopicStudyGetList(
        user_id: String, token: String, uid: Int,
        currentpage: Int, pagesize: Int
    ): Call<Result<topicstudylist_bean>> {
        // This takes uid, while SpecialColumnGetList takes teacher_id in the same slot. Both
        // return topicstudylist_bean.
        return RetrofitManager.getService().TopicStudyGetList(
            Sp.ANDROID_ID,
            user_id, token, uid, currentpage, pagesize
        )
    }


    /**
     * 获取分区图书
     */
    fun Book_BookGetList(
        user_id: String, token: String, teacher_id: Int,
        currentpage: Int, pagesize: Int
    ): Call<Result<bookstudygetlist_bean>> {
        // teacher_id is the Int sent before the paging pair. The reply type is the one
        // Book_BookStudyGetList uses.
        return RetrofitManager.getService().Book_BookGetList(
            Sp.ANDROID_ID, user_id, token,
            teacher_id, currentpage, pagesize
        )
    }

    /**
     * 获取主题课程
     */
    fun SpecialColumnGetList(
        user_id: String, token: String,
        teacher_id: Int, currentpage: Int, pagesize: Int
    ): Call<Result<topicstudylist_bean>> {
        // This has the same argument layout as Book_BookGetList but calls a different service
        // method and returns topicstudylist_bean.
        return RetrofitManager.getService().SpecialColumnGetList(
            Sp.ANDROID_ID,
            user_id, token, teacher_id, currentpage, pagesize
        )
    }

    /**
     * 关注
     */
    fun UserFollowsAdd(
        user_id: String, token: String,
        followid: String
    ): Call<Result<UserFollowsaddbean>> {
        // UserFollowsAdd and UserFollowsDel take identical arguments and return the same
        // UserFollowsaddbean. Following or unfollowing depends only on which of the two the caller
        // invokes.
        return RetrofitManager.getService().UserFollowsAdd(
            Sp.ANDROID_ID, user_id, token,
            followid
        )
    }

    /**
     * 取消关注
     */
    fun UserFollowsDel(
        user_id: String, token: String, followid: String
    ): Call<Result<UserFollowsaddbean>> {
        // followid is the only argument after the credentials, so the caller must pass the same id
        // it used to follow.
        return RetrofitManager.getService().UserFollowsDel(
            Sp.ANDROID_ID, user_id, token, followid
        )
    }

    /**
     * 开通学习
     */
    fun LearningOpen(
        user_id: String, token: String

    ): Call<Result<learningopenbean>> {
        // Only the ANDROID_ID and credentials are sent, and the reply is a learningopenbean.
        return RetrofitManager.getService().LearningOpen(Sp.ANDROID_ID, user_id, token)
    }

    /**
     * 消息的分组
     */
    fun AppSms_SmsGetGroup(
        user_id: String, token: String, currentpage: Int, pagesize: Int
    ): Call<Result<my_information_bean>> {
        // The message groups are paged with Int currentpage and pagesize, in that order.
        return RetrofitManager.getService().AppSms_SmsGetGroup(
            Sp.ANDROID_ID,
            user_id, token, currentpage, pagesize
        )
    }

    /**
     * 站内信详情
     */
    fun AppSms_SmsGetList(
        user_id: String, token: String, currentpage: Int, pagesize: Int
        , types: String, uid: String

    ): Call<Result<informaition_detail_bean>> {
        // The service method takes one more argument than this method accepts. A fixed empty
        // string is always sent in that last slot, so callers cannot set it through this class.
        // types is sent before uid.
        return RetrofitManager.getService().AppSms_SmsGetList(
            Sp.ANDROID_ID,
            user_id, token, currentpage, pagesize, types, uid, ""
        )
    }

    /**
     * 获取扩展信息详情
     */
    fun AppUserExtGetInfo(
        user_id: String, token: String
    ): Call<Result<userext_info>> {
        // This sends the credentials only and returns the user's extended info as userext_info.
        return RetrofitManager.getService().AppUserExtGetInfo(
            Sp.ANDROID_ID,
            user_id, token
        )
    }

    /**
     * 更改昵称
     */
    fun AppUserUpdateNickName(
        user_id: String, token: String, nickname: String
    ): Call<Result<modify_nickname>> {
        // The nickname is forwarded as given, with no trimming or length check here.
        return RetrofitManager.getService().AppUserUpdateNickName(
            Sp.ANDROID_ID,
            user_id, token, nickname
        )
    }

    /**
     * 更改头像
     */
    fun AppUserUpdateFromWx(
        user_id: String, token: String, avatar: String
    ): Call<Result<AliInfo>> {
        // Only the avatar String is sent. The reply is AliInfo, the same type
        // AppUserExtUpdatePayPwd returns.
        return RetrofitManager.getService().AppUserUpdateFromWx(
            Sp.ANDROID_ID,
            user_id, token, avatar
        )
    }

    /**
     * 更改签名
     */
    fun AppUserSignature(
        user_id: String, token: String, nickname: String
    ): Call<Result<modify_nickname>> {
        // The third String, named nickname, is forwarded in the slot that the service's
        // AppUserSignature takes after the token. The reply reuses modify_nickname.
        return RetrofitManager.getService().AppUserSignature(
            Sp.ANDROID_ID,
            user_id, token, nickname
        )
    }

    /**
     * 保存基本信息
     */
    fun AppUserExtUpdate(
        user_id: String,
        token: String,
        sex: String,
        married: String,
        birthday: String,
        occupation: String,
        city: String,
        typelikes: String,
        typelikeremark: String
    ): Call<Result<modify_phonebean>> {
        // Seven profile Strings follow the credentials in a fixed order: sex, married, birthday,
        // occupation, city, typelikes and typelikeremark. None is formatted here, so a date in
        // birthday or several items in typelikes must already be text in the form the caller wants
        // sent.
        return RetrofitManager.getService().AppUserExtUpdate(
            Sp.ANDROID_ID, user_id, token,
            sex, married, birthday, occupation, city, typelikes, typelikeremark
        )
    }

    /**
     * 帐号与安全
     */
    fun AppUserExtGetSecurity(
        user_id: String,
        token: String
    ): Call<Result<mysecuritybean>> {
        // This sends the credentials only and returns a mysecuritybean.
        return RetrofitManager.getService().AppUserExtGetSecurity(
            Sp.ANDROID_ID,
            user_id, token
        )
    }

    /**
     * 获取验证码的bean
     */
    fun AppUserGetAuthCodeByUid(
        user_id: String,
        token: String
    ): Call<Result<modify_nickname>> {
        // No phone number is passed; the request carries only the ANDROID_ID, user_id and token.
        return RetrofitManager.getService().AppUserGetAuthCodeByUid(
            Sp.ANDROID_ID,
            user_id, token
        )
    }

    /**
     * 获取短信
     */
    fun UserGetsmsTorefist(
        username: String,
        phonepre: String
    ): Call<Result<UserRegistSms>> {
        // This is the only method that sends neither Sp.ANDROID_ID nor user_id and token. It needs
        // just username and phonepre, so it can be built without login credentials. The Kotlin
        // name UserGetsmsTorefist forwards to the service method UserGetmsmtoRefist.
        return RetrofitManager.getService().UserGetmsmtoRefist(
            username,
            phonepre
        )
    }

    /**
     * 验证短信
     */
    fun AppUserExtCanBand(
        user_id: String,
        token: String,
        smscode: String,
        password: String
    ): Call<Result<myself_yanzbean>> {
        // smscode is sent before password. Both are Strings, so their order at the call site is
        // checked only by position.
        return RetrofitManager.getService().AppUserExtCanBand(
            Sp.ANDROID_ID, user_id,
            token, smscode, password
        )
    }

    /**
     * 修改密码
     */
    fun AppUserExtUpdatePwd(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        newpassword: String,
        repassword: String
    ): Call<Result<modify_nickname>> {
        // Four secret Strings follow the credentials in the order smscode, password, newpassword,
        // repassword. Nothing here compares newpassword with repassword.
        return RetrofitManager.getService().AppUserExtUpdatePwd(
            Sp.ANDROID_ID,
            user_id, token, smscode, password, newpassword, repassword
        )
    }

    /**
     * 修改支付密码
     */
    fun AppUserExtUpdatePayPwd(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        newpassword: String,
        repassword: String
    ): Call<Result<AliInfo>> {
        // This has the same argument list as AppUserExtUpdatePwd but calls a different service
        // method and returns AliInfo. Callers must pick the right method, because the arguments
        // alone do not tell the two apart.
        return RetrofitManager.getService().AppUserExtUpdatePayPwd(
            Sp.ANDROID_ID,
            user_id, token, smscode, password, newpassword, repassword
        )
    }

    /**
     * 更换手机号
     */
    fun AppUserExtUpdateUserName(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        phone_new: String,
        smscode_new: String,
        phonepre_new: String
    ): Call<Result<modify_phonebean>> {
        // The current smscode and password come first, then phone_new, smscode_new and
        // phonepre_new. That makes seven Strings after ANDROID_ID, all in a fixed order.
        return RetrofitManager.getService().AppUserExtUpdateUserName(
            Sp.ANDROID_ID, user_id, token, smscode,
            password, phone_new, smscode_new, phonepre_new
        )
    }

    /**
     * 获取安全的信息
     */
    fun AppUserExtGetSecurityInfo(
        user_id: String,
        token: String,
        types: String
    ): Call<Result<GetSecurityInfobean>> {
        // types is the only extra argument and is forwarded unchanged.
        return RetrofitManager.getService().AppUserExtGetSecurityInfo(
            Sp.ANDROID_ID,
            user_id, token, types
        )
    }

    /**
     *  解除绑定
     */
    fun AppUserExtDelBandWB(
        user_id: String,
        token: String,
        smscode: String,
        password: String
    ): Call<Result<jiechubindbean>> {
        // The three unbind methods share one signature and return type and differ only in the
        // service method they call.
        return RetrofitManager.getService().AppUserExtDelBandWB(
            Sp.ANDROID_ID, user_id, token, smscode, password
        )
    }

    fun AppUserExtDelBandQQ(
        user_id: String,
        token: String,
        smscode: String,
        password: String
    ): Call<Result<jiechubindbean>> {
        // The arguments are the same as AppUserExtDelBandWB: smscode and then password.
        return RetrofitManager.getService().AppUserExtDelBandQQ(
            Sp.ANDROID_ID, user_id, token, smscode, password
        )
    }

    fun AppUserExtDelBandWX(
        user_id: String,
        token: String,
        smscode: String,
        password: String
    ): Call<Result<jiechubindbean>> {
        // The arguments are the same as the other two unbind methods, forwarded in the same order.
        return RetrofitManager.getService().AppUserExtDelBandWX(
            Sp.ANDROID_ID, user_id, token, smscode, password
        )
    }

    /**
     * 绑定
     */
    fun AppUserExtBandWB(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        weibo_uid: String,
        nickname: String,
        avatar: String
    ): Call<Result<jiechubindbean>> {
        // The bind call sends smscode, password, weibo_uid, nickname and avatar after the
        // credentials, and returns jiechubindbean.
        return RetrofitManager.getService().AppUserExtBandWB(
            Sp.ANDROID_ID, user_id, token,
            smscode, password, weibo_uid, nickname, avatar
        )
    }

    fun AppUserExtBandQQ(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        weibo_uid: String,
        nickname: String,
        avatar: String
    ): Call<Result<jiechubindbean>> {
        // This has the same argument layout as AppUserExtBandWB, including the parameter named
        // weibo_uid, but calls the service method AppUserExtBandQQ.
        return RetrofitManager.getService().AppUserExtBandQQ(
            Sp.ANDROID_ID,
            user_id, token, smscode, password, weibo_uid, nickname, avatar
        )
    }

    fun AppUserExtBandWX(
        user_id: String,
        token: String,
        smscode: String,
        password: String,
        weibo_uid: String,
        unionid: String,
        nickname: String,
        avatar: String
    ): Call<Result<jiechubindbean>> {
        // This takes one more String than the other bind methods: unionid, placed between
        // weibo_uid and nickname. A caller copying a call from another bind method must insert it
        // in that position.
        return RetrofitManager.getService().AppUserExtBandWX(
            Sp.ANDROID_ID,
            user_id, token, smscode, password, weibo_uid, unionid, nickname, avatar
        )
    }

    /**
     * 获取帮助中心
     */
    fun AppSysContentGetHelp(
        user_id: String,
        token: String
    ): Call<Result<bean_bangzhuzhongx>> {
        // This sends the credentials only and returns the help content as bean_bangzhuzhongx.
        return RetrofitManager.getService().AppSysContentGetHelp(
            Sp.ANDROID_ID,
            user_id, token
        )
    }

    /**
     * 提交建议
     */
    fun AppPubfile_SuggestAdd(
        user_id: String,
        token: String,
        name: String,
        phone: String,
        email: String,
        content: String,
        otherinfo: String
    ): Call<Result<modify_nickname>> {
        // Five free Strings follow the credentials in the order name, phone, email, content,
        // otherinfo. None of them is validated here.
        return RetrofitManager.getService().AppPubfile_SuggestAdd(
            Sp.ANDROID_ID,
            user_id, token, name, phone, email, content, otherinfo
        )
    }

    /**
     * 消息置已读
     */
    fun AppSms_SmsRead(
        user_id: String,
        token: String,
        id: String
    ): Call<Result<modify_nickname>> {
        // id is the message id as a String, and it is forwarded unchanged.
        return RetrofitManager.getService().AppSms_SmsRead(
            Sp.ANDROID_ID, user_id, token, id
        )
    }

    /**
     * 学习的bean
     */
    fun AppUserExtGetStudyTop(
        user_id: String,
        token: String
    ): Call<Result<ArrayList<myself_learnbook>>> {
        // The result wraps java.util.ArrayList<myself_learnbook> directly, not a bean that holds
        // the list.
        return RetrofitManager.getService().AppUserExtGetStudyTop(
            Sp.ANDROID_ID,
            user_id, token
        )
    }

    fun AppUserExtGetSign(
        user_id: String,
        token: String
    ): Call<Result<signbean>> {
        // This sends the credentials only, and the reply is a signbean.
        return RetrofitManager.getService().AppUserExtGetSign(
            Sp.ANDROID_ID,
            user_id, token
        )

    }
}
