/*
 * Shows one item chosen by the "id" intent extra, with a header loaded by init_top, a paged
 * comment list and a text-plus-image comment box. Comments go to one of three levels, picked by
 * flag: a new comment, a reply to a comment (pinglun_id), or a reply to a reply (hfid, hfuid).
 * Each level keeps its own draft text and image, stored through Comment_updata, Comment2_updata
 * and Comment3_updata when the input panel closes and blanked after a post succeeds. Sending can
 * compress and upload an image first, then gotoupload posts the comment and reloads page one of
 * the list. Collect and zan taps update counters and rebroadcast the state, and a receiver
 * registered in onCreate and removed in onDestroy reloads the header or closes the screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.ClipboardManager
import android.text.Editable
import android.text.TextUtils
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
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.CustomPopup_fufeibuxiaoshi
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
import brisanix.think.com.aunt.utils.Sp.addat_detail
import brisanix.think.com.aunt.utils.Sp.bianji_dongtai
import brisanix.think.com.aunt.utils.Sp.dongtai_jingyan
import brisanix.think.com.aunt.utils.Sp.dz_sc_borgre
import brisanix.think.com.aunt.utils.Sp.finish_detail
import brisanix.think.com.aunt.utils.Sp.neibupinglundelete
import brisanix.think.com.aunt.utils.Sp.pinglun_jinyan_flag
import brisanix.think.com.aunt.utils.Sp.pinglun_jinyanjiechu_flag
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.getTime
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.utils.functionClass.loginYesorNo
import brisanix.think.com.aunt.utils.functionClass.selectMatisse
import brisanix.think.com.aunt.utils.functionClass.str2localmedia
import brisanix.think.com.aunt.utils.functionClass.tiaozhuan_toother_all
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_ant_item_details.*

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Response

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Activity that is its own click, refresh and load-more listener: one onClick dispatches on view
 * id, and the refresh layout calls onRefresh and onLoadMore here. Its mutable fields are declared
 * across the body and shared by the network callbacks, which run on the main thread through
 * Retrofit's enqueue.
 */
class ant_item_details:BaseActivity(),View.OnClickListener, OnRefreshListener, OnLoadMoreListener{
    /**
     * Assigned only in getcoins after a successful coins response; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var check_dialog: CustomPopup_fufeibuxiaoshi
    /**
     * Pull-to-refresh goes through init_data, which at present only reloads the header through
     * init_top.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }
    /**
     * Load-more moves to the next comment page through init_lis2t, which increments currentpage
     * before it asks.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_lis2t()
    }
    /**
     * Both models are built on first use, so no request object exists until a network method runs.
     */
    val fragment1Model by lazy { fragment1Model() }
    val antModel by lazy { AntModel() }
    /**
     * Item key read from the intent in init_intent; it keys the stored drafts, every request for
     * this item, the share sheet and the dz_sc_borgre broadcast.
     */
    var id = "0"
    /**
     * Passed through toInt when id_yiwo or id_yiwo_add is tapped, so it must hold digits by then.
     */
    var pay_type="0"
    /**
     * Holds the most recent share sheet; gotoshare replaces it with a new one on each call.
     */
    var share_small: share_ant_small? = null
    /**
     * Read from the "free" extra; when true, init_list calls setfree(true) on each new adapter it
     * builds.
     */
    var free = false
    /**
     * Read from the "ant" extra; an empty value makes the id_yiwo taps open tiaozhuan_toother_all,
     * any other value makes them just close this screen.
     */
    var ant = ""
    /**
     * Long-press handler set on bannerId2_big and id_click_long_but in init_view; it opens a new
     * antLongclick sheet filled from the header fields, and ant_identify goes through toInt, so it
     * must be numeric.
     */
    var obj: View.OnLongClickListener = View.OnLongClickListener {
        val longclick = antLongclick()
        longclick.setbianji(canDo)
        longclick.setis_self(is_self)
        longclick.setinfo(uid.toString(), nickname, user_image, summary_str, ant_identify.toInt(), ant_forbidden, dyid)
        longclick.show(supportFragmentManager, "")
        true
    }
    /**
     * Same antLongclick sheet as obj but for a plain tap; init_click sets it on id_share_icon.
     */
    var obj2: View.OnClickListener = View.OnClickListener {
        val longclick = antLongclick()
        longclick.setbianji(canDo)
        longclick.setis_self(is_self)
        longclick.setinfo(uid.toString(), nickname, user_image, summary_str, ant_identify.toInt(), ant_forbidden, dyid)
        longclick.show(supportFragmentManager, "")
    }
    /**
     * Opens a new share_ant_small sheet for this item with the kind "antnews".
     */
    fun gotoshare() {
        share_small= share_ant_small()
        share_small?.setpanduan(id, "antnews")
        share_small?.show(supportFragmentManager, "")
    }
    /**
     * Opens the input for a new top-level comment: it restores the level-1 draft text and image,
     * then resets pinglun_id, hfid and hfuid to "0" so gotoupload takes its new-comment branch.
     * judge then decides whether the panel really opens.
     */
    fun gotocommit() {
        if (!loginYesorNo()) { ifHasrecord() } else {
            if (main_comment_content == "") {
                id_edit.setText("")
                id_edit.setHint("请输入评论")
            } else {
                id_edit.setText(main_comment_content)
                id_edit.setSelection(main_comment_content.length)
            }
            if (comment_img == "") {
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            } else {
                ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
            }
            flag = 1
            huifuuser = ""
            pinglun_id = "0"
            hfid = "0"
            hfuid = "0"
            judge()
        }
    }
    /**
     * Copies summary_str to the clipboard through the android.text ClipboardManager and confirms
     * with a toast.
     */
    fun copytext() {
        val clipboard =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(summary_str)
        Show_toast.showText(this, "复制至剪切板")
    }
    /**
     * Runs the same permission check and picker as a first image pick.
     */
    fun chonxselectimg() {
        beforechooessimage()
    }
    /**
     * Clears only the image of the active level and puts the placeholder back; flag_null runs
     * afterwards because it decides the send button by comparing the preview with that
     * placeholder.
     */
    fun zhihuandefaulimg() {
        when (flag) {
            1 -> {
                comment_img = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            }
            2 -> {
                comment_img1 = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            }
            3 -> {
                comment_img2 = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            }
        }
        flag_null()

    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.id_back -> onBackPressed()
            // When the active level already has an image, a tap opens the antdetail_selectimgclick
            // sheet and stops; with no image it goes straight to the permission check and picker.
            R.id.id_image_diaplay -> {
                when (flag) {
                    1 -> {
                        if (comment_img != "") {
                            antdetail_selectimgclick().show(supportFragmentManager, "")
                            return
                        }
                    }
                    2 -> {
                        if (comment_img1 != "") {
                            antdetail_selectimgclick().show(supportFragmentManager, "")
                            return
                        }
                    }
                    3 -> {
                        if (comment_img2 != "") {
                            antdetail_selectimgclick().show(supportFragmentManager, "")
                            return
                        }
                    }
                }
                beforechooessimage()
            }
            R.id.id_click_common -> gotocommit()
            R.id.id_click_commit -> {
                //滚动到评论区
                id_NestedScrollView.scrollTo(0, id_view_height.top)
            }
            R.id.id_edit_send -> {
                if (!loginYesorNo()) { ifHasrecord() } else {
                // The send button stays disabled from here until one of the exits turns it back
                // on: empty text, a compression error, or a gotoupload callback.
                id_edit_send.isEnabled=false//防止重复提交
                // This local shadows the field of the same name, so what is sent is the typed text
                // for whichever level is active, not the stored level-1 draft.
                val main_comment_content = id_edit.text.toString()
                // Text is required here even when an image is picked, though flag_null enables the
                // button for an image alone.
                if (main_comment_content == "") {
                    Show_toast.showText(this@ant_item_details, "内容不能为空")
                    id_edit_send.isEnabled=true
                    return
                }
                // Takes the image of the active level; "" means none, and the send then skips
                // compression and upload.
                val comment_img = when (flag) {
                    1 -> comment_img
                    2 -> comment_img1
                    3 -> comment_img2
                    else -> ""
                }
                if (comment_img != "") {
                    // Blocking dialog; it is dismissed on a compression error, on a failed upload
                    // and in every gotoupload callback.
                    showdialog()
                    val file = File(comment_img)
                    println("文件信息" + file.getPath() + "," + file.length())
                    // Element 0 of getUser is the user id and element 1 the token, as the request
                    // calls below use them.
                    val userid = loginUpdata.getUser(user_id)[0]
                    // Seconds since the epoch; it feeds both the date folder and the hashed file
                    // name.
                    val time = System.currentTimeMillis() / 1000
                    val time2 = getTime(time.toString(), "yyyy-MM-dd")
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeFile reads only the header and fills
                    // outMimeType without building a bitmap.
                    options.inJustDecodeBounds =true
                    BitmapFactory.decodeFile(file.getPath(), options)
                    val type = options.outMimeType
                    var filename = ""
                    val type4Mathc = type.toLowerCase()
                    // Name is "/DT/<day>/" plus the MD5 of user id, seconds and "1", with ".gif"
                    // when the MIME type contains "gif" and ".jpg" otherwise; for user "42" at
                    // second 1000 the hashed text is "4210001".
                    filename = if (type4Mathc.indexOf("gif") != -1) {
                        "/DT/$time2/" + MyMD5Util.encrypt(userid + time + "1") + ".gif"
                    } else {
                        "/DT/$time2/" + MyMD5Util.encrypt(userid + time + "1") + ".jpg"
                    }
                    // Full address of the uploaded picture, built from the UrlConstant prefix and
                    // the name above; this is what the comment request gets as its image.
                    val upimg = UrlConstant.getWanxiang_pingjie() + filename
                    // Luban leaves files under 100 KB uncompressed (ignoreBy is in KB), and the
                    // filter keeps empty paths and paths ending in .gif out of compression.
                    Luban.with(this@ant_item_details)
                        .load(file)
                        .ignoreBy(100)
                        .filter { path ->
                            if (TextUtils.isEmpty(path)) {
                                return@filter false
                            }
                            val pathl = path.toLowerCase()
                            !(pathl.endsWith(".gif") || pathl.endsWith(".GIF"))
                        }
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {}
                            override fun onSuccess(file: File) {
                                // The compressed file is uploaded under filename, and the comment
                                // is posted with its address upimg once the store has it.
                                AntItemDetailsCompressListener(this@ant_item_details, Ref.ObjectRef<String>().apply { element = filename }, main_comment_content, Ref.ObjectRef<String>().apply { element = upimg }, Ref.ObjectRef<File>().apply { element = file }).onSuccess(file)
                            }

                            // Compression failure ends the send here: the button is re-enabled and
                            // the blocking dialog closed, and the draft is left as it was.
                            override fun onError(e: Throwable) {
                                Show_toast.showText(this@ant_item_details, "图片压缩错误")
                                id_edit_send.isEnabled=true
                                dialog?.dismiss()
                            }
                        }).launch()
                } else {
                    // No image: the comment is posted at once with an empty image address.
                    gotoupload(main_comment_content, comment_img)
                }
            }
            }
            // Both follow buttons need a logged-in user; otherwise ifHasrecord runs instead.
            R.id.id_attitioned_guanzhu -> {
                //关注
                if (!loginYesorNo()) { ifHasrecord() } else {
                    guanzhu()
                }
            }
            R.id.id_attitioned_yiguanzhu->{
                //取消关注
                if (!loginYesorNo()) { ifHasrecord() } else {
                    quxiaoguanzhu()
                }
            }
            // Both collect branches send the same AntNews_CollectionCollection request; which
            // local update runs is chosen by the button's isSelected value before the call.
            R.id.id_click_collect, R.id.id_click_collect_but -> {
                //收藏和取消收藏
                if (!loginYesorNo()) { ifHasrecord() } else {
                    if (id_click_collect_but.isSelected) {//已收藏，点击后取消收藏
                        val userid = loginUpdata.getUser(user_id)[0]
                        val usertoken = loginUpdata.getUser(user_id)[1]
                        antModel.AntNews_CollectionCollection(userid, usertoken, id).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    val rt = t as ResultException
                                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                MyPrintln("收藏或取消失败","$call,$t")
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                val result=response?.body()
                                MyPrintln("收藏或取消成功","$result")
                                val ret=result?.ret
                                if (ret != 200) {
                                    val msg=result?.msg
                                    Show_toast.showText(this@ant_item_details, msg)
                                } else {
                                    // Any status other than "0" counts as success; status "0"
                                    // leaves the button and counter as they were.
                                    val status=result?.data?.status
                                    if (status != "0") {
                                        id_collection_num_text?.setTextColor(resources.getColor(R.color.color_select_uint))
                                        id_click_collect_but?.isSelected=false
                                        val str = id_collection_num_text?.text.toString()
                                        if (str != "") {
                                            // Counter text "3" becomes "2", and "1" becomes an
                                            // empty text, since zero is shown blank.
                                            val num = str.toInt() - 1
                                            id_collection_num_text?.text = if (num == 0) "" else num.toString()
                                        }
                                        sendbor_dzsc()
                                    }
                                }
                            }
                        })
                    } else {//未收藏，点击后收藏
                        val userid = loginUpdata.getUser(user_id)[0]
                        val usertoken = loginUpdata.getUser(user_id)[1]
                        antModel.AntNews_CollectionCollection(userid, usertoken, id).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    val rt = t as ResultException
                                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                MyPrintln("收藏或取消失败","$call,$t")
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                val result=response?.body()
                                MyPrintln("收藏或取消成功","$result")
                                val ret=result?.ret
                                if (ret != 200) {
                                    val msg=result?.msg
                                    Show_toast.showText(this@ant_item_details, msg)
                                } else {
                                    val status=result?.data?.status
                                    // Increments the shown count: an empty text becomes "1", and
                                    // "5" becomes "6".
                                    if (status != "0") {
                                        id_click_collect_but?.isSelected=true
                                        id_collection_num_text?.setTextColor(resources.getColor(R.color.color_origin3))
                                        val str = id_collection_num_text?.text.toString()
                                        if (str != "") {
                                            id_collection_num_text?.text = (str.toInt() + 1).toString()
                                        } else {
                                            id_collection_num_text.setText("1")
                                        }
                                        sendbor_dzsc()
                                    }
                                }
                            }
                        })
                    }
                }
            }
            R.id.id_zan_num_btn, R.id.id_zan_num_click -> {
                //点赞和取消点赞
                if (!loginYesorNo()) { ifHasrecord() } else {
                    val userid = loginUpdata.getUser(user_id)[0]
                    val usertoken = loginUpdata.getUser(user_id)[1]
                    // Unlike collect, zan keeps no local direction: the button and counter are set
                    // from the status and zan_num that come back.
                    antModel.AntNews_NewsZanZan(userid,usertoken,id).enqueue(object :retrofit2.Callback<Result<AliInfo_zan_news>>{
                        override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                            try {
                                val rt = t as ResultException
                                totalfunction(this@ant_item_details,rt.ret,rt.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            MyPrintln("点赞或取消失败","$call,$t")
                        }

                        override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                            val result=response?.body()
                            MyPrintln("点赞或取消成功","$result")
                            val ret=result?.ret
                            if (ret != 200) {
                                val msg=result?.msg
                                Show_toast.showText(this@ant_item_details, msg)
                            } else {
                                val dzstatus=result?.data?.status
                                val dz_num=result?.data?.zan_num
                                // Status "1" shows the unselected look and the returned count,
                                // with "0" shown blank; any other status shows the selected look
                                // with the count as given.
                                if (dzstatus == "1") {//状态为1，显示为未点赞
                                    id_zan_num_text_1?.setTextColor(resources.getColor(R.color.color_select_uint))
                                    id_zan_num_btn.isSelected=false
                                    if (dz_num != "0") {
                                        id_zan_num_text_1?.text=dz_num.toString()
                                    } else {
                                        id_zan_num_text_1?.text=""
                                    }
                                } else {//否则显示为已点赞
                                    id_zan_num_btn?.isSelected=true
                                    id_zan_num_text_1?.setTextColor(resources.getColor(R.color.color_origin3))
                                    id_zan_num_text_1?.text=dz_num.toString()
                                }
                                // Broadcasts the new state so other screens can match this item's
                                // zan and collect display.
                                sendbor_dzsc()
                            }
                        }
                    })
                }
            }
            // Opens ant_fangkezhongx for the publisher, passing uid as an Int extra.
            R.id.id_user_image -> {
                val intent = Intent(this, ant_fangkezhongx::class.java)
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
            R.id.id_yiwo, R.id.id_yiwo_add -> {
                if (ant == "") {
                    // Passes pay_type as an Int, the fixed values 1 and 1, paycont_type, and
                    // ant_id twice.
                    tiaozhuan_toother_all(this, pay_type.toInt(), 1, paycont_type,ant_id ,ant_id,1)
                } else {
                    finish()
                }
            }
        }
    }
    /**
     * Posts a comment and picks the kind by hfid first, then pinglun_id: hfid not "0" sends a
     * reply to a reply, pinglun_id "0" sends a new comment, anything else a reply to pinglun_id.
     * For example sousuoeditfouse_nei("7","12","34",…) sets hfid "12", so the first branch runs.
     * Each callback hides the panel, empties the edit text, re-enables send and closes the dialog;
     * on success the level's draft is cleared and saved blank, and page one is reloaded.
     */
    fun gotoupload(text:String,upimg:String){
        // The branch depends on hfid and pinglun_id rather than flag; gotocommit and
        // sousuoeditfouse reset hfid to "0", which keeps the two in step.
        if (hfid !="0") {//对回复的回复
            val userid = loginUpdata.getUser(user_id)[0]
            val usertoken = loginUpdata.getUser(user_id)[1]
            antModel.AppAntNews_CommentAdd(userid, usertoken, ant_id, id, pinglun_id, text, "2", hfid, hfuid, upimg).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        val rt = t as ResultException
                        totalfunction(this@ant_item_details,rt.ret,rt.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // On a failed post the stored draft is kept, since only the success path
                    // writes a blank one.
                    id_edit_send.isEnabled=true
                    dialog?.dismiss()
                    MyPrintln("评论失败","$call,$t")
                    downpan()
                    id_edit.setText("")
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    val result=response?.body()
                    MyPrintln("评论成功","$result")
                    val ret=result?.ret
                    if (ret != 200) {
                        val msg=response?.body()?.msg
                        Show_toast.showText(this@ant_item_details, msg)
                    } else {
                        val status=result?.data?.status
                        if (status != "0") {
                            Show_toast.showText(this@ant_item_details, "回复成功")
                            // The fields are cleared before the bean is filled, so the level-3
                            // draft stored for this pinglun_id, hfid and hfuid is saved as empty.
                            two_comment_content=""
                            comment_img2=""
                            val comment_bean = Comment_bean3()
                            comment_bean.dynamic_content = two_comment_content
                            comment_bean.dynamic_id = id
                            comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                            comment_bean.pinglun_id = pinglun_id
                            comment_bean.hfid = hfid
                            comment_bean.hfuid = hfuid
                            comment_bean.img = comment_img2
                            Comment3_updata.modifier(comment_bean)
                            // Reload from page one so the new reply shows; init_list resets
                            // currentpage and builds a new adapter.
                            init_list()
                        } else {
                            Show_toast.showText(this@ant_item_details, "回复失败")
                        }
                    }
                    downpan()
                    id_edit.setText("")
                    id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
                    id_edit_send.isEnabled=true
                    dialog?.dismiss()
                }
            })
        } else {//主评论或对评论的回复
            if (pinglun_id == "0") {
                val userid = loginUpdata.getUser(user_id)[0]
                val usertoken = loginUpdata.getUser(user_id)[1]
                // New comment: parent id, hfid and hfuid are sent as "0".
                antModel.AppAntNews_CommentAdd(userid, usertoken, ant_id, id, 0.toString(), text, "2", "0", 0.toString(), upimg).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        try {
                            val rt = t as ResultException
                            totalfunction(this@ant_item_details,rt.ret,rt.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        id_edit_send.isEnabled=true
                        dialog?.dismiss()
                        MyPrintln("评论失败","$call,$t")
                        downpan()
                        id_edit.setText("")
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        val result=response?.body()
                        MyPrintln("评论成功","$result")
                        val ret=result?.ret
                        if (ret != 200) {
                            val msg=response?.body()?.msg
                            Show_toast.showText(this@ant_item_details, msg)
                        } else {
                            val status=result?.data?.status
                            if (status != "0") {
                                Show_toast.showText(this@ant_item_details, "评论成功")
                                // Blanks the level-1 draft in memory and in the store for this
                                // user and item.
                                main_comment_content = ""
                                comment_img=""
                                val comment_bean = Comment_bean()
                                comment_bean.dynamic_content = main_comment_content
                                comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                                comment_bean.dynamic_id = id
                                comment_bean.img = comment_img
                                Comment_updata.modifier(comment_bean)
                                init_list()
                            } else {
                                Show_toast.showText(this@ant_item_details, "评论失败")
                            }
                        }
                        downpan()
                        id_edit.setText("")
                        id_edit_send.isEnabled=true
                        dialog?.dismiss()
                    }
                })
            } else {
                val userid = loginUpdata.getUser(user_id)[0]
                val usertoken = loginUpdata.getUser(user_id)[1]
                // Reply to a comment: pinglun_id is sent as the parent, with hfid and hfuid as
                // "0".
                antModel.AppAntNews_CommentAdd(userid, usertoken, ant_id, id, pinglun_id, text, "2", 0.toString(), 0.toString(), upimg).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        try {
                            val rt = t as ResultException
                            totalfunction(this@ant_item_details,rt.ret,rt.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        id_edit_send.isEnabled=true
                        dialog?.dismiss()
                       MyPrintln("评论失败","$call,$t")
                        downpan()
                        id_edit.setText("")
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        val result=response?.body()
                        MyPrintln("评论成功","$result")
                        val ret=result?.ret
                        if (ret != 200) {
                            val msg=response?.body()?.msg
                            Show_toast.showText(this@ant_item_details, msg)
                        } else {
                            val status=result?.data?.status
                            if (status != "0") {
                                Show_toast.showText(this@ant_item_details, "评论成功")
                                // Blanks the level-2 draft, which is stored per pinglun_id.
                                one_comment_content = ""
                                comment_img1=""
                                val comment_bean = Comment_bean2()
                                comment_bean.dynamic_content = one_comment_content
                                comment_bean.dynamic_id = id
                                comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                                comment_bean.pinglun_id = pinglun_id
                                comment_bean.img = comment_img1
                                Comment2_updata.modifier(comment_bean)
                                init_list()
                            } else {
                                Show_toast.showText(this@ant_item_details, "评论失败")
                            }
                        }
                        downpan()
                        id_edit.setText("")
                        id_edit_send.isEnabled=true
                        dialog?.dismiss()
                    }
                })
            }
        }
    }
    //把点赞、收藏状态广播出去
    private fun sendbor_dzsc() {
        // Extras: "id", zan and collect selection as "dzb" and "scb", and the counter texts as
        // "dzn" and "scn", where an empty text means zero.
        val intent = Intent(dz_sc_borgre)
        intent.putExtra("id", id)
        intent.putExtra("dzb", id_zan_num_btn.isSelected)
        intent.putExtra("scb", id_click_collect_but?.isSelected)
        intent.putExtra("dzn", id_zan_num_text_1?.text)
        intent.putExtra("scn", id_collection_num_text?.text)
        sendBroadcast(intent)
    }
    /**
     * Opens ant_publish_modify for this item id.
     */
    fun gotobianji(){
        val intent= Intent(this, ant_publish_modify::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * Order matters: the receiver is registered first, init_intent must set id before init_view
     * reads the draft stored for it, and init_data then asks for the header with that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_item_details)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
    }

    /**
     * Each extra is read in its own try: a missing string extra gives null, which Kotlin rejects
     * when it is stored into a non-null String field, so the exception is caught and the field
     * keeps its default of "0" or "".
     */
    override fun init_intent() {
        super.init_intent()
        try {
            this.free=intent.getBooleanExtra("free", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            this.id=intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            this.ant=intent.getStringExtra("ant")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Nested scrolling is turned off on the list so the outer scroll view, which id_click_commit
     * scrolls, does the scrolling.
     */
    private fun init_refre(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.clipToPadding=false
        RecyclerViewId.isNestedScrollingEnabled=false
    }
    /**
     * Restores the level-1 draft text and image stored for this user and item, wires the input,
     * and makes bannerId2 square once its width is known. Send starts disabled, and flag_null at
     * the end sets it for the restored content.
     */
    private fun init_view() {
        id_edit_send.isEnabled=false
        val comment_bean= Comment_updata.getComment_bean(loginUpdata.getUser(user_id)[0],id)
        if(comment_bean.dynamic_content!=""){
            main_comment_content =comment_bean.dynamic_content
        }
        if(comment_bean.img!=""){
            comment_img =comment_bean.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
        }
        id_edit.setText(main_comment_content)
        bannerId2_big.setOnLongClickListener(obj)
        id_click_long_but.setOnLongClickListener(obj)
        id_nodata_id.text = "暂无评论"
        id_edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // id_right_view shows the current character count, and the send button is checked
                // again on each change.
                id_right_view.text = "" + s.toString().length
                flag_null()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Posted so the width is read after layout; the height is then set equal to it, so a
        // 1080-pixel-wide banner becomes 1080 tall.
        bannerId2.post {
            bannerId2.layoutParams.height=bannerId2.width
        }
        init_refre()
        init_click()
        init_edit()
        flag_null()
    }
    /**
     * Send is disabled, with the gray background, only when the text is empty and the preview
     * still shows the placeholder, found by comparing drawable constant states; text or an image
     * alone gives the yellow enabled button.
     */
    fun flag_null(){
        if(id_edit.text.length==0
            &&id_image_diaplay_img?.drawable?.current?.constantState?.equals(
            resources.getDrawable(R.mipmap.icon_displayimg).constantState)!!){
            id_edit_send.background=resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            id_edit_send.isEnabled=false
        }else{
            id_edit_send.background=resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            id_edit_send.isEnabled=true
        }
    }

    /**
     * All listeners here are this activity except id_share_icon, which gets obj2.
     */
    override fun init_click() {
        super.init_click()
        id_click_commit.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_attitioned_guanzhu.setOnClickListener(this)
        id_attitioned_yiguanzhu.setOnClickListener(this)
        id_click_collect.setOnClickListener(this)
        id_click_collect_but.setOnClickListener(this)
        id_zan_num_click.setOnClickListener(this)
        id_zan_num_btn.setOnClickListener(this)
        id_click_common.setOnClickListener(this)
        id_edit_send.setOnClickListener(this)
        id_user_image.setOnClickListener(this)
        id_share_icon.setOnClickListener(obj2)
        id_yiwo.setOnClickListener(this)
        id_yiwo_add.setOnClickListener(this)
        id_image_diaplay.setOnClickListener(this)
    }

    fun init_data() {
        init_top()
    }

    /**
     * Loads the first page again: currentpage goes back to 1, the list and adapter are replaced
     * rather than appended, and id_nodata_view shows when the page is empty. finishRefresh runs on
     * success and on failure so the refresh indicator stops.
     */
    fun init_list() {
        currentpage = 1
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.AntNews_CommentGetList(userid,usertoken,currentpage,pagesize,id,"0").enqueue(object :retrofit2.Callback<Result<ant_coment_list>>{
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("获取评论列表失败","$call,$t")
                refreshLayout.finishRefresh(true)
            }

            override fun onResponse(call: Call<Result<ant_coment_list>>?, response: Response<Result<ant_coment_list>>?) {
                val result=response?.body()
                MyPrintln("获取评论列表成功","$result")
                val ret=result?.ret
                if (ret == 200){
                    // Lets load-more work again after an earlier page ended it with
                    // finishLoadMoreWithNoMoreData.
                    refreshLayout?.setNoMoreData(false)
                    list = result?.data?.list
                    if(list?.size==0){
                        id_nodata_view?.visibility= View.VISIBLE
                    }else{
                        id_nodata_view?.visibility= View.GONE
                    }
                    adapter = adapter_ant_detail_item(this@ant_item_details,list!!, id)
                    if(free){
                        adapter?.setfree(true)
                    }
                    adapter?.setaboutdata(ant_identify,uid)
                    RecyclerViewId.adapter=adapter
                }
                refreshLayout.finishRefresh(true)
            }
        })
    }
    private fun init_lis2t() {   //加载数据
        // Page numbers run 1, 2, 3…; after init_list, the first load-more asks for page 2 with
        // pagesize 10.
        currentpage++
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.AntNews_CommentGetList(userid,usertoken,currentpage,pagesize,id,"0").enqueue(object :retrofit2.Callback<Result<ant_coment_list>>{
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("获取评论列表失败","$call,$t")
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<ant_coment_list>>?, response: Response<Result<ant_coment_list>>?) {
                val result=response?.body()
                MyPrintln("获取评论列表成功","$result")
                val ret=result?.ret
                if (ret == 200){
                    val list=result?.data?.list
                    // An empty page marks the end for the refresh layout; a non-empty one is
                    // appended to the list the adapter already holds and the adapter is notified.
                    if (list!!.size == 0) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        id_nodata_view?.visibility= View.GONE
                        this@ant_item_details.list?.addAll(list)
                        adapter?.notifyDataSetChanged()
                    }
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }
    /**
     * Built anew by each init_list; init_lis2t appends through this instance.
     */
    var adapter: adapter_ant_detail_item? = null
    /**
     * Backing list shared with the adapter, so the addAll in init_lis2t shows after
     * notifyDataSetChanged.
     */
    var list: ArrayList<ant_coment_list.ant_coment_list_item>? = null
    /**
     * Passed to antLongclick through setis_self.
     */
    var is_self = false//是否是自己
    /**
     * Passed to tiaozhuan_toother_all from the id_yiwo taps.
     */
    var paycont_type=0
    /**
     * Asks for the item's header and hands the reply to ItemDetailsInitTopCallback, which is given
     * this activity.
     */
    override fun init_top() {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.AntNews_NewsGetInfo(userid,usertoken,id).enqueue(ItemDetailsInitTopCallback(this))
    }
    /**
     * With the input panel open, back saves the active level's text and image to its store and
     * closes the panel instead of leaving; the mask tap in init_edit does the same. Level 2 drafts
     * are keyed by pinglun_id, level 3 by pinglun_id, hfid and hfuid.
     */
    override fun onBackPressed() {
        if (id_edit_big.visibility == View.VISIBLE) {
            when (flag) {
                1 -> {
                    main_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean()
                    comment_bean.dynamic_content = main_comment_content
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.dynamic_id = id
                    comment_bean.img = comment_img
                    Comment_updata.modifier(comment_bean)
                }
                2 -> {
                    one_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean2()
                    comment_bean.dynamic_content = one_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.img = comment_img1
                    Comment2_updata.modifier(comment_bean)
                }
                3 -> {
                    two_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean3()
                    comment_bean.dynamic_content = two_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.hfid = hfid
                    comment_bean.hfuid = hfuid
                    comment_bean.img = comment_img2
                    Comment3_updata.modifier(comment_bean)
                }
            }
            downpan()
        } else {
            super.onBackPressed()
        }
    }
    /**
     * Passed to antLongclick with the other header fields.
     */
    var ant_forbidden = 0 //是否禁言
    /**
     * Used for follow and unfollow requests, the publisher page and adapter setaboutdata.
     */
    var uid:Int=0 //该蚁窝发布的用户id
    /**
     * Passed to antLongclick as the last setinfo value.
     */
    var dyid = 0
    var currentpage = 1
    /**
     * Comments per page for both list requests.
     */
    var pagesize = 10
    /**
     * Passed to antLongclick through setbianji.
     */
    var canDo = false
    /**
     * Sent with every comment post and passed twice to tiaozhuan_toother_all.
     */
    var ant_id = "0"
    /**
     * Text copied by copytext and passed to antLongclick.
     */
    var summary_str = ""
    var user_image = ""
    var nickname = ""
    /**
     * Kept as a string; antLongclick gets it through toInt and the adapter gets it as is.
     */
    var ant_identify = "0"


    /**
     * Parent comment of a reply; "0" means a new top-level comment.
     */
    var pinglun_id = "0"
    /**
     * Reply being answered; "0" means the post is not a reply to a reply. hfuid is that reply's
     * user, and both are set by sousuoeditfouse_nei.
     */
    var hfid = "0"
    var hfuid = "0"
    /**
     * Nickname shown in the reply hint when answering someone else's reply.
     */
    var huifuuser = ""

    /**
     * Set by showdialog, which builds a new one on each call; closed with a safe call so a null is
     * skipped.
     */
    var dialog: Dialog? = null

    /**
     * finish_detail closes the screen; any other action it is registered for reloads the header
     * through init_data.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                finish_detail -> finish()
                else -> init_data()
            }
        }
    }

    /**
     * Registers eight actions with one filter; the receiver must be unregistered in onDestroy,
     * which does it after super.onDestroy.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(add_lasted_bor)
        myIntentFilter.addAction(finish_detail)
        myIntentFilter.addAction(neibupinglundelete)
        myIntentFilter.addAction(pinglun_jinyan_flag)
        myIntentFilter.addAction(pinglun_jinyanjiechu_flag)
        myIntentFilter.addAction(bianji_dongtai)
        myIntentFilter.addAction(dongtai_jingyan)
        myIntentFilter.addAction(addat_detail)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(mBroadcastReceiver)
    }
    var maxSelectNum=1
    /**
     * Runtime permissions exist from API 23; there, when write storage is not granted, this call
     * only requests it with code 200 and does not open the picker, so the user taps again once it
     * is granted.
     */
    fun beforechooessimage() {
        if (Build.VERSION.SDK_INT >= 23) {
            val REQUEST_CODE = 200
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
            } else {
                chooseImage()
            }
        } else {
            chooseImage()
        }
    }

    /**
     * Passes the active level's image as a preselection so the picker opens with it marked;
     * maxSelectNum caps the pick at 1.
     */
    private fun chooseImage() {
        val comment_img = when (flag) {
            1 -> comment_img
            2 -> comment_img1
            3 -> comment_img2
            else -> ""
        }
        val list=ArrayList<LocalMedia>()
        if(comment_img!=""){
            val lc=LocalMedia()
            lc.realPath=comment_img
            list.add(lc)
        }
        selectMatisse(this,maxSelectNum,list)
    }


    //软键盘操作
    var jianpan_flag = false
    /**
     * Opens the input panel and its mask and focuses the edit text; toggleSoftInput switches the
     * keyboard, so it is called only while jianpan_flag says the keyboard is hidden, else it would
     * close it.
     */
    fun showpan() {
        id_edit_big?.visibility=View.VISIBLE
        zhezhao?.visibility=View.VISIBLE
        //一调起，获取焦点
        id_edit?.requestFocus()
        if (jianpan_flag == false) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        flag_null()
    }
    /**
     * Tracks the keyboard from layout changes and closes the panel, saving the draft, when the
     * mask is tapped.
     */
    private fun init_edit(){
        id_edit?.setOnClickListener {
            id_edit.requestFocus()
        }
        id_edit.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                // Keyboard height is the root height minus the bottom of the visible frame: with a
                // 2000-pixel root and a visible bottom of 1200 the difference is 800, above 200,
                // so the keyboard counts as shown.
                val heightDiff = window.decorView.getRootView().getHeight() - r.bottom

                Log.d("Keyboard Size", "Size: $heightDiff");
                if (heightDiff < 200) {
                    // 说明当前键盘已经隐藏
                    jianpan_flag = false
                } else {
                    // 说明当前键盘已经显示了
                    jianpan_flag = true
                }
                // Set by onActivityResult after a pick; the next layout pass clears it and opens
                // the panel again, since the picker took the user away from it.
                if (this@ant_item_details.huidiaohou) {//选择图片返回重新加载
                    huidiaohou = false
                    showpan()
                }
            }
        })
        // Tapping the mask saves the active level's draft to its store and closes the panel,
        // matching the back key.
        zhezhao?.setOnClickListener {
            when (flag) {
                1 -> {
                    main_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean()
                    comment_bean.dynamic_content = main_comment_content
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.dynamic_id = id
                    comment_bean.img = comment_img
                    Comment_updata.modifier(comment_bean)
                }
                2 -> {
                    one_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean2()
                    comment_bean.dynamic_content = one_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.img = comment_img1
                    Comment2_updata.modifier(comment_bean)
                }
                3 -> {
                    two_comment_content = id_edit.text.toString()
                    val comment_bean = Comment_bean3()
                    comment_bean.dynamic_content = two_comment_content
                    comment_bean.dynamic_id = id
                    comment_bean.user_id = loginUpdata.getUser(user_id)[0]
                    comment_bean.pinglun_id = pinglun_id
                    comment_bean.hfid = hfid
                    comment_bean.hfuid = hfuid
                    comment_bean.img = comment_img2
                    Comment3_updata.modifier(comment_bean)
                }
            }
            downpan()
        }
    }
    //软键盘下放操作
    fun downpan() {
        id_edit_big?.visibility=View.GONE
        zhezhao?.visibility=View.GONE
        if (jianpan_flag == true) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * Set to 1 by gotocommit, 2 by sousuoeditfouse and 3 by sousuoeditfouse_nei, and used to pick
     * which draft text and image fields are read and written.
     */
    var flag=1//1 主评论  2 一级评论   3 二级评论
    /**
     * Local paths of the picked image for levels 1, 2 and 3; "" means none.
     */
    var comment_img=""
    var comment_img1=""
    var comment_img2=""
    /**
     * True between a picker result and the next layout pass, which reopens the panel.
     */
    var huidiaohou=false
    /**
     * Picker results come back with code 188: the "selectItems" string list is turned into media
     * through str2localmedia, and the first real path becomes the active level's image and
     * preview. flag_null runs for any result, including a cancel, so the send button matches the
     * preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    188 -> {
                        val selectItems=data?.getStringArrayListExtra("selectItems")
                        val selected= str2localmedia(selectItems!!)
                        val list=ArrayList<String>()
                        selected.forEach{
                            list.add(it.realPath)
                        }
                        this@ant_item_details.huidiaohou = true
                        when (flag) {
                            1 -> {
                                comment_img = list[0]
                                ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
                            }
                            2 -> {
                                comment_img1 = list[0]
                                ImageLoader.getInstance().displayImage("file:/" + comment_img1, id_image_diaplay_img)
                            }
                            3 -> {
                                comment_img2 = list[0]
                                ImageLoader.getInstance().displayImage("file:/" + comment_img2, id_image_diaplay_img)
                            }
                        }
                    }
                }
            }
        }
        flag_null()
    }
    /**
     * In-memory drafts for levels 1, 2 and 3, saved to the matching store when the panel closes.
     */
    var main_comment_content =""
    var one_comment_content =""
    var two_comment_content =""
    /**
     * Opens a level-2 reply to comment idn: the edit text is cleared before the login check, hfid
     * and hfuid are reset to "0", and the draft stored for this user, item and idn is restored,
     * with the hint "回复" when its text is empty. judge then decides whether the panel opens.
     */
    fun sousuoeditfouse(idn:String){
        id_edit?.setText("")
        if (!loginYesorNo()) { ifHasrecord() } else {
            huifuuser = ""
            hfid = "0"
            hfuid = "0"
            pinglun_id=idn
            flag = 2
            val comment_bean = Comment2_updata.getComment_bean(loginUpdata.getUser(user_id)[0],id, pinglun_id)
            if (comment_bean.dynamic_content != "") {
                one_comment_content =comment_bean.dynamic_content
                id_edit?.setText(one_comment_content)
                id_edit?.setSelection(one_comment_content.length)
            } else {
                id_edit?.setHint("回复")
            }
            if (comment_bean.img == "") {
                id_image_diaplay_img?.setImageResource(R.mipmap.icon_displayimg)
            } else {
                comment_img1=comment_bean.img
                ImageLoader.getInstance().displayImage("file:/" + comment_img1, id_image_diaplay_img)
            }
            judge()
        }
    }
    /**
     * Opens a level-3 reply to reply hfid1 by user hfuid1 under comment pid, restoring the draft
     * stored for all three ids. The empty-draft hint is "回复" when hfuid1 is the current user and
     * "回复" plus the nickname otherwise.
     */
    fun sousuoeditfouse_nei(pid:String,hfid1:String,hfuid1:String,nickname:String?){
        id_edit?.setText("")
        if (!loginYesorNo()) { ifHasrecord() } else {
            hfid=hfid1
            hfuid=hfuid1
            pinglun_id=pid
            flag = 3
            val comment_bean = Comment3_updata.getComment_bean(loginUpdata.getUser(user_id)[0],id, pinglun_id, hfid,hfuid)
            huifuuser = nickname.toString()
            //判断是否等于自己
            if (hfuid1 == loginUpdata.getUser(user_id)[0]) {//回复自己的回复
                if (comment_bean.dynamic_content != "") {
                    two_comment_content =comment_bean.dynamic_content
                    id_edit?.setText(two_comment_content)
                    id_edit?.setSelection(two_comment_content.length)
                } else {
                    id_edit?.setHint("回复")
                }
            } else {//回复别人的回复
                if (comment_bean.dynamic_content != "") {
                    two_comment_content =comment_bean.dynamic_content
                    id_edit?.setText(two_comment_content)
                    id_edit?.setSelection(two_comment_content.length)
                } else {
                    id_edit?.setHint("回复"+huifuuser)
                }
            }
            if (comment_bean.img == "") {
                id_image_diaplay_img?.setImageResource(R.mipmap.icon_displayimg)
            } else {
                comment_img2=comment_bean.img
                ImageLoader.getInstance().displayImage("file:/" + comment_img2, id_image_diaplay_img)
            }
            judge()
        }
    }

    /**
     * Sends AntMemberadd for s and re-enables v on success, on an error reply and on failure. On
     * success it broadcasts add_lasted_bor and calls init_data; this activity is registered for
     * that action as well, so the header is asked for again by its own receiver.
     */
    fun addAnt(s: String, v: View?) {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.AntHome_AntMemberadd(userid,usertoken,s,"").enqueue(object :retrofit2.Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                v?.isEnabled=true
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyPrintln("点击加入蚁窝失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                val result=response?.body()
                MyPrintln("点击加入蚁窝成功","$result")
                val ret=result?.ret
                if (ret != 200) {
                    val msg=response?.body()?.msg
                    Show_toast.showText(this@ant_item_details, msg)
                } else {
                    val status=result?.data?.status
                    if (status != "0") {
                        sendbor()//发送广播
                        Show_toast.showText(this@ant_item_details, "加入成功")
                        init_data()//刷新数据
                    }
                }
                v?.isEnabled=true
            }
        })
    }
    /**
     * Broadcast with no extras; receivers see only the add_lasted_bor action.
     */
    fun sendbor() {
        val intent = Intent(add_lasted_bor)
        sendBroadcast(intent)
    }
    /**
     * Gate before any comment input opens: when the server reports both nickname and avatar as
     * updated the panel opens through tiaochupan, otherwise default_modfiy_activity starts with
     * both flags as extras. A non-200 reply shows "网络不可用" and opens nothing.
     */
    fun judge() {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.AppUserIsUpdNameAvatar(userid,usertoken).enqueue(object :retrofit2.Callback<Result<isupdnameavatar>>{
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                }
            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                MyPrintln("判断用户更新头像与否","${response?.body()}")
                val result=response?.body()
                val ret=result?.ret
                if (ret != 200) {
                    Show_toast.showText(this@ant_item_details, "网络不可用")
                } else {
                    val nicknameupd=result?.data?.nicknameisupd
                    val avatarupd=response?.body()?.data?.avatarisupd
                    if (nicknameupd!! && avatarupd!!) {//都更新了，直接调起弹窗
                        tiaochupan()
                    } else {//有没更新的
                        val intent = Intent(this@ant_item_details, default_modfiy_activity::class.java)
                        intent.putExtra("nicknameisupd", nicknameupd)
                        intent.putExtra("avatarisupd", avatarupd)
                        startActivity(intent)
                    }
                }
            }
        })
    }
    /**
     * Focuses and shows the panel and mask, then showpan repeats that and brings up the keyboard.
     */
    private fun tiaochupan() {
        id_edit?.requestFocus()
        id_edit_big?.visibility=View.VISIBLE
        zhezhao?.visibility=View.VISIBLE
        showpan()
    }

    /**
     * On ret 200 with a status above 0 it swaps id_attitioned_guanzhu for id_attitioned_yiguanzhu
     * and shows a toast; other replies change nothing on screen.
     */
    fun guanzhu() {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.UserFollowsAdd(userid, usertoken, uid.toString()).enqueue(object : retrofit2.Callback<Result<UserFollowsaddbean>> {
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                MyPrintln("关注失败","$call,$t")
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                }
            }

            override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                MyPrintln("关注成功","${response?.body()}")
                if (response?.body()?.ret == 200) {
                    val status = response?.body()?.data?.status
                    if (status!! > 0) {
                        id_attitioned_guanzhu?.visibility = View.GONE
                        id_attitioned_yiguanzhu?.visibility = View.VISIBLE
                        Show_toast.showText(this@ant_item_details, "关注成功")
                    }
                }
            }
        })
    }

    /**
     * Reverse of guanzhu: on ret 200 with a status above 0 the id_attitioned_guanzhu button shows
     * again.
     */
    fun quxiaoguanzhu() {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.UserFollowsDel(userid, usertoken, uid.toString()).enqueue(object : retrofit2.Callback<Result<UserFollowsaddbean>> {
            override fun onResponse(call: Call<Result<UserFollowsaddbean>>?, response: Response<Result<UserFollowsaddbean>>?) {
                MyPrintln("取消关注成功","${response?.body()}")
                if (response?.body()?.ret == 200) {
                    val status = response?.body()?.data?.status
                    if (status!! > 0) {
                        id_attitioned_guanzhu?.visibility = View.VISIBLE
                        id_attitioned_yiguanzhu?.visibility = View.GONE
                        Show_toast.showText(this@ant_item_details, "取消关注成功")
                    }
                }
            }

            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                MyPrintln("取消关注失败","$call,$t")
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Modal dialog that cannot be closed with back; the send flow must dismiss it, which its error
     * paths and the gotoupload callbacks do.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Fetches the user's coins and, on ret 200, shows a CustomPopup_fufeibuxiaoshi built from the
     * item's prices, pay type, ant_id and those coins. XPopup is set so back and outside taps do
     * not close it; other replies show nothing.
     */
    fun getcoins(bean: bean_ant_deatil?) {
        val userid = loginUpdata.getUser(user_id)[0]
        val usertoken = loginUpdata.getUser(user_id)[1]
        antModel.UserExtGetCoinsPoints(userid, usertoken).enqueue(object : retrofit2.Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                MyPrintln("获取coins失败","$call,$t")
                try {
                    val rt = t as ResultException
                    totalfunction(this@ant_item_details,rt.ret,rt.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                val result = response?.body()
                MyPrintln("获取coins成功","$result")
                if (result?.ret == 200) {
                    val coins = response?.body()?.data?.coins
                    val price = bean?.ant?.price.toString()
                    check_dialog = CustomPopup_fufeibuxiaoshi(this@ant_item_details)
                    check_dialog.setdataabout(price, bean?.price, id, bean?.pay_type, coins, supportFragmentManager, bean?.ant_id)
                    XPopup.Builder(this@ant_item_details).hasShadowBg(true).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(check_dialog).show()
                }
            }
        })
    }
}
