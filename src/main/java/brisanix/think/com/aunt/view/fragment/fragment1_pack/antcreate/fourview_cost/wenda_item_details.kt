/*
 * Shows one post, loaded by id, together with its comment list, like and collect toggles, and a
 * bottom panel for writing top-level comments, first-level replies and replies to replies.
 * onCreate registers a reload receiver, reads the intent extras, restores the saved top-level
 * draft and requests the post through init_top; pull-to-refresh reloads the post, and load-more
 * appends comment pages. The integer flag (1, 2, 3) chooses the draft text, image slot, local
 * draft table and reply targets (pinglun_id, hfid, hfuid), so every path that opens, saves, closes
 * or submits the panel has to read or set them together. gotocommit, sousuoeditfouse and
 * sousuoeditfouse_nei each call judge, which opens the panel only after a profile check. Sending
 * can compress and upload an image, then posts the comment and clears that mode's draft. Like and
 * collect changes are broadcast so other screens can follow.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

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
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.happytime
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
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_wenda_item_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The activity is its own click, refresh and load-more listener. View references come from the
 * Kotlin synthetic import of layout_wenda_item_details, so they can only be used after
 * setContentView has run in onCreate.
 */
class wenda_item_details : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Pull-to-refresh reloads the post itself through init_data, not only the current comment
     * page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Load-more asks for the next comment page and appends it. See init_lis2t for how the page
     * counter moves.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_lis2t()
    }
    /**
     * init_list creates a new adapter on every successful reload. init_lis2t only appends to list
     * and notifies the existing adapter.
     */
    var adapter: adapter_ant_detail_item? = null
    /**
     * Handles every view registered in init_click except the share icon, which uses obj2. Like and
     * collect each have two tappable views, a text area and a button, and the two branches are
     * copies of each other, so a change to one has to be made in its twin as well.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_shiming -> {
                gotoshare()
            }
            R.id.id_click_commit -> {
                gotocommit()
            }
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_click_collect->{
                // A guest is routed to ifHasrecord from BaseActivity, and no request is sent.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                // Both branches send the same AntNews_CollectionCollection request. The button's
                // selected state at tap time only decides which local update is applied when the
                // reply arrives.
                if (id_click_collect_but?.isSelected!!) {
//                  已收藏，点击就取消收藏操作
                    antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("收藏或取消成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                // A status of "0" leaves the UI unchanged. Any other status is
                                // treated as the toggle having succeeded.
                                if(!response?.body()?.data?.status.equals("0")){
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                    id_click_collect_but?.isSelected = false
                                    // The count lives only as display text. For example, "3"
                                    // becomes "2", and "1" becomes "" so that a zero count shows
                                    // blank. A count that is already blank stays blank.
                                    val str = id_collection_num_text?.text.toString()
                                    if (!str.equals("")){
                                        val t = str.toInt()
                                        val s = (t-1).toString()
                                        if (s.equals("0")){
                                            id_collection_num_text?.text = ""
                                        }else{
                                            id_collection_num_text?.text = s
                                        }
                                    }
                                    // Broadcasts the new like/collect state and counts so other
                                    // screens showing this post can update.
                                    sendbor_dzsc()
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                        }

                    })
                }else{
//                    没收藏，点击就是收藏操作
                    antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("收藏或取消成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                if(!response?.body()?.data?.status.equals("0")){
                                    id_click_collect_but?.isSelected = true
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_origin3)!!)
                                    // This mirrors the decrement: a blank count becomes "1", and
                                    // "5" becomes "6".
                                    if (!id_collection_num_text?.text.toString().equals("")){
                                        id_collection_num_text?.text = (id_collection_num_text?.text.toString().toInt()+1).toString()
                                    }else{
                                        id_collection_num_text.setText("1")
                                    }
                                    sendbor_dzsc()
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                        }

                    })
                }
            }
            // Twin of the id_click_collect branch. Keep the two identical.
            R.id.id_click_collect_but->{
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                if (id_click_collect_but?.isSelected!!) {
//                  已收藏，点击就取消收藏操作
                    antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("收藏或取消成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                if(!response?.body()?.data?.status.equals("0")){
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                    id_click_collect_but?.isSelected = false
                                    val str = id_collection_num_text?.text.toString()
                                    if (!str.equals("")){
                                        val t = str.toInt()
                                        val s = (t-1).toString()
                                        if (s.equals("0")){
                                            id_collection_num_text?.text = ""
                                        }else{
                                            id_collection_num_text?.text = s
                                        }
                                    }
                                    sendbor_dzsc()
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                        }

                    })
                }else{
//                    没收藏，点击就是收藏操作
                    antModel.AntNews_CollectionCollection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("收藏或取消失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("收藏或取消成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                if(!response?.body()?.data?.status.equals("0")){
                                    id_click_collect_but?.isSelected = true
                                    id_collection_num_text?.setTextColor(resources?.getColor(R.color.color_origin3)!!)
                                    if (!id_collection_num_text?.text.toString().equals("")){
                                        id_collection_num_text?.text = (id_collection_num_text?.text.toString().toInt()+1).toString()
                                    }else{
                                        id_collection_num_text.setText("1")
                                    }
                                    sendbor_dzsc()
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                        }

                    })
                }
            }
            // Like toggle. Unlike collect, the reply carries the new state and count, so the UI
            // follows status and zan_num instead of computing the count locally.
            R.id.id_zan_num_click -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                antModel.AntNews_NewsZanZan(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<AliInfo_zan_news>>{
                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){e.printStackTrace()}
                        functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                    }

                    override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                        functionClass.MyPrintln("点赞或取消成功",response?.body().toString())
                        if (response?.body()?.ret==200){
                            val status = response?.body()?.data?.status
                            val num = response?.body()?.data?.zan_num
                            // Status "1" is handled as un-liked: the button is deselected, the
                            // count is greyed, and a zan_num of "0" shows blank. Any other status
                            // selects the button and shows zan_num as sent, so zan_num "7" gives a
                            // selected button with "7".
                            if (status.equals("1")){
                                id_zan_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                id_zan_num_btn.isSelected = false
                                if (!num.equals("0")){
                                    id_zan_num_text?.text = num.toString()
                                }else{
                                    id_zan_num_text?.text = ""
                                }
                            }else{
                                id_zan_num_btn?.isSelected = true
                                id_zan_num_text?.setTextColor(resources?.getColor(R.color.color_origin3)!!)
                                id_zan_num_text?.text = num.toString()
                            }
                            // The broadcast is sent after either outcome of a 200 reply.
                            sendbor_dzsc()
                        }else{
                            Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                        }
                    }

                })
            }
            // Twin of the id_zan_num_click branch. Keep the two identical.
            R.id.id_zan_num_btn -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                antModel.AntNews_NewsZanZan(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<AliInfo_zan_news>>{
                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){e.printStackTrace()}
                        functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                    }

                    override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                        functionClass.MyPrintln("点赞或取消成功",response?.body().toString())
                        if (response?.body()?.ret==200){
                            val status = response?.body()?.data?.status
                            val num = response?.body()?.data?.zan_num
                            if (status.equals("1")){
                                id_zan_num_text?.setTextColor(resources?.getColor(R.color.color_select_uint)!!)
                                id_zan_num_btn.isSelected = false
                                if (!num.equals("0")){
                                    id_zan_num_text?.text = num.toString()
                                }else{
                                    id_zan_num_text?.text = ""
                                }
                            }else{
                                id_zan_num_btn?.isSelected = true
                                id_zan_num_text?.setTextColor(resources?.getColor(R.color.color_origin3)!!)
                                id_zan_num_text?.text = num.toString()
                            }
                            sendbor_dzsc()
                        }else{
                            Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                        }
                    }

                })
            }
            R.id.id_click_common -> {
//                点击评论，滚动到评论区
                id_NestedScrollView.scrollTo(0,id_view_height.top)
            }
            R.id.id_edit_send -> {
//                点击发送评论
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                // The send button is the only submit path, and it is enabled only while the text
                // watcher sees non-empty text.
                val edit = id_edit.text.toString()
                if (edit.equals("")) {
                    Show_toast.showText(this@wenda_item_details, "内容不能为空")
                } else {
                    // Send stays disabled while the request is in flight. The completion handlers
                    // in gotoupload and the compression/upload error handlers below turn it back
                    // on.
                    id_edit_send.isEnabled = false
                    var img = ""
                    // Takes the image slot of the current mode. A flag outside 1..3 leaves img
                    // empty, so only text is posted.
                    when(flag){
                        1-> img = comment_img
                        2-> img = comment_img1
                        3-> img = comment_img2 }
                    // With no image, the comment is posted at once with an empty image path.
                    if ("".equals(img)) {
                        gotoupload(edit, img)
                    } else {
                        // A non-cancelable progress dialog stays up through compression, upload
                        // and posting. Each completion handler dismisses it.
                        showdialog()
                        var file = File(img)
                        var s = "文件信息" + file.path + "," + file.length()
                        println(s)
                        val uid = loginUpdata.getUser(functionClass.user_id)[0]
                        // Seconds since the epoch. The value names the dated folder and, combined
                        // with uid and 1, is hashed by MyMD5Util into the file name.
                        val timestamp = System.currentTimeMillis() / 1000
                        val yyyyMMdd = functionClass.getTime(timestamp.toString(), "yyyy-MM-dd")
                        var upimg = ""
                        val options = BitmapFactory.Options()
                        // With inJustDecodeBounds, only the image header is read to get the MIME
                        // type and no bitmap is allocated. An undecodable file leaves outMimeType
                        // null and is named .jpg.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(file.path, options)
                        val mimeType = options.outMimeType
                        // Any MIME type containing "gif", such as image/gif, gets a .gif name.
                        // Every other type gets .jpg.
                        if ((mimeType ?: "").toLowerCase().indexOf("gif", 0) != -1) {
                            upimg = "/DT/" + yyyyMMdd + "/" + MyMD5Util.encrypt(uid + timestamp + 1) + ".gif"
                        } else {
                            upimg = "/DT/" + yyyyMMdd + "/" + MyMD5Util.encrypt(uid + timestamp + 1) + ".jpg"
                        }
                        // realpath is the full address stored with the comment, formed by
                        // prefixing UrlConstant.wanxiang_pingjie. upimg alone is handed to
                        // accessOSS as the target path.
                        val realpath = UrlConstant.wanxiang_pingjie +upimg
                        // Luban compresses asynchronously and reports through the listener.
                        // ignoreBy(100) leaves files of 100 KB or less uncompressed, and the
                        // filter rejects empty paths.
                        Luban.with(this)
                                .load(file)
                                .ignoreBy(100)
                                .filter(object : CompressionPredicate{
                                    override fun apply(path: String?): Boolean {
                                        if (TextUtils.isEmpty(path)) {
                                            return false
                                        }
                                        return true
                                    }
                                })
                                .setCompressListener(object :OnCompressListener{
                                    // After compression, functionClass.accessOSS receives the
                                    // target path, text, full address and a second listener. Only
                                    // that listener's onSuccess posts the comment, using realpath
                                    // as the image.
                                    override fun onSuccess(myfile: File?) {
                                        functionClass.accessOSS(this@wenda_item_details,upimg,edit,realpath,object :OnCompressListener{
                                            // An upload failure is handled the same way as a
                                            // compression failure below.
                                            override fun onError(e: Throwable?) {
                                                Show_toast.showText(this@wenda_item_details,"压缩失败，请重新尝试")
                                                id_edit.setText("")
                                                id_edit_send.isEnabled = true
                                                if (dialog!=null)dialog?.dismiss()
                                            }

                                            override fun onStart() {
                                            }

                                            override fun onSuccess(file: File?) {
                                                gotoupload(edit, realpath)
                                            }
                                        },file,true)
                                    }
                                    override fun onStart() {
                                    }

                                    // A compression failure clears the typed text, re-enables send
                                    // and closes the dialog without posting. The image slot keeps
                                    // its path.
                                    override fun onError(e: Throwable?) {
                                        Show_toast.showText(this@wenda_item_details,"压缩失败，请重新尝试")
                                        id_edit.setText("")
                                        id_edit_send.isEnabled = true
                                        if (dialog!=null)dialog?.dismiss()

                                    }
                                }).launch()
                    }
                }
            }
            // Opens the author page with the uid field, which is 0 until something assigns it.
            R.id.id_user_image->{
                val intent = Intent(this, ant_fangkezhongx::class.java)
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
            // An empty ant_cost means no "ant" extra arrived. In that case the screen navigates
            // through functionClass.tiaozhuan_toother_all with pay_type, paycont_type and ant_id.
            // Otherwise it just closes. pay_type must hold digits because of toInt().
            R.id.id_yiwo->{
                if (ant_cost.equals("")) {
                    functionClass.tiaozhuan_toother_all(this, pay_type.toInt(), 1, paycont_type, ant_id, ant_id, 1)
                } else {
                    finish()
                }
            }
            // If the current mode already has an image, the antdetail_selectimgclick dialog opens
            // instead of the picker. zhihuandefaulimg and chonxselectimg below act on the same
            // flag-selected slot.
            R.id.id_image_diaplay->{
                when(flag){
                    1-> if (!"".equals(comment_img)) {
                        val dialog = antdetail_selectimgclick()
                        dialog.show(supportFragmentManager,"")
                        return
                    }
                    2-> if (!"".equals(comment_img1)) {
                        val dialog = antdetail_selectimgclick()
                        dialog.show(supportFragmentManager,"")
                        return
                    }
                    3-> if (!"".equals(comment_img2)) {
                        val dialog = antdetail_selectimgclick()
                        dialog.show(supportFragmentManager,"")
                        return
                    }
                }
                // Reached when the slot is empty, or when flag is outside 1..3.
                beforechooessimage()
            }
        }
    }

    /**
     * Clears only the current mode's image slot and resets the preview. The draft tables keep the
     * old path until the draft is saved again on close or back.
     */
    fun zhihuandefaulimg(){
        when(flag){
            1-> {
                comment_img = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)}
            2-> {
                comment_img1 = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            }
            3-> {
                comment_img2 = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
            }
        }
    }

    /**
     * Reopens the picker. chooseImage preselects whatever the current slot holds.
     */
    fun chonxselectimg(){
         beforechooessimage()
    }
    /**
     * | flag | 选择类型 |
     * | --------- | ---------- |
     * |   1   | 评论     |
     * |   2   | 一回复    |
     * |   3   | 二回复    |
     */
    var flag=1
    var flag_boo = true
    /**
     * Switches the panel to top-level comment mode. It restores the main draft text and image,
     * resets pinglun_id, hfid and hfuid to "0" and huifuuser to "", and then calls judge, which
     * decides whether the panel actually opens.
     */
    fun gotocommit(){
//                初始化评论输入框
        if (!functionClass.loginYesorNo()) {
            ifHasrecord()
            return
        }
        if ("".equals(main_comment_content)) {
            id_edit.setText("")
            id_edit.hint = "请输入评论"
        } else {
            id_edit.setText(main_comment_content)
            // Places the cursor after the restored draft.
            id_edit.setSelection(main_comment_content.length)
        }
        if ("".equals(comment_img)) {
            id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
        } else {
            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
        }
        flag=1
        huifuuser = ""
        pinglun_id = "0"
        hfid = "0"
        hfuid = "0"
        judge()
    }
    /**
     * A new share sheet is created on each tap and kept in share_small. setpanduan receives the
     * post id and the type string "antnews".
     */
    fun gotoshare(){
        share_small = share_ant_small()
        share_small?.setpanduan(id,"antnews")
        share_small?.show(supportFragmentManager, "")
    }
    /**
     * Copies summary_str, not the edit text. The legacy android.text.ClipboardManager sets plain
     * text through its text property.
     */
    fun copytext(){
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val str = summary_str
        // 将内容放到系统剪贴板里。
        cm.text = str
        Show_toast.showText(this, "复制至剪切板")
    }
    /**
     * Sends an Sp.dz_sc_borgre broadcast. id is the post, dzb and scb are the like and collect
     * selected states, and dzn and scn are the counts as displayed text, where a blank count means
     * zero.
     */
    private fun sendbor_dzsc(){
        var intent = Intent(Sp.dz_sc_borgre)
        intent.putExtra("id",id)
        intent.putExtra("dzb",id_zan_num_btn.isSelected)
        intent.putExtra("scb",id_click_collect_but?.isSelected)
        intent.putExtra("dzn",id_zan_num_text?.text)
        intent.putExtra("scn",id_collection_num_text?.text)
        sendBroadcast(intent)
    }
    /**
     * Both models are created on first use and then reused for every request from this screen.
     */
    val fragment1Model: fragment1Model by lazy { fragment1Model() }
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Comment paging: init_list resets currentpage to 1, and init_lis2t advances it. pagesize is
     * sent unchanged with every request.
     */
    var currentpage = 1
    var pagesize = 10
    var ant_id = "0"
    /**
     * Comments currently shown. It stays null until init_list succeeds, so an earlier load-more
     * append is skipped by the safe call. init_lis2t appends to it and then notifies the adapter.
     */
    var list: ArrayList<ant_coment_list.ant_coment_list_item>? =null
    /**
     * The post fields below start empty or zero here and are read by the long-press dialog,
     * navigation and adapter setup. ant_identify must stay numeric because several paths call
     * toInt() on it.
     */
    var summary_str = ""
    var user_image=""
    var nickname=""
    var ant_identify="0"
    /**
     * is_self and canDo are only passed to the antLongclick dialog as its self and edit switches.
     */
    var is_self=false
    var canDo=false
    var need_buy = false
    var need_price =""
    var paycont_type = 0
    var pay_type="0"
    var ant_cost=""
    var ant_forbidden = 0
    /**
     * qanda_id is the id that gotobianji opens for editing.
     */
    var qanda_id = ""
    var dyid=0
    var uid = 0
    /**
     * Draft texts per mode: main for flag 1, one for flag 2, two for flag 3.
     */
    var main_comment_content = ""
    var one_comment_content = ""
    var two_comment_content = ""
    /**
     * "0" means a top-level comment. Any other value is the id of the comment being replied to.
     */
    var pinglun_id="0"
    /**
     * Post id from the intent extra "id". It keys every request and every local draft lookup.
     */
    var id = "0"
    /**
     * Any of the actions registered in registerBoradcastReceiver triggers a full reload of the
     * post.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            init_data()
        }
    }
    /**
     * The order matters: init_intent must set id before init_view reads drafts keyed by it and
     * before init_data requests the post by it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_wenda_item_details)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
    }
    /**
     * huifuuser is the nickname used in the reply hint. hfid and hfuid are the target reply and
     * its author in flag 3 and "0" otherwise. gotoupload tests hfid != "0" to pick the
     * reply-to-reply request.
     */
    var huifuuser = ""
    var hfid="0"
    var hfuid="0"
    override fun init_intent() {
        super.init_intent()
        // A missing boolean extra falls back to false. For the strings, assigning a null from
        // getStringExtra to a non-null var throws, the catch logs it, and the field keeps its
        // default.
        need_buy = intent.getBooleanExtra("need_buy",false)
        try {
            need_price = intent.getStringExtra("need_price")
        }catch (e:Exception){e.printStackTrace()}
        try {
            id = intent.getStringExtra("id")
        }catch (e:Exception){e.printStackTrace()}
        try {
            ant_cost = intent.getStringExtra("ant")
        }catch (e:Exception){e.printStackTrace()}
    }
    /**
     * Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of on
     * its own.
     */
    private fun init_refre(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
        RecyclerViewId.isNestedScrollingEnabled = false
    }
    private fun init_view() {
        // Send starts disabled. Only the text watcher added later in init_edit changes this state.
        id_edit_send.isEnabled = false
        // Loads the top-level draft for this user and post. Empty text or image fields leave the
        // defaults in place.
        val commentBean = Comment_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0], id)
        if (!"".equals(commentBean.dynamic_content)) {
            main_comment_content = commentBean.dynamic_content
        }
        if (!"".equals(commentBean.img)) {
            comment_img = commentBean.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
        }
        id_edit.setText(main_comment_content)

        // A long press on the post body opens antLongclick with the post's author, summary,
        // identity, forbidden state and dyid. ant_identify.toInt() requires a numeric value.
        id_content_text.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
//                长按帖子正文内容
                val dialog = antLongclick()
                dialog.setbianji(canDo)
                dialog.setis_self(is_self)
                dialog.setinfo(uid.toString(), nickname, user_image,summary_str,ant_identify.toInt(), ant_forbidden,dyid)
                dialog.show(supportFragmentManager, "")

                return true
            }
        })
        // The answer text opens the same dialog with the same data.
        id_content_answer.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
//                长按回答内容
                val dialog = antLongclick()
                dialog.setbianji(canDo)
                dialog.setis_self(is_self)
                dialog.setinfo(uid.toString(), nickname, user_image,summary_str,ant_identify.toInt(), ant_forbidden,dyid)
                dialog.show(supportFragmentManager, "")

                return true
            }
        })
        // id_nodata_view is shown by init_list whenever the first page comes back empty.
        id_nodata_id.setText("暂无评论")
        init_refre()
        init_click()
        init_edit()
    }

    private fun init_edit() {
        id_edit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                id_edit.requestFocus()
            }
        })
        /**
         * 监听键盘弹出的监听器，检测可见高度的变化
         */
        id_edit.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            // Measures the keyboard as root height minus the bottom of the visible frame. With a
            // root of 2000 and a visible bottom of 1250, the difference is 750, so jianpan_flag
            // becomes true. A visible bottom of 1950 gives 50, which is under 200, so it becomes
            // false.
            override fun onGlobalLayout() {
                //当前可见区域
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                val root = window.decorView.rootView
                /**
                 * root.height   整个页面的高度
                 */
                val r1 = root.getHeight() - r.bottom
                Log.d("Keyboard Size", "Size: $r1")
                if(r1<200)jianpan_flag = false else jianpan_flag=true
                // onActivityResult sets huidiaohou after an image pick. The next layout pass
                // reopens the panel once and clears the flag.
                if(huidiaohou){
                    huidiaohou = false
                    showpan()
                }
            }
        })
        // Shows the character count. Empty text greys out and disables send, and any text enables
        // it.
        id_edit.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                id_right_view.text = ""+s.toString().length
                if (s.toString().length==0){
                    id_edit_send.background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
                    id_edit_send.isEnabled = false
                }else{
                    id_edit_send.background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
                    id_edit_send.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        // Tapping the mask saves the current mode's text and image into the matching draft table,
        // then closes the panel. Flag 1 is keyed by user and post, flag 2 adds pinglun_id, and
        // flag 3 adds hfid and hfuid. onBackPressed repeats the same saving.
        zhezhao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
//                点击关闭，保存草稿
                when(flag){
                    1->{
                        main_comment_content = id_edit.text.toString()
                        val commentBean = Comment_bean()
                        commentBean.dynamic_content = main_comment_content
                        commentBean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                        commentBean.dynamic_id = id
                        commentBean.img = comment_img
                        Comment_updata.modifier(commentBean)
                    }
                    2->{
                        one_comment_content = id_edit.text.toString()
                        val commentBean2 = Comment_bean2()
                        commentBean2.dynamic_content=one_comment_content
                        commentBean2.dynamic_id=id
                        commentBean2.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                        commentBean2.pinglun_id=pinglun_id
                        commentBean2.img = comment_img1
                        Comment2_updata.modifier(commentBean2)
                    }
                    3->{
                        two_comment_content = id_edit.text.toString()
                        val commentBean3 = Comment_bean3()
                        commentBean3.dynamic_content=two_comment_content
                        commentBean3.dynamic_id=id
                        commentBean3.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                        commentBean3.pinglun_id=pinglun_id
                        commentBean3.hfid=hfid
                        commentBean3.hfuid=hfuid
                        commentBean3.img=comment_img2
                        Comment3_updata.modifier(commentBean3)
                    }
                }
                downpan()
            }
        })
    }
    /**
     * Every view below goes to onClick except the share icon, which gets obj2.
     */
    override fun init_click() {
        super.init_click()
        id_click_commit.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_collect.setOnClickListener(this)
        id_click_collect_but.setOnClickListener(this)
        id_zan_num_click.setOnClickListener(this)
        id_zan_num_btn.setOnClickListener(this)
        id_click_common.setOnClickListener(this)
        id_edit_send.setOnClickListener(this)
        id_user_image.setOnClickListener(this)
        id_share_icon.setOnClickListener(obj2)
        id_yiwo.setOnClickListener(this)
        id_image_diaplay.setOnClickListener(this)
    }

    /**
     * Opens the same antLongclick dialog, with the same arguments, as the long-press listeners in
     * init_view.
     */
    var obj2: View.OnClickListener =object : View.OnClickListener{
        override fun onClick(v: View?) {
            val dialog = antLongclick()
            dialog.setbianji(canDo)
            dialog.setis_self(is_self)
            dialog.setinfo(uid.toString(), nickname, user_image,summary_str,ant_identify.toInt(), ant_forbidden,dyid)
            dialog.show(supportFragmentManager, "")
        }
    }
    private fun init_data() {
        init_top()
    }
    /**
     * Reloads page 1 of the top-level comment list ("0" parent) and builds a new adapter with
     * setfree(true) plus ant_identify and uid. gotoupload calls it after each successful post. An
     * empty page shows id_nodata_view.
     */
    internal fun init_list() {
        currentpage = 1
        antModel.AntNews_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id,"0").enqueue(object :
            Callback<Result<ant_coment_list>>{
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                }catch (e:Exception){e.printStackTrace()}
                functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t)
                refreshLayout.finishRefresh(true)
            }

            override fun onResponse(call: Call<Result<ant_coment_list>>?, response: Response<Result<ant_coment_list>>?) {
                functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                if (response?.body()?.ret==200){
                    list = response?.body()?.data?.list
                    if (list?.size==0){
                        id_nodata_view?.visibility = View.VISIBLE
                    }else{
                        id_nodata_view?.visibility = View.GONE
                    }
                    adapter = adapter_ant_detail_item(this@wenda_item_details,list!!,id)
                    adapter?.setfree(true)
                    adapter?.setaboutdata(ant_identify,uid)
                    RecyclerViewId.adapter = adapter
                }
                refreshLayout.finishRefresh(true)
            }

        })
    }

    /**
     * Advances the page before the request. On failure the page rolls back, so the next load-more
     * asks for the same page: if page 2 fails, the counter returns to 1 and the retry asks for 2
     * again. An empty page ends loading with no-more-data and keeps the advanced page number.
     */
    private fun init_lis2t(){
        currentpage = currentpage + 1
        antModel.AntNews_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id,"0").enqueue(object :
            Callback<Result<ant_coment_list>>{
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                }catch (e:Exception){e.printStackTrace()}
                functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t)
                currentpage = currentpage - 1
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<ant_coment_list>>?, response: Response<Result<ant_coment_list>>?) {
                functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                if (response?.body()?.ret==200){
                    var list1 = response?.body()?.data?.list
                    if (list1!!.size==0){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }else{
                        id_nodata_view?.visibility = View.GONE
                        list?.addAll(list1)
                        adapter?.notifyDataSetChanged()
                    }
                }
                refreshLayout.finishLoadMore(true)
            }

        })
    }

    /**
     * Loads the post; WendaItemDetailsTopCallback fills the page and then loads the comments.
     */
    override fun init_top() {
        antModel.AntNews_NewsGetInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(WendaItemDetailsTopCallback(this))
    }
    /**
     * Progress dialog from showdialog. It stays null until the first image send, and the
     * completion handlers dismiss it.
     */
    var dialog:Dialog?=null
    var share_small: share_ant_small? = null
    /**
     * Switches the panel to first-level reply mode for comment idn. It clears hfid, hfuid and
     * huifuuser, restores the Comment2 draft keyed by user, post and comment id, and calls judge.
     */
    fun sousuoeditfouse(idn:String){
        id_edit.setText("")
//                初始化评论输入框
        if (!functionClass.loginYesorNo()) {
            ifHasrecord()
            return
        }
        huifuuser = ""
        hfid = "0"
        hfuid = "0"
        pinglun_id = idn
        flag = 2
        val commentBean = Comment2_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0], id,pinglun_id)
        if (!"".equals(commentBean.dynamic_content)) {
            one_comment_content = commentBean.dynamic_content
            id_edit.setText(one_comment_content)
            id_edit.setSelection(one_comment_content.length)
        } else {
            id_edit.hint = "回复"
        }
        if ("".equals(commentBean.img)) {
            comment_img1 = ""
            id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
        } else {
            comment_img1 = commentBean.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img1, id_image_diaplay_img)
        }
        judge()
    }
    /**
     * Reply-to-reply mode: pid is the parent comment, hfid1 the reply and hfuid1 its author, and
     * the draft is keyed by all of these plus user and post. Replying to your own reply leaves the
     * nickname out of the hint. Otherwise the hint appends huifuuser, where a null nickname
     * becomes the text "null" through toString().
     */
    fun sousuoeditfouse_nei(pid: String,hfid1:String,hfuid1:String,nickname: String?){
        id_edit.setText("")
//                初始化评论输入框
        if (!functionClass.loginYesorNo()) {
            ifHasrecord()
            return
        }
        hfid = hfid1
        hfuid = hfuid1
        pinglun_id = pid
        flag = 3
        val commentBean = Comment3_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0],id, pinglun_id,hfid,hfuid)
        huifuuser = nickname.toString()
        if (hfuid1.equals(loginUpdata.getUser(functionClass.user_id)[0])){
            if (!"".equals(commentBean.dynamic_content)) {
                two_comment_content = commentBean.dynamic_content
                id_edit.setText(two_comment_content)
                id_edit.setSelection(two_comment_content.length)
            } else {
                id_edit.hint = "回复"
            }
        }else{
            if (!"".equals(commentBean.dynamic_content)) {
                two_comment_content = commentBean.dynamic_content
                id_edit.setText(two_comment_content)
                id_edit.setSelection(two_comment_content.length)
            } else {
                id_edit.hint = "回复"+huifuuser
            }
        }
        if ("".equals(commentBean.img)) {
            comment_img2 = ""
            id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
        } else {
            comment_img2 = commentBean.img
            ImageLoader.getInstance().displayImage("file:/" + comment_img2, id_image_diaplay_img)
        }
        judge()
    }
    /**
     * Opens publish_wenti in edit mode for qanda_id, passing the title extra "回答".
     */
    fun gotobianji(){
        val intent = Intent(this,publish_wenti::class.java)
        intent.putExtra("id",qanda_id)
        intent.putExtra("title1","回答")
        intent.putExtra("bianji",true)
        startActivity(intent)
    }
    /**
     * Requests AntHome_AntMemberadd for qandaId. v is re-enabled on failure and after any
     * response. A status other than "0" broadcasts Sp.add_lasted_bor, shows a toast and reloads
     * the post.
     */
    private fun addAnt(qandaId: String,v:View?){
        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],qandaId,"").enqueue(object : Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                if (v!=null)v.isEnabled = true
                try {
                    functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                }catch (e:Exception){e.printStackTrace()}
                functionClass.MyPrintln("点击加入蚁窝失败",call.toString()+","+t)
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("点击加入蚁窝成功",response?.body().toString())
                if (response?.body()?.ret==200){
                    if(!response?.body()?.data?.status.equals("0")){
                        sendbor()
                        Show_toast.showText(this@wenda_item_details,"加入成功")
                        init_data()
                    }
                }else{
                    Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                }
                if (v!=null)v.isEnabled = true
            }

        })
    }
    /**
     * Sends the Sp.add_lasted_bor action with no extras.
     */
    fun sendbor(){
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }
    /**
     * Profile check before the panel opens. Only when nicknameisupd and avatarisupd are both true
     * does tiaochupan run. Otherwise default_modfiy_activity opens with both flags, and the panel
     * stays closed. A non-200 reply shows a toast, and failure details are swallowed.
     */
    fun judge(){
        antModel?.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1])?.enqueue(object :Callback<Result<isupdnameavatar>>{
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                }catch (e:Exception){}
            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                functionClass.MyPrintln("判断用户更新头像与否",response?.body().toString())
                if (response?.body()?.ret==200){
                    val nicknameisupd = response?.body()?.data?.nicknameisupd
                    val avatarisupd = response?.body()?.data?.avatarisupd
                    if (nicknameisupd!!){
                        if (avatarisupd!!){
                            tiaochupan()
                            return
                        }
                    }
                    val intent = Intent(this@wenda_item_details,default_modfiy_activity::class.java)
                    intent.putExtra("nicknameisupd",nicknameisupd)
                    intent.putExtra("avatarisupd",avatarisupd)
                    startActivity(intent)
                }else{
                    Show_toast.showText(this@wenda_item_details,"网络不可用")
                }
            }

        })
    }
    /**
     * Listens for the three Sp actions that should reload the post. It must stay paired with the
     * unregister call in onDestroy.
     */
    fun registerBoradcastReceiver() {
//        注册广播
        var filter = IntentFilter()
        filter.addAction(Sp.neibupinglundelete)
        filter.addAction(Sp.dongtai_jingyan)
        filter.addAction(Sp.publish_success)
        registerReceiver(mBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销广播
        unregisterReceiver(mBroadcastReceiver)
    }
    /**
     * Whether the keyboard is showing, as measured by the layout listener. showpan and downpan
     * depend on it because toggleSoftInput flips the keyboard state instead of setting it.
     */
    var jianpan_flag = false
     /**
      * Reached only from judge. It shows the panel and mask and then runs showpan.
      */
     private fun tiaochupan(){
         id_edit.requestFocus()
         id_edit_big.visibility = View.VISIBLE
         zhezhao.visibility = View.VISIBLE
         showpan()
    }
    /**
     * On API 23 and above, checks storage permission. If it is missing, the method requests it
     * with code 200 and returns without opening the picker.
     */
    fun beforechooessimage(){
        if (Build.VERSION.SDK_INT >= 23) {
            val REQUEST_CODE_CONTACT = 200
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            //验证是否许可权限
            for (str in permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT)
                    return
                }
            }
            chooseImage()
        } else {
            chooseImage()
        }
    }
    /**
     * The picker allows one image, and onActivityResult reads only the first path.
     */
    var maxSelectNum=1
    /**
     * Passes the current slot's image as a preselected LocalMedia, so the picker opens with it
     * marked.
     */
    private fun chooseImage() {
        var img = ""
        when(flag){
            1-> img = comment_img
            2-> img = comment_img1
            3-> img = comment_img2 }
        val selectList = ArrayList<LocalMedia>()
        if(!img.equals("")){
            val media = LocalMedia()
            media.realPath = img
            selectList.add(media)
        }
        functionClass.selectMatisse(this,maxSelectNum,selectList)
    }
    /**
     * Local file paths of the picked image for flags 1, 2 and 3. "" means no image.
     */
    var comment_img = ""
    var comment_img1 = ""
    var comment_img2 = ""
    /**
     * Handles only request code 188 with RESULT_OK. Paths arrive as the string list "selectItems"
     * and are converted by functionClass.str2localmedia. The first path goes into the current
     * mode's slot. An empty selection throws on get(0), which is caught and logged, leaving the
     * slot unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == 188){
                var stringArrayListExtra =data?.getStringArrayListExtra("selectItems")
                var str2 = functionClass.str2localmedia(stringArrayListExtra!!)
                // 取出选中图片的真实路径
                var sss = ArrayList<String>()
                // When the selection size is 0, the range 0..-1 is empty and the loop is skipped.
                for (i in 0 .. str2.size-1){
                    sss.add(str2.get(i).realPath)
                }
                huidiaohou = true
                try {
                    when(flag){
                        1->{
                            comment_img = sss.get(0)
                            ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
                        }
                        2->{
                            comment_img1 = sss.get(0)
                            ImageLoader.getInstance().displayImage("file:/" + comment_img1, id_image_diaplay_img)
                        }
                        3->{
                            comment_img2 = sss.get(0)
                            ImageLoader.getInstance().displayImage("file:/" + comment_img2, id_image_diaplay_img)
                        }
                    }
                }catch (e:Exception){e.printStackTrace()}
            }
        }
    }
    var huidiaohou = false
    /**
     * Shows the panel and toggles the keyboard only when it is not already showing. Otherwise the
     * toggle would hide it.
     */
    fun showpan(){
        id_edit_big.visibility = View.VISIBLE
        zhezhao.visibility = View.VISIBLE
        id_edit.requestFocus()
        if(!jianpan_flag){
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * Hides the panel and toggles the keyboard only when it is showing, which is the inverse of
     * showpan.
     */
    fun downpan(){
        id_edit_big.visibility = View.GONE
        zhezhao.visibility = View.GONE
        if(jianpan_flag){
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * The dialog cannot be dismissed with back or an outside tap. Only the code's own dismiss
     * calls close it.
     */
    fun showdialog(){
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }
    /**
     * With the panel open, back saves the current mode's draft and closes the panel instead of
     * leaving the screen.
     */
    override fun onBackPressed() {
        if(id_edit_big.visibility==View.VISIBLE){
            when(flag){
                1->{
                    main_comment_content = id_edit.text.toString()
                    val commentBean = Comment_bean()
                    commentBean.dynamic_content = main_comment_content
                    commentBean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                    commentBean.dynamic_id = id
                    commentBean.img = comment_img
                    Comment_updata.modifier(commentBean)
                }
                2->{
                    one_comment_content = id_edit.text.toString()
                    val commentBean2 = Comment_bean2()
                    commentBean2.dynamic_content=one_comment_content
                    commentBean2.dynamic_id=id
                    commentBean2.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                    commentBean2.pinglun_id=pinglun_id
                    commentBean2.img = comment_img1
                    Comment2_updata.modifier(commentBean2)
                }
                3->{
                    two_comment_content = id_edit.text.toString()
                    val commentBean3 = Comment_bean3()
                    commentBean3.dynamic_content=two_comment_content
                    commentBean3.dynamic_id=id
                    commentBean3.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                    commentBean3.pinglun_id=pinglun_id
                    commentBean3.hfid=hfid
                    commentBean3.hfuid=hfuid
                    commentBean3.img=comment_img2
                    Comment3_updata.modifier(commentBean3)
                }
            }
            downpan()
        }else {
            super.onBackPressed()
        }

    }
    /**
     * Chooses the request from the reply targets, checking hfid first because flag-3 mode also
     * sets pinglun_id. hfid != "0" sends a reply to a reply. Otherwise pinglun_id "0" sends a
     * top-level comment, and any other pinglun_id sends a first-level reply. For example,
     * pinglun_id "15" with hfid "0" takes the third branch. Each request passes ant_id and the
     * constant "2", and each success reloads page 1.
     */
    internal fun gotoupload(str:String,upimg:String){
        // kotlin.run only groups the branches, so the return inside it exits gotoupload.
        kotlin.run {
            if (!hfid.equals("0")) {
                antModel.AppAntNews_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,id,pinglun_id,str,"2",hfid,hfuid,upimg)
                    .enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                            functionClass.MyPrintln("评论失败",call.toString()+","+t)
                            downpan()
                            id_edit.setText("")
                        }
                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("评论成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                // A status of "0" counts as a failed reply: a toast is shown and
                                // the draft is kept.
                                if(!response?.body()?.data?.status.equals("0")){
                                    Show_toast.showText(this@wenda_item_details,"回复成功")
                                    // The draft is cleared by saving an empty text and image over
                                    // it in Comment3_updata.
                                    two_comment_content = ""
                                    comment_img2=""
                                    val commentBean3 = Comment_bean3()
                                    commentBean3.dynamic_content=two_comment_content
                                    commentBean3.dynamic_id=id
                                    commentBean3.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                                    commentBean3.pinglun_id=pinglun_id
                                    commentBean3.hfid=hfid
                                    commentBean3.hfuid=hfuid
                                    commentBean3.img=comment_img2
                                    Comment3_updata.modifier(commentBean3)
                                    init_list()
                                }else{
                                    Show_toast.showText(this@wenda_item_details,"回复失败")
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                            // After any response, the panel closes, the text and preview image
                            // reset, send is re-enabled and the dialog is dismissed.
                            downpan()
                            id_edit.setText("")
                            id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                        }

                    })
                return
            }
            if (pinglun_id.equals("0")){
                antModel.AppAntNews_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,id,"0",str,"2","0","0",upimg)
                    .enqueue(object : Callback<Result<AliInfo>>{
                        // A failed request closes the panel and clears the text but leaves the
                        // draft table untouched.
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("评论失败",call.toString()+","+t)
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                            downpan()
                            id_edit.setText("")
                        }
                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("评论成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                // A status of "0" shows a failure toast and keeps the top-level
                                // draft.
                                if(!response?.body()?.data?.status.equals("0")){
                                    Show_toast.showText(this@wenda_item_details,"评论成功")
                                    // Clears the top-level draft text and image, then saves the
                                    // empty values so the stored draft is emptied as well.
                                    main_comment_content = ""
                                    comment_img=""
                                    val commentBean = Comment_bean()
                                    commentBean.dynamic_content = main_comment_content
                                    commentBean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                                    commentBean.dynamic_id = id
                                    commentBean.img = comment_img
                                    Comment_updata.modifier(commentBean)
                                    init_list()
                                }else{
                                    Show_toast.showText(this@wenda_item_details,"评论失败")
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                            downpan()
                            id_edit.setText("")
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                        }

                    })
            }else{
                antModel.AppAntNews_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,id,pinglun_id,str,"2","0","0",upimg)
                    .enqueue(object : Callback<Result<AliInfo>>{
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(this@wenda_item_details,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){e.printStackTrace()}
                            functionClass.MyPrintln("评论失败",call.toString()+","+t)
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                            downpan()
                            id_edit.setText("")
                        }
                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("评论成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                // A status of "0" shows a failure toast and keeps the first-level
                                // reply draft.
                                if(!response?.body()?.data?.status.equals("0")){
                                    Show_toast.showText(this@wenda_item_details,"评论成功")
                                    // Clears the draft keyed by this pinglun_id by saving empty
                                    // content and an empty image through Comment2_updata.
                                    one_comment_content = ""
                                    comment_img1 =""
                                    val commentBean2 = Comment_bean2()
                                    commentBean2.dynamic_content=one_comment_content
                                    commentBean2.dynamic_id=id
                                    commentBean2.user_id=loginUpdata.getUser(functionClass.user_id)[0]
                                    commentBean2.pinglun_id=pinglun_id
                                    commentBean2.img = comment_img1
                                    Comment2_updata.modifier(commentBean2)
                                    init_list()
                                }else{
                                    Show_toast.showText(this@wenda_item_details,"评论失败")
                                }
                            }else{
                                Show_toast.showText(this@wenda_item_details,response?.body()?.msg)
                            }
                            // After any response, the panel closes, the text clears, send is
                            // re-enabled and the dialog is dismissed.
                            downpan()
                            id_edit.setText("")
                            id_edit_send.isEnabled = true
                            if (dialog!=null)dialog?.dismiss()
                        }

                    })
            }
        }

    }

}
