/*
 * Holds, on one Kotlin object, fixed keys for the sign-in, share and push SDKs, mutable fields
 * that pages set and read while the app runs, URLs of the agreement pages and the action strings
 * of the app's broadcasts. Only user_id is saved, by reading and writing the preferences through
 * functionClass; every other var starts again from its initial value in a new process. Properties
 * declared with get() are recomputed on each read, while ANDROID_ID is read once, on first use,
 * and then kept.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.mynettest.net.UrlConstant
import java.io.File

/**
 * App-wide constants, run-time state and the action names of the app's broadcasts.
 */
object Sp {

    /** Device id, sent as "client" on every request. */
    val ANDROID_ID: String by lazy {
        // Needs MyApplication.a to be set before the first read. A null answer from the settings
        // provider is kept as "", and every later read returns the cached value.
        Settings.Secure.getString(MyApplication.a.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    // Vendor keys for the sign-in, share and push SDKs: placeholder values.
    val umengAppkey = "umeng-appkey-placeholder"
    val UMENG_MESSAGE_SECRET = "umeng-secret-placeholder"
    /**
     * weix_appid is also the starting value of weixappid below.
     */
    val weix_appid = "wx-appid-placeholder"
    val qqapp_id = "qq-appid-placeholder"
    val sina_key = "sina-key-placeholder"

    /** WeChat app id and secret as answered by the server (App.Sys.GetOpenPlatform). */
    var weixappid = weix_appid
    /**
     * appSecret starts empty and weixappid starts as weix_appid. Both are plain vars, so readers
     * see whatever was assigned last.
     */
    var appSecret = ""
    /**
     * umengDevicetokens and self_myss_openid start empty, and nothing in this object fills them.
     */
    var umengDevicetokens = ""
    var self_myss_openid = ""

    /** The logged-in user's id; the same value as functionClass.user_id. */
    var user_id: String
        get() = functionClass.user_id
        set(value) {
            // The setter writes straight to the preferences, so Sp.user_id and
            // functionClass.user_id cannot disagree. "0" is read back when nothing was stored.
            functionClass.user_id = value
        }
    /**
     * nickname and avatar live in memory only and start empty on each run.
     */
    var nickname = ""
    var avatar = ""

    // Suffixes appended to image URLs to ask for a size; the app's server serves originals.
    val DT_full_size = ""
    val DT_detail_size = ""
    val DTthumb_big_size = ""
    val DTthumb_medium_size = ""
    val DTthumb_small_size = ""
    val Common_Full_size = ""
    val Common_IMG_750 = ""
    val YWheadimg_detail_size = ""
    val XLYtopimg_detail_size = ""
    val MSGthumb_size = ""
    val yiwotouxianglist = ""

    /** Size of a GIF mark relative to the image it sits on. */
    val gif_xishu = 0.3f

    /** Delay in ms before the loading overlay is removed once a page has its data. */
    val zhezhao_timedurtion = 300L

    /** Folder under external storage for saved pictures. */
    val file_foloder = "aunt"

    /** Where the update package is downloaded. */
    val filePath: File?
        get() = MyApplication.a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    // Agreement pages, served by the app's server.
    val yonghu_xieix get() = UrlConstant.BASE_URL + "agreement/yonghu.html"
    /**
     * Each agreement URL is a getter, so it is built from UrlConstant.BASE_URL at the moment it is
     * read. wozhu_xieix and yonghuwozhu_xieix both point at agreement/wozhu.html.
     */
    val yonghuys_xieix get() = UrlConstant.BASE_URL + "agreement/yinsi.html"
    val yonghuwozhu_xieix get() = UrlConstant.BASE_URL + "agreement/wozhu.html"
    val wozhu_xieix get() = UrlConstant.BASE_URL + "agreement/wozhu.html"
    val campmaster_xieix get() = UrlConstant.BASE_URL + "agreement/campmaster.html"
    val antuser_xieix get() = UrlConstant.BASE_URL + "agreement/antuser.html"
    val maage_xieix get() = UrlConstant.BASE_URL + "agreement/manage.html"
    val suishou_xieix get() = UrlConstant.BASE_URL + "agreement/suishou.html"

    /** posttype sent with comments written in this app. */
    val android_flag = "android"
    /**
     * A fixed user-facing message for a failed load, shown as written.
     */
    val loading = "加载失败，请稍后重试"
    /** Extra key of an image position. */
    val position = "position"

    // Run-time state.
    var network_flag = true
    /**
     * These flags and strings live only in memory and are read and written by pages through this
     * one object, so one page's write is what the next reader sees.
     */
    var booble_flag = true
    /**
     * functionClass.totalfunction sets error_457 when it shows its update dialog. While it is
     * true, later 457 answers open no other dialog.
     */
    var error_457 = false
    var boolen_weix_payorchongzhi = false
    var activity_changtingbao = false
    var main_resrenoshau = false
    var currient = false
    /**
     * guanggaowang holds the image URL of the ad that functionClass.loadFocsmall showed last.
     */
    var guanggaowang = ""
    var info_system = ""
    var info_antnewszan = ""
    var info_antnewscomment = ""
    var chat = ""
    /**
     * Nullable, and null until some page assigns an Intent.
     */
    var intent_yzm: Intent? = null

    /** A string kept in the app's preferences, "" when absent. */
    fun getString(context: Context, key: String): String {
        // Reads the same file as SharedPreferenceUtils and functionClass, but through the given
        // context, so it does not depend on MyApplication.a. A key stored as a type other than
        // String makes getString throw ClassCastException.
        return context.getSharedPreferences(SharedPreferenceUtils.NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    // Broadcast actions.
    private const val ACTION = "brisanix.think.com.aunt.action."
    /**
     * ACTION is a private const, so each action is a plain string; for example, add_tab is
     * "brisanix.think.com.aunt.action.add_tab". Senders and receivers match only on that exact
     * text, so both should use the property rather than a copy of the string. Changing a suffix
     * changes the action for every receiver at once.
     */
    val add_lasted_bor = ACTION + "add_lasted_bor"
    val add_tab = ACTION + "add_tab"
    val addat_detail = ACTION + "addat_detail"
    val attion_broadcast = ACTION + "attion_broadcast"
    val banned = ACTION + "banned"
    val bianji_dongtai = ACTION + "bianji_dongtai"
    val bianjigonggao_send_success = ACTION + "bianjigonggao_send_success"
    /**
     * The bookcase actions differ only by suffix. bookcase_huifu and bookcase_huifu_nei are two
     * actions, and a filter for one misses the other.
     */
    val bookcase_copy = ACTION + "bookcase_copy"
    val bookcase_delete = ACTION + "bookcase_delete"
    val bookcase_huifu = ACTION + "bookcase_huifu"
    val bookcase_huifu_nei = ACTION + "bookcase_huifu_nei"
    val bookcase_soucang = ACTION + "bookcase_soucang"
    val calltoprefre = ACTION + "calltoprefre"
    val clear_question_number = ACTION + "clear_question_number"
    val click_ant_smallblack = ACTION + "click_ant_smallblack"
    val click_search_smallblack = ACTION + "click_search_smallblack"
    val click_tuijina_smallblack = ACTION + "click_tuijina_smallblack"
    val close_activity = ACTION + "close_activity"
    val close_jianp = ACTION + "close_jianp"
    /**
     * Four numbered actions, each its own string; an IntentFilter must list every one it wants to
     * receive.
     */
    val color_pingfen1 = ACTION + "color_pingfen1"
    val color_pingfen2 = ACTION + "color_pingfen2"
    val color_pingfen3 = ACTION + "color_pingfen3"
    val color_pingfen4 = ACTION + "color_pingfen4"
    val createlive_success = ACTION + "createlive_success"
    val delete_null = ACTION + "delete_null"
    val deletedongtai_success = ACTION + "deletedongtai_success"
    val delshow = ACTION + "delshow"
    val dongtai_jingyan = ACTION + "dongtai_jingyan"
    val dz_sc_borgre = ACTION + "dz_sc_borgre"
    val edited_anthead = ACTION + "edited_anthead"
    val editsummary_huidiao = ACTION + "editsummary_huidiao"
    val fenxian_tiaozhuan = ACTION + "fenxian_tiaozhuan"
    val finish_detail = ACTION + "finish_detail"
    val floatclickbigplayview = ACTION + "floatclickbigplayview"
    val floatclickbigplayviewhidler = ACTION + "floatclickbigplayviewhidler"
    /**
     * The floatwindow actions form one family that shares the prefix. Only the suffix tells them
     * apart, so a receiver matching one does not get the others.
     */
    val floatwindow = ACTION + "floatwindow"
    val floatwindowbackfinish = ACTION + "floatwindowbackfinish"
    val floatwindowbackpause = ACTION + "floatwindowbackpause"
    val floatwindowbackplay = ACTION + "floatwindowbackplay"
    val floatwindowbackprep = ACTION + "floatwindowbackprep"
    val floatwindowbookfloatplaytopbottomplay = ACTION + "floatwindowbookfloatplaytopbottomplay"
    val floatwindowbreak = ACTION + "floatwindowbreak"
    val floatwindowchagepressage = ACTION + "floatwindowchagepressage"
    val floatwindowfalse = ACTION + "floatwindowfalse"
    val floatwindowplay = ACTION + "floatwindowplay"
    val floatwindowprogress = ACTION + "floatwindowprogress"
    val floatwindowtrue = ACTION + "floatwindowtrue"
    val geiinforread = ACTION + "geiinforread"
    val good_chongzhilast = ACTION + "good_chongzhilast"
    val gotobookshop = ACTION + "gotobookshop"
    val gotojieduzhuanlan = ACTION + "gotojieduzhuanlan"
    val gotozanbookcase = ACTION + "gotozanbookcase"
    val gotozanbookcase2 = ACTION + "gotozanbookcase2"
    val goumaisuccess = ACTION + "goumaisuccess"
    val group1_liuyan = ACTION + "group1_liuyan"
    val group1_liuyan_del = ACTION + "group1_liuyan_del"
    /**
     * Each group_ action is separate, so a page reacting to several group events has to add each
     * one to its filter.
     */
    val group_attionTo = ACTION + "group_attionTo"
    val group_buzhi_homework_chehui = ACTION + "group_buzhi_homework_chehui"
    val group_buzhi_homework_delete = ACTION + "group_buzhi_homework_delete"
    val group_buzhi_homework_start = ACTION + "group_buzhi_homework_start"
    val group_cancel_jinyan = ACTION + "group_cancel_jinyan"
    val group_cancelattion = ACTION + "group_cancelattion"
    val group_chehui = ACTION + "group_chehui"
    val group_correct_homework = ACTION + "group_correct_homework"
    val group_correct_homeworked = ACTION + "group_correct_homeworked"
    val group_delete_homework = ACTION + "group_delete_homework"
    val group_editintro_goto = ACTION + "group_editintro_goto"
    val group_editprice_goto = ACTION + "group_editprice_goto"
    val group_freeyaoq_goto = ACTION + "group_freeyaoq_goto"
    val group_goto_correct_homeworked = ACTION + "group_goto_correct_homeworked"
    val group_jinyan = ACTION + "group_jinyan"
    val group_live_10min = ACTION + "group_live_10min"
    val group_lookgets_goto = ACTION + "group_lookgets_goto"
    val group_lookmember_goto = ACTION + "group_lookmember_goto"
    val group_myquitgroup_goto = ACTION + "group_myquitgroup_goto"
    val group_publish_homework = ACTION + "group_publish_homework"
    val group_setmanager_goto = ACTION + "group_setmanager_goto"
    val group_sharefriend_goto = ACTION + "group_sharefriend_goto"
    val group_sharetuiguang_goto = ACTION + "group_sharetuiguang_goto"
    val group_tallset = ACTION + "group_tallset"
    val group_tichumember_goto = ACTION + "group_tichumember_goto"
    val group_xiaoxiset = ACTION + "group_xiaoxiset"
    val huifu_iten = ACTION + "huifu_iten"
    val info_towenda = ACTION + "info_towenda"
    val isokcreatecamp = ACTION + "isokcreatecamp"
    val itiaozhaun_camp = ACTION + "itiaozhaun_camp"
    val jiesaixunly = ACTION + "jiesaixunly"
    val jijiang_start_red = ACTION + "jijiang_start_red"
    val jinghua_assistant = ACTION + "jinghua_assistant"
    val jinghua_cancl_assistant = ACTION + "jinghua_cancl_assistant"
    val jinyan_iten = ACTION + "jinyan_iten"
    val kechiddlezhezhao = ACTION + "kechiddlezhezhao"
    val kecshowzhezhao = ACTION + "kecshowzhezhao"
    val leadshare = ACTION + "leadshare"
    val listdianzantoupiao = ACTION + "listdianzantoupiao"
    val live_select_timelong = ACTION + "live_select_timelong"
    val loginActivity_callFinsh = ACTION + "loginActivity_callFinsh"
    val loginActivity_callFinsh_gotomain = ACTION + "loginActivity_callFinsh_gotomain"
    /**
     * The login actions include _updata2 and _gotomain variants. Each is a distinct string, so a
     * sender must use the exact property the receiver registered.
     */
    val login_info_succ = ACTION + "login_info_succ"
    val login_info_updata = ACTION + "login_info_updata"
    val login_info_updata2 = ACTION + "login_info_updata2"
    val login_info_updatatiaozhuanmain = ACTION + "login_info_updatatiaozhuanmain"
    val loginout_info_updata = ACTION + "loginout_info_updata"
    val main_ant_red = ACTION + "main_ant_red"
    val main_show = ACTION + "main_show"
    val mainactivity_maindialog = ACTION + "mainactivity_maindialog"
    val neibupinglundelete = ACTION + "neibupinglundelete"
    /**
     * network and noNetwork are two actions, so a receiver that follows both states must register
     * for both.
     */
    val network = ACTION + "network"
    val noNetwork = ACTION + "noNetwork"
    val notuiorfuhe = ACTION + "notuiorfuhe"
    /**
     * One refresh action per page. Sending onRefresh_main reaches only receivers registered for
     * that string, not the other onRefresh_ pages.
     */
    val onRefresh_bookshop = ACTION + "onRefresh_bookshop"
    val onRefresh_juedu = ACTION + "onRefresh_juedu"
    val onRefresh_main = ACTION + "onRefresh_main"
    val onRefresh_my = ACTION + "onRefresh_my"
    val onRefresh_yingdi = ACTION + "onRefresh_yingdi"
    val opencomplete = ACTION + "opencomplete"
    val othersearch = ACTION + "othersearch"
    val phonelail = ACTION + "phonelail"
    val pinglun_jinyan_flag = ACTION + "pinglun_jinyan_flag"
    val pinglun_jinyanjiechu_flag = ACTION + "pinglun_jinyanjiechu_flag"
    val playwindowbofangsulv = ACTION + "playwindowbofangsulv"
    val publish_success = ACTION + "publish_success"
    val qiandao_borber = ACTION + "qiandao_borber"
    val refrebookdetail_comment = ACTION + "refrebookdetail_comment"
    val select_ant = ACTION + "select_ant"
    val select_book = ACTION + "select_book"
    val select_book_ant = ACTION + "select_book_ant"
    val select_bookcase = ACTION + "select_bookcase"
    val select_bookzl = ACTION + "select_bookzl"
    val select_calendar = ACTION + "select_calendar"
    val select_close_page_book = ACTION + "select_close_page_book"
    val setReadMessage = ACTION + "setReadMessage"
    val setfree_info = ACTION + "setfree_info"
    val setmanager = ACTION + "setmanager"
    val settop = ACTION + "settop"
    val settwoline = ACTION + "settwoline"
    val shaixuanTodongtai_success = ACTION + "shaixuanTodongtai_success"
    val sharebookcasedetail = ACTION + "sharebookcasedetail"
    val shared_broadcast = ACTION + "shared_broadcast"
    val shield = ACTION + "shield"
    val shield_jiechu = ACTION + "shield_jiechu"
    val shuaxdian = ACTION + "shuaxdian"
    val tichu_broadcast = ACTION + "tichu_broadcast"
    val tichu_small_broadcast = ACTION + "tichu_small_broadcast"
    val tichuyiwo = ACTION + "tichuyiwo"
    val updata_area = ACTION + "updata_area"
    val updata_nendred = ACTION + "updata_nendred"
    val usersubmit = ACTION + "usersubmit"
    val wenda_more = ACTION + "wenda_more"
    val yichu_broadcast = ACTION + "yichu_broadcast"
    /**
     * The zhibo_create_zhibo actions with _end and _open are separate from the plain one, which
     * matches neither.
     */
    val zhibo_create_zhibo = ACTION + "zhibo_create_zhibo"
    val zhibo_create_zhibo_end = ACTION + "zhibo_create_zhibo_end"
    val zhibo_create_zhibo_open = ACTION + "zhibo_create_zhibo_open"
    val zhibo_send_book = ACTION + "zhibo_send_book"
    val zhibo_send_image = ACTION + "zhibo_send_image"
    val zhibo_updata_info = ACTION + "zhibo_updata_info"
    val zhouninqing_pay = ACTION + "zhouninqing_pay"
    val zhouninqing_tiaozhuan = ACTION + "zhouninqing_tiaozhuan"
    /**
     * The _C and fail variants are separate from their base action. WXPay_callbackBroadcast_C is
     * "brisanix.think.com.aunt.action.WXPay_callbackBroadcast_C", which a filter for
     * WXPay_callbackBroadcast does not match.
     */
    val WXBroadcast = ACTION + "WXBroadcast"
    val WXPayBroadcast = ACTION + "WXPayBroadcast"
    val WXPay_callbackBroadcast = ACTION + "WXPay_callbackBroadcast"
    val WXPay_callbackBroadcast_C = ACTION + "WXPay_callbackBroadcast_C"
    val WXPay_callbackBroadcastfail = ACTION + "WXPay_callbackBroadcastfail"
    val WXPay_callbackBroadcastfail_C = ACTION + "WXPay_callbackBroadcastfail_C"
    val WXshareBroadcast = ACTION + "WXshareBroadcast"
    /**
     * Each further action is one more val built from ACTION in the same way.
     */
    val YZMTimeBroadcast = ACTION + "YZMTimeBroadcast"
}
