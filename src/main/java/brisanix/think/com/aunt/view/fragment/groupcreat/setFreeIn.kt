/*
 * Lets the user set the free-entry conditions for a camp and then either saves them for an
 * existing camp or creates a new camp with them. There are up to three rows, each pairing a
 * category (lineN_1) with a specific item (lineN_2), plus a match count (line4). An onlooker
 * toggle is shown only for category "3". The popups and the book selection screen report choices
 * back through broadcasts, and mBroadcastReceiver writes them into the line fields. The confirm
 * button reads those fields: with flag_price it posts them for ant_id, otherwise textload requests
 * upload authorization, uploads the avatar and then adds the camp.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_ant_id
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_setfree_dialog_item
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.setfreeinfo_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup

import java.io.File
import java.io.IOException
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Serves as the single click listener for every row, checkbox and the back button, telling them
 * apart by view id in onClick.
 */
class setFreeIn : BaseActivity(), View.OnClickListener {
    /**
     * The receiver is registered before any popup can be opened, so no reply broadcast can arrive
     * unheard; onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_setfreein)
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()
    }

    /**
     * Popups are sized to the cell they drop from, and a view's width is 0 until layout runs, so
     * each width is read in a posted runnable after the first layout pass. A click before that
     * pass gives the popup a width of 0.
     */
    private fun init_view() {
        findViewById<RelativeLayout>(R.id.id_click_line_one_left).post {
            width_id_click_line_one_left=findViewById<RelativeLayout>(R.id.id_click_line_one_left).width
        }
        findViewById<RelativeLayout>(R.id.id_click_line_one_right).post {
            width_id_click_line_one_right=findViewById<RelativeLayout>(R.id.id_click_line_one_right).width
        }
        findViewById<RelativeLayout>(R.id.id_click_line_four).post {
            width_id_click_line_four=findViewById<RelativeLayout>(R.id.id_click_line_four).width
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The back view is looked up inside the Topnavigationbar, and the ?. skips the listener if
     * that bar has no such child.
     */
    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_click_ok).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_one_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_one_left).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_two_left).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_two_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_three_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_three_left).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_line_four).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_pangguan_select_one).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_pangguan_select_two).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_pangguan_select_three).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.id_top).findViewById<View>(R.id.id_back)?.setOnClickListener(this)
    }

    /**
     * Only the three left cells, the three right cells, the match-count cell and the three
     * onlooker checkboxes open UI or flip state here; choices made in the opened UI come back
     * later through mBroadcastReceiver, not through this method.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            // pangguan_booble_one is true while correct_check1 is shown, so a click draws
            // correct_check2 and flips the flag to false, and the next click reverses both.
            // setfreeprice sends the flag as allow_watch.
            R.id.id_pangguan_select_one -> {
                if (pangguan_booble_one) {
                    findViewById<ImageView>(R.id.id_pangguan_select_one_img).setImageResource(R.mipmap.correct_check2)
                } else {
                    findViewById<ImageView>(R.id.id_pangguan_select_one_img).setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_one = !pangguan_booble_one
            }
            R.id.id_pangguan_select_two -> {
                if (pangguan_booble_two) {
                    findViewById<ImageView>(R.id.id_pangguan_select_two_img).setImageResource(R.mipmap.correct_check2)
                } else {
                    findViewById<ImageView>(R.id.id_pangguan_select_two_img).setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_two = !pangguan_booble_two
            }
            R.id.id_pangguan_select_three -> {
                if (pangguan_booble_three) {
                    findViewById<ImageView>(R.id.id_pangguan_select_three_img).setImageResource(R.mipmap.correct_check2)
                } else {
                    findViewById<ImageView>(R.id.id_pangguan_select_three_img).setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_three = !pangguan_booble_three
            }
            // The match-count popup offers as many levels as there are rows with an item picked.
            // For example, with line1_2 and line3_2 set and line2_2 empty, count is 2, and the
            // list holds info_three[0] and info_three[1] with dyid "0" and "1".
            R.id.id_click_line_four -> {

                var list = ArrayList<bean_setfree_dialog_item>()

                var count = 0
                if (line1_2 != "") {
                    count += 1
                }
                if (line2_2 != "") {
                    count += 1
                }
                if (line3_2 != "") {
                    count += 1
                }
                // With no item picked in any row there is nothing to match, so no popup opens.
                if (count == 0) {
                    return
                }

                when (count) {
                    1 -> {
                        for (i in 0..0) {
                            var bean = bean_setfree_dialog_item()
                            bean.category = info_three[i]
                            bean.dyid = "${i}"
                            list.add(bean)
                        }
                    }
                    2 -> {
                        for (i in 0..1) {
                            var bean = bean_setfree_dialog_item()
                            bean.category = info_three[i]
                            bean.dyid = "${i}"
                            list.add(bean)
                        }
                    }
                    3 -> {
                        for (i in 0..2) {
                            var bean = bean_setfree_dialog_item()
                            bean.category = info_three[i]
                            bean.dyid = "${i}"
                            list.add(bean)
                        }
                    }
                }
                // setcustom(4) tags the popup so that its broadcast reaches the "4" branch of
                // mBroadcastReceiver, which stores line4 and free_optionnum.
                var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                setfreeinfo_dialog1.setcustom(4)
                setfreeinfo_dialog1.setviewwidth(width_id_click_line_four)
                setfreeinfo_dialog1.setList(list)
                XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                        .atView(findViewById<RelativeLayout>(R.id.id_click_line_four))
                        .asCustom(setfreeinfo_dialog1).show()

            }
            // Before either request runs, confirm checks that a match count was picked whenever
            // any row is complete.
            R.id.id_click_ok -> {

                // The first complete row found is enough to block, since all three branches show
                // the same prompt and return.
                if (line4 == "") {
                    if (line1_1 != "" && line1_2 != "") {
                        Show_toast.showText(this@setFreeIn, "请选择符合选项")
                        return
                    } else if (line2_1 != "" && line2_2 != "") {
                        Show_toast.showText(this@setFreeIn, "请选择符合选项")
                        return
                    } else if (line3_1 != "" && line3_2 != "") {
                        Show_toast.showText(this@setFreeIn, "请选择符合选项")
                        return
                    }
                }

                // flag_price comes from the caller: true saves options for the camp ant_id at
                // once, and false first warns that the camp's name, dates, member cap and
                // free-entry rules become fixed, then creates it.
                if (flag_price) {
                    setfreeprice()
                } else {
                    val m_i_g_d2 = Myzidingyi_dialog_guifan(this@setFreeIn, "提示", "训练营创建成功后以下内容将不能修改：" + "\n" + "1.训练营名称不可修改" + "\n" + "2.开营和结结营时间不能修改" + "\n" + "3.允许入营成员上限不能修改" + "\n" + "4.免费入营条件设置不能修改",
                            "确定", "取消")
                    m_i_g_d2.show()
                    // Only the OK button of the warning starts textload; cancel just closes the
                    // dialog, keeping every choice.
                    m_i_g_d2.id_modify_ok2?.setOnClickListener {
                        textload()
                        m_i_g_d2.dismiss()
                    }
                    m_i_g_d2.id_modify_cancal2?.setOnClickListener {
                        m_i_g_d2.dismiss()
                    }
                }
            }
            // All three left cells offer the same info_one list, with dyid set to each entry's
            // index, and setcustom passes the row number (1, 2 or 3) that comes back in the
            // broadcast's "custom" extra.
            R.id.id_click_line_one_left -> {
                var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                setfreeinfo_dialog1.setcustom(1)
                setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_left)
                var list = ArrayList<bean_setfree_dialog_item>()
                for (i in info_one.indices) {
                    var bean = bean_setfree_dialog_item()
                    bean.category = info_one[i]
                    bean.dyid = "$i"
                    list.add(bean)
                }
                setfreeinfo_dialog1.setList(list)
                XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                        .atView(findViewById<RelativeLayout>(R.id.id_click_line_one_left))
                        .asCustom(setfreeinfo_dialog1).show()
            }
            R.id.id_click_line_two_left -> {
                var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                setfreeinfo_dialog1.setcustom(2)
                // Rows two and three reuse the measured width of row one's left cell, so all left
                // popups share one width.
                setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_left)
                var list = ArrayList<bean_setfree_dialog_item>()
                for (i in info_one.indices) {
                    var bean = bean_setfree_dialog_item()
                    bean.category = info_one[i]
                    bean.dyid = "$i"
                    list.add(bean)
                }
                setfreeinfo_dialog1.setList(list)
                XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                        .atView(findViewById<RelativeLayout>(R.id.id_click_line_two_left))
                        .asCustom(setfreeinfo_dialog1).show()
            }
            R.id.id_click_line_three_left -> {
                var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                setfreeinfo_dialog1.setcustom(3)
                setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_left)
                var list = ArrayList<bean_setfree_dialog_item>()
                for (i in info_one.indices) {
                    var bean = bean_setfree_dialog_item()
                    bean.category = info_one[i]
                    bean.dyid = "$i"
                    list.add(bean)
                }
                setfreeinfo_dialog1.setList(list)
                XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                        .atView(findViewById<RelativeLayout>(R.id.id_click_line_three_left))
                        .asCustom(setfreeinfo_dialog1).show()

            }
            // A right cell does nothing until its row has a category. Category "1" picks from the
            // info_two popup, and any other category opens selectbookzlActivity with the category
            // as "nobook" and the row name as "line"; that screen's result arrives later as a
            // broadcast carrying the same "line" value.
            R.id.id_click_line_one_right -> {
                if (line1_1 == "") {
                    return
                }
                if (line1_1 == "1") {
                    var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                    setfreeinfo_dialog1.setcustom(1)
                    setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_right)
                    var list = ArrayList<bean_setfree_dialog_item>()
                    for (i in info_two.indices) {
                        var bean = bean_setfree_dialog_item()
                        bean.category = info_two[i]
                        bean.dyid = "$i"
                        list.add(bean)
                    }
                    setfreeinfo_dialog1.setList(list)
                    XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                            .atView(findViewById<RelativeLayout>(R.id.id_click_line_one_right))
                            .asCustom(setfreeinfo_dialog1).show()
                } else {
                    var intent1 = Intent(this@setFreeIn, selectbookzlActivity::class.java)
                    intent1.putExtra("nobook", line1_1)
                    intent1.putExtra("line", "one")
                    startActivity(intent1)
                }

            }
            // Works like row one, but with custom 2 and line "two", and it also uses row one's
            // right-cell width.
            R.id.id_click_line_two_right -> {

                if (line2_1 == "") {
                    return
                }

                if (line2_1 == "1") {
                    var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                    setfreeinfo_dialog1.setcustom(2)
                    setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_right)
                    var list = ArrayList<bean_setfree_dialog_item>()
                    for (i in info_two.indices) {
                        var bean = bean_setfree_dialog_item()
                        bean.category = info_two[i]
                        bean.dyid = "$i"
                        list.add(bean)
                    }
                    setfreeinfo_dialog1.setList(list)
                    XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                            .atView(findViewById<RelativeLayout>(R.id.id_click_line_two_right))
                            .asCustom(setfreeinfo_dialog1).show()
                } else {
                    var intent1 = Intent(this@setFreeIn, selectbookzlActivity::class.java)
                    intent1.putExtra("nobook", line2_1)
                    intent1.putExtra("line", "two")
                    startActivity(intent1)
                }

            }
            // Works like row one, but with custom 3 and line "three".
            R.id.id_click_line_three_right -> {

                if (line3_1 == "") {
                    return
                }

                if (line3_1 == "1") {
                    var setfreeinfo_dialog1 = setfreeinfo_dialog(this@setFreeIn)
                    setfreeinfo_dialog1.setcustom(3)
                    setfreeinfo_dialog1.setviewwidth(width_id_click_line_one_right)
                    var list = ArrayList<bean_setfree_dialog_item>()
                    for (i in info_two.indices) {
                        var bean = bean_setfree_dialog_item()
                        bean.category = info_two[i]
                        bean.dyid = "$i"
                        list.add(bean)
                    }
                    setfreeinfo_dialog1.setList(list)
                    XPopup.Builder(this@setFreeIn).hasShadowBg(false)
                            .atView(findViewById<RelativeLayout>(R.id.id_click_line_three_right))
                            .asCustom(setfreeinfo_dialog1).show()
                } else {
                    var intent1 = Intent(this@setFreeIn, selectbookzlActivity::class.java)
                    intent1.putExtra("nobook", line3_1)
                    intent1.putExtra("line", "three")
                    startActivity(intent1)
                }

            }
        }
    }

    /**
     * Left-cell choices; a popup item's dyid is its index in this array, and the last entry is the
     * "none" choice.
     */
    var info_one = arrayOf(
            "畅听包用户",
            "蚁窝成员",
            "训练营成员",
            "课程用户",
            "解读专栏用户",
            "无")
    /**
     * Choices shown for a right cell when the row's category is "1".
     */
    var info_two = arrayOf(
            "任意畅听包",
            "领读畅听包")
    /**
     * Match-count labels; the popup shows the first count of them, one per row with an item
     * picked.
     */
    var info_three = arrayOf(
            "符合一项",
            "符合两项",
            "符合三项")

    /**
     * Reads the camp data that the previous screen passed in. An exception stops the reads where
     * it occurs, leaving that field and all later ones at their defaults (for example max_num 1,
     * refund_type 1).
     */
    override fun init_intent() {
        super.init_intent()
        try {
            flag_price=intent.getBooleanExtra("flag_price",false)
            ant_id=intent.getIntExtra("ant_id",0)
            title = intent.getStringExtra("title")
            // The avatar arrives as a Serializable File and later becomes the upload body in
            // textload.
            avatar = intent.getSerializableExtra("avatar") as File?
            max_num = intent.getIntExtra("max_num", 1)
            refund_type = intent.getIntExtra("refund_type", 1)
            price = intent.getStringExtra("price")
            s_date = intent.getStringExtra("s_date")
            e_date = intent.getStringExtra("e_date")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filled in by init_view after layout and passed to setviewwidth; they stay 0 until then.
     */
    var width_id_click_line_one_left = 0
    var width_id_click_line_one_right = 0
    var width_id_click_line_four = 0
    /**
     * Created lazily on first request, so screens that never confirm build no model objects.
     */
    val antModel: AntModel by lazy { AntModel() }
    val groupModel: GroupModel by lazy { GroupModel() }
    /**
     * The shared progress dialog, opened by textload and closed by whichever callback ends the
     * chain.
     */
    var dialog: Dialog? = null
    var flag_price = false
    var ant_id = 0
    var avatar: File? = null
    var title = ""
    var price = ""
    var s_date = ""
    var e_date = ""
    var max_num = 1
    var refund_type = 1
    /**
     * Set only from line4 in the "4" broadcast branch, and reset to 0 whenever a row's category
     * changes or the row is cleared.
     */
    var free_optionnum = 0
    /**
     * JSON array text, rebuilt from the rows just before each save or create request, so the "[]"
     * default is never sent as it is.
     */
    var free_options = "[]"


    /**
     * Creates a camp in three chained asynchronous steps: get upload authorization for a new
     * avatar path, upload the avatar to that path, then add the camp with the avatar's URL and the
     * free options. Each step starts only inside the previous step's callback.
     */
    private fun textload() {
        dialog = Dialog(this@setFreeIn, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        // Not cancelable, so the user cannot use the form while requests are running; only the
        // callbacks dismiss it.
        dialog?.setCancelable(false)
        dialog?.show()

        /**
         * 获取上传认证
         */
        var time = System.currentTimeMillis() / 1000
        // The object path joins the user's first stored field, "_newant_" and the current time in
        // seconds. For example, at time 1700000000 it ends in "_newant_1700000000_headimg.jpg", so
        // paths from different seconds do not collide.
        var aliaccess =
                "/Files/Ant_Headimgs/" + loginUpdata.getUser(functionClass.user_id)[0] + "_newant_" + time + "_headimg.jpg"

        // str is the address the camp will record as its avatar, built from the same path that the
        // upload writes to.
        var str = UrlConstant.wanxiang_pingjie + aliaccess

        // Elements [0] and [1] of the stored user go to every request as credentials, and
        // aliaccess is the path being authorized.
        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], aliaccess).enqueue(object : Callback<Result<uploadImage_getinfo>> {
            override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString().toString())
                // Only ret 200 goes on to the upload; any other ret closes the dialog and shows
                // the server's message.
                if (response?.body()?.getRet() == 200) {
                    var getobject = response?.body()?.getData()
                    var Authorizationx = getobject?.Authorization
                    var XCosSecurityToken = getobject?.XCosSecurityToken
                    // A separate Retrofit with its own OkHttpClient is built for the storage host,
                    // so the app's normal base URL and client are not used for this upload.
                    var retrofit = Retrofit.Builder()
                            .baseUrl(UrlConstant.data_wanxiang)
                            .addConverterFactory(GsonDConverterFactory.create()).client(OkHttpClient.Builder().build())
                            .build()
                    var full_url = UrlConstant.data_wanxiang + aliaccess
                    // The File is sent as the raw body, and the content type "image/jpeg" is
                    // passed to uploadimg as its own argument.
                    var new_photo = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), avatar)
                    var apiService = retrofit.create(ApiService::class.java)

                    // The !! on both credentials throws if the authorization body lacks either
                    // one.
                    apiService.uploadimg(full_url, Authorizationx!!, XCosSecurityToken!!, "image/jpeg", new_photo).enqueue(object : Callback<AliInfo> {
                        // On this path only the dialog is closed; the camp is added only from
                        // onFailure below.
                        override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {
                            functionClass.MyPrintln("成功", response?.toString().toString())

                            dialog?.dismiss()
                        }

                        override fun onFailure(call: Call<AliInfo>, t: Throwable?) {
                            dialog?.dismiss()

                            functionClass.MyPrintln("失败", call.toString() + "," + t)
                            // The store answers a stored image with an empty body, which the
                            // converter fails on, so only an I/O error means the avatar was not
                            // stored; then no camp is created.
                            if (t is IOException) {
                                functionClass.upload_onfailure_msg(this@setFreeIn)
                                return
                            }
                            // The rows are rebuilt into JSON the same way setfreeprice does it,
                            // except that allow_watch is never added on this path.
                            var mjsonarray = JsonArray()

                            if (line1_1 != "" && line1_2 != "") {
                                var mjsonobj1 = JsonObject()
                                mjsonobj1.addProperty("category", line1_1)
                                mjsonobj1.addProperty("dyid", line1_2)
                                mjsonarray.add(mjsonobj1)
                            }
                            if (line2_1 != "" && line2_2 != "") {
                                var mjsonobj1 = JsonObject()
                                mjsonobj1.addProperty("category", line2_1)
                                mjsonobj1.addProperty("dyid", line2_2)
                                mjsonarray.add(mjsonobj1)
                            }
                            if (line3_1 != "" && line3_2 != "") {
                                var mjsonobj1 = JsonObject()
                                mjsonobj1.addProperty("category", line3_1)
                                mjsonobj1.addProperty("dyid", line3_2)
                                mjsonarray.add(mjsonobj1)
                            }

                            // For example, with rows one and three complete this becomes two
                            // objects, each with "category" and "dyid" taken from that row.
                            free_options = mjsonarray.toString()

                            // str, the public URL of the uploaded avatar, stands as the avatar,
                            // and title, max_num, price, refund_type and the dates come from
                            // init_intent.
                            groupModel.AppAntHome_AntHomeAddCamp(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], title, str, max_num, price, refund_type, s_date, e_date, free_optionnum, free_options, "").enqueue(object : Callback<Result<AliInfo_ant_id>> {
                                override fun onResponse(call: Call<Result<AliInfo_ant_id>>, response: Response<Result<AliInfo_ant_id>>?) {
                                    functionClass.MyPrintln("创建训练营成功", response?.body()?.toString().toString())
                                    // On ret 200 the new camp page opens with the returned ant_id
                                    // and create_success "1", and then the creation screens are
                                    // closed.
                                    if (response?.body()?.getRet() == 200) {

                                        try {
                                            var intent = Intent(this@setFreeIn, Group_page1::class.java)
                                            intent.putExtra("ant_id",response?.body()?.getData()?.ant_id as Serializable?)
                                            intent.putExtra("create_success","1")
                                            startActivity(intent)
                                            Show_toast.showText(this@setFreeIn, "创建训练营成功")
                                            // intance may be null, and ?. then skips
                                            // finish.
                                            var intance = CreateGroup.intance
                                            intance?.finish()
                                            var intance1 = CreateGroup_big.intance
                                            intance1?.finish()
                                            this@setFreeIn.finish()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Show_toast.showText(this@setFreeIn, "创建训练营失败")
                                        }

                                    } else {
                                        // Any other ret keeps the form open with its choices and
                                        // shows the server's message.
                                        Show_toast.showText(this@setFreeIn, response?.body()?.getMsg())
                                    }
                                    dialog?.dismiss()
                                }

                                override fun onFailure(call: Call<Result<AliInfo_ant_id>>, t: Throwable?) {
                                    try {
                                        // The dialog is closed before the cast. Any failure other
                                        // than ResultException, such as a network error, throws
                                        // ClassCastException here and gets a general failure message.
                                        dialog?.dismiss()

                                        var error = t as ResultException
                                        functionClass.totalfunction(this@setFreeIn, error.getRet(), error.getMsg())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Show_toast.showText(this@setFreeIn, "创建训练营失败")
                                    }
                                    functionClass.MyPrintln("创建训练营失败", call.toString() + "," + t)
                                }

                            })
                        }

                    })
                } else {
                    dialog?.dismiss()
                    Show_toast.showText(this@setFreeIn, response?.body()?.getMsg())
                }
            }

            // A ResultException is passed on to functionClass.totalfunction. Any other Throwable
            // fails the cast and is caught, which leaves only the closed dialog and a stack trace
            // with no message to the user.
            override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable?) {
                try {
                    dialog?.dismiss()

                    var error = t as ResultException
                    functionClass.totalfunction(this@setFreeIn, error.getRet(), error.getMsg())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)
            }
        })
    }


    /**
     * Listens for four actions: popup choices (Sp.setfree_info) and three kinds of item selection,
     * all of which carry a bundle with "id" and "line".
     */
    private fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.setfree_info)
        myIntentFilter.addAction(Sp.select_book)
        myIntentFilter.addAction(Sp.select_book_ant)
        myIntentFilter.addAction(Sp.select_bookzl)
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Sole writer of the row fields lineN_1, lineN_2 and line4 apart from their initial values;
     * the "custom" extra says which row (1 to 3) or the match count (4) a popup reply is for.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (action == Sp.setfree_info) {
                var flag1 = intent.getStringExtra("flag1")

                var flag2 = intent.getStringExtra("flag2")

                var flag4 = intent.getStringExtra("flag4")

                var str_flag = intent.getStringExtra("text")


                // In each row branch, a non-empty flag1 is a category choice, a non-empty flag2 is
                // an item choice, and both empty clears the row.
                when (intent.getIntExtra("custom", 1)) {
                    1 -> {
                        // Category "3" shows the onlooker checkbox again, checked and with its
                        // flag set true, while any other category hides it. The code then goes on
                        // below to store the category.
                        if ("" != flag1) {
                            if (flag1 == "3") {
                                pangguan_booble_one = true
                                findViewById<ImageView>(R.id.id_pangguan_select_one_img).setImageResource(R.mipmap.correct_check1)
                                findViewById<LinearLayout>(R.id.id_pangguan_select_one).setVisibility(View.VISIBLE)
                            } else {
                                findViewById<LinearLayout>(R.id.id_pangguan_select_one).setVisibility(View.GONE)
                            }

                        } else if ("" != flag2) {
                            // An item choice only fills line1_2 and the right-hand text; it leaves
                            // the category and match count alone.
                            line1_2 = flag2
                            findViewById<TextView>(R.id.id_line_one_right_text).setText(str_flag)
                            findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                            return
                        } else {
                            // Clearing a row also clears the match count, because the match-count
                            // popup offers one level per row with an item picked and an old level
                            // could exceed the new number of rows.
                            line1_1 = ""
                            line1_2 = ""

                            findViewById<TextView>(R.id.id_line_one_left_text).setText("无")
                            findViewById<TextView>(R.id.id_line_one_left_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            findViewById<TextView>(R.id.id_line_one_right_text).setText("选择")
                            findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            line4 = ""
                            free_optionnum = 0

                            findViewById<TextView>(R.id.id_line_four_text).setText("无")
                            findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))
                            return
                        }

                        // Picking the same category again keeps the item already chosen, so
                        // nothing is reset.
                        if (line1_1 == flag1) {
                            return
                        }
                        findViewById<TextView>(R.id.id_line_one_left_text).setText(str_flag)
                        findViewById<TextView>(R.id.id_line_one_left_text).setTextColor(resources.getColor(R.color.default_textColor))
                        // A new category makes the old item meaningless, so line1_2 is cleared,
                        // along with the match count, which depends on which items are picked.
                        line1_1 = flag1!!
                        line1_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        findViewById<TextView>(R.id.id_line_four_text).setText("无")
                        findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))

                        findViewById<TextView>(R.id.id_line_one_right_text).setText("选择")
                        findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.color_select_uint))


                    }
                    // Same handling as row one, applied to line2_1, line2_2, the row-two views and
                    // pangguan_booble_two.
                    2 -> {
                        if ("" != flag1) {
                            if (flag1 == "3") {
                                pangguan_booble_two = true
                                findViewById<ImageView>(R.id.id_pangguan_select_two_img).setImageResource(R.mipmap.correct_check1)
                                findViewById<LinearLayout>(R.id.id_pangguan_select_two).setVisibility(View.VISIBLE)
                            } else {
                                findViewById<LinearLayout>(R.id.id_pangguan_select_two).setVisibility(View.GONE)
                            }

                        } else if ("" != flag2) {
                            findViewById<TextView>(R.id.id_line_two_right_text).setText(str_flag)
                            findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                            line2_2 = flag2
                            return
                        } else {
                            line2_1 = ""
                            line2_2 = ""

                            findViewById<TextView>(R.id.id_line_two_left_text).setText("无")
                            findViewById<TextView>(R.id.id_line_two_left_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            findViewById<TextView>(R.id.id_line_two_right_text).setText("选择")
                            findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            line4 = ""
                            free_optionnum = 0

                            findViewById<TextView>(R.id.id_line_four_text).setText("无")
                            findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))
                            return
                        }

                        if (line2_1 == flag1) {

                            return
                        }
                        findViewById<TextView>(R.id.id_line_two_left_text).setText(str_flag)
                        findViewById<TextView>(R.id.id_line_two_left_text).setTextColor(resources.getColor(R.color.default_textColor))
                        line2_1 = flag1!!
                        line2_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        findViewById<TextView>(R.id.id_line_four_text).setText("无")
                        findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))

                        findViewById<TextView>(R.id.id_line_two_right_text).setText("选择")
                        findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.color_select_uint))
                    }

                    // Same handling as row one, applied to line3_1, line3_2, the row-three views
                    // and pangguan_booble_three.
                    3 -> {
                        if ("" != flag1) {
                            if (flag1 == "3") {
                                pangguan_booble_three = true
                                findViewById<ImageView>(R.id.id_pangguan_select_three_img).setImageResource(R.mipmap.correct_check1)
                                findViewById<LinearLayout>(R.id.id_pangguan_select_three).setVisibility(View.VISIBLE)
                            } else {
                                findViewById<LinearLayout>(R.id.id_pangguan_select_three).setVisibility(View.GONE)
                            }

                        } else if ("" != flag2) {
                            findViewById<TextView>(R.id.id_line_three_right_text).setText(str_flag)
                            findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                            line3_2 = flag2
                            return
                        } else {
                            line3_1 = ""
                            line3_2 = ""

                            findViewById<TextView>(R.id.id_line_three_left_text).setText("无")
                            findViewById<TextView>(R.id.id_line_three_left_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            findViewById<TextView>(R.id.id_line_three_right_text).setText("选择")
                            findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.color_select_uint))

                            line4 = ""
                            free_optionnum = 0

                            findViewById<TextView>(R.id.id_line_four_text).setText("无")
                            findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))
                            return
                        }

                        if (line3_1 == flag1) {

                            return
                        }
                        findViewById<TextView>(R.id.id_line_three_left_text).setText(str_flag)
                        findViewById<TextView>(R.id.id_line_three_left_text).setTextColor(resources.getColor(R.color.default_textColor))
                        line3_1 = flag1!!
                        line3_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        findViewById<TextView>(R.id.id_line_four_text).setText("无")
                        findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.color_select_uint))

                        findViewById<TextView>(R.id.id_line_three_right_text).setText("选择")
                        findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.color_select_uint))
                    }

                    // The match-count reply comes in flag4, and only this branch sets
                    // free_optionnum.
                    4 -> {
                        line4 = flag4!!

                        // For example, a flag4 of "2" makes line4 "2" and free_optionnum 2; text
                        // that is not a number would throw NumberFormatException here.
                        free_optionnum = line4.toInt()
                        findViewById<TextView>(R.id.id_line_four_text).setText(str_flag)
                        findViewById<TextView>(R.id.id_line_four_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                }


            } else if (action == Sp.select_book) {

                // The selected item's "id" becomes the item of the row named by "line", and its
                // title becomes the right-hand text; a line other than "one", "two" or "three"
                // changes nothing.
                val bundle = intent.getBundleExtra("bundle");
                val str_id = bundle.getString("id");
                val line = bundle.getString("line");
                // The title is read from "booktitle", and "title" is used instead if that read
                // throws.
                var str_title: String = try {
                    bundle.getString("booktitle")
                } catch (e: Exception) {
                    bundle.getString("title")
                }
                println("lin1e$line,${str_id}")
                when (line) {
                    "one" -> {
                        line1_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_one_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_two_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_three_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                }


            } else if (action == Sp.select_book_ant) {

                // Handled the same way as Sp.select_book, keyed by the same bundle fields.
                val bundle = intent.getBundleExtra("bundle");
                val str_id = bundle.getString("id");
                val line = bundle.getString("line");
                var str_title: String = try {
                    bundle.getString("booktitle")
                } catch (e: Exception) {
                    bundle.getString("title")
                }
                println("lin1e$line,${str_id}")
                when (line) {
                    "one" -> {
                        line1_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_one_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_two_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_three_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                }


            } else if (action == Sp.select_bookzl) {

                // Handled the same way as Sp.select_book; selectbookzlActivity is started with the
                // "line" value this branch reads back.
                val bundle = intent.getBundleExtra("bundle");
                val str_id = bundle.getString("id");
                val line = bundle.getString("line");
                var str_title: String = try {
                    bundle.getString("booktitle")
                } catch (e: Exception) {
                    bundle.getString("title")
                }
                println("lin1e$line,${str_id}")
                when (line) {
                    "one" -> {
                        line1_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_one_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_one_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_two_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_two_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = str_id!!
                        findViewById<TextView>(R.id.id_line_three_right_text).setText(str_title)
                        findViewById<TextView>(R.id.id_line_three_right_text).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                }


            }
        }
    }

    /**
     * Row state: lineN_1 holds the category from the left popup, lineN_2 holds the item id or
     * info_two choice, and "" means nothing is chosen. A row goes into free_options only when both
     * of its fields are non-empty.
     */
    var line1_1 = ""
    var line1_2 = ""
    var line2_1 = ""
    var line2_2 = ""
    var line3_1 = ""
    var line3_2 = ""
    /**
     * The chosen match-count code. When it is empty and any row is complete, confirm is blocked.
     */
    var line4 = ""


    /**
     * Pairs with the registerReceiver call made in onCreate, so the receiver stops getting
     * broadcasts once the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消广播注册
        unregisterReceiver(mBroadcastReceiver)

    }

    /**
     * One flag per row; true is sent as allow_watch 1. A flag is used only when its row's category
     * is "3", and it returns to true each time category "3" is chosen.
     */
    public var pangguan_booble_one = true
    public var pangguan_booble_two = true
    public var pangguan_booble_three = true

    /**
     * Saves the free options for the existing camp ant_id. It builds one JSON object per complete
     * row, and a row with category "3" also gets allow_watch from its pangguan flag.
     */
    public fun setfreeprice() {
        var mjsonarray = JsonArray()

        if (line1_1 != "" && line1_2 != "") {
            var mjsonobj1 = JsonObject()
            mjsonobj1.addProperty("category", line1_1)
            mjsonobj1.addProperty("dyid", line1_2)

            // For example, row one with category "3", item "12" and the checkbox left checked
            // gives {"category":"3","dyid":"12","allow_watch":1}.
            if (line1_1 == "3") {
                if (pangguan_booble_one) {
                    mjsonobj1.addProperty("allow_watch", 1)
                } else {
                    mjsonobj1.addProperty("allow_watch", 0)
                }
            }

            mjsonarray.add(mjsonobj1)
        }
        if (line2_1 != "" && line2_2 != "") {
            var mjsonobj1 = JsonObject()
            mjsonobj1.addProperty("category", line2_1)
            mjsonobj1.addProperty("dyid", line2_2)
            if (line2_1 == "3") {
                if (pangguan_booble_two) {
                    mjsonobj1.addProperty("allow_watch", 1)
                } else {
                    mjsonobj1.addProperty("allow_watch", 0)
                }
            }
            mjsonarray.add(mjsonobj1)
        }
        if (line3_1 != "" && line3_2 != "") {
            var mjsonobj1 = JsonObject()
            mjsonobj1.addProperty("category", line3_1)
            mjsonobj1.addProperty("dyid", line3_2)
            if (line3_1 == "3") {
                if (pangguan_booble_three) {
                    mjsonobj1.addProperty("allow_watch", 1)
                } else {
                    mjsonobj1.addProperty("allow_watch", 0)
                }
            }
            mjsonarray.add(mjsonobj1)
        }

        // Rows that are incomplete are left out, so with no complete row the request sends "[]"
        // together with free_optionnum.
        free_options = mjsonarray.toString()
        println("free_options$free_options")
        // The same two user fields as in textload serve as credentials, and ant_id comes from the
        // intent.
        groupModel.AntHome_AntFreeOptionsAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, free_optionnum, free_options).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("成功", response.toString())
                // A ret of 200 closes the screen; any other ret shows the server message. A
                // failure keeps the screen open.
                if (response.body()?.getRet() == 200) {
                    finish()
                } else {
                    Show_toast.showText(this@setFreeIn, response.body()?.getMsg())
                }
            }

            // A ResultException is passed on to functionClass.totalfunction with its ret and
            // message, and any other failure shows a general failure toast.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("失败", call.toString() + "," + t)
                if (t is ResultException) {
                    functionClass.totalfunction(this@setFreeIn, t.getRet(), t.getMsg())
                } else {
                    Show_toast.showText(this@setFreeIn, "设置失败")
                }
            }
        })


    }


}
