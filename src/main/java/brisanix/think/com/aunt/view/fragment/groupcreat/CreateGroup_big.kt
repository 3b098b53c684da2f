/*
 * Runs a three-step form for creating a paid group: a name and a cover image, then price, deposit,
 * member limit and dates, then up to three free-entry conditions. The field currient records the
 * visible step (0, 1 or 2). id_next_step, onBackPressed and the slide helpers move between the
 * three panels id_big_view1..3. Step 0 ends with a server name check through antModel. Step 1 ends
 * with local checks on the entered values. The condition rows are filled by popups and by other
 * screens, whose picks come back as broadcasts into mBroadcastReceiver and update the line*
 * fields. The final confirm calls textload, which asks antModel for an upload authorization for
 * the cover.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antcheckname
import brisanix.think.com.aunt.bean.bean_setfree_dialog_item
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.setfreeinfo_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.XPopup
import com.nanchen.compresshelper.CompressHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.yalantis.ucrop.model.AspectRatio

import kotlinx.android.synthetic.main.layout_creategroup_big.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles clicks for every clickable view itself: init_click registers this activity as the
 * listener on each one, and onClick tells them apart by view id.
 */
class CreateGroup_big : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Static handle to the live instance, set in onCreate. onDestroy clears it only while it
         * still points to this object, so a newer instance keeps its handle.
         */
        var intance: CreateGroup_big? = null
    }

    /**
     * Non-cancelable loading dialog shown by textload; textloadCallback dismisses it whether the
     * request fails or succeeds.
     */
    var dialog:Dialog? = null

    /**
     * Shared by the start and end date pickers; each click replaces it with a newly built picker.
     */
    var pvTime:TimePickerView? = null

    /**
     * Created on first use; AntModel below provides the name check and the upload authorization
     * request.
     */
    val groupModel: GroupModel by lazy { GroupModel() }

    val antModel: AntModel by lazy { AntModel() }

    /**
     * Current wizard step: 0 is name and cover, 1 is price and dates, 2 is free conditions.
     * onClick and onBackPressed branch on it, and every panel change must update it together with
     * top_text.
     */
    var currient = 0

    /**
     * Whether the agreement checkbox is ticked. It starts true, so testNameok passes that check
     * until the user unticks the box.
     */
    var select_flag = true

    /**
     * The getter is renamed on the JVM because a plain getTitle would clash with the getTitle
     * method that Activity already declares. The value is the live text of id_edit_content.
     */
    @get:JvmName("getTitle_2")
    var title = ""

    /**
     * Snapshots of the step-2 inputs, copied from the views each time testpage2 runs.
     */
    var id_start_time_str = ""
    var id_end_time_str = ""
    var id_input_yajin_str = ""

    /**
     * Compressed cover image. It stays null until a crop succeeds, and testNameok refuses to leave
     * step 0 while it is null.
     */
    var newFile2: File? = null

    /**
     * Each popup item gets its array index as dyid, so an entry is identified by position: the
     * first entry of info_one is "0" and the second is "1".
     */
    var info_one = arrayOf("畅听包用户", "蚁窝成员", "训练营成员", "课程用户", "解读专栏用户", "无")
    var info_two = arrayOf("任意畅听包", "领读畅听包")
    /**
     * Options for the fourth row. onClick offers only as many entries as there are rows with a
     * right-hand choice.
     */
    var info_three = arrayOf("符合一项", "符合两项", "符合三项")

    /**
     * Condition state for rows one to three. The _1 fields hold the left-hand flag from a
     * setfree_info broadcast, the _2 fields hold the right-hand id or flag, and line4 holds the
     * fourth-row flag. An empty string means nothing is chosen.
     */
    var line1_1 = ""
    var line1_2 = ""
    var line2_1 = ""
    var line2_2 = ""
    var line3_1 = ""
    var line3_2 = ""
    var line4 = ""

    /**
     * Raw text of the price and member-limit fields, copied by testpage2 before it checks them for
     * emptiness.
     */
    var price = ""
    var number = ""
    /**
     * Toggled between 0 and -1 by the refund checkbox or its label; -1 means checked.
     */
    var refund_type = 0
    /**
     * Integer form of line4, parsed in the receiver. It is reset to 0 whenever a left-hand choice
     * changes or a row is cleared.
     */
    var free_optionnum = 0
    var free_options = "[]"

    /**
     * Toggle state of the optional extra checkbox under each row. The receiver sets a flag back to
     * true whenever that row's left choice becomes "3".
     */
    var pangguan_booble_one = true
    var pangguan_booble_two = true
    var pangguan_booble_three = true

    /**
     * Receives the picks made in popups and other screens and writes them into the line* fields
     * and the matching row texts. It is registered in onCreate and unregistered in onDestroy.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.select_bookzl){
                // Reads the book or column pick. The bundle must carry "id" and "line", and "line"
                // selects the row to update.
                val bundle = intent.getBundleExtra("bundle")
                val id = bundle.getString("id")
                val line = bundle.getString("line")
                var title: String

                // Reads "booktitle" and falls back to "title" only if reading "booktitle" throws.
                // A missing "booktitle" key that just returns null does not trigger the fallback.
                try {
                    title = bundle.getString("booktitle")
                }catch (e:Exception){
                    title = bundle.getString("title")
                }

                println("lin1e"+line+","+id)
                // "one", "two" and "three" map to rows 1 to 3. Any other value, or null, changes
                // nothing.
                when (line) {
                    "one" -> {
                        // Only the right-hand value changes here; the left flag and line4 stay as
                        // they are. The !! throws if the bundle has no "id".
                        line1_2 = id!!
                        id_line_one_right_text.text = title
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = id!!
                        id_line_two_right_text.text = title
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = id!!
                        id_line_three_right_text.text = title
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }

                }
            }else if (action == Sp.select_book_ant){
                // Same handling as the branch above, for the select_book_ant action.
                val bundle = intent.getBundleExtra("bundle")
                val id = bundle.getString("id")
                val line = bundle.getString("line")
                var title: String

                try {
                    title = bundle.getString("booktitle")
                }catch (e:Exception){
                    title = bundle.getString("title")
                }

                println("lin1e"+line+","+id)
                when (line) {
                    "one" -> {
                        line1_2 = id!!
                        id_line_one_right_text.text = title
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = id!!
                        id_line_two_right_text.text = title
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = id!!
                        id_line_three_right_text.text = title
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }

                }
            }else if (action == Sp.select_book){
                // Same handling again, for the select_book action.
                val bundle = intent.getBundleExtra("bundle")
                val id = bundle.getString("id")
                val line = bundle.getString("line")
                var title: String
                try {
                    title = bundle.getString("booktitle")
                }catch (e:Exception){
                    title = bundle.getString("title")
                }

                println("lin1e"+line+","+id)
                when (line) {
                    "one" -> {
                        line1_2 = id!!
                        id_line_one_right_text.text = title
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "two" -> {
                        line2_2 = id!!
                        id_line_two_right_text.text = title
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                    "three" -> {
                        line3_2 = id!!
                        id_line_three_right_text.text = title
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }

                }
            }else if (action == Sp.setfree_info){
                // Result of a setfree_info popup. "custom" names the row (1 to 3, or 4 for the
                // count row), and flag1 and flag2 separate a left-hand pick from a right-hand
                // pick.
                val flag1 = intent.getStringExtra("flag1")
                val flag2 = intent.getStringExtra("flag2")
                val text = intent.getStringExtra("text")
                // A broadcast without "custom" is treated as row 1.
                val custom = intent.getIntExtra("custom", 1)
                when (custom) {
                    // A non-empty flag1 is a left-hand pick. The checks run in order: flag1 first,
                    // then flag2, and if both are empty the row is cleared.
                    1 -> if (!"".equals(flag1)){
                        // Left value "3" shows this row's extra checkbox and resets it to checked;
                        // any other value hides it.
                        if (flag1!!.equals("3")){
                            pangguan_booble_one = true
                            id_pangguan_select_one_img.setImageResource(R.mipmap.correct_check1)
                            id_pangguan_select_one.visibility = View.VISIBLE
                        }else{
                            id_pangguan_select_one.visibility = View.GONE
                        }
                        // Picking the same left value again stops here, so the right-hand pick and
                        // the fourth row survive. The extra-checkbox reset above has already run
                        // by then.
                        if (line1_1.equals(flag1)) return

                        id_line_one_left_text.text = text
                        id_line_one_left_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line1_1 = flag1!!
                        // A new left value clears the right-hand pick and the fourth row, because
                        // the old right-hand choice and the condition count may no longer fit.
                        line1_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_one_right_text.text = "选择"
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }else if (!"".equals(flag2)){
                        id_line_one_right_text.text = text
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line1_2 = flag2!!
                    }else{
                        // Both flags empty: the row goes back to "无", and the fourth row is reset
                        // because the number of filled rows may drop.
                        line1_1 = ""
                        line1_2 = ""
                        id_line_one_left_text.text = "无"
                        id_line_one_left_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_one_right_text.text = "选择"
                        id_line_one_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }
                    // Row 2, with the same three cases as row 1 above.
                    2 -> if (!"".equals(flag1)){
                        if (flag1!!.equals("3")){
                            pangguan_booble_two = true
                            id_pangguan_select_two_img.setImageResource(R.mipmap.correct_check1)
                            id_pangguan_select_two.visibility = View.VISIBLE
                        }else{
                            id_pangguan_select_two.visibility = View.GONE
                        }
                        if (line2_1.equals(flag1)) return

                        id_line_two_left_text.text = text
                        id_line_two_left_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line2_1 = flag1!!
                        line2_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_two_right_text.text = "选择"
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }else if (!"".equals(flag2)){
                        id_line_two_right_text.text = text
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line2_2 = flag2!!
                    }else{
                        line2_1 = ""
                        line2_2 = ""
                        id_line_two_left_text.text = "无"
                        id_line_two_left_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_two_right_text.text = "选择"
                        id_line_two_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }
                    // Row 3, with the same three cases as row 1 above.
                    3 -> if (!"".equals(flag1)){
                        if (flag1!!.equals("3")){
                            pangguan_booble_three = true
                            id_pangguan_select_three_img.setImageResource(R.mipmap.correct_check1)
                            id_pangguan_select_three.visibility = View.VISIBLE
                        }else{
                            id_pangguan_select_three.visibility = View.GONE
                        }
                        if (line3_1.equals(flag1)) return

                        id_line_three_left_text.text = text
                        id_line_three_left_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line3_1 = flag1!!
                        line3_2 = ""
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_three_right_text.text = "选择"
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }else if (!"".equals(flag2)){
                        id_line_three_right_text.text = text
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.default_textColor))
                        line3_2 = flag2!!
                    }else{
                        line3_1 = ""
                        line3_2 = ""
                        id_line_three_left_text.text = "无"
                        id_line_three_left_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        id_line_three_right_text.text = "选择"
                        id_line_three_right_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                        line4 = ""
                        free_optionnum = 0
                        id_line_four_text.text = "无"
                        id_line_four_text.setTextColor(getResources().getColor(R.color.color_select_uint))
                    }
                    4 -> {
                        // Fourth row. flag4 is stored as given in line4 and parsed into
                        // free_optionnum.
                        val flag4 = intent.getStringExtra("flag4")
                        line4 = flag4
                        // parseInt throws NumberFormatException if flag4 is not a whole number,
                        // for example if it is empty.
                        free_optionnum = Integer.parseInt(line4)
                        id_line_four_text.text = text
                        id_line_four_text.setTextColor(getResources().getColor(R.color.default_textColor))
                    }
                }
            }

        }
    }

    /**
     * The layout must be set before the receiver is registered and the listeners are attached,
     * because both reach the synthetic view properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_creategroup_big)
        // Published before anything else can reach the instance through the companion.
        intance = this

        registerBoradcastReceiver()

        init_click()
        init_view()
    }

    /**
     * Copies the name field into title on every edit, so title is never behind what testNameok
     * checks.
     */
    private fun init_view() {
        id_edit_content.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                title = s.toString()
            }

        })

    }

    /**
     * On API 23 and later, asks for storage permission with request code 200 if it is missing and
     * opens the gallery only when it is already granted. Older versions open the gallery at once.
     */
    private fun requestcamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                opImag()
            }

        } else {
            opImag()
        }
    }

    /**
     * Opens a single-pick gallery with a cropper fixed to a 1:1 ratio of 750 by 750. The result is
     * handled in cropAfter below, not in the subscription.
     */
    private fun opImag() {
        RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .crop()
                .cropAspectRatioOptions(0, AspectRatio("1:1", 750f, 750f))
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    // Intentionally empty; the cropped file is taken from cropAfter.
                    override fun onEvent(event: ImageRadioResultEvent) {
                        // 裁剪后的图片在 cropAfter 中处理
                    }
                })
                .openGallery()
        // The listener is held by the RxGalleryListener singleton, so it outlives this call.
        // onDestroy sets it back to null when this is still the live instance.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun cropAfter(t: Any) {
                try {
                    // Builds the display URI from the cropped file path by adding a file scheme
                    // prefix for ImageLoader.
                    var path = "file:/" + t.toString()
                    ImageLoader.getInstance().displayImage(path, id_uploadImage_img)

                    var file = File(t.toString())

                    // Compresses the cropped file at quality 90 into a new file. Only this
                    // compressed copy is kept for upload.
                    newFile2 = CompressHelper.Builder(this@CreateGroup_big)
                            .setQuality(90)
                            .build()
                            .compressToFile(file)

                    // The cropped source is deleted after compression. A failed delete is only
                    // logged and does not undo newFile2.
                    try {
                        if (file != null) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    // Any failure in display or compression shows a toast. newFile2 keeps its
                    // previous value, which may be null.
                    Show_toast.showText(this@CreateGroup_big, "图片不存在，请选择其他图片")
                }

            }

            // Always reports the activity as finished to the gallery library.
            override fun isActivityFinish(): Boolean {
                return true
            }
        })
    }

    /**
     * All clicks go to onClick. Buttons for rows two and three are registered the same way as row
     * one.
     */
    override fun init_click() {
        id_uploadImage.setOnClickListener(this)

        id_next_step.setOnClickListener(this)

        id_check_select_default.setOnClickListener(this)

        id_click_gotohtml.setOnClickListener(this)

        id_back.setOnClickListener(this)

        id_check_select.setOnClickListener(this)

        id_check_select_text.setOnClickListener(this)

        id_click_open_group.setOnClickListener(this)

        id_click_end_group.setOnClickListener(this)

        id_click_line_one_right.setOnClickListener(this)

        id_click_line_one_left.setOnClickListener(this)

        id_click_line_two_left.setOnClickListener(this)

        id_click_line_two_right.setOnClickListener(this)

        id_click_line_three_right.setOnClickListener(this)

        id_click_line_three_left.setOnClickListener(this)

        id_click_line_four.setOnClickListener(this)

        id_click_ok.setOnClickListener(this)

        id_pangguan_select_one.setOnClickListener(this)

        id_pangguan_select_two.setOnClickListener(this)

        id_pangguan_select_three.setOnClickListener(this)
    }

    /**
     * Central click dispatcher. Its behavior depends on currient and on the condition fields
     * filled by the receiver.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_uploadImage -> {
                requestcamera()
            }

            R.id.id_next_step -> {
                // At step 0 the keyboard is hidden and the asynchronous name check runs. At step 1
                // the local checks in testpage2 run. At step 2 the button is hidden, so nothing
                // happens.
                when (currient) {
                    0 -> {
                        utils_java.hideInput(this, this)
                        testNameok()
                    }
                    1 -> {
                        testpage2()
                    }
                }
            }

            // Flips select_flag and keeps the checkbox state in step with it.
            R.id.id_check_select_default -> {
                if (select_flag) {
                    select_flag = false
                    id_check_select_default.isChecked = false
                } else {
                    select_flag = true
                    id_check_select_default.isChecked = true
                }
            }

            // Opens the agreement page in the in-app web view, with the page parameter and a title
            // passed as extras.
            R.id.id_click_gotohtml -> {
                var intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.campmaster_xieix)
                intent.putExtra("title", "训练营营主协议")
                startActivity(intent)
            }

            // Final confirmation on step 3.
            R.id.id_click_ok -> {
                // If no count is chosen in the fourth row, any row with both a left and a right
                // pick blocks submission. For example, row two filled on both sides with line4
                // empty shows the toast and returns. Rows with only a left pick do not block.
                if (line4.equals("")) {
                    if (!line1_1.equals("") && !line1_2.equals("")) {
                        Show_toast.showText(this, "请选择符合选项")
                        return
                    }
                    if (!line2_1.equals("") && !line2_2.equals("")) {
                        Show_toast.showText(this, "请选择符合选项")
                        return
                    }
                    if (!line3_1.equals("") && !line3_2.equals("")) {
                        Show_toast.showText(this, "请选择符合选项")
                        return
                    }
                }
                // Warns that name, dates, member limit and free conditions cannot be changed
                // later. Only the confirm button goes on to textload.
                val guifanDialog = Myzidingyi_dialog_guifan(this, "提示",
                        "训练营创建成功后以下内容将不能修改：\n1.训练营名称不可修改\n2.开营和结结营时间不能修改\n3.允许入营成员上限不能修改\n4.免费入营条件设置不能修改",
                        "确定", "取消")
                guifanDialog.show()
                // The dialog buttons are read with ?., so a null button simply gets no listener.
                guifanDialog.id_modify_ok2?.setOnClickListener {
                    textload()
                    guifanDialog.dismiss()
                }
                guifanDialog.id_modify_cancal2?.setOnClickListener {
                    guifanDialog.dismiss()
                }
            }

            R.id.id_back -> {
                onBackPressed()
            }

            // The checkbox and its text label share one toggle, so tapping either one flips
            // refund_type between 0 and -1.
            R.id.id_check_select, R.id.id_check_select_text -> {
                if (refund_type == -1) {
                    refund_type = 0
                    id_check_select.isChecked = false
                } else {
                    refund_type = -1
                    id_check_select.isChecked = true
                }
            }

            // Start date picker. Its earliest day is tomorrow, and it shows only year, month and
            // day.
            R.id.id_click_open_group -> {
                utils_java.hideInput(this, this)
                // calendar is both the lower bound and the initial selection; startDate, despite
                // its name, is the upper bound.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 1)
                val startDate = Calendar.getInstance()
                startDate.set(2029, 22, 28)
                // show(id_start_time) passes that TextView back as v, so the picked date is
                // written into it as yyyy-MM-dd, the format testpage2 parses.
                pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                        var btn = v as TextView
                        btn.setText(getTimes(date!!))
                    }
                })
                        .setRangDate(calendar, startDate)
                        .setDate(calendar)
                        .setType(booleanArrayOf(true, true, true, false, false, false))//显示年月日
                        .isDialog(false)
                        .build()


                pvTime?.show(id_start_time)
            }

            // End date picker. It works like the start picker, but its earliest and initial day is
            // the day after tomorrow.
            R.id.id_click_end_group -> {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 2)
                val startDate = Calendar.getInstance()
                startDate.set(2029, 22, 28)
                pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                        var btn = v as TextView
                        btn.setText(getTimes(date!!))
                    }
                })
                        .setRangDate(calendar, startDate)
                        .setDate(calendar)
                        .setType(booleanArrayOf(true, true, true, false, false, false))//显示年月日
                        .isDialog(false)
                        .build()


                pvTime?.show(id_end_time)

            }

            // Opens the left-hand popup for row one. setcustom(1) makes the result broadcast carry
            // custom 1, so the receiver updates row one.
            R.id.id_click_line_one_left -> {
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(1)
                popupView?.setviewwidth(id_click_line_one_left.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                // Builds items from info_one, with dyid set to the index as a string.
                for ((index, value) in info_one.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_one_left).asCustom(popupView).show()
            }

            // Right-hand pick for row one. It does nothing until a left value exists.
            R.id.id_click_line_one_right -> {
                if (line1_1.equals("")) return
                // For any left value other than "1", a separate screen is opened with "nobook" set
                // to the left value and "line" set to "one". The receiver handles the broadcasts
                // that carry that "line" value.
                if (!line1_1.equals("1")) {
                    //                非畅听包
                    var intent = Intent(this, selectbookzlActivity::class.java)
                    intent.putExtra("nobook", line1_1)
                    intent.putExtra("line", "one")
                    startActivity(intent)
                    return
                }
                // For left value "1", a popup of info_two is shown, and its result arrives as a
                // setfree_info broadcast with custom 1 and a flag2.
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(1)
                popupView?.setviewwidth(id_click_line_one_right.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                for ((index, value) in info_two.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_one_right).asCustom(popupView).show()
            }

            // Left-hand popup for row two. setcustom(2) routes the result to row two; the width is
            // taken from row one's left button.
            R.id.id_click_line_two_left -> {
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(2)
                popupView?.setviewwidth(id_click_line_one_left.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                for ((index, value) in info_one.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_two_left).asCustom(popupView).show()
            }

            // Right-hand pick for row two, with the same rules as row one and "line" set to "two".
            R.id.id_click_line_two_right -> {
                if (line2_1.equals("")) return
                if (!line2_1.equals("1")) {
                    //                非畅听包
                    var intent = Intent(this, selectbookzlActivity::class.java)
                    intent.putExtra("nobook", line2_1)
                    intent.putExtra("line", "two")
                    startActivity(intent)
                    return
                }
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(2)
                popupView?.setviewwidth(id_click_line_one_right.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                for ((index, value) in info_two.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_two_right).asCustom(popupView).show()
            }

            // Right-hand pick for row three, with the same rules as row one and "line" set to
            // "three".
            R.id.id_click_line_three_right -> {
                if (line3_1.equals("")) return
                if (!line3_1.equals("1")) {
                    //                非畅听包
                    var intent = Intent(this, selectbookzlActivity::class.java)
                    intent.putExtra("nobook", line3_1)
                    intent.putExtra("line", "three")
                    startActivity(intent)
                    return
                }
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(3)
                popupView?.setviewwidth(id_click_line_one_right.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                for ((index, value) in info_two.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_three_right).asCustom(popupView).show()
            }

            // Left-hand popup for row three, routed with custom 3.
            R.id.id_click_line_three_left -> {
                var popupView = setfreeinfo_dialog(this)
                popupView.setcustom(3)
                popupView?.setviewwidth(id_click_line_one_left.width)
                val list = arrayListOf<bean_setfree_dialog_item>()
                for ((index, value) in info_one.withIndex()) {
                    var item = bean_setfree_dialog_item()
                    item.category = value
                    item.dyid = index.toString()
                    list.add(item)
                }
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_three_left).asCustom(popupView).show()
            }

            // Fourth-row popup. It offers "match N items" only up to the number of rows that have
            // a right-hand pick, and with no such row the click is ignored.
            R.id.id_click_line_four -> {
                val list = arrayListOf<bean_setfree_dialog_item>()
                //                拿到三条免费入营条件
                var options_size = 0
                // Counts the rows whose right-hand value is set. For example, rows one and three
                // filled gives options_size 2.
                if (!line1_2.equals("")) options_size++
                if (!line2_2.equals("")) options_size++
                if (!line3_2.equals("")) options_size++
                if (options_size == 0) return
                // Takes the first options_size entries of info_three. With options_size 2 the loop
                // adds indices 0 and 1 and stops at 2.
                when (options_size) {
                    1 -> {
                        for ((index, value) in info_three.withIndex()) {
                            if (index > 0) break
                            var item = bean_setfree_dialog_item()
                            item.category = value
                            item.dyid = index.toString()
                            list.add(item)
                        }
                    }
                    2 -> {
                        for ((index, value) in info_three.withIndex()) {
                            if (index > 1) break
                            var item = bean_setfree_dialog_item()
                            item.category = value
                            item.dyid = index.toString()
                            list.add(item)
                        }
                    }
                    3 -> {
                        for ((index, value) in info_three.withIndex()) {
                            if (index > 2) break
                            var item = bean_setfree_dialog_item()
                            item.category = value
                            item.dyid = index.toString()
                            list.add(item)
                        }
                    }
                }

                var popupView = setfreeinfo_dialog(this)
                // custom 4 makes the receiver read flag4 and set line4 and free_optionnum.
                popupView.setcustom(4)
                popupView?.setviewwidth(id_click_line_four.width)
                popupView?.setList(list)
                XPopup.Builder(this).hasShadowBg(false).atView(id_click_line_four).asCustom(popupView).show()

            }

            // Flips this row's extra checkbox: check2 is shown while the flag turns false, and
            // check1 while it turns true.
            R.id.id_pangguan_select_one -> {
                if (pangguan_booble_one) {
                    id_pangguan_select_one_img.setImageResource(R.mipmap.correct_check2)
                } else {
                    id_pangguan_select_one_img.setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_one = !pangguan_booble_one
            }

            R.id.id_pangguan_select_two -> {
                if (pangguan_booble_two) {
                    id_pangguan_select_two_img.setImageResource(R.mipmap.correct_check2)
                } else {
                    id_pangguan_select_two_img.setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_two = !pangguan_booble_two
            }

            R.id.id_pangguan_select_three -> {
                if (pangguan_booble_three) {
                    id_pangguan_select_three_img.setImageResource(R.mipmap.correct_check2)
                } else {
                    id_pangguan_select_three_img.setImageResource(R.mipmap.correct_check1)
                }
                pangguan_booble_three = !pangguan_booble_three
            }

        }

    }

    /**
     * Step-2 checks, in order: each of the five fields must be non-empty, then the date span and
     * ordering are checked, then the start must lie in the future. Only after all of them pass
     * does the form move to step 3.
     */
    private fun testpage2() {
        price = id_input_price.text.toString()
        number = id_input_membernumber.text.toString()
        id_start_time_str = id_start_time.text.toString()
        id_end_time_str = id_end_time.text.toString()
        id_input_yajin_str = id_input_yajin.text.toString()
        if ("".equals(price)) {
            Show_toast.showText(this, "请输入价格")
            return
        }
        if ("".equals(id_input_yajin_str)) {
            Show_toast.showText(this, "请输入押金")
            return
        }
        if ("".equals(number)) {
            Show_toast.showText(this, "请输入成员上限")
            return
        }
        if ("".equals(id_start_time_str)) {
            Show_toast.showText(this, "请输入开营时间")
            return
        }
        if ("".equals(id_end_time_str)) {
            Show_toast.showText(this, "请输入结营时间")
            return
        }
        // Uses the same yyyy-MM-dd pattern that getTimes writes, so picker output always parses.
        // parse throws ParseException on text in any other shape.
        var format = SimpleDateFormat("yyyy-MM-dd")
        var startDate = format.parse(id_start_time_str)
        var endDate = format.parse(id_end_time_str)
        // The limit is 60*60*24*30*3*1000 = 7,776,000,000 ms, which is 90 days. A span of exactly
        // 90 days passes, and 91 days is rejected.
        if (endDate!!.time - startDate!!.time > 60L * 60 * 24 * 30 * 3 * 1000) {
            Show_toast.showText(this, "训练营最长可设90天")
            return
        }

        // An end day before the start day is rejected. The same day for both gives 0 and passes.
        if (endDate!!.time - startDate!!.time < 0) {
            Show_toast.showText(this, "结营时间不得小于开营时间")
            return
        }

        // The parsed start is midnight of the chosen day, so choosing today fails because that
        // midnight has already passed. Tomorrow, the picker minimum, passes.
        if(startDate!!.time - System.currentTimeMillis() < 0){
            Show_toast.showText(this,"开营时间必须晚于今天")
            return
        }


//        滑动动画
        setanimgone_toleft(id_big_view2)
        setanimvisible_toleft(id_big_view3)
        // The step-3 state is the title, the visible confirm button, currient 2 and a hidden next
        // button. onBackPressed at step 2 undoes each of these.
        top_text.text = "STEP 3"
        id_click_ok.visibility = View.VISIBLE
        currient = 2
        id_next_step.visibility = View.GONE

    }

    /**
     * Step-1 checks in order: agreement, non-empty name, chosen cover. Then the name is sent to
     * the server, and the form advances only if the reply data's msg is "OK".
     */
    fun testNameok() {
        if (!select_flag) {
            Show_toast.showText(this, "请先同意《训练营营主协议》")
            return
        }
        if ("".equals(title)) {
            Show_toast.showText(this, "请输入训练营名称")
            return
        }
        if (newFile2 == null) {
            Show_toast.showText(this, "请选择封面图")
            return
        }

//        判断群名称，看是否可以用
        id_next_step.setEnabled(false)
        // The next button stays disabled until either callback runs, so repeated taps cannot start
        // parallel checks. The first two entries of loginUpdata.getUser serve as the request
        // credentials.
        antModel.AntHomeCheckTitle(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], title)?.enqueue(object : Callback<Result<antcheckname>> {
            override fun onFailure(call: Call<Result<antcheckname>>?, t: Throwable?) {
                try {
                    // The failure is passed to functionClass.totalfunction only when it is a
                    // ResultException. Any other Throwable fails the cast, is caught, and is only
                    // logged.
                    var mes = (t as ResultException)
                    functionClass.totalfunction(this@CreateGroup_big, mes.getRet(), mes.getMsg())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("核对昵称失败", call.toString() + "," + t)
                id_next_step.setEnabled(true)
            }

            override fun onResponse(call: Call<Result<antcheckname>>?, response: Response<Result<antcheckname>>?) {
                functionClass.MyPrintln("核对昵称成功", response?.body()?.toString().toString())
                // A body with ret other than 200, or a null body, shows the server message and
                // stays on step 1.
                if (response?.body()?.getRet() != 200) {
                    Show_toast.showText(this@CreateGroup_big, response?.body()?.getMsg())
                } else {
                    var msg = response?.body()?.getData()?.msg
                    // Only the exact msg "OK" advances to step 2. Any other value, including null,
                    // shows the invalid-name toast.
                    if (msg.equals("OK")) {
                        //                    滑动动画
                        setanimgone_toleft(id_big_view1)
                        setanimvisible_toleft(id_big_view2)
                        top_text.text = "STEP 2"
                        currient = 1
                    } else {
                        Show_toast.showText(this@CreateGroup_big, "输入昵称不合法")

                    }

                }
                // Runs on every response path and restores the button disabled before the request.
                id_next_step.setEnabled(true)
            }


        })


    }

    /**
     * Formats a date as yyyy-MM-dd for the pickers; testpage2 depends on this exact pattern.
     */
    private fun getTimes(date: Date): String {//可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Starts the cover upload. It shows the blocking dialog and builds a remote path from the user
     * id and the current time in seconds. For user id 42 at time 1000, the path is
     * /Files/Ant_Headimgs/42_newant_1000_headimg.jpg.
     */
    private fun textload() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        // Not cancelable, so the user cannot dismiss it while the request is running.
        dialog?.setCancelable(false)
        dialog?.show()
        val userId = loginUpdata.getUser(functionClass.user_id)[0]
        val time = System.currentTimeMillis() / 1000
        // 封面图的上传路径
        val path = "/Files/Ant_Headimgs/" + userId + "_newant_" + time + "_headimg.jpg"
        // The full URL is UrlConstant.wanxiang_pingjie followed by the same path.
        val url = UrlConstant.wanxiang_pingjie + path
        // Requests authorization for that path. The activity, the path and the URL, each wrapped
        // in a Ref.ObjectRef, go to CreateGroupUploadCallback.
        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], path)
                .enqueue(CreateGroupUploadCallback(this, Ref.ObjectRef<String>().apply { element = path }, Ref.ObjectRef<String>().apply { element = url }))
    }

    /**
     * Generic callback factory. It dismisses the loading dialog and logs in both outcomes, adding
     * path and URL to the success log.
     */
    private fun <T> textloadCallback(path: String, url: String): Callback<T> {
        return object : Callback<T> {
            override fun onFailure(call: Call<T>?, t: Throwable?) {
                dialog?.dismiss()
                functionClass.MyPrintln("获取上传授权失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<T>?, response: Response<T>?) {
                dialog?.dismiss()
                functionClass.MyPrintln("获取上传授权成功", path + "," + url + "," + response?.body().toString())
            }
        }
    }

    /**
     * Listens for the four actions the receiver handles. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app, and the call must be paired with the unregister in onDestroy.
     */
    private fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.setfree_info)
        myIntentFilter.addAction(Sp.select_book)
        myIntentFilter.addAction(Sp.select_book_ant)
        myIntentFilter.addAction(Sp.select_bookzl)
        //注册广播
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Releases the static handle and the global crop listener, then unregisters the receiver
     * registered in onCreate.
     */
    override fun onDestroy() {
        // Identity check, so a second instance created later does not have its handle or crop
        // listener cleared by this one.
        if (intance === this) {
            intance = null
            RxGalleryListener.getInstance().setRadioImageCheckedListener(null)
        }
        super.onDestroy()
        //销毁
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Slides a view in from one width to the left over 500 ms. The view is made visible right
     * away, so it is shown while it slides.
     */
    fun setanimvisible_toright(view: View){
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.duration = 500
        view.startAnimation(translateAnimation)
        view.visibility = View.VISIBLE
    }

    /**
     * Slides a view in from one width to the right over 500 ms; used when moving forward a step.
     */
    fun setanimvisible_toleft(view: View){
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.duration = 500
        view.startAnimation(translateAnimation)
        view.visibility = View.VISIBLE
    }

    /**
     * Slides a view out one width to the right over 500 ms. GONE is set at once, after the
     * animation has been started on the view.
     */
    fun setanimgone_toright(view: View){
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.duration = 500
        view.startAnimation(translateAnimation)
        view.visibility = View.GONE
    }

    /**
     * Slides a view out one width to the left over 500 ms; used to hide the current panel when
     * moving forward.
     */
    fun setanimgone_toleft(view: View){
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.duration = 500
        view.startAnimation(translateAnimation)
        view.visibility = View.GONE
    }

    /**
     * Back steps through the wizard instead of closing it. Only at step 0 does the activity
     * finish; steps 1 and 2 slide back one panel.
     */
    override fun onBackPressed() {
        when (currient) {
            0 -> {
                super.onBackPressed()
            }
            1 -> {
//                滑动动画
                setanimvisible_toright(id_big_view1)
                setanimgone_toright(id_big_view2)

                currient = 0
                top_text.text = "STEP 1"
            }
            // Reverses every change testpage2 made for step 3: the next button, the panels, the
            // confirm button, the title and currient.
            2 -> {
//                滑动动画
                id_next_step.visibility = View.VISIBLE
                setanimvisible_toright(id_big_view2)
                setanimgone_toright(id_big_view3)
                id_click_ok.visibility = View.GONE

                top_text.text = "STEP 2"
                currient = 1
            }
        }

    }

}
