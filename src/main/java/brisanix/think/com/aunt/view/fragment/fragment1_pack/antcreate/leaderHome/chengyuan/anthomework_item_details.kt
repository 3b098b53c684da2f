/*
 * Shows one submitted homework item for an ant task and lets the viewer grade it when it is still
 * pending. onCreate registers a broadcast receiver, reads the intent extras, wires the views and
 * then runs init_top, which fetches the item through AntModel and fills every view from the
 * response; pull-to-refresh repeats that same fetch. A grading tap goes through caozuo, which asks
 * for confirmation, posts the new status, broadcasts Sp.opencomplete on success and closes the
 * screen. The receiver flips the ant_forbidden flag on matching entries of list, and onDestroy
 * unregisters it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.BannerLayout_2
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_small
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_anthomework_item_details.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * One instance serves as both the click handler for the header views and the refresh listener, so
 * every registered view routes through onClick below.
 */
class anthomework_item_details : BaseActivity(), View.OnClickListener, OnRefreshListener {
    /**
     * Set from user.uid on a 200 response and sent as the "uid" extra when id_tasks is tapped;
     * before the first response arrives it is still 0.
     */
    var uid = 0
    /**
     * A pull re-runs the full detail request; both callbacks of init_top end the refresh
     * animation.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }
    /**
     * Builds a new share sheet on every tap and hands it the item id together with the "antnews"
     * tag.
     */
    fun gotoshare() {
        this.share_small = share_ant_small()
        share_small?.setpanduan(id, "antnews")
        share_small?.show(supportFragmentManager, "")
    }
    /**
     * Only the back, share and tasks views have a branch here, so the other views registered in
     * init_click do nothing when tapped.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back-> onBackPressed()
            R.id.id_share_icon-> gotoshare()
            R.id.id_tasks-> {
                val intent = Intent(this,ant_fangkezhongx::class.java)
                intent.putExtra("uid",uid)
                startActivity(intent)
            }
        }
    }
    var share_small: share_ant_small? = null
    /**
     * The order matters: the receiver is registered before any data loads, and init_intent must
     * run before init_data because the request sends id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthomework_item_details)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
    }
    var free=false
    /**
     * Each extra is read inside its own try, so a failure on one read leaves that field at its
     * default (false, "0" or "") and the remaining reads still run.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            free = intent.getBooleanExtra("free", false)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            id = intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            ant = intent.getStringExtra("ant")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
    }

    var main_comment_content = ""
    var one_comment_content = ""
    var two_comment_content = ""

    var jianpan_flag = false
    /**
     * Long-pressing the content text copies it through the legacy android.text ClipboardManager
     * and confirms with a toast.
     */
    private fun init_view() {
        id_content_text.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                //获取剪贴板管理器：
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setText(id_content_text?.text) ;
                Show_toast.showText(this@anthomework_item_details,"复制至剪切板")
                return true
            }
        })
        // Runs after layout so the banner's width is known; setting the height equal to the width
        // makes it square, e.g. a width of 1080 px gives a height of 1080 px.
        bannerId2.post {
            bannerId2.layoutParams.height = bannerId2.width
        }
        this.init_refre()
        this.init_click()
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_attitioned_guanzhu.setOnClickListener(this)
        id_attitioned_yiguanzhu.setOnClickListener(this)
        id_user_image.setOnClickListener(this)
        id_share_icon.setOnClickListener(this)
        id_tasks.setOnClickListener(this)
    }
    /**
     * Item id used by the detail request and the share sheet; it stays "0" unless the intent
     * supplies one.
     */
    var id: String = "0"
    var ant = ""
    private fun init_data() {
         this.init_top()
    }

    /**
     * Sends the first two entries returned by loginUpdata.getUser(functionClass.user_id) together
     * with id, and handles the result on Retrofit's callback.
     */
    override fun init_top() {
        val activity = this
        antModel.AppAntTasks_UserTasksGetInfo(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id
        ).enqueue(object : Callback<Result<bean_ant_deatil>>{
            // Only a ResultException passes ret and msg to totalfunction; for any other Throwable
            // the cast throws, the catch prints it, and the refresh is still finished below.
            override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {
                try {
                    var s = t as ResultException
                    functionClass.totalfunction(activity,s.ret,s.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取详情top失败","$call,$t")
                activity.refreshLayout.finishRefresh(true)
            }

            // A ret of 200 fills the screen; any other ret, including a null body whose ret reads
            // as null, shows msg and closes the activity.
            override fun onResponse(call: Call<Result<bean_ant_deatil>>?, response: Response<Result<bean_ant_deatil>>?) {
                val data = response?.body()
                functionClass.MyPrintln("获取详情top成功",data?.toString()+"")
                when(data?.ret) {
                    200 -> {
                        val bean = data?.data
                        // The response must carry user.uid and user.ant_identify, because the !!
                        // operators here and at ant_identify throw if either is null.
                        uid = bean?.user?.uid!!
                        ant_id = bean?.ant_id.toString()
                        time_str.text = bean?.moment
                        // toString on a null value yields the text "null", so pay_type and ant_id
                        // hold "null" when the field is missing.
                        pay_type = bean?.pay_type.toString()
                        id_ant_name.text = bean?.ant?.title

                        id_user.text = bean?.user?.nickname

                        ImageLoader.getInstance().displayImage(
                            bean?.user?.avatar,
                            id_user_image
                        )
                        summary_str = bean?.content.toString()

                        ant_identify = bean?.user?.ant_identify!!
                        // id_open is shown only for identity 1 or 2 and hidden for every other
                        // value.
                        if (ant_identify == 1||ant_identify == 2){
                            id_open.visibility  = View.VISIBLE
                        }else{
                            id_open.visibility  = View.GONE
                        }
                        id_book_title.text = bean?.ant_tasks?.book?.booktitle

                        // The grading buttons get listeners only in the pending case 0, and they
                        // send the same codes the other branches display: "-3" maps to the failed
                        // label, "1" to passed and "2" to excellent. For any other status the
                        // buttons keep no listener, and a status outside these four hides the
                        // whole id_show_status block.
                        when(bean?.status) {
                            0 -> {
                                id_status_text?.text = "待批改"
                                id_status_text?.background =
                                    resources?.getDrawable(R.drawable.back_5cir_kuang_cccccc)
                                val color = resources?.getColor(R.color.color_select_uint)
                                id_status_text?.setTextColor(color!!)
                                id_click_no?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // Passes bean.id, the id in the response, not the
                                        // activity's own id field; caozuo's parameter shadows that
                                        // field.
                                        caozuo(bean!!.id, "-3")
                                    }
                                })
                                id_click_yes?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        caozuo(bean!!.id, "1")
                                    }
                                })
                                id_click_good?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        caozuo(bean!!.id, "2")
                                    }
                                })
                            }
                            1 -> {
                                id_status_text?.text = "已合格"
                                id_status_text?.background =
                                    resources?.getDrawable(R.drawable.back_5cir_ccc)
                                val color = resources?.getColor(R.color.white)
                                id_status_text?.setTextColor(color!!)
                            }
                            2 -> {
                                id_status_text?.text = "优秀作业"
                                id_status_text?.background =
                                    resources?.getDrawable(R.drawable.back_5cir_8dc6c9)
                                val color = resources?.getColor(R.color.white)
                                id_status_text?.setTextColor(color!!)
                            }
                            -3 -> {
                                id_status_text?.text = "不合格"
                                id_status_text?.background =
                                    resources?.getDrawable(R.drawable.back_5cir_ed1c24)
                                val color = resources?.getColor(R.color.red3)
                                id_status_text?.setTextColor(color!!)
                            }
                            else -> {
                                id_show_status.visibility  = View.GONE
                            }
                        }
                        // "book" shows the book card and "zl" shows the column card, and each card
                        // opens its intro screen with dyid as "id"; any other type leaves both
                        // cards as the layout declares them.
                        when(bean?.ant_tasks?.types) {
                            "book" -> {
                                bit_view1?.setVisibility(View.VISIBLE)
                                bit_view2?.setVisibility(View.GONE)
                                ImageLoader.getInstance().displayImage(
                                    bean?.ant_tasks?.book?.list_img,
                                    img_layout_newbook
                                )
                                id_newbookrecommentbean_title?.text = bean?.ant_tasks?.book?.booktitle
                                id_newbookrecommentbean_summary?.text = bean?.ant_tasks?.book?.summary
                                id_newbookrecommentbean_teachername?.setText(bean?.ant_tasks?.book?.teacher_name)
                                id_bookfrom_msg?.setText(bean?.ant_tasks?.book?.bookfrom_msg)
                                bit_view1?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(activity, book_introduce::class.java)
                                        intent.putExtra("id", bean?.ant_tasks?.dyid)
                                        startActivity(intent)
                                    }
                                })
                            }
                            "zl"-> {
                                bit_view1?.setVisibility(View.GONE)
                                bit_view2?.setVisibility(View.VISIBLE)
                                ImageLoader.getInstance().displayImage(
                                    bean?.ant_tasks?.specialcolumn?.list_img,
                                    id_class_house_item_img
                                )
                                id_class_house_item_title?.text =
                                    bean?.ant_tasks?.specialcolumn?.booktitle
                                id_class_house_item_summery?.text =
                                    bean?.ant_tasks?.specialcolumn?.summary
                                id_class_house_item_countuser?.text = bean?.ant_tasks?.specialcolumn?.clicks
                                id_class_house_item_countuser_last?.text = bean?.ant_tasks?.specialcolumn?.textsuffix
                                bit_view2?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(activity, goodbook_introduce::class.java)
                                        intent.putExtra(
                                            "id",
                                            bean?.ant_tasks?.dyid
                                        )
                                        startActivity(intent)
                                    }
                                })
                            }
                        }
                        val content = bean?.content
                        // Kotlin's nullable equals returns false for a null content, so a missing
                        // content still shows the view, with null text.
                        if (content.equals("")){
                            id_content_text?.visibility = View.GONE
                        }else{
                           id_content_text?.visibility = View.VISIBLE
                            id_content_text.text = bean?.content
                        }
                        val infos = bean?.imgs
                        // Only a non-null empty list takes this exit. Because it returns early and
                        // skips the finishRefresh at the end of onResponse, it ends the refresh
                        // itself.
                        if (infos?.size==0) {
                            bannerId2_big?.visibility = View.GONE
                            activity.refreshLayout.finishRefresh(true)
                            return
                        }
                        // The total shown in the counter is the image count, e.g. three URLs show
                        // "3".
                        id_total_num_text.text = infos?.size.toString()

                        //全屏图imgs
                        var imgs = java.util.ArrayList<String>()
                        //压缩图thumbnails
                        var thumbnails = java.util.ArrayList<String>()
                        // Each source URL gets two suffixes at the same index: "/DT_detail_size"
                        // for the banner and Sp.DT_full_size for the full-screen preview, so
                        // position n in either list refers to the same image.
                        for (x in 0 until infos!!.size) {
                            thumbnails.add(infos[x]+"/DT_detail_size")
                            imgs.add(infos[x]+Sp.DT_full_size)
                        }
                        bannerId2.setViewUrls(thumbnails)
                        bannerId2.setOnBannerItemClickListener(object :
                            BannerLayout_2.OnBannerItemClickListener {
                            // The preview opens at the tapped index, always loads the full-size
                            // URLs and hides its own download button; a long press instead opens
                            // savepicture_bottomclick for the full-size URL at that position.
                            override fun onItemClick(v: View, position: Int) {
                                ImagePreview
                                    .getInstance()
                                    .setContext(activity)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(position)
                                    .setImageList(imgs)
                                    .setEnableDragClose(true)
                                    .setEnableUpDragClose(true)
                                    // 加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    .setShowDownButton(false)
                                    .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                        override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                            var savepicture_bottomclick = savepicture_bottomclick()
                                            savepicture_bottomclick.setcontext(view!!.context)
                                            savepicture_bottomclick.setimagesrc(
                                                imgs[position]
                                            )
                                            savepicture_bottomclick.show(supportFragmentManager,"")
                                            this@anthomework_item_details.refreshLayout.finishRefresh(true)
                                            return true
                                        }

                                    }).start()
                            }
                        })
                        // The pager position is reduced modulo itemCount before it is displayed;
                        // with 3 images, position 7 gives 7 % 3 = 1, so the counter reads "2" and
                        // indicator 1 is highlighted. Each 200 response adds another listener of
                        // this kind.
                        bannerId2.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                bannerId2.currentPosition = position
                                System.out.println(
                                    "currentPosition+" +
                                            (position % bannerId2.itemCount)
                                )

                                id_num_text.text = ((position % bannerId2.itemCount) + 1).toString()
                                bannerId2.switchIndicator(position % bannerId2.itemCount)
                            }
                        })
                    }
                    else->{
                        var s = data?.msg
                        Show_toast.showText(activity,s)
                        activity.finish()
                    }
                }
                // Ends the refresh for every path that reaches this point, whether it came through
                // the 200 branch or the else branch.
                try {
                    refreshLayout.finishRefresh(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Broadcasts Sp.add_lasted_bor with no extras.
     */
    fun sendbor(){
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }
    val fragment1Model by lazy {
        fragment1Model()
    }
    /**
     * Created on first access, which is the first init_top call.
     */
    val antModel by lazy {
        AntModel()
    }
    /**
     * Both moderation actions match users by comparing the uid as a string with the "ta_uid"
     * extra, and they update every entry by that user, not just the first. A null list gives a
     * loop of zero iterations. An entry whose user or uid is null makes the !! throw.
     */
    var mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when(action){
                Sp.pinglun_jinyan_flag->{
                    val userid: String? = intent.getStringExtra("ta_uid")
                    System.out.println("=====$userid")

                    for (i in 0 until (list?.size ?: 0)){
                        if (list?.get(i)?.user?.uid?.toString()?.equals(userid)!!){
                            // "1" marks the user as muted; the lifting action below writes "0"
                            // back.
                            list?.get(i)?.user?.ant_forbidden = "1"
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }

                Sp.pinglun_jinyanjiechu_flag->{
                    val userid: String? = intent.getStringExtra("ta_uid")
                    for (i in 0 until (list?.size ?: 0)){
                        if (list?.get(i)?.user?.uid?.toString()?.equals(userid)!!){
                            list?.get(i)?.user?.ant_forbidden = "0"
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }

                // This action is registered in the filter but this branch does nothing with it.
                Sp.neibupinglundelete->{
                }
            }
        }
    }

    /**
     * The receiver listens for three actions; registering here pairs with the unregisterReceiver
     * call in onDestroy, and without that call the receiver would outlive the activity.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.neibupinglundelete)
        myIntentFilter.addAction(Sp.pinglun_jinyan_flag)
        myIntentFilter.addAction(Sp.pinglun_jinyanjiechu_flag)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    var currentpage: Int = 1
    var pagesize: Int = 10
    var ant_id = "0"
    /**
     * Holds bean.content converted to a string, so a missing content is stored as "null".
     */
    var summary_str = ""
    var pay_type = "0"
    var adapter: adapter_ant_detail_item? = null
    var list: ArrayList<ant_coment_list.ant_coment_list_item>? = null
    var ant_identify = 0
    var dialog: Dialog? = null
    /**
     * The dialog cannot be dismissed by back or outside taps, so the caller must dismiss it
     * itself.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }
    /**
     * Nothing is sent until OK is pressed on the confirmation dialog. On a 200 response it toasts,
     * broadcasts Sp.opencomplete and finishes. Any other ret shows the server's msg and keeps the
     * screen open, and a network failure shows a generic failure toast.
     */
    fun caozuo(id: String,status:String) {
        var gotopaydialog = Myzidingyi_dialog_guifan(this,"提示","确定要操作吗？","确定","取消")
        gotopaydialog.show()
        gotopaydialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before the request is enqueued, so it is already gone
                // whether the call succeeds or fails.
                gotopaydialog?.dismiss()
                antModel.AppAntTasks_UserTasksCorrection(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    id,
                    status
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        functionClass.MyPrintln("批改失败","$call,$t")
                        Show_toast.showText(this@anthomework_item_details, "操作失败")
                    }

                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>
                    ) {
                        val data = response.body()
                        when (data?.ret) {
                            200 -> {
                                Show_toast.showText(
                                    this@anthomework_item_details,
                                    "操作成功"
                                )
                                // Broadcasts Sp.opencomplete with no extras so other screens can
                                // react to the new grade.
                                var intent = Intent(Sp.opencomplete)
                                sendBroadcast(intent)
                                finish()
                            }
                            else -> {
                                Show_toast.showText(this@anthomework_item_details, data?.msg)
                            }
                        }
                    }

                })
            }

        })
        gotopaydialog?.id_modify_cancal2?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                gotopaydialog?.dismiss()
            }

        })
    }

}
