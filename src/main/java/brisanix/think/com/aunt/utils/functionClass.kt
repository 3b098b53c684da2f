/*
 * Collects helpers on one Kotlin object. The only state it keeps is in the preferences file named
 * by SharedPreferenceUtils.NAME and in the in-memory antxufei set. Login checks go through
 * user_id, read from preferences, and through loginUpdata.getUser, whose first element is taken as
 * the stored id. Uploads first ask the server for a grant through RetrofitManager, then PUT the
 * file with OkHttp. Routing helpers choose an activity class from ad and home fields and start it
 * with extras. The many list-item setters all funnel into item, which inflates functionclass_item
 * and fills or hides each text field.
 */
package brisanix.think.com.aunt.utils

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.basesharebookcase3
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.bean.bookcase_small_item
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzhezhaoplay
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.UpdataModel
import brisanix.think.com.aunt.view.activity.launactivity_new
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.huidapage
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details_wenda
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.GotoPayDismissListener
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page2
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.RetrofitManager
import brisanix.think.com.mynettest.net.UrlConstant
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import cc.shinichi.library.ImagePreview
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.nostra13.universalimageloader.core.ImageLoader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * App-wide helpers: logging, the login state, server error handling, list-item views, page
 * routing, stored flags, uploads and small view and time utilities.
 */
object functionClass {

    /**
     * A getter, so each use looks up the preferences file again through MyApplication.a. The
     * platform keeps one instance per file name, so writes through this and through
     * SharedPreferenceUtils meet the same data.
     */
    private val prefs
        get() = MyApplication.a.getSharedPreferences(SharedPreferenceUtils.NAME, Context.MODE_PRIVATE)

    /** Id of the logged-in user, the key into the local User table; "0" when nobody is logged in. */
    var user_id: String
        get() = prefs.getString("user_id", "0") ?: "0"
        set(value) = prefs.edit().putString("user_id", value).apply()

    /** The server address the stored login belongs to. */
    var envi: String
        get() = prefs.getString("envi", "") ?: ""
        set(value) = prefs.edit().putString("envi", value).apply()

    /**
     * Created once, on the first read, by calling FunctionClassUpdatamodelFactory; later reads
     * reuse that instance. Kotlin's default lazy is synchronized, so concurrent first reads still
     * create it only once.
     */
    val updatamodel: UpdataModel by lazy(FunctionClassUpdatamodelFactory)

    val systemVersion: String get() = Build.VERSION.RELEASE
    val systemModel: String get() = Build.MODEL

    /**
     * A null tag is logged under "null", and the messages are joined with commas, so
     * MyPrintln("t", 1, null) logs "1,null" under tag "t".
     */
    fun MyPrintln(tag: String?, vararg msg: Any?) {
        Log.d(tag.toString(), msg.joinToString(","))
    }

    fun tencent_kf_tel(msg: String?) {
        MyPrintln("tencent_kf_tel", msg)
    }

    fun ShowTost(context: Context?, msg: CharSequence?) {
        Show_toast.showText(context, msg)
    }

    /** Tells of a failed upload; may be called off the main thread. */
    fun upload_onfailure_msg(context: Context?) {
        // Posting to the main looper lets this run from any thread, such as an upload callback,
        // because a toast must be made on a looper thread.
        Handler(Looper.getMainLooper()).post { Show_toast.showText(context, "上传失败，请重新尝试") }
    }

    fun loginYesorNo(): Boolean {
        // Element 0 of getUser's answer is taken as the id, and both "0" and an empty value count
        // as logged out.
        val id = loginUpdata.getUser(user_id)[0]
        return id != "0" && id != ""
    }

    /**
     * Handles a server error answer: 457 asks for an update (one dialog at a time, guarded by
     * Sp.error_457), anything else shows the server's message.
     */
    fun totalfunction(context: Context?, ret: Int?, msg: String?) {
        if (ret == 457) {
            // A null context returns before the flag is set. This method never clears
            // Sp.error_457, so until something else does, later 457 answers show nothing.
            if (Sp.error_457 || context == null) return
            Sp.error_457 = true
            // The dialog sits in a Ref.ObjectRef so that both listener objects receive a holder of
            // the same dialog.
            val dialog = Ref.ObjectRef<Myzidingyi_dialog_guifan?>()
            dialog.element = Myzidingyi_dialog_guifan(context, "提示", msg ?: "", "立即更新", "取消")
            dialog.element?.show()
            dialog.element?.id_modify_ok2?.setOnClickListener(TotalfunctionUpdateListener(context, dialog))
            dialog.element?.id_modify_cancal2?.setOnClickListener(TotalfunctionCancelListener(dialog))
        } else {
            // Any other ret, null included, only toasts msg, and nothing shows when context is
            // null.
            Show_toast.showText(context, msg)
        }
    }

    // Screen sizes and units.

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Height of the status bar in px. */
    fun getbarHight(context: Context): Int {
        // The height is read from the platform's own dimen resource, looked up by name; 0 is
        // answered when that resource is absent.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5 + 0.5,
     * giving 28 px.
     */
    fun dip2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dp2px(context: Context, dp: Float): Int = dip2px(dp, context)

    /**
     * The same rounding in reverse: 100 px at density 3 is 33.33 + 0.5, giving 33 dp.
     */
    fun pxtodp(px: Number, context: Context): Int = (px.toFloat() / context.resources.displayMetrics.density + 0.5f).toInt()

    // Device and app.

    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            // Any lookup failure, or a null versionName, gives "".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one that is not connected, answers false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** "WIFI", "MOBILE" or "NONE". */
    fun getNetworkState(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return "NONE"
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE"
    }

    // Time.

    /** Formats a time given in seconds. */
    fun getTime(seconds: String, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date((seconds.toLongOrNull() ?: 0L) * 1000))

    /**
     * All three helpers build a fresh SimpleDateFormat per call, which keeps them usable from any
     * thread, as a shared SimpleDateFormat would not be. In the string forms, text that is not a
     * whole number, such as "12.5", falls back to 0 and formats as time 0 of the epoch.
     */
    fun getTime(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** Formats a time given in milliseconds. */
    fun getTime_ms(millis: String, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis.toLongOrNull() ?: 0L))

    // Text.

    /** Drops characters other than letters, digits, CJK and common punctuation. */
    fun stringFilter(text: String?): String =
        (text ?: "").replace(Regex("[^a-zA-Z0-9\\u4E00-\\u9FA5，。！？、；：“”‘’（）《》,.!?;:'\"()\\s-]"), "")

    /** text with the range start..end coloured. */
    fun setpartcolor(text: String, colorRes: Int, start: Int, end: Int, context: Context): SpannableString {
        val span = SpannableString(text)
        // end is clamped into 0..length first and start into 0..end, so the span stays inside the
        // text. For "hello" with start 3 and end 10, characters 3 to 5 are coloured.
        val to = end.coerceIn(0, text.length)
        val from = start.coerceIn(0, to)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    fun copytext(context: Context, text: String?) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        // The toast shows after every copy, whatever the text was.
        Show_toast.showText(context, "复制成功")
    }

    fun copybord(text: String?, context: Context) = copytext(context, text)

    // Marks on a user's name: 窝主 (home owner) and 作者 (author of the post).

    fun setwz_zz(context: Context, isAntMaster: Boolean, isNewsAuthor: Boolean, textView: TextView) {
        // Starts from the view's current text, so each call appends again; calling twice on the
        // same view shows the marks twice.
        val text = SpannableStringBuilder(textView.text)
        if (isAntMaster) appendMark(context, text, " 窝主")
        if (isNewsAuthor) appendMark(context, text, " 作者")
        textView.text = text
    }

    fun setwz_zz2(context: Context, isAntMaster: Boolean, isNewsAuthor: Boolean, textView: TextView) =
        setwz_zz(context, isAntMaster, isNewsAuthor, textView)

    private fun appendMark(context: Context, text: SpannableStringBuilder, mark: String) {
        val start = text.length
        text.append(mark)
        // The colour span covers only the appended mark, from the old length to the new end, so
        // the styling of the name itself is left as it was.
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.holo_orange_dark)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Shows the user's tags as small labels in the layout. */
    fun set_bz(context: Context, layout: LinearLayout, tags: List<String>?) {
        // Old labels are removed first, so repeated calls on one layout replace the labels rather
        // than add to them; a null or empty list also hides the layout.
        layout.removeAllViews()
        tags?.forEach {
            val tag = TextView(context)
            tag.text = it
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tag.setPadding(dip2px(4f, context), 0, dip2px(4f, context), 0)
            layout.addView(tag)
        }
        layout.visibility = if (tags.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    // Stored flags.

    fun getnendred(): Boolean = prefs.getBoolean("nendred", false)
    /**
     * Each flag lives under its own key in the shared preferences file, and reads answer the
     * default (false, "" or "0") until the first write.
     */
    fun setnendred(value: Boolean) = prefs.edit().putBoolean("nendred", value).apply()

    fun getfirstyinsi(): Boolean = prefs.getBoolean("firstyinsi", false)
    fun setfirstyinsi(value: Boolean) = prefs.edit().putBoolean("firstyinsi", value).apply()

    fun getfirst_neice(): String = prefs.getString("first_neice", "") ?: ""
    fun setfirst_neice(value: String) = prefs.edit().putString("first_neice", value).apply()

    fun setfirstcheck(value: Boolean) = prefs.edit().putBoolean("firstcheck", value).apply()

    /** Time in ms the notification prompt was last shown. */
    fun gettongzhi_tankuang(): String = prefs.getString("tongzhi_tankuang", "0") ?: "0"
    fun settongzhi_tankuang(value: String) = prefs.edit().putString("tongzhi_tankuang", value).apply()

    fun gettouxiang(): Boolean = prefs.getBoolean("touxiang", false)
    fun settouxiang(value: Boolean) = prefs.edit().putBoolean("touxiang", value).apply()

    /**
     * One flag per key, stored as "rulered_" plus the key, so key "12" is kept under "rulered_12".
     */
    fun getrulered(key: String): Boolean = prefs.getBoolean("rulered_$key", false)
    fun setrulered(key: String, value: Boolean) = prefs.edit().putBoolean("rulered_$key", value).apply()

    /** Ant homes whose renewal reminder is put off for this run of the app. */
    private val antxufei = HashSet<String>()
    /**
     * Ids are compared by toString, so the Int 5 and the String "5" are the same entry, and a null
     * id becomes "null". The set is not stored, so it empties when the process ends.
     */
    fun getantxufei(id: Any?): Boolean = antxufei.contains(id.toString())
    fun setantxufei(id: Any?) { antxufei.add(id.toString()) }
    fun putantxufei(id: Any?) = setantxufei(id)

    /** Search history. */
    fun savesearcherlist(context: Context, list: ArrayList<String>) = saveList(context, "searcherlist", list)
    /**
     * Both histories use the same JSON encoding, and a key that was never written answers a new
     * empty list.
     */
    fun getsearcherlist(context: Context): ArrayList<String> = readList(context, "searcherlist")
    fun savesearcherlist_new(context: Context, list: ArrayList<String>) = saveList(context, "searcherlist_new", list)
    fun getsearcherlist_new(context: Context): ArrayList<String> = readList(context, "searcherlist_new")

    private fun saveList(context: Context, key: String, list: ArrayList<String>) {
        // The list is kept as one JSON array string, for example ["a","b"], and replaces what was
        // stored under the key.
        context.getSharedPreferences(SharedPreferenceUtils.NAME, Context.MODE_PRIVATE).edit().putString(key, Gson().toJson(list)).apply()
    }

    private fun readList(context: Context, key: String): ArrayList<String> {
        val json = context.getSharedPreferences(SharedPreferenceUtils.NAME, Context.MODE_PRIVATE).getString(key, null)
            ?: return ArrayList()
        // The TypeToken carries the element type, so Gson builds an ArrayList of String rather
        // than an untyped list.
        return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    // Dialogs and pages.

    /** Shows the loading overlay and answers it. */
    fun show_load_zz(activity: Activity): Dialog {
        // The caller owns the returned dialog and must dismiss it; nothing here removes it.
        val dialog = Myzhezhaoplay(activity)
        dialog.show()
        return dialog
    }

    /** Tells that the balance is too low and offers the wallet for a top-up. */
    fun Gotopaypaget(context: Context) {
        val dialog = Ref.ObjectRef<Myzidingyi_dialog_guifan?>()
        dialog.element = Myzidingyi_dialog_guifan(context, "提示", "余额不足，是否前往充值", "去充值", "取消")
        dialog.element?.show()
        // The OK button closes the dialog before opening My_wallet. The cancel listener receives
        // the shared holder, so it reaches the same dialog.
        dialog.element?.id_modify_ok2?.setOnClickListener {
            dialog.element?.dismiss()
            context.startActivity(Intent(context, My_wallet::class.java))
        }
        dialog.element?.id_modify_cancal2?.setOnClickListener(GotoPayDismissListener(dialog))
    }

    /** Opens the pictures of a post in the viewer, from the one tapped. */
    fun PerfectGifAndImg(context: Context?, bean: Any?, index: Int, urls: List<String>) {
        // A null context, or an index at or past urls.size, opens nothing; for example, index 3
        // with three urls does nothing.
        if (context == null || index >= urls.size) return
        ImagePreview.getInstance().setContext(context).setIndex(index).setImageList(urls).start()
    }

    /**
     * Opens an ant home: a camp (paycont_type 4) on its page inside or outside, a paid home the
     * user has not joined on its join page, any other home on its own page.
     */
    fun tiaozhuan_toother_all(context: Context, pay_type: Int, inHome: Int, paycont_type: Int?, id: Any?, id2: Any?, camp_status: Int?) {
        // Checked in order, so paycont_type 4 wins over pay_type. A paid camp opens Group_page2
        // when inHome is 1 and Group_page1 otherwise, with ant_id as an Int that is 0 when id is
        // not numeric.
        val intent = if (paycont_type == 4) {
            Intent(context, if (inHome == 1) Group_page2::class.java else Group_page1::class.java)
                .putExtra("ant_id", id.toString().toIntOrNull() ?: 0)
        } else if (pay_type == 1 && inHome == 0) {
            // Only this branch needs a login. Without one, launactivity_new opens instead and no
            // home page starts.
            if (!loginYesorNo()) {
                context.startActivity(Intent(context, launactivity_new::class.java))
                return
            }
            Intent(context, addAntHomepage::class.java).putExtra("id", id.toString())
        } else {
            // Homes whose pay_type is not 1, and paid homes where inHome is not 0, open
            // AntHome_cost with the id as text.
            Intent(context, AntHome_cost::class.java).putExtra("id", id.toString())
        }
        context.startActivity(intent)
    }

    /**
     * Opens what an ad or banner points at, by its type. Web pages that need the user's data ask
     * for a login first.
     */
    fun init_guanggao_dianji(type: String?, context: Context, param: String?, title: String?, pay_type: Int, inHome: Int,
                             paycont_type: Int, id: String, id2: String, camp_status: Int, needuserinfo: Int, fromMain: Boolean) {
        // "web", "ant" or "paidant", "msg" and "chat" start their own intents and return. The
        // detail types only choose a class, which is started at the end with param as "id". A null
        // or unknown type starts nothing.
        val target: Class<*> = when (type) {
            "web" -> {
                // With needuserinfo 1 and no login, launactivity_new opens instead of the page.
                if (needuserinfo == 1 && !loginYesorNo()) {
                    context.startActivity(Intent(context, launactivity_new::class.java))
                    return
                }
                context.startActivity(Intent(context, Mywebview_view::class.java)
                    .putExtra("param", param).putExtra("title", title ?: "").putExtra("javafun", 2))
                return
            }
            "ant", "paidant" -> {
                // Routing goes through tiaozhuan_toother_all, so a paid home that has not been
                // joined still asks for a login there.
                tiaozhuan_toother_all(context, pay_type, inHome, paycont_type, id, id2, camp_status)
                return
            }
            "book" -> book_introduce::class.java
            "course" -> goodbook_introduce::class.java
            "antnews" -> ant_item_details::class.java
            "Q_page" -> huidapage::class.java
            "QA_news" -> wenda_item_details::class.java
            "QA_page" -> wenda_item_details_wenda::class.java
            "msg" -> {
                context.startActivity(Intent(context, Ant_infomation::class.java).putExtra("current", param))
                return
            }
            "chat" -> {
                context.startActivity(Intent(context, private_letter_detail::class.java).putExtra("chat_id", param))
                return
            }
            else -> return
        }
        context.startActivity(Intent(context, target).putExtra("id", param))
    }

    /**
     * Takes context before type, the reverse of init_guanggao_dianji, and always passes fromMain
     * true.
     */
    fun goto_webview_page_main(context: Context, type: String?, param: String?, title: String?, pay_type: Int, inHome: Int,
                               paycont_type: Int, id: String, id2: String, camp_status: Int, needuserinfo: Int) =
        init_guanggao_dianji(type, context, param, title, pay_type, inHome, paycont_type, id, id2, camp_status, needuserinfo, true)

    /** Shows the first ad of the list in the small ad view, or hides the view when there is none. */
    fun loadFocsmall(list: List<advertisementbeaan>?, view: ImageView?) {
        if (view == null) return
        val ad = list?.firstOrNull()
        if (ad == null) {
            view.visibility = View.GONE
            return
        }
        // The image URL now on screen is kept in Sp.guanggaowang for other code to read.
        Sp.guanggaowang = ad.img
        view.visibility = View.VISIBLE
        ImageLoader.getInstance().displayImage(ad.img, view)
        // The listener captures ad, so a tap opens the ad that was shown when the view was bound,
        // with ad.antInfo.id sent as both id and id2.
        view.setOnClickListener {
            init_guanggao_dianji(ad.types, view.context, ad.param, ad.title, ad.antInfo.pay_type, ad.antInfo.inHome,
                ad.antInfo.paycont_type, ad.antInfo.id.toString(), ad.antInfo.id.toString(), ad.antInfo.camp_status, ad.needuserinfo, true)
        }
    }

    // Pictures.

    /** Opens the picture picker; its answer comes to onActivityResult as code 188, paths in "selectItems". */
    fun selectMatisse(activity: Activity, max: Int, selected: List<LocalMedia>?) {
        val paths = ArrayList<String>()
        // Each earlier pick gives its realPath, or its path when realPath is null, and items with
        // neither are left out. These become SelectImageActivity's "selected" list, and new picks
        // are added after them.
        selected?.forEach { (it.realPath ?: it.path)?.let { p -> paths.add(p) } }
        // Request code 188 is what the caller's onActivityResult has to check for.
        activity.startActivityForResult(Intent(activity, SelectImageActivity::class.java)
            .putExtra("max", max).putStringArrayListExtra("selected", paths), 188)
    }

    fun str2localmedia(paths: List<String>): ArrayList<LocalMedia> {
        val list = ArrayList<LocalMedia>()
        for (path in paths) {
            val media = LocalMedia()
            // path and realPath get the same string, so selectMatisse reads the path back either
            // way on the next pick.
            media.path = path
            media.realPath = path
            list.add(media)
        }
        return list
    }

    /**
     * Uploads a file to the upload store under key: the server grants the upload, then the file
     * is PUT to UrlConstant.data_wanxiang + key. Calls back done(true) or done(false).
     */
    private fun upload(key: String, path: String, done: (Boolean) -> Unit) {
        val user = loginUpdata.getUser(user_id)
        // user[0] and user[1] of the stored login are sent with the device id to ask for a PUT
        // grant on this key.
        RetrofitManager.getService().GetAuthorization(Sp.ANDROID_ID, user[0], user[1], "PUT", key)
            .enqueue(object : RetrofitCallback<Result<uploadImage_getinfo>> {
                override fun onFailure(call: RetrofitCall<Result<uploadImage_getinfo>>, t: Throwable) {
                    MyPrintln("上传授权失败", t)
                    done(false)
                }

                override fun onResponse(call: RetrofitCall<Result<uploadImage_getinfo>>, response: RetrofitResponse<Result<uploadImage_getinfo>>) {
                    val grant = response.body()?.data
                    // A ret other than 200, or an answer with no data, counts as failure, and no
                    // upload is attempted.
                    if (response.body()?.ret != 200 || grant == null) {
                        done(false)
                        return
                    }
                    // The grant's Authorization and x-cos-security-token values are sent as
                    // headers of this one PUT. The body is sent with type image/jpeg.
                    val request = Request.Builder().url(UrlConstant.data_wanxiang + key)
                        .header("Authorization", grant.Authorization)
                        .header("x-cos-security-token", grant.XCosSecurityToken)
                        .put(RequestBody.create(MediaType.parse("image/jpeg"), File(path)))
                        .build()
                    // OkHttp delivers these callbacks on its own worker thread, so done may run
                    // off the main thread and callers switch threads themselves, as accessOSS
                    // does.
                    OkHttpClient().newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            MyPrintln("上传失败", e)
                            done(false)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // The response is closed before done is called. isSuccessful reads
                            // only the status code, which stays available after close, so any 2xx
                            // status counts as success.
                            response.close()
                            done(response.isSuccessful)
                        }
                    })
                }
            })
    }

    fun uploadaliFile(context: Context, key: String, path: String, callback: upoladalicallback_wanxiang) {
        // callback runs on whichever thread done is called from, which may be an OkHttp worker.
        upload(key, path) { ok ->
            if (ok) {
                callback.Success(OSSAsyncTask<PutObjectResult>(), PutObjectRequest("", key, path), PutObjectResult())
            } else {
                callback.Failure()
            }
        }
    }

    /** Uploads file under key and tells listener on the main thread. */
    fun accessOSS(activity: Activity, key: String, content: String?, url: String?, listener: OnCompressListener, file: File, showError: Boolean) {
        // onStart runs on the caller's thread before any request. onSuccess or onError comes later
        // on the UI thread through runOnUiThread.
        listener.onStart()
        upload(key, file.path) { ok ->
            activity.runOnUiThread {
                if (ok) {
                    listener.onSuccess(file)
                } else {
                    // showError only adds a toast; onError is called either way, with an
                    // IOException naming the key.
                    if (showError) upload_onfailure_msg(activity)
                    listener.onError(IOException("upload of $key failed"))
                }
            }
        }
    }

    // Animations: a view slides out and is gone, or slides in and is visible.

    private fun slide(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float, visible: Boolean) {
        // Offsets are fractions of the view's own size. setanimgone_toleft goes from 0 to -1, one
        // full width to the left, while each of the visible variants starts one size away and ends
        // at 0.
        val anim = TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY)
        anim.duration = 300
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.startAnimation(anim)
    }

    fun setanimgone_toleft(view: View) = slide(view, 0f, -1f, 0f, 0f, false)
    fun setanimvisible_toleft(view: View) = slide(view, 1f, 0f, 0f, 0f, true)
    fun setanimgone_toright(view: View) = slide(view, 0f, 1f, 0f, 0f, false)
    fun setanimvisible_toright(view: View) = slide(view, -1f, 0f, 0f, 0f, true)
    fun setanimgone_tobottomy(view: View) = slide(view, 0f, 0f, 0f, 1f, false)
    fun setanimvisible_tbottom(view: View) = slide(view, 0f, 0f, -1f, 0f, true)
    fun setanimgone_totopy(view: View) = slide(view, 0f, 0f, 0f, -1f, false)
    fun setanimvisible_totop(view: View) = slide(view, 0f, 0f, 1f, 0f, true)

    // List-item views: each fills the item layout functionclass_item into the given container.

    private fun text(value: Any?): String = value?.toString()?.takeUnless { it == "null" } ?: ""

    /**
     * text turns null into "", and also turns the string "null" that toString gives for a null
     * value into "", so show hides the view in both cases. text(5) is "5" and text(null) is "".
     */
    private fun show(textView: TextView, value: Any?) {
        textView.text = text(value)
        textView.visibility = if (textView.text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Puts a new item view into container (replacing what it held, unless add) and fills it. */
    private fun item(context: Context, container: View, image: Any?, title: Any?, author: Any?, summary: Any?, clicks: Any?,
                     price: Any?, lineprice: Any?, msg: Any?, click: View.OnClickListener?, add: Boolean = false): View {
        val group = container as ViewGroup
        // With add false the container ends up holding only the new item. With add true the items
        // pile up, which setFreeView and setsishushudan2 use to build a row.
        if (!add) group.removeAllViews()
        // Inflating with attachToRoot false still gives the view layout params from the container,
        // and addView then attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.functionclass_item, group, false)
        val imageView = view.findViewById<ImageView>(R.id.fc_image)
        // An empty image hides the image view; otherwise ImageLoader loads the URL into it
        // asynchronously.
        if (text(image).isEmpty()) imageView.visibility = View.GONE
        else ImageLoader.getInstance().displayImage(text(image), imageView)
        show(view.findViewById(R.id.fc_title), title)
        show(view.findViewById(R.id.fc_author), author)
        show(view.findViewById(R.id.fc_summary), summary)
        show(view.findViewById(R.id.fc_clicks), clicks)
        show(view.findViewById(R.id.fc_price), price)
        val line = view.findViewById<TextView>(R.id.fc_lineprice)
        show(line, lineprice)
        // The strike-through flag is set on the line price every time, so its text shows crossed
        // out; when it is empty the field is hidden anyway.
        line.paintFlags = line.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        show(view.findViewById(R.id.fc_msg), msg)
        // The action button starts hidden and only action shows it, so an item without one never
        // keeps a button from an earlier fill.
        view.findViewById<TextView>(R.id.fc_action).visibility = View.GONE
        view.setOnClickListener(click)
        group.addView(view)
        return view
    }

    /** Shows the item's action button with text, answering taps with click. */
    private fun action(view: View, label: String, click: View.OnClickListener?) {
        // Works on a view that item has filled, and turns the hidden button item left into a
        // visible one.
        val button = view.findViewById<TextView>(R.id.fc_action)
        button.text = label
        button.visibility = View.VISIBLE
        button.setOnClickListener(click)
    }

    fun setBookView(context: Context, view: View, booktitle: String, teacher_name: Any?, summary: Any?, list_img: Any?, clicks: Any?,
                    textsuffix: Any?, price: Any?, lineprice: Any?, price_msg: Any?, bookfrom_msg: Any?,
                    click: View.OnClickListener?, freetype: Any?, reCommendType: Any?) {
        // Several values are joined as text before display: clicks 120 with textsuffix " reads"
        // shows "120 reads", and a null part adds nothing. The price is joined with price_msg in
        // the same way.
        item(context, view, list_img, booktitle, teacher_name, summary, text(clicks) + text(textsuffix),
            text(price) + text(price_msg), lineprice, bookfrom_msg, click)
    }

    fun setBookView_zhuanlan(context: Context, view: View, booktitle: String, teacher_name: Any?, summary: Any?, list_img: Any?,
                             clicks: Any?, textsuffix: Any?, price: Any?, lineprice: Any?, studyStatusMsg: Any?, booktypesArr: Any?,
                             bookfrom_msg: Any?, click: View.OnClickListener?, freetype: Any?, studyMsg: Any?, studyColor: Any?) {
        // The price goes in as given, and studyStatusMsg takes the message slot.
        item(context, view, list_img, booktitle, teacher_name, summary, text(clicks) + text(textsuffix), price, lineprice,
            studyStatusMsg, click)
    }

    fun setGoodView(context: Context, view: View, booktitle: String, summary: Any?, priceshow: Any?, topic_text: Any?, clicks: Any?,
                    textsuffix: Any?, list_img: Any?, linepriceshow: Any?, price_msg: Any?, booktypesArr: Any?,
                    click: View.OnClickListener?) {
        // topic_text fills the author slot, and there is no message.
        item(context, view, list_img, booktitle, topic_text, summary, text(clicks) + text(textsuffix),
            text(priceshow) + text(price_msg), linepriceshow, null, click)
    }

    fun setGoodView_learn(context: Context, view: View, title: String, summary: Any?, price: Any?, topic_text: Any?, clicks: Any?,
                          clicks_msg: Any?, list_img: Any?, lineprice: Any?, price_msg: Any?, textsuffix_left: Any?,
                          booktypesArr: Any?, click: View.OnClickListener?) {
        // The clicks count is joined with clicks_msg, and textsuffix_left fills the message slot.
        item(context, view, list_img, title, topic_text, summary, text(clicks) + text(clicks_msg),
            text(price) + text(price_msg), lineprice, textsuffix_left, click)
    }

    fun setBook_dakaView(context: Context, view: View, name: String, summary: String, avatar: String, studynum: String,
                         studynum_msg: String, booknum: String, booknum_msg: String, click: View.OnClickListener?,
                         flag: Any?, study_precess: Any?, bean: Any?) {
        // The counts are paired here: booknum with its message fills the author slot and studynum
        // with its message fills the clicks slot, while study_precess becomes the message.
        item(context, view, avatar, name, text(booknum) + text(booknum_msg), summary, text(studynum) + text(studynum_msg),
            null, null, study_precess, click)
    }

    fun setBookView_tuijian(context: Context, view: View, booktitle: String, teacher_name: String, summary: String, list_img: String,
                            clicks: String, textsuffix: String, bookfrom_msg: String, click: View.OnClickListener?) {
        // No price fields, so both price views stay hidden.
        item(context, view, list_img, booktitle, teacher_name, summary, text(clicks) + text(textsuffix), null, null, bookfrom_msg, click)
    }

    fun setGoodView_tuijian(context: Context, view: View, booktitle: String?, summary: String, clicks: String, textsuffix: String,
                            list_img: String, click: View.OnClickListener?) {
        // There is no author, price or message, so only image, title, summary and the joined count
        // can show.
        item(context, view, list_img, booktitle, null, summary, text(clicks) + text(textsuffix), null, null, null, click)
    }

    fun setBookzlView_tuijian(context: Context, view: View, name: String, summary: String, avatar: String, studynum: String,
                              studynum_msg: String, booknum: String, booknum_msg: String, click: View.OnClickListener?) {
        // Laid out like setBook_dakaView, but without a message.
        item(context, view, avatar, name, text(booknum) + text(booknum_msg), summary, text(studynum) + text(studynum_msg),
            null, null, null, click)
    }

    fun sethome_tuijian(context: Context, view: View, list_img: String, title: String?, summary: String, teacher_name: String,
                        price: String, reCommendType: Any?, click: View.OnClickListener?, bookfrom_msg: Any?) {
        // The price is shown as given, with no line price and no clicks count.
        item(context, view, list_img, title, teacher_name, summary, null, price, null, bookfrom_msg, click)
    }

    fun setGoodlineView(context: Context, view: View, list_img: String?, title: String?, priceshow: Any?, price_msg: Any?) {
        // Only the image, title and joined price can show, and the item gets no click listener.
        item(context, view, list_img, title, null, null, null, text(priceshow) + text(price_msg), null, null, null)
    }

    /** Adds a book cover with its name to layout. */
    fun setFreeView(context: Context, layout: View, image: String?, name: String?, freetype: Any?) {
        // add = true appends, so each call adds one more cover after the earlier ones.
        item(context, layout, image, name, null, null, null, null, null, null, null, add = true)
    }

    fun setchangtingbaoview(context: Context, view: View, avatar: String?, click: View.OnClickListener?) {
        // Only the avatar can show; every text field is empty and hidden.
        item(context, view, avatar, null, null, null, null, null, null, null, click)
    }

    /** A post that was shared on: its home, author and summary. */
    fun setdogtai_zhuafa(context: Context, view: View, click: View.OnClickListener?, bean: ant_newsgetlist.ant_newsgetlist_item?) {
        val news = bean?.antnews
        // Only the shared post's fields are used. A null bean or antnews leaves an item with no
        // image and every text hidden.
        item(context, view, null, news?.ant_title, news?.author, news?.summary, null, null, null, null, click)
    }

    /** The post that a post detail shares on: its home, author and summary. */
    fun setdogtai_zhuafa2(context: Context, view: View, click: View.OnClickListener?, bean: brisanix.think.com.aunt.bean.bean_ant_deatil?) {
        val news = bean?.antnews
        item(context, view, null, news?.ant_title, news?.author, news?.summary, null, null, null, null, click)
    }

    /** An ant home: name, avatar, summary, owner and member count; camps (paycont_type 4) are marked. */
    fun setAnt_listitem_main(context: Context, view: View, title: String?, avatar: String?, summary: String?, master_nickname: String?,
                             click: View.OnClickListener?, paycont_type: Int?, member_num: String?) {
        // The member count always gets "人" appended, so 35 shows as "35人" and a null count still
        // shows "人" alone.
        item(context, view, avatar, title, master_nickname, summary, text(member_num) + "人", null, null,
            if (paycont_type == 4) "训练营" else null, click)
    }

    fun setAnt_listitem(context: Context, view: View, title: String?, avatar: String?, summary: String?, master_nickname: String?,
                        click: View.OnClickListener?, type: String?, need_v: Any?) {
        // Here a camp is recognised by type "camp" rather than by paycont_type.
        item(context, view, avatar, title, master_nickname, summary, null, null, null, if (type == "camp") "训练营" else null, click)
    }

    /** A book of a book list: opens its page, and its button adds it to or removes it from the collection. */
    fun setbooktypelist(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, position: Int, send_i: Int) {
        val v = bookRow(context, view, bean, SetbooktypelistDetailListener(context, bean))
        // The detail listener is on the whole row and the broadcast listener on the button. The
        // button label is the collected one only when collection_status is 1.
        action(v, if (bean?.collection_status == 1) "已收藏" else "收藏", SetbooktypelistBroadcastListener(context, bean, position, send_i))
    }

    fun setbooktypelist2(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, position: Int, send_i: Int) {
        val v = bookRow(context, view, bean, Setbooktypelist2DetailListener(context, bean))
        // Laid out the same as setbooktypelist, but with the listener classes whose names end in
        // 2.
        action(v, if (bean?.collection_status == 1) "已收藏" else "收藏", Setbooktypelist2BroadcastListener(context, bean, position, send_i))
    }

    fun setbooktypelist3(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, position: Int, send_i: Int,
                         click: View.OnClickListener?) {
        bookRow(context, view, bean, click)
    }

    fun setbooktypelist4(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?) {
        bookRow(context, view, bean, click)
    }

    /**
     * The shared book row: score_show fills the clicks slot and like_num_show fills the message
     * slot.
     */
    private fun bookRow(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?): View =
        item(context, view, bean?.book_image, bean?.book_name, bean?.book_author, bean?.book_summary, bean?.score_show,
            null, null, bean?.like_num_show, click)

    /** A review of a book: the book, the reviewer and the review, with like and share buttons. */
    fun setbookping(context: Context, view: View, bean: bean_bookping_item.bean_bookping_item_item?, onDetail: View.OnClickListener?,
                    onZan: View.OnClickListener?, onShare: View.OnClickListener?) {
        // The book gives the image, title and score, the reviewer's nickname fills the author
        // slot, and the moment fills the clicks slot.
        val v = item(context, view, bean?.bookInfo?.getAvatar(), bean?.bookInfo?.getBooktitle(), bean?.user?.getNickname(),
            bean?.getContent(), bean?.getMoment(), null, null, bean?.bookInfo?.getBook_score(), onDetail)
        action(v, "赞 " + text(bean?.getZan_num()), onZan)
        // The message view holds the book score and takes the share listener, so a tap there
        // shares instead of opening the detail.
        v.findViewById<TextView>(R.id.fc_msg).setOnClickListener(onShare)
    }

    fun setsishushudan(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?) {
        bookRow(context, view, bean, click)
    }

    /** Adds another edition of a book to layout. */
    fun setsishushudan2(context: Context, layout: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?) {
        // Appends another item, with press and press info in place of author and summary.
        item(context, layout, bean?.book_image, bean?.book_name, bean?.book_press, bean?.press_info, null, null, null, null, click, add = true)
    }

    fun setsishushudan3(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?) {
        bookRow(context, view, bean, click)
    }

    fun setsishushudan4(context: Context, view: View, bean: basesharebookcase3.basesharebookcase3_shelfInfo.basesharebookcase3_shelfInfo_item?) {
        // Cover and name only, and the item gets no click listener.
        item(context, view, bean?.book_image, bean?.book_name, null, null, null, null, null, null, null)
    }

    fun setsishushudan4(context: Context, view: View, bean: bookcase_small_item.bookcase_small_item_class.bookcase_small_item_class_book?, click: View.OnClickListener?) {
        // An overload for a small bookcase book, which shows the cover and name and opens through
        // click.
        item(context, view, bean?.book_image, bean?.book_name, null, null, null, null, null, null, click)
    }

    /** A recommended book with a vote button. */
    fun settounilike(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?,
                     vote: View.OnClickListener?) {
        val v = bookRow(context, view, bean, click)
        // like_status true shows the voted label. vote handles the button and click handles the
        // rest of the row.
        action(v, if (bean?.like_status == true) "已投票" else "投票", vote)
    }

    fun sethotnewbook(context: Context, view: View, bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, click: View.OnClickListener?) {
        bookRow(context, view, bean, click)
    }
}
