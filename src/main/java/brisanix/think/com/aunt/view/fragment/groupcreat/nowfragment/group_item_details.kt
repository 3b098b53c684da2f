/*
 * Runs one post's detail screen: the post header, a paged comment list, a bottom comment editor,
 * and the like, collect and comment actions. Clicks come in through onClick and lead to Retrofit
 * calls on AntModel, whose callbacks update the views and broadcast the new like and collect
 * state. The editor works in one of three modes held in flag: a comment on the post (1), a reply
 * to a comment (2), or a reply inside a comment's thread (3). Each mode keeps its own text, image
 * path and locally stored draft, and the draft is saved whenever the editor is closed without
 * sending. Opening the editor goes through judge, and sending goes through gotoupload, which picks
 * its branch from hfid and pinglun_id. onCreate must run init_intent before init_view, because the
 * draft lookup needs the post id.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.text.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.antLongclick
import brisanix.think.com.aunt.customview.antdetail_selectimgclick
import brisanix.think.com.aunt.customview.share_ant_small
import brisanix.think.com.aunt.db.bean.Comment_bean
import brisanix.think.com.aunt.db.bean.Comment_bean2
import brisanix.think.com.aunt.db.bean.Comment_bean3
import brisanix.think.com.aunt.db.donefun.Comment2_updata
import brisanix.think.com.aunt.db.donefun.Comment3_updata
import brisanix.think.com.aunt.db.donefun.Comment_updata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp.add_lasted_bor
import brisanix.think.com.aunt.utils.Sp.dongtai_jingyan
import brisanix.think.com.aunt.utils.Sp.dz_sc_borgre
import brisanix.think.com.aunt.utils.Sp.neibupinglundelete
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.getTime
import brisanix.think.com.aunt.utils.functionClass.loginYesorNo
import brisanix.think.com.aunt.utils.functionClass.selectMatisse
import brisanix.think.com.aunt.utils.functionClass.str2localmedia
import brisanix.think.com.aunt.utils.functionClass.tiaozhuan_toother_all
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.luck.picture.lib.entity.LocalMedia
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.io.File
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_group_item_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import top.zibin.luban.Luban

class group_item_details : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Pull-to-refresh runs init_data, which re-requests only the header through init_top. In this
     * file finishRefresh is called from init_list's callbacks, not from here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新数据
        //处理刷新逻辑....
        init_data()
    }

    /**
     * Load-more fetches the next comment page through init_lis2t, and that method ends the load
     * itself with finishLoadMore in both of its callbacks.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多数据
        //处理加载逻辑....
        init_lis2t()
    }


    /**
     * A new adapter is built on each successful init_list. init_lis2t adds its rows to list and
     * then notifies this adapter, so both refer to what the last init_list response set up.
     */
    var adapter: adapter_ant_detail_item? = null
    public var list: ArrayList<ant_coment_list.ant_coment_list_item>? = null


    val fragment1Model: fragment1Model by lazy { brisanix.think.com.aunt.model.fragment1Model() }
    /**
     * All network requests in this file go through antModel, which is created the first time it is
     * used.
     */
    val antModel: AntModel by lazy { AntModel() }
    /**
     * uid, nickname, user_image, summary_str, ant_identify, ant_forbidden and dyid are only read
     * in this file: by the long-press sheet setup, copytext, the profile jump and the adapter.
     * ant_identify must hold an integer string, because the sheet setup calls toInt on it.
     */
    var uid: Int = 0
    var nickname: String = ""
    var ant_cost: String = ""
    var paycont_type: Int = 0 //消耗的积分/ 蚁币数量
    var summary_str: String = ""//内容
    var ant_identify: String = "0"//蚁穴认证
    var ant_forbidden: Int = 0
    var share_small: share_ant_small? = null
    var is_self = false
    var user_image: String = ""
    var main_comment_content: String = ""
    var one_comment_content: String = ""
    var two_comment_content: String = ""
    /**
     * Set to true by onActivityResult after an image is picked. The next global layout pass in
     * init_edit sets it back to false and reopens the editor with showpan.
     */
    var huidiaohou: Boolean = false
    /**
     * The post id, read from the intent extra "id", and "0" when that extra is missing. It is the
     * key for every request and every draft lookup in this file.
     */
    var id: String = "0"
    /**
     * Recomputed on each global layout pass. It is true when the visible window frame is at least
     * 200 px shorter than the root view, and showpan and downpan read it before toggling the soft
     * keyboard.
     */
    var jianpan_flag = false
    /**
     * Editor mode: 1 is set by gotocommit, 2 by sousuoeditfouse and 3 by sousuoeditfouse_nei. It
     * chooses which image field, draft text and draft store the send, pick and save paths use.
     */
    var flag: Int = 1
    var canDo: Boolean = false
    var dyid: Int = 0

    var flag_boo: Boolean = true
    /**
     * This is the click handler of the share icon (see init_click). It opens the same antLongclick
     * sheet as the long presses set up in init_view, filled with the same post and author fields.
     */
    var obj2: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            var longclick: antLongclick =
                antLongclick()
            longclick.setbianji(canDo)
            longclick.setis_self(is_self)
            longclick.setinfo(
                uid.toString(), nickname, user_image, summary_str,
                ant_identify.toInt(), ant_forbidden, dyid
            )
            longclick.show(supportFragmentManager, "")
        }
    }

    fun gotoshare() {
        // A new share_ant_small is built on each call and given the post id and the string
        // "antnews". share_small keeps only the most recent one.
        share_small = share_ant_small()
        share_small!!.setpanduan(id, "antnews")
        share_small!!.show(supportFragmentManager, "")
    }

    fun copytext() {
        // Puts summary_str on the clipboard as plain text through the android.text
        // ClipboardManager, then confirms with a toast.
        var cm: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(summary_str)
        Show_toast.showText(this, "复制至剪切板")
    }

    fun gotocommit() {
        // Puts the editor into mode 1, a comment on the post itself. When the user is not logged
        // in, control goes to ifHasrecord and the editor is left as it is. Otherwise the mode-1
        // draft text is restored with the cursor at its end, or the field is cleared and a hint
        // shown, and the preview shows the mode-1 image.
        if (!loginYesorNo()) {
            ifHasrecord()
            return
        }
        //输入评论
        if ("" == main_comment_content) {
            id_edit!!.setText("")
            id_edit!!.hint = "请输入评论"
        } else {
            id_edit!!.setText(main_comment_content)
            id_edit!!.setSelection(main_comment_content.length)
        }
        // The image preview uses ImageLoader with the local path behind a "file:/" prefix, or the
        // default icon when comment_img is empty.
        if ("" == comment_img) {
            id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
        } else {
            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)

        }
        // These resets come before judge so that gotoupload sees no reply target when the user
        // sends. With hfid "0" and pinglun_id "0", it posts a top-level comment.
        flag = 1
        huifuuser = ""
        pinglun_id = "0"
        hfid = "0"
        hfuid = "0"
        judge()
    }


    /**
     * Local file paths of the attached image for modes 1, 2 and 3, where an empty string means no
     * image. The send, pick and preview paths read only the one that matches flag.
     */
    var comment_img: String = ""//评论的图片
    var comment_img1: String = ""//评论的图片
    var comment_img2: String = ""//评论的图片
    //点击图片
    fun chonxselectimg() {
        // Choosing a new image goes through the same permission check as the image button.
        beforechooessimage()
    }

    /**
     * Clears the image of the current mode only and shows the default icon. The other modes'
     * images are untouched, and the stored draft keeps its old image path until the next draft
     * save.
     */
    fun zhihuandefaulimg() {
        when (flag) {
            1 -> {
                //缺省图片
                comment_img = ""
                id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
            }
            2 -> {
                //缺省图片
                comment_img1 = ""
                id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
            }
            3 -> {
                //缺省图片
                comment_img2 = ""
                id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
            }
        }

    }

    /**
     * Dispatches the clicks registered in init_click. The share icon is not handled here, because
     * it uses obj2.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                //返回
                onBackPressed()
            }

            R.id.id_user_image -> {
                //点击用户图像
                var intent = Intent(this@group_item_details, ant_fangkezhongx::class.java)
                // The post author's uid is passed as an Int extra to ant_fangkezhongx.
                intent.putExtra("uid", uid)
                startActivity(intent)
            }

            R.id.id_click_common -> {
                //我也想说
                gotocommit()
            }
            R.id.id_share_icon -> {
                //分享

                gotoshare()
            }
            R.id.id_edit_send -> {
                //提交
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                }

                val neirong = id_edit!!.text.toString()

                if (neirong == "") {
                    Show_toast.showText(this, "内容不能为空")
                    return
                }
                id_edit_send!!.isEnabled = false

                // Takes the image path of the current mode. Any flag other than 1, 2 or 3 sends
                // with no image.
                var oldimg = when (flag) {
                    1 -> {
                        comment_img
                    }
                    2 -> {
                        comment_img1
                    }

                    3 -> {
                        comment_img2


                    }
                    else -> {
                        ""
                    }
                }
                // With no image, the comment is posted at once with an empty url, and no progress
                // dialog is shown.
                if ("" == oldimg) {
                    gotoupload(neirong, oldimg)
                    return
                }
                // The dialog cannot be cancelled and stays up through the compression and upload
                // that follow.
                showdialog()
                val wallpaperDirectory = File(oldimg)

                val filePath = wallpaperDirectory.path
                val fileSize = wallpaperDirectory.length()
                System.out.println("文件信息" + filePath + "," + fileSize)

                // This local uid hides the field of the same name. It holds the first element of
                // loginUpdata.getUser(user_id), the same value that the drafts store as user_id.
                var uid = loginUpdata.getUser(user_id)[0]

                // Seconds since the epoch, used for both the date folder and the hash input below.
                val cur_time = System.currentTimeMillis() / 1000

                var date = getTime(cur_time.toString(), "yyyy-MM-dd")
                var str_after: String = ""
                val options = BitmapFactory.Options()
                // With inJustDecodeBounds set, only the image header is decoded, so outMimeType is
                // filled without loading pixels. A null type, as from a file that cannot be
                // decoded, counts as not gif.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)

                // The remote path is /DT/<date>/<md5>.gif or .jpg. The hash input is built by
                // joining strings, so for uid "12" and cur_time 5000 it hashes "1250001".
                str_after = if ((options.outMimeType ?: "").toLowerCase().indexOf("gif") != -1) {
                    "/DT/$date/" + MyMD5Util.encrypt(uid + cur_time + "1") + ".gif"


                } else {
                    "/DT/$date/" + MyMD5Util.encrypt(uid + cur_time + "1") + ".jpg"
                }
                // The full url is the base from UrlConstant plus the relative path. Luban then
                // compresses the file, leaving files under 100 KB as they are and filtering with
                // NotGifCompressionPredicate. CommentImageCompressListener receives the activity,
                // the relative path, the text, this url and the source file, and what follows
                // compression is up to it.
                var oldiurl = UrlConstant.wanxiang_pingjie + str_after
                //压缩图片
                Luban.with(this)
                    .load(wallpaperDirectory)                     //传人要压缩的图片
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .filter(NotGifCompressionPredicate())
                    .setCompressListener(
                        CommentImageCompressListener(
                            this@group_item_details,
                            str_after,
                            neirong,
                            oldiurl,
                            wallpaperDirectory
                        )
                    ) //设置回调

                    .launch()    //启动压缩
            }

            R.id.id_image_diaplay -> {
                //点击图片按钮
                when (flag) {
                    1 -> {
                        if ("" != comment_img) {
                            var antdetail_selectimgclick =
                                antdetail_selectimgclick()
                            antdetail_selectimgclick!!.show(supportFragmentManager, "")
                            return
                        }
                    }
                    2 -> {
                        if ("" != comment_img1) {
                            var antdetail_selectimgclick =
                                antdetail_selectimgclick()
                            antdetail_selectimgclick!!.show(supportFragmentManager, "")
                            return
                        }
                    }

                    3 -> {
                        if ("" != comment_img2) {
                            var antdetail_selectimgclick =
                                antdetail_selectimgclick()
                            antdetail_selectimgclick!!.show(supportFragmentManager, "")
                            return
                        }
                    }
                }
                beforechooessimage()


            }
            // Like toggle: both views send the same AntNews_NewsZanZan request with the current
            // user and post id, and the server's status decides what is drawn.
            R.id.id_zan_num_btn,
            R.id.id_zan_num_click -> {
                //点赞
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                }


                antModel.AntNews_NewsZanZan(
                    loginUpdata.getUser(user_id)[0],
                    loginUpdata.getUser(user_id)[1],
                    id
                ).enqueue(object : Callback<Result<AliInfo_zan_news>> {
                    // A failure that is a ResultException is passed to totalfunction with its ret
                    // and msg. Any other throwable fails the cast, which is caught and only
                    // printed, so the like state stays as it was.
                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>, t: Throwable?) {
                        try {
                            var resul = t as ResultException
                            totalfunction(this@group_item_details, resul.ret, resul.msg)
                            //其他错误
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        MyPrintln("点赞或取消失败", call.toString() + "," + t)
                    }


                    override fun onResponse(
                        call: Call<Result<AliInfo_zan_news>>,
                        response: Response<Result<AliInfo_zan_news>>?
                    ) {
                        MyPrintln("点赞或取消成功", response?.body().toString())
                        if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {
                            // Status "1" is drawn as not liked: color_select_uint and an
                            // unselected button, with a zan_num of "0" shown as an empty count.
                            // Any other status is drawn as liked with color_origin3 and the count
                            // shown as returned.
                            if (response?.body()?.data?.status == "1") {
                                id_zan_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                id_zan_num_btn.isSelected = false
                                if (response?.body()?.data?.zan_num != "0") {
                                    id_zan_num_text?.setText(response?.body()?.data?.zan_num.toString())
                                } else {
                                    id_zan_num_text?.setText("")
                                }
                            } else {
                                id_zan_num_btn?.isSelected = true
                                id_zan_num_text?.setTextColor(
                                    resources?.getColor(R.color.color_origin3)!!
                                )
                                id_zan_num_text?.setText(response?.body()?.data?.zan_num.toString())
                            }
                            // The new like and collect state is broadcast after each response with
                            // ret 200, whatever the status.
                            sendbor_dzsc()
                        } else {
                            Show_toast.showText(this@group_item_details, response?.body()?.msg)
                        }

                    }


                })

            }
            // Collect toggle. A logged-out tap goes to ifHasrecord and sends nothing.
            R.id.id_click_collect,
            R.id.id_click_collect_but -> {
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                }

                // The button's current selected state only decides how the view is updated
                // afterward. Both branches send the same AntNews_CollectionCollection call with
                // the same arguments.
                if (id_click_collect_but?.isSelected!!) {
                    //已收藏,取消收藏
                    antModel.AntNews_CollectionCollection(
                        loginUpdata.getUser(user_id)[0],
                        loginUpdata.getUser(user_id)[1],
                        id
                    ).enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                var resul = t as ResultException
                                totalfunction(this@group_item_details, resul.ret, resul.msg)
                                //其他错误
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            MyPrintln("收藏或取消失败", call.toString() + "," + t)
                        }


                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            MyPrintln("收藏或取消成功", response?.body().toString())
                            if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {
                                // On a status other than "0", the count text is lowered by one. A
                                // blank text stays blank, and reaching 0 blanks it, so "1" becomes
                                // "". The text has to be blank or an integer, because toInt is
                                // called on it.
                                if (response?.body()?.data?.status != "0") {
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                    id_click_collect_but?.isSelected = false
                                    if (id_collection_num_text?.text.toString() != "") {
                                        var zannumber =
                                            id_collection_num_text?.text.toString().toInt()
                                        var jianyizhen = zannumber - 1
                                        if (jianyizhen != 0) {
                                            id_collection_num_text?.setText(jianyizhen.toString())
                                        } else {
                                            id_collection_num_text?.setText("")
                                        }
                                    }
                                    sendbor_dzsc()
                                }
                            } else {
                                Show_toast.showText(this@group_item_details, response?.body()?.msg)
                            }

                        }

                    })

                } else {
                    //未收藏,进行收藏
                    antModel.AntNews_CollectionCollection(
                        loginUpdata.getUser(user_id)[0],
                        loginUpdata.getUser(user_id)[1],
                        id
                    ).enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                var resul = t as ResultException
                                totalfunction(this@group_item_details, resul.ret, resul.msg)
                                //其他错误
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            MyPrintln("收藏或取消失败", call.toString() + "," + t)
                        }


                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            MyPrintln("收藏或取消成功", response?.body().toString())
                            if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {
                                // The same update in the other direction: a blank count becomes
                                // "1" and "4" becomes "5". Nothing is broadcast when the status is
                                // "0".
                                if (response?.body()?.data?.status != "0") {
                                    id_click_collect_but?.isSelected = true
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_origin3)!!)
                                    if (id_collection_num_text?.text.toString() != "") {
                                        var zannumber =
                                            id_collection_num_text?.text.toString().toInt()
                                        var jianyizhen = zannumber + 1
                                        id_collection_num_text?.setText(jianyizhen.toString())
                                    } else {
                                        id_collection_num_text.setText("1")
                                    }
                                    sendbor_dzsc()
                                }

                            } else {
                                Show_toast.showText(this@group_item_details, response?.body()?.msg)
                            }

                        }

                    })

                }
            }

            // Scrolls the page so that the top edge of id_view_height is at the top of the
            // NestedScrollView.
            R.id.id_click_commit -> {
                //滚动到评论区
                id_NestedScrollView.scrollTo(0, id_view_height!!.top)
            }

            R.id.id_yiwo -> {
                // With no "ant" extra, so ant_cost is "", it calls tiaozhuan_toother_all with
                // pay_type as an Int, paycont_type and ant_id, which means pay_type must hold an
                // integer string. With the extra present, the screen simply closes.
                if (ant_cost == "") {
                    tiaozhuan_toother_all(this, pay_type.toInt(), 1, paycont_type, ant_id, ant_id, 1)
                } else {
                    finish()
                }
            }
        }
    }


    /**
     * Broadcasts dz_sc_borgre carrying the post id, the like selected state (dzb), the collect
     * selected state (scb) and the like and collect counts as displayed (dzn, scn). It reads these
     * straight from the views, so it must run after they are updated.
     */
    private fun sendbor_dzsc() {
        var intent = Intent(dz_sc_borgre)
        intent.putExtra("id", id)
        intent.putExtra("dzb", id_zan_num_btn!!.isSelected)
        intent.putExtra("scb", id_click_collect_but?.isSelected as Serializable?)
        intent.putExtra("dzn", id_zan_num_text?.text)
        intent.putExtra("scn", id_collection_num_text?.text)
        sendBroadcast(intent)
    }


    /**
     * The order matters: the receiver is registered first so it is active for the whole life of
     * the screen, then init_intent sets id before init_view uses it for the draft lookup, then
     * init_data requests the header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_item_details)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
    }

    /**
     * When an extra is missing, the !! throws, the exception is caught and printed, and the field
     * keeps its default: id stays "0" and ant_cost stays "".
     */
    override fun init_intent() {
        super.init_intent()
        try {
            id = intent.getStringExtra("id")!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            ant_cost = intent.getStringExtra("ant")!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attaches this activity as the refresh and load-more listener and sets up the comment
     * RecyclerView with a vertical LinearLayoutManager and nested scrolling turned off.
     */
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
        RecyclerViewId.isNestedScrollingEnabled = false

    }

    private fun init_view() {
        // The send button starts disabled, and the TextWatcher in init_edit turns it on once the
        // field has text.
        id_edit_send!!.isEnabled = false
        // The mode-1 draft is looked up by the current user's id and the post id. A blank stored
        // text or image leaves the field's default in place.
        var comment_bean =
            Comment_updata.getComment_bean(loginUpdata.getUser(user_id)[0], id)
        if ("" != comment_bean.dynamic_content) {
            main_comment_content = comment_bean.dynamic_content
        }
        if ("" != comment_bean.img) {
            comment_img = comment_bean.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)

        }
        id_edit!!.setText(main_comment_content)
        // Long-pressing the content text or the answer view opens the same antLongclick sheet as
        // obj2, and returning true consumes the long press so no click follows it.
        id_content_text!!.setOnLongClickListener({
            var longclick: antLongclick =
                antLongclick()
            longclick.setbianji(canDo)
            longclick.setis_self(is_self)
            longclick.setinfo(
                uid.toString(), nickname, user_image, summary_str,
                ant_identify.toInt(), ant_forbidden, dyid
            )
            longclick.show(supportFragmentManager, "")
            true
        })

        id_content_answer!!.setOnLongClickListener({
            var longclick: antLongclick =
                antLongclick()
            longclick.setbianji(canDo)
            longclick.setis_self(is_self)
            longclick.setinfo(
                uid.toString(), nickname, user_image, summary_str,
                ant_identify.toInt(), ant_forbidden, dyid
            )
            longclick.show(supportFragmentManager, "")

            true
        })

        // init_edit runs after the draft text was set above, so its TextWatcher does not see that
        // text and the send button stays disabled. The watcher fires later, when gotocommit sets
        // the text again.
        id_nodata_id!!.text = "暂无评论"
        init_refre()
        init_click()
        init_edit()
    }

    /**
     * Sets up the editor. A global layout listener tracks whether the keyboard is shown and
     * reopens the editor after an image is picked. A TextWatcher drives the length counter and the
     * send button. A tap on zhezhao saves the current mode's draft and closes the editor.
     */
    private fun init_edit() {
        //输入框点击事件
        id_edit.setOnClickListener {
            //输入框聚焦
            id_edit.requestFocus()
        }
        //软件盘弹起和关闭回调
        id_edit.getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // heightDiff is the root view's height minus the bottom of the visible frame. For
                // example, a root of 1920 with r.bottom 1100 gives 820, which is at least 200, so
                // jianpan_flag becomes true.
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                val heightDiff = window.decorView.rootView.height - r.bottom
                Log.d("Keyboard Size", "Size: $heightDiff")
                // 这个200是个大概数值
                if (heightDiff < 200) {
                    //键盘隐藏
                    jianpan_flag = false
                } else {
                    jianpan_flag = true
                }

                // Picking an image hides the editor's keyboard. This flag makes the first layout
                // pass after onActivityResult open the editor again, and clearing the flag first
                // keeps later layout passes from reopening it.
                if (huidiaohou) {
                    //选择图片回调后
                    huidiaohou = false
                    //重新弹出输入框
                    showpan()
                }
            }
        })
        //监听输入框
        id_edit!!.addTextChangedListener(object : TextWatcher {
            // The counter shows the current length, and the send button is enabled with the yellow
            // background only when the length is above zero. The send handler also checks for
            // empty text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //监听输入框的变化
                //更新字和发表评论的颜色
                id_right_view!!.text = "" + s.toString().length
                if (s.toString().length == 0) {
                    //无点击事件
                    id_edit_send!!.background = resources
                        .getDrawable(R.drawable.back_cir_soldgray_gray)
                    id_edit_send!!.isEnabled = false
                } else {
                    id_edit_send!!.background = resources
                        .getDrawable(R.drawable.back_cir_soldgray_yellow)
                    id_edit_send!!.isEnabled = true

                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The draft of the current mode is saved before the editor closes, in the same way
        // onBackPressed does, so text typed but not sent is kept until a send succeeds.
        zhezhao.setOnClickListener {
            //遮罩消失
            //关闭软件盘
            //保存草稿,没提交成功之前都要保存
            when (flag) {

                1 -> {
                    // Mode 1 stores its text and image keyed by the user id and the post id.
                    main_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean()
                    comment_bean.dynamic_content = main_comment_content
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.dynamic_id = id
                    comment_bean.img = comment_img
                    //更新评论
                    Comment_updata.modifier(comment_bean)

                }
                2 -> {
                    // Mode 2 also stores pinglun_id, so each comment being replied to has its own
                    // draft.
                    one_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean2()
                    comment_bean.dynamic_content = one_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.img = comment_img1

                    //更新评论
                    Comment2_updata.modifier(comment_bean)

                }

                3 -> {
                    // Mode 3 adds hfid and hfuid to the key, so replies to different people in the
                    // same thread keep separate drafts.
                    two_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean3()
                    comment_bean.dynamic_content = two_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.hfid = hfid
                    comment_bean.hfuid = hfuid
                    comment_bean.img = comment_img2

                    //更新评论
                    Comment3_updata.modifier(comment_bean)

                }
            }

            // downpan hides the editor and zhezhao, and toggles the keyboard only when
            // jianpan_flag says it is showing.
            downpan()
        }
    }

    override fun init_click() {
        super.init_click()
        // Every clickable view here routes to onClick, except the share icon, which gets obj2.
        id_click_commit!!.setOnClickListener(this)
        id_back!!.setOnClickListener(this)
        id_click_collect!!.setOnClickListener(this)
        id_click_collect_but!!.setOnClickListener(this)
        id_zan_num_click!!.setOnClickListener(this)
        id_zan_num_btn!!.setOnClickListener(this)
        id_click_common!!.setOnClickListener(this)
        id_edit_send!!.setOnClickListener(this)
        id_user_image!!.setOnClickListener(this)
        id_share_icon!!.setOnClickListener(obj2)

        id_yiwo!!.setOnClickListener(this)

        id_image_diaplay!!.setOnClickListener(this)

    }


    /**
     * Loads only the header through init_top. init_list is called in this file after a successful
     * comment post.
     */
    private fun init_data() {
        init_top()

    }

    fun init_list() {
        // Paging restarts here, so a later load-more asks for page 2.
        currentpage = 1
        antModel.AntNews_CommentGetList(
            loginUpdata.getUser(user_id)[0],
            loginUpdata.getUser(user_id)[1],
            currentpage,
            pagesize,
            id,
            "0"
        ).enqueue(object : Callback<Result<ant_coment_list>> {
            // A ResultException goes to totalfunction, and any other failure is only printed. In
            // both cases the refresh indicator is stopped and the current list is kept.
            override fun onFailure(call: Call<Result<ant_coment_list>>, t: Throwable?) {
                //判断网络问题
                //如果网络有问题就提示
                try {
                    var resul = t as ResultException
                    totalfunction(this@group_item_details, resul.ret, resul.msg)
                    //其他错误
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("获取评论列表失败", call.toString() + "," + t)
                //关闭刷新
                refreshLayout.finishRefresh(true)

            }


            override fun onResponse(
                call: Call<Result<ant_coment_list>>,
                response: Response<Result<ant_coment_list>>?
            ) {
                MyPrintln("获取评论列表成功", response?.body().toString())
                if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                    // The list is replaced, not merged: pages added earlier by load-more are
                    // dropped, and a new adapter is built over the new rows.
                    list = response?.body()?.data?.list
                    //如果列表是空的,设置提示内容
                    if (list != null && list!!.size == 0) {
                        id_nodata_view?.visibility = View.VISIBLE

                    } else {
                        id_nodata_view?.visibility = View.GONE

                    }


                    adapter = adapter_ant_detail_item(
                        this@group_item_details,
                        list!!, id
                    )

                    // The adapter also gets ant_identify and the author's uid, so those values
                    // should be set before the list loads.
                    adapter?.setfree(true)
                    adapter?.setaboutdata(ant_identify, uid)
                    RecyclerViewId.adapter = adapter

                }
                //关闭刷新
                refreshLayout.finishRefresh(true)
            }
        })

    }

    /**
     * Page number and page size for the comment list: init_list sets currentpage to 1, and
     * init_lis2t moves it forward and back.
     */
    var currentpage: Int = 1
    var pagesize: Int = 10
    /**
     * Next page. currentpage is raised before the request is made, and lowered again when the
     * request fails or ret is not 200. An empty page ends load-more
     * with no more data. Otherwise the rows are appended to list and the adapter is notified.
     */
    private fun init_lis2t() {
        // Example: after init_list, this requests page 2, and a failure puts currentpage back to 1
        // so the next try asks for page 2 again.
        currentpage += 1


        antModel.AntNews_CommentGetList(
            loginUpdata.getUser(user_id)[0],
            loginUpdata.getUser(user_id)[1],
            currentpage,
            pagesize,
            id,
            "0"
        ).enqueue(object : Callback<Result<ant_coment_list>> {
            override fun onFailure(call: Call<Result<ant_coment_list>>, t: Throwable?) {
                //判断网络问题
                //如果网络有问题就提示
                try {
                    var resul = t as ResultException
                    totalfunction(this@group_item_details, resul.ret, resul.msg)
                    //其他错误
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("获取评论列表失败", call.toString() + "," + t)
                currentpage -= 1
                //结束加载
                refreshLayout.finishLoadMore(true)

            }


            override fun onResponse(
                call: Call<Result<ant_coment_list>>,
                response: Response<Result<ant_coment_list>>?
            ) {
                MyPrintln("获取评论列表成功", response?.body().toString())
                if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                    var list2: ArrayList<ant_coment_list.ant_coment_list_item>? =
                        response?.body()?.data?.list
                    // An empty page calls finishLoadMoreWithNoMoreData, which marks the list as
                    // having no more data.
                    if (list2!!.size == 0) {
                        //没数据
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        id_nodata_view?.visibility = View.GONE
                        // Rows are added to list, the same list object that init_list gave to the
                        // adapter, and then the adapter is notified.
                        list?.addAll(list2)
                        adapter?.notifyDataSetChanged()
                    }


                } else {
                    currentpage -= 1
                }
                //结束加载
                refreshLayout.finishLoadMore(true)

            }
        })
    }


    /**
     * Header data for the post; the response is handled by GroupItemDetailsInitTopCallback.
     */
    override fun init_top() {
        // The header request uses the current user's two stored values and the post id, and
        // GroupItemDetailsInitTopCallback handles the response.
        var call =
            antModel.AntNews_NewsGetInfo(
                loginUpdata.getUser(user_id)[0],
                loginUpdata.getUser(user_id)[1],
                id
            )
        call.enqueue(GroupItemDetailsInitTopCallback(this@group_item_details))


    }

    /**
     * Reply target: pinglun_id is the comment being replied to, and hfid and hfuid are the inner
     * target in mode 3. The value "0" means no target, which is what gotoupload tests.
     */
    var huifuuser: String = ""
    var pinglun_id: String = "0"
    var hfid: String = "0"
    var hfuid: String = "0"
    /**
     * Both default to "0". ant_id goes into every comment post and into the id_yiwo jump, and
     * pay_type goes into that jump as an Int.
     */
    var ant_id: String = "0"
    var pay_type: String = "0"
    fun sousuoeditfouse(idn: String) {
        //回复的时候
        //打开草稿箱
        id_edit!!.setText("")
        // Mode 2, a reply to the comment with id idn. The editor text is cleared before the login
        // check, so even a logged-out tap empties the field.
        if (!loginYesorNo()) {
            ifHasrecord()
            return
        }
        // hfid and hfuid are reset, so gotoupload takes its middle reply branch. For example, idn
        // "57" is sent as pinglun_id "57" with "0" for hfid and hfuid.
        huifuuser = ""
        hfid = "0"
        hfuid = "0"
        pinglun_id = idn
        flag = 2
        // The mode-2 draft is keyed by the user id, the post id and pinglun_id. A blank draft
        // leaves the field empty with the hint "回复".
        var comment_bean2 =
            Comment2_updata.getComment_bean(
                loginUpdata.getUser(user_id)[0],
                id,
                pinglun_id
            )
        if ("" != comment_bean2.dynamic_content) {
            one_comment_content = comment_bean2.dynamic_content
            id_edit!!.setText(one_comment_content)
            id_edit!!.setSelection(one_comment_content.length)
        } else {
            id_edit!!.hint = "回复"
        }

        // The preview and comment_img1 are always set from the stored draft here, so an image
        // picked earlier for a different comment does not carry over.
        if ("" == comment_bean2.img) {
            comment_img1 = ""
            id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
        } else {
            comment_img1 = comment_bean2.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img1, id_image_diaplay_img)
        }
        judge()
    }

    //内部二级评论
    fun sousuoeditfouse_nei(pid: String, hfid1: String, hfuid1: String, nickname: String?) {
        //内部回复的时候
        //打开草稿箱
        id_edit!!.setText("")
        // Mode 3, a reply inside a comment's thread. As in mode 2, the text is cleared before the
        // login check, and a logged-out user goes to ifHasrecord.
        if (!loginYesorNo()) {
            ifHasrecord()
            return
        }
        // With hfid set to something other than "0", gotoupload takes its first branch and sends
        // pinglun_id, hfid and hfuid together.
        hfid = hfid1
        hfuid = hfuid1
        pinglun_id = pid
        flag = 3
        // The mode-3 draft is keyed by five values: the user id, the post id, pinglun_id, hfid and
        // hfuid.
        var comment_bean2 =
            Comment3_updata.getComment_bean(
                loginUpdata.getUser(user_id)[0],
                id,
                pinglun_id,
                hfid,
                hfuid
            )
        // The parameter nickname hides the field of the same name, which does not change. toString
        // on a null nickname gives the text "null".
        huifuuser = nickname.toString()
        // When the reply target is the current user, the hint leaves out the name. For anyone
        // else, the hint is "回复" followed by their nickname. A stored draft replaces the hint in
        // both cases.
        if (hfuid1 == loginUpdata.getUser(user_id)[0]) {
            if ("" != comment_bean2.dynamic_content) {
                two_comment_content = comment_bean2.dynamic_content
                id_edit!!.setText(two_comment_content)
                id_edit!!.setSelection(two_comment_content.length)
            } else {
                id_edit!!.hint = "回复"
            }
        } else {
            if ("" != comment_bean2.dynamic_content) {
                two_comment_content = comment_bean2.dynamic_content
                id_edit!!.setText(two_comment_content)
                id_edit!!.setSelection(two_comment_content.length)

            } else {
                id_edit!!.hint = "回复$huifuuser"
            }
        }


        // The image is restored from the stored draft in the same way as in mode 2, and the
        // default icon is shown when the draft has none.
        if ("" == comment_bean2.img) {
            comment_img2 = ""
            id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
        } else {
            comment_img2 = comment_bean2.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img2, id_image_diaplay_img)
        }
        judge()
    }

    private fun addAnt(s: String, v: View?) {
        antModel.AntHome_AntMemberadd(
            loginUpdata.getUser(user_id)[0],
            loginUpdata.getUser(user_id)[1],
            s, ""
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                //重新点击加入蚂蚁窝
                v?.isEnabled = true
                try {
                    var resul = t as ResultException
                    totalfunction(this@group_item_details, resul.ret, resul.msg)
                    //其他错误
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("点击加入蚁窝失败", call.toString() + "," + t)
            }


            override fun onResponse(
                call: Call<Result<AliInfo>>,
                response: Response<Result<AliInfo>>?
            ) {
                MyPrintln("点击加入蚁窝成功", response?.body().toString())
                if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                    if (response?.body()?.data?.status != "0") {
                        //发送广播,同步蚁穴的加入状态
                        sendbor()
                        Show_toast.showText(this@group_item_details, "加入成功")
                        init_data()
                    }
                } else {
                    Show_toast.showText(this@group_item_details, response?.body()?.msg)
                }
                //重点点击
                v?.isEnabled = true
            }
        })
    }

    /**
     * Sends the add_lasted_bor broadcast with no extras.
     */
    fun sendbor() {
        var intent = Intent(add_lasted_bor)
        sendBroadcast(intent)
    }

    /**
     * Gate before the editor opens. If the response's ret is not 200, it shows a network toast. If
     * nicknameisupd and avatarisupd are both true, it opens the editor with tiaochupan. Otherwise
     * it starts default_modfiy_activity with both flags, so a nickname set but an avatar not set
     * sends true and false. In the last two cases the editor stays closed.
     */
    fun judge() {
        antModel?.AppUserIsUpdNameAvatar(
            loginUpdata.getUser(user_id)[0],
            loginUpdata.getUser(user_id)[1]
        )!!
            .enqueue(object : Callback<Result<isupdnameavatar>> {
                override fun onResponse(
                    call: Call<Result<isupdnameavatar>>?,
                    response: Response<Result<isupdnameavatar>>?
                ) {
                    MyPrintln("判断用户更新头像与否", response?.body().toString())
                    if (response?.body()?.ret != HttpURLConnection.HTTP_OK) {
                        Show_toast.showText(this@group_item_details, "网络不可用")
                    } else {
                        if (response?.body()?.data?.nicknameisupd!!) {
                            if (response?.body()?.data?.avatarisupd!!) {
                                tiaochupan()
                            } else {
                                //进行初始的名字和头像设置
                                var intent =
                                    Intent(
                                        this@group_item_details,
                                        default_modfiy_activity::class.java
                                    )
                                intent.putExtra(
                                    "nicknameisupd",
                                    response?.body()?.data?.nicknameisupd as Boolean
                                )
                                intent.putExtra(
                                    "avatarisupd",
                                    response?.body()?.data?.avatarisupd as Serializable?
                                )
                                startActivity(intent)
                            }
                        } else {
                            //进行初始的名字和头像设置
                            var intent = Intent(
                                this@group_item_details,
                                default_modfiy_activity::class.java
                            )
                            intent.putExtra(
                                "nicknameisupd",
                                response?.body()?.data?.nicknameisupd as Boolean
                            )
                            intent.putExtra(
                                "avatarisupd",
                                response?.body()?.data?.avatarisupd as Serializable?
                            )
                            startActivity(intent)

                        }
                    }
                }

                // A ResultException goes to totalfunction. Any other throwable fails the cast and
                // leads to the network toast instead.
                override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                    try {
                        var resul = t as ResultException
                        totalfunction(this@group_item_details, resul.ret, resul.msg)
                        //其他错误
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Show_toast.showText(this@group_item_details, "网络不可用")
                    }
                    MyPrintln("判断用户更新头像与否失败", call.toString() + "," + t)


                }


            })
    }

    /**
     * Listens for neibupinglundelete and dongtai_jingyan, which GroupItemDetailsReceiver handles.
     * Registering in onCreate is paired with unregistering in onDestroy.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(neibupinglundelete)
        myIntentFilter.addAction(dongtai_jingyan)
        //注册广播
        registerReceiver(
            mBroadcastReceiver,
            myIntentFilter
        )
    }

    /**
     * The receiver is built at construction time with this activity, so it exists before
     * registerBoradcastReceiver runs in onCreate.
     */
    var mBroadcastReceiver: BroadcastReceiver =
        GroupItemDetailsReceiver(this)

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration done in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }


    /**
     * Reached only when judge finds the nickname and avatar set. It focuses the field, shows the
     * editor and zhezhao, and then calls showpan, which shows them again and toggles the keyboard
     * if needed.
     */
    private fun tiaochupan() {
        id_edit!!.requestFocus()
        id_edit_big!!.visibility = View.VISIBLE
        zhezhao!!.visibility = View.VISIBLE
        showpan()


    }



    /**
     * From API 23 on, WRITE_EXTERNAL_STORAGE is checked, and a value other than 0
     * (PERMISSION_GRANTED) means not granted. In that case the permission is requested with
     * request code 200 and the picker is not opened on this call. Below API 23, the picker opens
     * directly.
     */
    fun beforechooessimage() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != 0
            ) {
                // gain external storage permission
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ), 200
                )
            } else {
                chooseImage()
            }
        } else {
            chooseImage()
        }
    }

    /**
     * At most one image can be picked, which matches the single image field kept for each mode.
     */
    var maxSelectNum = 1

    /**
     * The current mode's image, if there is one, is passed to selectMatisse as already selected,
     * and an empty path means nothing is preselected.
     */
    private fun chooseImage() {
        val str = when (flag) {
            1 -> {
                comment_img
            }
            2 -> {
                comment_img1
            }

            3 -> {
                comment_img2

            }
            else -> {
                ""
            }
        }
        var selectitem: ArrayList<LocalMedia> = ArrayList()
        if (str != "") {
            var localmedia = LocalMedia()
            localmedia.realPath = str
            selectitem.add(localmedia)
        }
        selectMatisse(
            this@group_item_details,
            maxSelectNum,
            selectitem
        )
    }

    /**
     * Only results with RESULT_OK and request code 188 are handled. The "selectItems" paths are
     * turned into LocalMedia and back into realPath strings, and only the first one is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 188) {
            var selectItems: ArrayList<String>? =
                data?.getStringArrayListExtra("selectItems")
            var list_path: List<LocalMedia>? = str2localmedia(selectItems!!)
            var listlast: ArrayList<String> = ArrayList<String>()
            for (i in 0..(list_path!!.size - 1)) {
                listlast.add(list_path.get(i).realPath)
            }
            //点击图片之后
            huidiaohou = true
            // listlast.get(0) throws on an empty selection. The catch swallows it and the mode's
            // image stays as it was, but huidiaohou is already set, so the editor still reopens.
            try {
                when (flag) {
                    3 -> {
                        comment_img2 = listlast.get(0)
                        ImageLoader.getInstance().displayImage(
                            "file:/" + comment_img2,
                            id_image_diaplay_img
                        )
                    }
                    2 -> {
                        comment_img1 = listlast.get(0)
                        ImageLoader.getInstance().displayImage(
                            "file:/" + comment_img1,
                            id_image_diaplay_img
                        )
                    }
                    1 -> {
                        comment_img = listlast.get(0)
                        ImageLoader.getInstance().displayImage(
                            "file:/" + comment_img,
                            id_image_diaplay_img
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shows the editor and zhezhao and focuses the field. The keyboard is toggled only when
     * jianpan_flag says it is hidden, because toggleSoftInput would otherwise close a keyboard
     * that is already open.
     */
    fun showpan() {
        id_edit_big!!.visibility = View.VISIBLE
        //遮罩打开
        zhezhao!!.visibility = View.VISIBLE
        id_edit!!.requestFocus()
        if (!jianpan_flag) {
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // 得到InputMethodManager的实例

            /**
             * 键盘显示
             */
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            //消失的时候再弹 预防系统弹窗
        }
    }

    fun downpan() {
        // Hides the editor and zhezhao. The keyboard is toggled only when jianpan_flag says it is
        // showing, so a hidden keyboard is not toggled open.
        id_edit_big!!.visibility = View.GONE
        //遮罩消失
        zhezhao!!.visibility = View.GONE
        if (jianpan_flag) {
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    var dialog: Dialog? = null
    /**
     * Each call builds a new non-cancelable dialog, and only the one in the field can be dismissed
     * later. In this file it is dismissed in gotoupload's callbacks.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()

    }

    override fun onBackPressed() {//返回键
        // While the editor is open, back saves the current mode's draft and closes the editor in
        // the same way a tap on zhezhao does. Only a back press with the editor closed leaves the
        // screen.
        if (id_edit_big!!.visibility == View.VISIBLE) {
            //保存草稿,没提交成功之前都要保存
            when (flag) {
                1 -> {
                    main_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean()
                    comment_bean.dynamic_content = main_comment_content
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.dynamic_id = id
                    comment_bean.img = comment_img
                    //更新评论
                    Comment_updata.modifier(comment_bean)

                }
                2 -> {
                    one_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean2()
                    comment_bean.dynamic_content = one_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.img = comment_img1

                    //更新评论
                    Comment2_updata.modifier(comment_bean)

                }

                3 -> {
                    two_comment_content = id_edit!!.text.toString()

                    var comment_bean = Comment_bean3()
                    comment_bean.dynamic_content = two_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.hfid = hfid
                    comment_bean.hfuid = hfuid
                    comment_bean.img = comment_img2

                    //更新评论
                    Comment3_updata.modifier(comment_bean)

                }
            }
            downpan()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Posts the comment with AppAntNews_CommentAdd. The branch is picked by hfid and pinglun_id,
     * not by flag: with hfid not "0" it is a thread reply, with pinglun_id "0" it is a top-level
     * comment, and otherwise it is a reply to a comment. url is "" when there is no image.
     */
    fun gotoupload(neirong: String, url: String) {
        // Thread reply: sends pinglun_id, hfid and hfuid. On success the mode-3 draft is cleared
        // and the list reloaded.
        if (hfid != "0") {
            //回复
            antModel.AppAntNews_CommentAdd(
                loginUpdata.getUser(user_id)[0],
                loginUpdata.getUser(user_id)[1],
                ant_id,
                id,
                pinglun_id,
                neirong,
                "2",
                hfid,
                hfuid, url
            ).enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                    // On failure the editor closes, the text is cleared and the send button
                    // enabled again. The stored mode-3 draft is not cleared here.
                    try {
                        var resul = t as ResultException
                        totalfunction(this@group_item_details, resul.ret, resul.msg)
                        //其他错误
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    id_edit_send!!.isEnabled = true
                    dialog?.dismiss()
                    MyPrintln("评论失败", call.toString() + "," + t)
                    downpan()
                    id_edit!!.setText("")

                }

                override fun onResponse(
                    call: Call<Result<AliInfo>>,
                    response: Response<Result<AliInfo>>?
                ) {
                    MyPrintln("评论成功", response?.body().toString())
                    if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                        // A status other than "0" counts as posted. The mode-3 text and image are
                        // emptied and written back under the same key, which replaces the stored
                        // draft.
                        if (response?.body()?.data?.status != "0") {
                            //获取三级评论列表
                            Show_toast.showText(this@group_item_details, "回复成功")
                            two_comment_content = "" //回复的内容
                            comment_img2 = ""//回复的照片
                            var comment_bean = Comment_bean3()
                            comment_bean.dynamic_content = two_comment_content
                            comment_bean.dynamic_id = id
                            comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                            comment_bean.pinglun_id = pinglun_id
                            comment_bean.hfid = hfid
                            comment_bean.hfuid = hfuid
                            comment_bean.img = comment_img2

                            //更新评论
                            Comment3_updata.modifier(comment_bean)
                            // init_list reloads page 1, which shows the new reply and drops any
                            // pages added by load-more.
                            init_list()
                        } else {
                            Show_toast.showText(this@group_item_details, "回复失败")
                        }
                    } else {
                        Show_toast.showText(this@group_item_details, response?.body()?.msg)
                    }
                    // These steps run for every response, whether the post succeeded or not: the
                    // editor is closed, the text cleared, the preview reset to the default icon,
                    // the send button enabled and the dialog dismissed.
                    downpan()
                    id_edit!!.setText("")
                    id_image_diaplay_img!!.setImageResource(R.mipmap.icon_displayimg)
                    id_edit_send!!.isEnabled = true
                    dialog?.dismiss()
                }
            })
        } else {
            // No reply target: a top-level comment is sent with "0" for pinglun_id, hfid and
            // hfuid.
            if (pinglun_id == "0") {
                //没id代表不是回复,而是发表评论
                antModel.AppAntNews_CommentAdd(
                    loginUpdata.getUser(user_id)[0],
                    loginUpdata.getUser(user_id)[1],
                    ant_id,
                    id,
                    "0", neirong, "2", "0", "0", url
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                        try {
                            var resul = t as ResultException
                            totalfunction(this@group_item_details, resul.ret, resul.msg)
                            //其他错误
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        MyPrintln("评论失败", call.toString() + "," + t)
                        downpan()
                        id_edit!!.setText("")
                        id_edit_send!!.isEnabled = true
                        dialog?.dismiss()
                    }

                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>?
                    ) {
                        MyPrintln("评论成功", response?.body().toString())
                        if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                            // On success the mode-1 text and image are emptied and stored, so the
                            // next gotocommit opens with an empty field, and the list is reloaded
                            // from page 1.
                            if (response?.body()?.data?.status != "0") {
                                //获取评论列表
                                Show_toast.showText(this@group_item_details, "评论成功")
                                main_comment_content = "" //回复的内容
                                comment_img = ""//回复的照片
                                var comment_bean = Comment_bean()
                                comment_bean.dynamic_content = main_comment_content
                                comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                                comment_bean.dynamic_id = id

                                comment_bean.img = comment_img
                                //更新评论
                                Comment_updata.modifier(comment_bean)
                                init_list()

                            } else {
                                Show_toast.showText(this@group_item_details, "评论失败")
                            }


                        } else {
                            Show_toast.showText(this@group_item_details, response?.body()?.msg)
                        }
                        // Runs for every response. The preview image view is not reset in this
                        // branch, but comment_img has already been emptied after a success.
                        downpan()
                        id_edit!!.setText("")
                        id_edit_send!!.isEnabled = true
                        dialog?.dismiss()
                    }


                })
            } else {
                //有id有pid 代表回复
                antModel.AppAntNews_CommentAdd(
                    loginUpdata.getUser(user_id)[0],
                    loginUpdata.getUser(user_id)[1],
                    ant_id,
                    id,
                    pinglun_id,
                    neirong, "2", "0", "0", url
                ).enqueue(object : Callback<Result<AliInfo>> {
                    // Reply to a comment (pinglun_id set, hfid "0"). On failure the editor closes
                    // and the text is cleared, but the stored mode-2 draft is not cleared.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                        try {
                            var resul = t as ResultException
                            totalfunction(this@group_item_details, resul.ret, resul.msg)
                            //其他错误
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        MyPrintln("评论失败", call.toString() + "," + t)
                        downpan()
                        id_edit!!.setText("")
                        id_edit_send!!.isEnabled = true
                        dialog?.dismiss()
                    }

                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>?
                    ) {
                        MyPrintln("评论成功", response?.body().toString())
                        if (response?.body()?.ret == HttpURLConnection.HTTP_OK) {

                            // On success the mode-2 draft for this pinglun_id is emptied and
                            // stored, and the list is reloaded from page 1.
                            if (response?.body()?.data?.status != "0") {
                                Show_toast.showText(this@group_item_details, "评论成功")
                                one_comment_content = "" //回复的内容
                                comment_img1 = ""//回复的照片
                                var comment_bean = Comment_bean2()
                                comment_bean.dynamic_content = one_comment_content
                                comment_bean.dynamic_id = id
                                comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                                comment_bean.pinglun_id = pinglun_id
                                comment_bean.img = comment_img1
                                //更新评论
                                Comment2_updata.modifier(comment_bean)
                                init_list()

                            } else {
                                Show_toast.showText(this@group_item_details, "评论失败")
                            }

                        } else {
                            Show_toast.showText(this@group_item_details, response?.body()?.msg)
                        }
                        // Runs for every response: the editor closes, the text is cleared, the
                        // send button is enabled again and the dialog is dismissed.
                        downpan()
                        id_edit!!.setText("")
                        id_edit_send!!.isEnabled = true
                        dialog?.dismiss()
                    }


                })

            }

        }
    }
}
