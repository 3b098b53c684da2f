/*
 * Shows the details of one homework item, taken from the "id" extra, and lets the viewer act on
 * it. onCreate registers a broadcast receiver, sets the layout, binds the click targets, reads the
 * id and ant_id extras and writes the score table header, in that order. Each onResume then
 * fetches the item through GroupModel and fills the score table, title and content text, image,
 * status label and button states. Delete, start and chehui requests arrive as broadcasts; the
 * receiver confirms each one with a dialog, then calls GroupModel and either finishes or opens
 * master_publish_homework2. The fields id, ant_id, status and first_bool carry state between the
 * fetch, the receiver and the click handlers.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.master_homework

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.TableView
import brisanix.think.com.aunt.customview.homemanage_moreclick
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Response

/**
 * The activity is also the click listener for its own buttons, and every network call in it goes
 * through one GroupModel and sends the id read in init_intent.
 */
class group_buzhi_info : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "ant_id" extra, 0 when absent; it is only passed on to
     * master_publish_homework2 when the item is opened for editing.
     */
    var ant_id: Int = 0
    /**
     * The item id from the "id" extra, 0 when absent; every GroupModel call here sends it, so
     * init_intent must set it before onResume runs init_data.
     */
    var id: Int = 0
    /**
     * Set after the first successful fetch adds the score row; init_data runs on every onResume,
     * so without this flag each return to the screen would append another row to the table.
     */
    var first_bool: Boolean = false
    /**
     * Copied from the fetched status; the delete-icon click reads it to pick the sheet flag, so
     * until the first fetch succeeds it is 0 and flag 1 is used.
     */
    var status: Int = 0
    /**
     * Built on first use, then shared by the fetch, the receiver's calls and both prompt calls.
     */
    val groupModel: GroupModel by lazy {
        GroupModel()
    }

    /**
     * Handles the three actions added in registerBoradcastReceiver. Every branch first shows a
     * confirm dialog, and only its confirm button triggers any work; cancel just dismisses it.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (action == Sp.group_buzhi_homework_delete) {
                val dialog = Myzidingyi_dialog_guifan(this@group_buzhi_info, "提示", "确定要删除此作业吗？", "确定", "取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Sends the first two elements of the user record that loginUpdata returns
                        // for functionClass.user_id, plus the item id; the record is looked up
                        // twice, once for each element.
                        groupModel.AppCamp_CampDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
                                .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("删除作业失败", call.toString() + "," + t.toString())
                                        // The delete icon is re-enabled on failure and after any
                                        // response, so the icon is usable again whatever the
                                        // outcome.
                                        findViewById<ImageView>(R.id.id_click_delete).isEnabled = true
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                                        functionClass.MyPrintln("删除作业成功", response?.body().toString())
                                        // Any ret other than 200 shows the server's msg and leaves
                                        // the screen open; a missing body also lands here, because
                                        // null is not equal to 200.
                                        if (response?.body()?.ret != 200) {
                                            Show_toast.showText(this@group_buzhi_info, response?.body()?.msg)

                                        } else {
                                            // On success a Sp.group_delete_homework broadcast goes
                                            // out for any registered listeners before this screen
                                            // closes.
                                            val intent = Intent(Sp.group_delete_homework)
                                            sendBroadcast(intent)
                                            Show_toast.showText(this@group_buzhi_info, "删除作业成功")
                                            finish()

                                        }
                                        findViewById<ImageView>(R.id.id_click_delete).isEnabled = true

                                    }


                                })


                        // The dialog closes as soon as the call is queued, without waiting for the
                        // result; the callbacks touch only the activity, not the dialog.
                        dialog.dismiss()
                    }

                })
                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })


            } else if (action == Sp.group_buzhi_homework_start) {
                // Same flow as the delete branch, with a different GroupModel call and toast;
                // success also sends the Sp.group_delete_homework broadcast and finishes.
                val dialog = Myzidingyi_dialog_guifan(this@group_buzhi_info, "提示", "确定要立即开始吗？", "确定", "取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        groupModel.AppCamp_CampStartNow(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
                                .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("开始失败", call.toString() + "," + t.toString())
                                        findViewById<ImageView>(R.id.id_click_delete).isEnabled = true
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                                        functionClass.MyPrintln("开始成功", response?.body().toString())
                                        if (response?.body()?.ret != 200) {
                                            Show_toast.showText(this@group_buzhi_info, response?.body()?.msg)

                                        } else {
                                            val intent = Intent(Sp.group_delete_homework)
                                            sendBroadcast(intent)
                                            Show_toast.showText(this@group_buzhi_info, "立即开始成功")
                                            finish()

                                        }
                                        findViewById<ImageView>(R.id.id_click_delete).isEnabled = true

                                    }


                                })

                        dialog.dismiss()
                    }

                })
                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })


            } else if (action == Sp.group_buzhi_homework_chehui) {
                // The chehui extra picks the flow: 1, which is also the default when the extra is
                // missing, first calls the server; 2 opens the editor without a call; any other
                // value does nothing.
                val type = intent.getIntExtra("chehui", 1)
                if (type == 1) {
                    val dialog = Myzidingyi_dialog_guifan(this@group_buzhi_info, "提示", "确定要撤回修改此作业吗？", "确定", "取消")
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Same credentials and id as the other calls; the screen changes only
                            // after a 200 response.
                            groupModel.AppCamp_CampRecall(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
                                    .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                            functionClass.MyPrintln("撤回修改作业失败", call.toString() + "," + t.toString())
                                            findViewById<ImageView>(R.id.id_click_delete).isEnabled = true
                                        }

                                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                                            functionClass.MyPrintln("撤回修改作业成功", response?.body().toString())
                                            if (response?.body()?.ret != 200) {
                                                Show_toast.showText(this@group_buzhi_info, response?.body()?.msg)

                                            } else {
                                                // On success the screen broadcasts and opens
                                                // master_publish_homework2 with ant_id, id and
                                                // chehui set to true. Unlike delete and start it
                                                // does not finish, so this screen stays underneath
                                                // and fetches again in onResume when the user comes
                                                // back.
                                                val intent = Intent(Sp.group_delete_homework)
                                                sendBroadcast(intent)
                                                val intent2 = Intent(this@group_buzhi_info, master_publish_homework2::class.java)
                                                intent2.putExtra("ant_id", ant_id)
                                                intent2.putExtra("id", id)
                                                intent2.putExtra("chehui", true)
                                                startActivity(intent2)
                                            }
                                            findViewById<ImageView>(R.id.id_click_delete).isEnabled = true

                                        }


                                    })


                            dialog.dismiss()
                        }

                    })
                    dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                        }
                    })

                } else if (type == 2) {
                    // No server call on this path: after confirmation the editor opens at once
                    // with the same three extras as after a recall.
                    val dialog = Myzidingyi_dialog_guifan(this@group_buzhi_info, "提示", "确定要修改此作业吗？", "确定", "取消")
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent2 = Intent(this@group_buzhi_info, master_publish_homework2::class.java)
                            intent2.putExtra("ant_id", ant_id)
                            intent2.putExtra("id", id)
                            intent2.putExtra("chehui", true)
                            startActivity(intent2)
                            dialog.dismiss()
                        }
                    })
                    dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                        }
                    })

                }
            }
        }
    }

    /**
     * The receiver is registered before the layout exists, but its branches only touch views after
     * user input. init_click must follow setContentView because it looks up views, and init_intent
     * must run before onResume so that init_data sends the real id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBoradcastReceiver()
        setContentView(R.layout.layout_group_buzhi_info)
        init_click()
        init_intent()
        init_view()
    }

    /**
     * Writes only the four-column header; the single content row is added later by the first
     * successful init_data.
     */
    private fun init_view() {
        findViewById<TableView>(R.id.table)
                .clearTableContents()
                .setHeader("优秀", "合格", "不合格", "未提交")
                .refreshTable()


    }

    /**
     * Fetching on every resume keeps the counts, status and buttons current after returning from
     * another screen, such as the editor.
     */
    override fun onResume() {
        super.onResume()
        init_data()
    }

    /**
     * Matches the registration in onCreate, so the receiver never outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)


    }

    /**
     * Only these three actions reach mBroadcastReceiver; any other action sent to it would fall
     * through all of its branches.
     */
    private fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.group_buzhi_homework_delete)
        myIntentFilter.addAction(Sp.group_buzhi_homework_start)
        myIntentFilter.addAction(Sp.group_buzhi_homework_chehui)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Binds five views to this activity's onClick; id_click_chage_homework is not bound here and
     * is only shown or hidden by init_data.
     */
    override fun init_click() {
        super.init_click()

        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_push_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_correct).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_click_delete).setOnClickListener(this)


    }

    /**
     * Fetches the item and, on ret 200, redraws the whole screen from the body. Failures go to
     * functionClass.totalfunction when the throwable is a ResultException; other throwables are
     * only logged.
     */
    private fun init_data() {
        groupModel.AppCamp_CampGetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
                .enqueue(object : retrofit2.Callback<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>> {
                    override fun onFailure(call: Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?, t: Throwable?) {
                        try {
                            // A throwable that is not a ResultException makes this cast throw, the
                            // catch prints that exception, and the log line below still runs.
                            var e = t as ResultException
                            functionClass.totalfunction(this@group_buzhi_info, e.ret, e.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        functionClass.MyPrintln("获取详情top失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?, response: Response<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?) {

                        functionClass.MyPrintln("获取详情top成功", response?.body().toString())
                        val body = response?.body()?.data
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(this@group_buzhi_info, response?.body()?.msg)
                        } else {
                            // Example: bad_points "5" with bad_shock 1 gives "5 (休克)", and with
                            // bad_shock 0 gives "5". The unsubmitted column follows the same rule
                            // with unsubmit_shock.
                            val bad_points = if (body?.bad_shock == 1) (body.bad_points + " (休克)") else "" + body?.bad_points
                            val un_points = if (body?.unsubmit_shock == 1) (body.unsubmit_points + " (休克)") else "" + body?.unsubmit_points
                            if (!first_bool) {
                                findViewById<TableView>(R.id.table)
                                        .addContent(body?.good_points, body?.complete_points, bad_points, un_points)
                                        .refreshTable()
                                first_bool = true
                            }


                            // The delete icon is shown only when canDo.modify is true. The body
                            // must carry that flag, because a null canDo or modify throws here,
                            // and the rest of the redraw is then skipped.
                            if (body?.canDo?.modify!!) {
                                findViewById<TextView>(R.id.id_click_chage_homework).visibility = View.GONE
                                findViewById<ImageView>(R.id.id_click_delete).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.id_click_chage_homework).visibility = View.GONE
                                findViewById<ImageView>(R.id.id_click_delete).visibility = View.GONE
                            }

                            // Cleared first because the text is built with append and init_data
                            // runs on every resume; without this the title and content would
                            // repeat.
                            findViewById<TextView>(R.id.id_content_text).setText("")
                            // The title gets a full-width colon, and both spans cover its whole
                            // length, making it black and bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                            // newline and content appended after it unstyled.
                            var Title = SpannableString(body?.title + "：")
                            val what1 = ForegroundColorSpan(resources.getColor(R.color.black))
                            val ss = StyleSpan(Typeface.BOLD)
                            Title.setSpan(what1, 0, Title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            Title.setSpan(ss, 0, Title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<TextView>(R.id.id_content_text)?.append(Title)
                            findViewById<TextView>(R.id.id_content_text)?.append("\n")
                            findViewById<TextView>(R.id.id_content_text).append(body?.content)
                            // The image view is shown whenever img's string form is not empty, and
                            // hidden otherwise.
                            if ("" != (body?.img.toString())) {
                                findViewById<ImageView>(R.id.id_content_image).visibility = View.VISIBLE
                                // The inline thumbnail loads from img with Sp.DTthumb_big_size
                                // appended, while the preview and the save sheet use
                                // Sp.DT_full_size, so the list view and the full view load
                                // different URLs.
                                ImageLoader.getInstance().displayImage(body?.img.toString() + Sp.DTthumb_big_size, findViewById<ImageView>(R.id.id_content_image))
                                findViewById<ImageView>(R.id.id_content_image).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // Opens a one-image preview at index 0 that closes on drag
                                        // in either direction, always loads the original and hides
                                        // the download button; a long press opens the save sheet.
                                        ImagePreview
                                                .getInstance()
                                                .setContext(this@group_buzhi_info)
                                                .setIndex(0)
                                                .setImage(body?.img.toString() + Sp.DT_full_size)
                                                .setEnableDragClose(true)
                                                .setEnableUpDragClose(true)
                                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                .setShowDownButton(false)
                                                .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                                    override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                                        var savePicture_bottomclick = savepicture_bottomclick()
                                                        savePicture_bottomclick.setcontext(view!!.getContext())
                                                        savePicture_bottomclick.setimagesrc(body?.img + Sp.DT_full_size)
                                                        savePicture_bottomclick.show(supportFragmentManager, "");
                                                        // Returning true consumes the long press after the
                                                        // save sheet is shown.
                                                        return true
                                                    }

                                                })
                                                .start()
                                    }
                                })
                            } else {
                                findViewById<ImageView>(R.id.id_content_image).visibility = View.GONE

                            }



                            // Stored before the branch so the delete-icon click can read it later;
                            // a null status throws here.
                            status = body?.status!!

                            // Only -1, 0, 1 and 9 are handled; any other value leaves the status
                            // label and bottom bar as the layout or an earlier fetch left them.
                            when (body?.status) {

                                -1 -> {//已撤回
                                    findViewById<TextView>(R.id.id_status_Text)?.setText("已撤回")
                                    findViewById<TextView>(R.id.id_status_Text)?.setTextColor(resources.getColor(R.color.default_textColor5))
                                    findViewById<LinearLayout>(R.id.id_bottom_view).visibility = View.GONE

                                }
                                0 -> {//未开始
                                    findViewById<TextView>(R.id.id_status_Text)?.setText("未开始")
                                    findViewById<TextView>(R.id.id_status_Text)?.setTextColor(resources.getColor(R.color.default_textColor2))
                                    findViewById<LinearLayout>(R.id.id_bottom_view).visibility = View.GONE

                                }
                                1 -> {//进行中
                                    findViewById<TextView>(R.id.id_status_Text)?.setText("进行中")
                                    findViewById<TextView>(R.id.id_status_Text)?.setTextColor(resources.getColor(R.color.color_origin14_2))
                                    findViewById<LinearLayout>(R.id.id_bottom_view).visibility = View.VISIBLE

                                    // Counts arrive as strings and are compared with "0". For
                                    // example, bad_num "2" makes id_click_submit enabled and
                                    // yellow, while "0" makes it disabled and grey. The
                                    // unsubmitted and uncorrected buttons follow the same rule.
                                    if (!body?.bad_num.equals("0")) {
                                        findViewById<TextView>(R.id.id_click_submit).setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_yellow))
                                        findViewById<TextView>(R.id.id_click_submit).isEnabled = true
                                        findViewById<TextView>(R.id.id_click_submit).setTextColor(resources.getColor(R.color.default_textColor2))

                                    } else {
                                        findViewById<TextView>(R.id.id_click_submit).setBackground(resources.getDrawable(R.drawable.back_90cir_unlike))
                                        findViewById<TextView>(R.id.id_click_submit).isEnabled = false
                                        findViewById<TextView>(R.id.id_click_submit).setTextColor(resources.getColor(R.color.default_textColor808080))
                                    }

                                    // Enables the id_click_push_submit prompt only when
                                    // unsubmit_num is not "0"; like the block above, this runs
                                    // only for status 1.
                                    if (!body?.unsubmit_num.equals("0")) {
                                        findViewById<TextView>(R.id.id_click_push_submit).setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_yellow))
                                        findViewById<TextView>(R.id.id_click_push_submit).isEnabled = true
                                        findViewById<TextView>(R.id.id_click_push_submit).setTextColor(resources.getColor(R.color.default_textColor2))

                                    } else {
                                        findViewById<TextView>(R.id.id_click_push_submit).setBackground(resources.getDrawable(R.drawable.back_90cir_unlike))
                                        findViewById<TextView>(R.id.id_click_push_submit).isEnabled = false
                                        findViewById<TextView>(R.id.id_click_push_submit).setTextColor(resources.getColor(R.color.default_textColor808080))
                                    }


                                }
                                9 -> {//已结束
                                    findViewById<TextView>(R.id.id_status_Text)?.setText("已结束")
                                    findViewById<TextView>(R.id.id_status_Text)?.setTextColor(resources.getColor(R.color.default_textColor5))
                                    findViewById<LinearLayout>(R.id.id_bottom_view).visibility = View.VISIBLE

                                }
                            }

                            // Unlike the two buttons above, which are set only for status 1, the
                            // correct button is evaluated for every status.
                            if (!body?.uncorrection_num.equals("0")) {
                                findViewById<TextView>(R.id.id_click_correct).setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_yellow))
                                findViewById<TextView>(R.id.id_click_correct).isEnabled = true
                                findViewById<TextView>(R.id.id_click_correct).setTextColor(resources.getColor(R.color.default_textColor2))

                            } else {
                                findViewById<TextView>(R.id.id_click_correct).setBackground(resources.getDrawable(R.drawable.back_90cir_unlike))
                                findViewById<TextView>(R.id.id_click_correct).isEnabled = false
                                findViewById<TextView>(R.id.id_click_correct).setTextColor(resources.getColor(R.color.default_textColor808080))
                            }


                            // Times and counts are shown exactly as the server sends them, with no
                            // formatting.
                            findViewById<TextView>(R.id.id_end_time).setText(body?.lastsubmittime)
                            findViewById<TextView>(R.id.id_start_time).setText(body?.opentime)

                            findViewById<TextView>(R.id.num_nosubmit).setText(body?.unsubmit_num)
                            findViewById<TextView>(R.id.num_bad).setText(body?.bad_num)
                            findViewById<TextView>(R.id.num_good).setText(body?.goode_num)
                            findViewById<TextView>(R.id.num_complete).setText(body?.complete_num)
                            findViewById<TextView>(R.id.num_nocorrect).setText(body?.uncorrection_num)

                        }
                    }


                })
    }

    /**
     * getIntExtra returns 0 for a missing extra, so id and ant_id fall back to 0 when the caller
     * sends nothing.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            this.id = this.intent.getIntExtra("id", 0)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            this.ant_id = this.intent.getIntExtra("ant_id", 0)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes the five views bound in init_click; any other view id is ignored.
     */
    override fun onClick(view: View?) {
        val id_view = view?.id
        when (id_view) {
            R.id.id_back -> {
                onBackPressed()
            }

            R.id.id_click_delete -> {
                // A status of -1 opens homemanage_moreclick with flag 2, and any other status,
                // including the 0 before the first fetch, uses flag 1; the sheet is shown with an
                // empty tag.
                if (status == -1) {
                    var homemanage_moreclick = homemanage_moreclick()
                    homemanage_moreclick.setflag(2)
                    homemanage_moreclick.show(supportFragmentManager, "");
                } else {
                    var homemanage_moreclick = homemanage_moreclick()
                    homemanage_moreclick.setflag(1)
                    homemanage_moreclick.show(supportFragmentManager, "");
                }
            }

            R.id.id_click_push_submit -> {
                init_push_submit()
            }

            // No server call here: the screen broadcasts Sp.group_goto_correct_homeworked and
            // closes.
            R.id.id_click_correct -> {
                val intent = Intent(Sp.group_goto_correct_homeworked)
                sendBroadcast(intent)
                finish()

            }

            R.id.id_click_submit -> {
                init_submit()
            }
        }


    }

    /**
     * Sends AppCamp_TasksPrompt for this item with "-3". The button that calls it is enabled only
     * in status 1 when bad_num is not "0", and the outcome is reported only by toast.
     */
    private fun init_submit() {
        groupModel.AppCamp_TasksPrompt(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, "-3")
                .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            var e = t as ResultException
                            functionClass.totalfunction(this@group_buzhi_info, e.ret, e.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        functionClass.MyPrintln("提醒重交失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {

                        functionClass.MyPrintln("提醒重交成功", response.body().toString())
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@group_buzhi_info, response.body()?.msg)

                        } else {
                            Show_toast.showText(this@group_buzhi_info, "提醒成功")
                        }
                    }


                })

    }

    /**
     * Same request as init_submit but with "-9". The button that calls it is enabled only in
     * status 1 when unsubmit_num is not "0"; failures are handled the same way as in init_data.
     */
    private fun init_push_submit() {
        groupModel.AppCamp_TasksPrompt(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, "-9")
                .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            var e = t as ResultException
                            functionClass.totalfunction(this@group_buzhi_info, e.ret, e.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        functionClass.MyPrintln("催失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {

                        functionClass.MyPrintln("催成功", response.body().toString())
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@group_buzhi_info, response.body()?.msg)

                        } else {
                            Show_toast.showText(this@group_buzhi_info, "催交作业成功")
                        }

                    }


                })

    }

}
