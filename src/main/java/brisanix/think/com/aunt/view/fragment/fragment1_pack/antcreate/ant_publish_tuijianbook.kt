/*
 * Lets the user write a short text post, attach one recommended item and pick the nest it goes to,
 * then sends it to the server. Other screens send their choice back by broadcast, and the receiver
 * keeps it in the fields `types`, `dyid`, `id` and `bundle`. The publish call reads those same
 * fields. On back, the text and the attachment held in `bundle` can be saved as a per-user draft
 * through `Database_afater`. When the screen is created again, `init_view` reads that draft back.
 * A successful publish clears the draft.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Database_afater
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The click handler and the broadcast receiver write the shared state. `gotoupload` and
 * `onBackPressed` read it. The draft setters in `onBackPressed` and the getters in `init_view`
 * must use the same storage slots, or restored fields land in the wrong views.
 */
class ant_publish_tuijianbook : BaseActivity(), View.OnClickListener {

    /**
     * Holds the blocking progress dialog from `showdialog`. Every outcome of the network callback
     * dismisses it.
     */
    var dialog :Dialog? = null
    /**
     * Set only by the `Sp.select_ant` broadcast. The value 4 shows the group icon; any other value
     * shows the topic icon.
     */
    var paycont_type:Int = 0
    //参数取出的camp
    var camp :String = ""
    //蚁窝名字
    var title :String = ""
    //蚁窝id
    var id :String = ""

    /**
     * Kind of the attached item ("book", "zl", "ant", "camp", "teacherbook" or "bookshelf"). It is
     * sent with the post, picks the draft layout and decides whether back needs a prompt. An empty
     * value means nothing is attached.
     */
    var types :String = ""
    //动态id
    var dyid : String = ""
    /**
     * Data of the last selected item. Each selection broadcast replaces it with its own extra, and
     * `init_view` fills it from the draft. `onBackPressed` saves the draft from it, so both
     * sources use the same keys.
     */
    var bundle : Bundle = Bundle()
    /**
     * The model is built on first use, which is the first publish attempt.
     */
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Clicks are routed by view id; `init_click` registers this listener on the four views handled
     * here.
     */
    override fun onClick(v: View?) {
        when(v?.id){

            // The button is disabled at once so repeated taps can't send the post twice. Each
            // early return and each failed request enables it again.
            R.id.id_click_publish ->{
                //动态发布
                findViewById<TextView>(R.id.id_click_publish).isEnabled = false
                // Example: empty text shows a toast and stops before the dialog opens, so nothing
                // is left to dismiss.
                if(findViewById<EditText>(R.id.id_edit_content).text.toString().equals("")){
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    Show_toast.showText(this, "发布内容不能为空")
                    return
                }
                // Both "0" and "" count as "no nest chosen". The id comes from the launching
                // intent or from the `Sp.select_ant` broadcast.
                if(id.equals("0")||id.equals("")){
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    Show_toast.showText(this, "请选择蚁窝")
                    return
                }
                // The dialog must be shown before the request starts, because the callbacks
                // dismiss it.
                showdialog()
                gotoupload()
            }

            R.id.id_back ->{
                onBackPressed()
            }

            //添加蚁窝
            R.id.id_click_select ->{
                // The chosen nest comes back through the `Sp.select_ant` broadcast, not through an
                // activity result.
                startActivity(Intent(this, ant_selecthome::class.java))
            }

            //选择为我推荐
            R.id.id_click_toaddtuijian ->{
                // The chosen item comes back through one of the selection broadcasts, which fill
                // `types`, `dyid` and `bundle`.
                startActivity(Intent(this, selectbookzlActivity::class.java))
            }
        }
    }

    /**
     * Creates a new dialog on every call and stores it in `dialog`. Only the latest one can be
     * dismissed.
     */
    fun showdialog(){
        dialog = Dialog(this@ant_publish_tuijianbook, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        // Because it is not cancelable, the back key can't close it while the request runs. Only
        // the callbacks close it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    //发布动态
    private fun gotoupload() {
        // Sends the first two entries of the current user's record, an empty string, the nest id,
        // the text, the item kind and the item id. The request runs asynchronously through
        // Retrofit `enqueue`.
        val string = findViewById<EditText>(R.id.id_edit_content).text.toString()
        antModel.AntNews_NewsAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],"",id,string,types,dyid).enqueue(object : Callback<Result<AliInfo>> {
            // Only a `ResultException` carries `ret` and `msg`. Any other throwable fails the cast
            // and is just printed. The second try block still runs, so the dialog closes and the
            // button is enabled again either way.
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    // If `t` is null, the cast fails and the exception is caught here.
                    functionClass.totalfunction(this@ant_publish_tuijianbook, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Kept in its own try block so an error in the first block can't stop the dialog
                // from closing.
                try {
                    dialog?.dismiss()
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    functionClass.MyPrintln("最终上传失败", call.toString()+","+t)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // A published post needs both `ret` 200 and a `status` other than "0". Every other
            // case keeps the screen open with the button enabled.
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("最终上传成功", response?.body()?.toString().toString())
                val ret = response?.body()?.ret
                // With a null body, `ret` is null. Null never equals 200, so the else branch runs.
                if(ret?.toInt()==200){
                    //成功
                    val status = response?.body()?.data?.status
                    // A missing `status` is null, which is not "0", so it also takes the success
                    // branch.
                    if(status!="0"){
                        //成功
                        Show_toast.showText(this@ant_publish_tuijianbook, "发布成功")
                        // Tells other registered screens that a post was published.
                        sendBroadcast(Intent(Sp.publish_success))
                        // The draft is cleared before `finish`, so the published text won't come
                        // back the next time this screen opens.
                        zhikong_cache()
                        dialog?.dismiss()
                        finish()
                    }else{
                        Show_toast.showText(this@ant_publish_tuijianbook, "发布失败")
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        dialog?.dismiss()
                    }
                }else {
                    // The server's `msg` is shown for any `ret` other than 200.
                    Show_toast.showText(this@ant_publish_tuijianbook, response?.body()?.msg)
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    dialog?.dismiss()
                }
            }
        })
    }

    /**
     * Order matters. The layout is set first so `findViewById` works. The receiver is registered
     * before any selection screen can be opened. `init_intent` sets `title` before `init_view`
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_publish_tuijianbook)
        // Paired with `unregisterReceiver` in `onDestroy`.
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
    }

    /**
     * The text listener is added before the draft text is restored. Because of that, `setText`
     * triggers it and updates the counter and the button state.
     */
    private fun init_view() {
        // An empty title leaves the layout's default header text in place.
        if(!"".equals(title)){
            findViewById<TextView>(R.id.id_title_huati).text = title
        }
        // Only `onTextChanged` does work; the other two callbacks are required by the interface.
        findViewById<EditText>(R.id.id_edit_content).addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The counter uses `length`, so it counts UTF-16 units. For example, "abc" shows
            // "3个字".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.id_right_view).text = s.toString().length.toString()+"个字"
                // The button's state is updated on every change, so clearing the text disables
                // publishing.
                flag_null()
            }
        })
        //读取保存的草稿
        bundle = Bundle()
        // Each value is stored under every key that a selection broadcast or the draft save might
        // read. The title slot fills both "booktitle" and "title".
        bundle.putString("type", Database_afater.gettuijian_types())
        bundle.putString("id", Database_afater.gettuijian_dyid())
        bundle.putString("booktitle", Database_afater.gettuijian_title())
        bundle.putString("title", Database_afater.gettuijian_title())
        bundle.putString("summary", Database_afater.gettuijian_summary())
        bundle.putString("teacher_name", Database_afater.gettuijian_teacher_name())
        bundle.putString("list_img", Database_afater.gettuijian_list_img())
        bundle.putString("master_nickname", Database_afater.gettuijian_tuijian_master_nickname())
        bundle.putString("clicks", Database_afater.gettuijian_clicks())
        bundle.putString("textsuffix", Database_afater.gettuijian_textsuffix())
        bundle.putString("user_id", Database_afater.gettuijian_userid())
        bundle.putString("string", Database_afater.gettuijian_string())
        // These four keys reuse other slots, mirroring the "teacherbook" save in `onBackPressed`.
        // For example, studynum is saved into the textsuffix slot and read back from it here.
        bundle.putString("studynum", Database_afater.gettuijian_textsuffix())
        bundle.putString("studynum_msg", Database_afater.gettuijian_clicks())
        bundle.putString("booknum", Database_afater.gettuijian_teacher_name())
        bundle.putString("booknum_msg", Database_afater.gettuijian_tuijian_master_nickname())
        // Text, preview and the attached item are restored only when the draft's user id equals
        // the first entry of the current user's record.
        if(bundle.getString("user_id", "").equals(loginUpdata.getUser(functionClass.user_id).get(0))){
            // If the user doesn't match, `dyid` and `types` stay "". Back then exits without a
            // prompt when the text is also empty.
            dyid = Database_afater.gettuijian_dyid()
            types = Database_afater.gettuijian_types()
            findViewById<EditText>(R.id.id_edit_content).setText(bundle.getString("string", ""))
            findViewById<EditText>(R.id.id_edit_content).setSelection(bundle.getString("string", "").length)
            // Each branch shows exactly one of the four preview layouts and fills it. A type with
            // no branch, such as "bookshelf", or a null type leaves the layout as it is.
            when(bundle.getString("type")){
                "ant" ->{
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.VISIBLE
                    //蚁窝
                    findViewById<TextView>(R.id.id_status_text).text = "窝主"
                    findViewById<ImageView>(R.id.id_status_image).setImageResource(R.mipmap.icon_ant_item_img)
                    // Nest and camp images get the `Sp.yiwotouxianglist` suffix added to the
                    // stored URL. Book images use the URL unchanged.
                    ImageLoader.getInstance().displayImage(bundle.getString("list_img", "") + Sp.yiwotouxianglist, findViewById<roundimage15>(R.id.img_layout_ant_img))
                    findViewById<TextView>(R.id.id_layout_ant_hor_title).text = bundle.getString("title", "")
                    findViewById<TextView>(R.id.id_layout_ant_hor_summary).text = bundle.getString("summary", "")
                    findViewById<TextView>(R.id.id_layout_ant_hor_wizhu_name).text = bundle.getString("master_nickname", "")
                }

                "camp" ->{
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.VISIBLE
                    //营
                    findViewById<TextView>(R.id.id_status_text).text = "营主"
                    findViewById<ImageView>(R.id.id_status_image).setImageResource(R.mipmap.group_big_list_icon)
                    ImageLoader.getInstance().displayImage(bundle.getString("list_img", "") + Sp.yiwotouxianglist, findViewById<roundimage15>(R.id.img_layout_ant_img))
                    findViewById<TextView>(R.id.id_layout_ant_hor_title).text = bundle.getString("title", "")
                    findViewById<TextView>(R.id.id_layout_ant_hor_summary).text = bundle.getString("summary", "")
                    findViewById<TextView>(R.id.id_layout_ant_hor_wizhu_name).text = bundle.getString("master_nickname", "")
                }
                "book" ->{
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                    // Shown in the same book layout that the "book" selection broadcast uses.
                    ImageLoader.getInstance().displayImage(bundle.getString("list_img", ""), findViewById<roundimage15>(R.id.img_layout_newbook))
                    findViewById<TextView>(R.id.id_newbookrecommentbean_title).text = bundle.getString("title", "")
                    findViewById<TextView>(R.id.id_newbookrecommentbean_summary).text = bundle.getString("summary", "")
                    findViewById<TextView>(R.id.id_newbookrecommentbean_teachername).text = bundle.getString("teacher_name", "")
                }

                "teacherbook" ->{
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                    ImageLoader.getInstance().displayImage(bundle.getString("list_img",""), findViewById<roundimage15>(R.id.img_layout_bookzl))
                    findViewById<TextView>(R.id.id_bookzl_title).text = bundle.getString("title", "")
                    findViewById<TextView>(R.id.id_bookzl_summary).text = bundle.getString("summary", "")
                    // These four views read the reused slots described above, so they show the
                    // values saved from the same views.
                    findViewById<TextView>(R.id.id_studynum).text = bundle.getString("studynum", "")
                    findViewById<TextView>(R.id.id_studynum_msg).text = bundle.getString("studynum_msg", "")
                    findViewById<TextView>(R.id.id_booknum).text = bundle.getString("booknum", "")
                    findViewById<TextView>(R.id.id_booknum_msg).text = bundle.getString("booknum_msg", "")
                }

                "zl" ->{
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    ImageLoader.getInstance().displayImage(bundle.getString("list_img", ""), findViewById<roundimage15>(R.id.id_class_house_item_img))
                    findViewById<TextView>(R.id.id_class_house_item_title).text = bundle.getString("title", "")
                    findViewById<TextView>(R.id.id_class_house_item_summery).text = bundle.getString("summary", "")
                    findViewById<TextView>(R.id.id_class_house_item_countuser).text = bundle.getString("clicks", "")
                    findViewById<TextView>(R.id.id_class_house_item_countuser_last).text = bundle.getString("textsuffix", "")
                }
            }
        }
    }

    /**
     * Grey and disabled for empty text, yellow and enabled otherwise. It is called only from the
     * text listener, so before the first change the layout decides the state.
     */
    fun flag_null(){
        if(findViewById<EditText>(R.id.id_edit_content).text.toString().length==0){
            findViewById<TextView>(R.id.id_click_publish).background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            findViewById<TextView>(R.id.id_click_publish).isEnabled = false
        }else{
            findViewById<TextView>(R.id.id_click_publish).background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
        }
    }

    /**
     * A missing extra yields null. Assigning null to these non-null `String` fields throws, the
     * catch prints the error, and the field keeps its "" default.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            // `camp` equal to "camp" switches the type icon to the group icon below.
            camp = intent.getStringExtra("camp")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            title = intent.getStringExtra("title")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            id= intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no nest id, the select area gets the grey background. The `Sp.select_ant` broadcast
        // later sets the normal background.
        if(id.equals("")){
            findViewById<LinearLayout>(R.id.id_click_select).background = resources.getDrawable(R.drawable.back_90cir_yz_gray)
        }
        // Runs after `setContentView`, so `findViewById` finds the image view.
        if(camp.equals("camp")){
            findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.group_detail_icon)
        }
    }

    /**
     * All four views share the single `onClick` handler.
     */
    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_click_publish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_select).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_toaddtuijian).setOnClickListener(this)
    }

    /**
     * Listens for the five selection actions that the picker screens broadcast.
     */
    fun registerBoradcastReceiver() {
        //register the broadcast
        val myIntentFilter =  IntentFilter()
        myIntentFilter.addAction(Sp.select_ant)
        myIntentFilter.addAction(Sp.select_book)
        myIntentFilter.addAction(Sp.select_book_ant)
        myIntentFilter.addAction(Sp.select_bookzl)
        myIntentFilter.addAction(Sp.select_bookcase)
        // On API 33 and above, the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter)
        }
    }

    /**
     * Unregistering here ends the registration made in `onCreate`, so no broadcast reaches a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * This is a property initializer, so the receiver exists before `onCreate` registers it. All
     * handling runs on the main thread and can touch views directly.
     */
    var mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Each branch except `select_ant` replaces `bundle` with the incoming extra and sets
            // `types` and `dyid`. That makes the latest choice both the post's attachment and the
            // data a draft will save.
            if(action == (Sp.select_bookcase)){
                //选择书柜
                bundle =intent!!.getBundleExtra("bundle")
                val title = bundle.getString("title", "")
                val summary = bundle.getString("press_info", "")
                val img = bundle.getString("list_img", "")
                val like_num = bundle.getString("like_num_show", "")
                dyid = bundle.getString("id", "")
                // The kind is fixed in code, not read from the bundle. The like count is shown
                // with the "人喜欢" suffix, for example "12" becomes "12人喜欢".
                types = "bookshelf"
                findViewById<LinearLayout>(R.id.book_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                ImageLoader.getInstance().displayImage(img, findViewById<roundimage15>(R.id.img_layout_newbook))
                findViewById<TextView>(R.id.id_newbookrecommentbean_title).text = title
                findViewById<TextView>(R.id.id_newbookrecommentbean_summary).text = summary
                findViewById<TextView>(R.id.id_newbookrecommentbean_teachername).text = like_num + "人喜欢"
            } else if(action == (Sp.select_bookzl)){
                //选择老师专栏
                bundle =intent!!.getBundleExtra("bundle")
                // Also fixed in code. The four count fields are later saved by the "teacherbook"
                // draft branch.
                types = "teacherbook"
                val title = bundle.getString("title", "")
                dyid = bundle.getString("id", "")
                val summary = bundle.getString("summary", "")
                val list_img = bundle.getString("list_img", "")
                val studynum = bundle.getString("studynum", "")
                val studynum_msg = bundle.getString("studynum_msg", "")
                val booknum = bundle.getString("booknum", "")
                val booknum_msg = bundle.getString("booknum_msg", "")
                findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(list_img, findViewById<roundimage15>(R.id.img_layout_bookzl))
                findViewById<TextView>(R.id.id_bookzl_title).text = title
                findViewById<TextView>(R.id.id_bookzl_summary).text = summary
                findViewById<TextView>(R.id.id_studynum).text = studynum
                findViewById<TextView>(R.id.id_studynum_msg).text = studynum_msg
                findViewById<TextView>(R.id.id_booknum).text = booknum
                findViewById<TextView>(R.id.id_booknum_msg).text = booknum_msg
            }else if(action == (Sp.select_book_ant)){
                //选择蚁窝
                bundle =intent!!.getBundleExtra("bundle")
                val title = bundle.getString("title", "")
                dyid = bundle.getString("id", "")
                // The kind comes from the sender. "ant" shows the nest-owner label and icon;
                // anything else, including "camp", shows the camp-owner label.
                types = bundle.getString("type", "")
                val summary = bundle.getString("summary", "")
                val master_nickname = bundle.getString("master_nickname", "")
                val list_img = bundle.getString("list_img", "")
                findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ant_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                ImageLoader.getInstance().displayImage(list_img + Sp.yiwotouxianglist, findViewById<roundimage15>(R.id.img_layout_ant_img))
                findViewById<TextView>(R.id.id_layout_ant_hor_title).text = title
                findViewById<TextView>(R.id.id_layout_ant_hor_summary).text = summary
                findViewById<TextView>(R.id.id_layout_ant_hor_wizhu_name).text = master_nickname
                // Example: type "camp" falls to the else branch and shows "营主" with the group
                // icon.
                if("ant".equals(types)){
                    findViewById<TextView>(R.id.id_status_text).text = "窝主"
                    findViewById<ImageView>(R.id.id_status_image).setImageResource(R.mipmap.icon_ant_item_img)
                }else{
                    findViewById<TextView>(R.id.id_status_text).text = "营主"
                    findViewById<ImageView>(R.id.id_status_image).setImageResource(R.mipmap.group_big_list_icon)
                }

            }else if(action == (Sp.select_book)){
                //选择推荐
                bundle =intent!!.getBundleExtra("bundle")
                val title = bundle.getString("booktitle", "")
                dyid = bundle.getString("id", "")
                types = bundle.getString("type", "")
                val summary = bundle.getString("summary", "")
                val teacher_name = bundle.getString("teacher_name", "")
                val list_img = bundle.getString("list_img", "")
                val textsuffix = bundle.getString("textsuffix", "")
                val clicks = bundle.getString("clicks", "")
                // "book" uses the book layout. Any other type uses the goods layout with its click
                // count and suffix, matching the "zl" draft branch.
                if("book".equals(types)){
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    ImageLoader.getInstance().displayImage(list_img, findViewById<roundimage15>(R.id.img_layout_newbook))
                    findViewById<TextView>(R.id.id_newbookrecommentbean_title).text = title
                    findViewById<TextView>(R.id.id_newbookrecommentbean_summary).text = summary
                    findViewById<TextView>(R.id.id_newbookrecommentbean_teachername).text = teacher_name
                }else{
                    // The title here comes from the "booktitle" key, which the "book" and "zl"
                    // draft branches also save.
                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE
                    ImageLoader.getInstance().displayImage(list_img, findViewById<roundimage15>(R.id.id_class_house_item_img))
                    findViewById<TextView>(R.id.id_class_house_item_title).text = title
                    findViewById<TextView>(R.id.id_class_house_item_summery).text = summary
                    findViewById<TextView>(R.id.id_class_house_item_countuser).text = clicks
                    findViewById<TextView>(R.id.id_class_house_item_countuser_last).text = textsuffix
                }
            }else if(action == (Sp.select_ant)){
                //选择
                title =intent!!.getStringExtra("title")
                id = intent.getStringExtra("id")
                // Defaults to 0 when absent, which selects the topic icon.
                paycont_type = intent.getIntExtra("paycont_type", 0)
                // Only the exact value 4 picks the group icon.
                if(paycont_type==4){
                    findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.group_detail_icon)
                }else{
                    findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.icon_huati_img)
                }
                findViewById<TextView>(R.id.id_title_huati).text = title
                findViewById<LinearLayout>(R.id.id_click_select).background = resources.getDrawable(R.drawable.back_90cir_add_2)
            }

        }
    }

    /**
     * The activity finishes without a prompt only when the text and `types` are both empty. In
     * every other case it asks whether to save a draft.
     */
    override fun onBackPressed() {
        //发布过滤
        if(findViewById<EditText>(R.id.id_edit_content).text.toString().equals("")&&"".equals(types)){
            finish()
            return
        }
        // Finishing happens only through the two button handlers, so closing the dialog any other
        // way leaves the screen open.
        val dialog = Myzidingyi_dialog_guifan(this, "提示", "是否保存草稿", "是", "否")
        dialog.show()
        // "Yes" writes the kind-specific slots first, then the shared ones, then finishes.
        dialog?.id_modify_ok2?.setOnClickListener {
            //保存草稿

            when(types){
                "book" ->{
                    // The title is saved from "booktitle", the key that the `select_book`
                    // broadcast and the draft restore both fill.
                    Database_afater.settuijian_teacher_name(bundle.getString("teacher_name", ""))
                    Database_afater.settuijian_textsuffix(bundle.getString("textsuffix", ""))
                    Database_afater.settuijian_clicks(bundle.getString("clicks", ""))
                    Database_afater.settuijian_title(bundle.getString("booktitle", ""))
                }
                "zl" ->{
                    Database_afater.settuijian_teacher_name(bundle.getString("teacher_name", ""))
                    Database_afater.settuijian_textsuffix(bundle.getString("textsuffix", ""))
                    Database_afater.settuijian_clicks(bundle.getString("clicks", ""))
                    Database_afater.settuijian_title(bundle.getString("booktitle", ""))
                }
                "ant" ->{
                    Database_afater.settuijian_master_nickname(bundle.getString("master_nickname", ""))
                    Database_afater.settuijian_title(bundle.getString("title", ""))
                }
                "camp" ->{
                    Database_afater.settuijian_master_nickname(bundle.getString("master_nickname", ""))
                    Database_afater.settuijian_title(bundle.getString("title", ""))
                }
                "teacherbook" ->{
                    // These slots are reused for the teacher-column counts. `init_view` reads them
                    // back under the same pairing: studynum to textsuffix, studynum_msg to clicks,
                    // booknum to teacher_name and booknum_msg to master_nickname.
                    Database_afater.settuijian_title(bundle.getString("title", ""))
                    Database_afater.settuijian_textsuffix(bundle.getString("studynum", ""))
                    Database_afater.settuijian_clicks(bundle.getString("studynum_msg", ""))
                    Database_afater.settuijian_teacher_name(bundle.getString("booknum", ""))
                    Database_afater.settuijian_master_nickname(bundle.getString("booknum_msg", ""))
                }
            }

            // Shared fields are saved for every kind. A kind with no branch above, such as
            // "bookshelf", saves only these.
            Database_afater.settuijian_dyid(bundle.getString("id", ""))
            Database_afater.settuijian_summary(bundle.getString("summary", ""))
            Database_afater.settuijian_list_img(bundle.getString("list_img", ""))
            Database_afater.settuijian_types(types)
            // The draft is tagged with the first entry of the current user's record, and
            // `init_view` restores it only when that entry matches.
            Database_afater.settuijian_userid(loginUpdata.getUser(functionClass.user_id).get(0))
            Database_afater.settuijian_string(findViewById<EditText>(R.id.id_edit_content).text.toString())

            dialog?.dismiss()
            finish()
        }

        // "No" discards any stored draft before leaving.
        dialog?.id_modify_cancal2?.setOnClickListener {
            zhikong_cache()
            dialog?.dismiss()
            finish()
        }
    }

    /**
     * Sets every draft slot to "". After that, `init_view` finds a user id of "" and skips the
     * restore unless the current user's first entry is also "". It is called after a successful
     * publish and when the user declines to save.
     */
    fun zhikong_cache(){
        Database_afater.settuijian_dyid("")
        Database_afater.settuijian_summary("")
        Database_afater.settuijian_list_img("")
        Database_afater.settuijian_master_nickname("")
        Database_afater.settuijian_title("")
        Database_afater.settuijian_textsuffix("")
        Database_afater.settuijian_clicks("")
        Database_afater.settuijian_teacher_name("")
        Database_afater.settuijian_userid("")
        Database_afater.settuijian_string("")
        Database_afater.settuijian_types("")
    }
}
