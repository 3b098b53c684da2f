/*
 * Collects a homework text, a date and a selected book or item, then sends them to the server as a
 * new task or as an update to an existing one. onCreate registers a broadcast receiver, reads the
 * intent, fills the views and wires the clicks, in that order. Broadcasts from the calendar and
 * selection screens write into the shared fields dyid, types and detime, and a picked date is
 * checked with the server. flag_null enables the publish button only when content, dyid and detime
 * are all filled. Publishing shows a blocking dialog; success broadcasts Sp.publish_success and
 * finishes, and every failure path re-enables the button.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu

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

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_jiance_buzhi
import brisanix.think.com.aunt.customview.calendar_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_selecthome
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity_lead
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_leader_public_homewoork.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fields below are shared form state, written by onCreate helpers, the broadcast receiver and
 * the network callbacks, and read by flag_null and gotoupload.
 */
class leader_publish_homework : BaseActivity(), View.OnClickListener {
    /**
     * Blocking progress dialog, recreated on each publish click and dismissed on every failure
     * path and in onDestroy.
     */
    var dialog: Dialog? = null
    /**
     * True when editing an existing task, read from the "chage" extra; it switches init_view to
     * prefilling and gotoupload to the update call.
     */
    var chage: Boolean = false
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Comes from the "id" extra and is sent by the add and date-check calls; the update call takes
     * its id from the bundle instead.
     */
    var id: String = ""
    /**
     * Edit-mode data from the "bundle" extra; stays an empty Bundle when that extra is absent.
     */
    var bundle: Bundle = Bundle()
    /**
     * types, dyid and detime use the empty string to mean "not chosen", which is what flag_null
     * tests for dyid and detime.
     */
    var types: String = ""
    var dyid: String = ""
    var detime: String = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
            R.id.id_click_publish -> {
                // The button is disabled before any work so a quick second tap cannot send the
                // request twice; each rejecting path below sets it back to enabled.
                id_click_publish.isEnabled = false
                showdialog()
                // Empty content is refused here with a toast, and no request is sent.
                if (id_edit_content.text.toString() == "") {
                    id_click_publish.isEnabled = true
                    Show_toast.showText(this, "发布内容不能为空")
                    return
                }
                gotoupload()
            }
            // The chosen date comes back as a Sp.select_calendar broadcast with a "time" extra,
            // handled in mBroadcastReceiver.
            R.id.id_click_select_time -> calendar_bottom().show(supportFragmentManager, "")
            R.id.id_click_toaddtuijian -> startActivity(Intent(this@leader_publish_homework, ant_selecthome::class.java))
            R.id.id_click_to_add_book -> {
                startActivity(Intent(this@leader_publish_homework, selectbookzlActivity_lead::class.java))
            }
        }
    }

    /**
     * The dialog is not cancelable, so the user cannot close it while a request is in flight; each
     * call replaces the reference held in dialog.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Both branches read the user's two credential values from loginUpdata.getUser and handle the
     * reply the same way: ret other than 200 shows the server message, ret 200 with data.status
     * "0" shows a failure toast, and any other status counts as success.
     */
    private fun gotoupload() {
        val content: String = id_edit_content.text.toString()
        if (chage) {
            // The update sends the task id from bundle "id" plus the current types, dyid and
            // content, but no date, since the date cannot be changed in edit mode.
            antModel.AppAntTasks_TasksUpdate(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], bundle.getString("id").toString(), types, dyid, content).enqueue(object : Callback<Result<AliInfo>> {
                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("最终上传成功", response?.body().toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(this@leader_publish_homework, response?.body()?.msg)
                        id_click_publish.isEnabled = true
                        dialog?.dismiss()
                    } else {
                        // Success path: the Sp.publish_success broadcast is sent before finish so
                        // listeners can refresh, then this screen closes.
                        if (response?.body()?.data?.status != "0") {
                            Show_toast.showText(this@leader_publish_homework, "修改成功")
                            val intent: Intent = Intent(Sp.publish_success)
                            sendBroadcast(intent)
                            finish()
                        } else {
                            Show_toast.showText(this@leader_publish_homework, "修改失败")
                            id_click_publish.isEnabled = true
                            dialog?.dismiss()
                        }
                    }
                }

                // The cast throws ClassCastException for any throwable that is not a
                // ResultException, such as a network error. That exception is caught, so only
                // server errors reach totalfunction, and the second block still restores the
                // dialog and the button.
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        val e: ResultException = t as ResultException
                        functionClass.totalfunction(this@leader_publish_homework, e.ret, e.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        dialog?.dismiss()
                        id_click_publish.isEnabled = true
                        functionClass.MyPrintln("最终上传失败", call.toString() + "," + t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            // A new task is sent with the id from the intent and the detime confirmed by the date
            // check.
            antModel.AppAntTasks_TasksAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, types, dyid, content, detime).enqueue(object : Callback<Result<AliInfo>> {
                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("最终上传成功", response?.body().toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(this@leader_publish_homework, response?.body()?.msg)
                        id_click_publish.isEnabled = true
                        dialog?.dismiss()
                    } else {
                        if (response?.body()?.data?.status != "0") {
                            Show_toast.showText(this@leader_publish_homework, "发布成功")
                            val intent: Intent = Intent(Sp.publish_success)
                            sendBroadcast(intent)
                            finish()
                        } else {
                            Show_toast.showText(this@leader_publish_homework, "发布失败")
                            id_click_publish.isEnabled = true
                            dialog?.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        val e: ResultException = t as ResultException
                        functionClass.totalfunction(this@leader_publish_homework, e.ret, e.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        dialog?.dismiss()
                        id_click_publish.isEnabled = true
                        functionClass.MyPrintln("最终上传失败", call.toString() + "," + t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * init_intent must run before init_view, because init_view reads chage and bundle; the
     * receiver is registered first so it exists before any selection screen can be opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_leader_public_homewoork)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
    }

    /**
     * In edit mode the date button is disabled and the form is prefilled from bundle, including
     * dyid, types and detime. flag_null can then enable publishing at once. The "book" type fills
     * book_view; any other type fills good_view.
     */
    private fun init_view() {
        if (chage) {
            id_click_select_time.isEnabled = false
            id_edit_content.setText(bundle.getString("content").toString())
            id_select_time_text1.visibility = View.INVISIBLE
            id_select_time_text2.visibility = View.VISIBLE
            detime = bundle.getString("dayno").toString()
            id_select_time_text2.text = detime
            var booktitle: String = bundle.getString("booktitle", "")
            dyid = bundle.getString("dyid", "")
            types = bundle.getString("types", "")
            var summary: String = bundle.getString("summary", "")
            var teacher_name: String = bundle.getString("teacher_name", "")
            var list_img: String = bundle.getString("list_img", "")
            var textsuffix: String = bundle.getString("textsuffix", "")
            var clicks: String = bundle.getString("clicks", "")
            var bookfrom_msg: String = bundle.getString("bookfrom_msg", "")
            if ("book" == types) {
                book_view.visibility = View.VISIBLE
                good_view.visibility = View.GONE
                ImageLoader.getInstance().displayImage(list_img, img_layout_newbook)
                id_newbookrecommentbean_title.text = booktitle
                id_newbookrecommentbean_summary.text = summary
                id_newbookrecommentbean_teachername.text = teacher_name
                id_bookfrom_msg.text = bookfrom_msg
            } else {
                book_view.visibility = View.GONE
                good_view.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(list_img, id_class_house_item_img)
                id_class_house_item_title.text = booktitle
                id_class_house_item_summery.text = summary
                id_class_house_item_countuser.text = clicks
                id_class_house_item_countuser_last.text = textsuffix
            }
        }
        //监听
        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                flag_null()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        flag_null()
    }

    fun flag_null() {
        // Example: content "abc", dyid "12" and detime "" make the button gray and disabled; once
        // a date is accepted and detime is filled, it turns yellow and enabled.
        if (id_edit_content.text.toString().length == 0 || "" == dyid || "" == detime) {
            id_click_publish.background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            id_click_publish.isEnabled = false
            id_click_publish.setTextColor(resources.getColor(R.color.default_textColor5))
        } else {
            id_click_publish.background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            id_click_publish.isEnabled = true
            id_click_publish.setTextColor(resources.getColor(R.color.default_textColor2))
        }
    }

    /**
     * A missing extra makes the assignment to a non-null String throw; the exception is caught and
     * the field keeps its default. If chage is read but "bundle" is missing, chage stays true with
     * an empty bundle.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            this.id = intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            this.chage = intent.getBooleanExtra("chage", false)
            bundle = intent.getBundleExtra("bundle")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init_click() {
        super.init_click()
        id_click_publish.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_toaddtuijian.setOnClickListener(this)
        id_click_select_time.setOnClickListener(this)
        id_click_to_add_book.setOnClickListener(this)
    }

    /**
     * Listens for date and selection results. On API 33 and above, RECEIVER_NOT_EXPORTED keeps the
     * receiver limited to broadcasts from this app; the receiver is unregistered in onDestroy.
     */
    fun registerBoradcastReceiver() {
        //注册广播
        val myIntentFilter: IntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.select_ant)
        myIntentFilter.addAction(Sp.select_book)
        myIntentFilter.addAction(Sp.select_calendar)
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter)
        }
    }

    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var action: String = intent?.action.toString()
            // detime is set as soon as a date arrives, and the server then checks whether that
            // date is allowed for this id.
            if (action == Sp.select_calendar) {
                val time = intent?.getStringExtra("time")
                detime = time!!
                antModel.AppAntTasks_TasksCheckDayNo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, detime).enqueue(object : Callback<Result<bean_jiance_buzhi>> {
                    override fun onFailure(call: Call<Result<bean_jiance_buzhi>>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<Result<bean_jiance_buzhi>>?, response: Response<Result<bean_jiance_buzhi>>) {
                        // Drops a stale reply. If date A is picked and then date B, detime becomes
                        // B, so A's later reply fails this check and cannot overwrite the state
                        // for B.
                        if (time != detime) return
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@leader_publish_homework, response.body()?.msg)
                        } else {
                            var status: String? = response.body()?.data?.status
                            var msg: String? = response.body()?.data?.msg

                            // Status "1" accepts the date. Any other status still shows the date
                            // but clears detime and shows the server message in red, so flag_null
                            // keeps publishing disabled.
                            if ("1" == status) {
                                id_select_time_text1.visibility = View.INVISIBLE
                                id_select_time_text2.visibility = View.VISIBLE
                                id_select_time_text2.text = time
                                id_select_time_text2.setTextColor(resources.getColor(R.color.default_textColor))
                                id_click_select_time.background = resources.getDrawable(R.drawable.back_90cir_add)
                                id_select_icon_left.setImageResource(R.mipmap.icon_buzhizuoye_time2)
                                id_select_icon_right.setImageResource(R.mipmap.icon_buzhizuoye_down2)
                                id_show_red_text.visibility = View.INVISIBLE
                            } else {
                                id_select_time_text1.visibility = View.INVISIBLE
                                id_select_time_text2.visibility = View.VISIBLE
                                id_select_time_text2.text = time
                                id_select_time_text2.setTextColor(resources.getColor(R.color.default_textColor))
                                id_click_select_time.background = resources.getDrawable(R.drawable.back_90cir_add)
                                id_select_icon_left.setImageResource(R.mipmap.icon_buzhizuoye_time2)
                                id_select_icon_right.setImageResource(R.mipmap.icon_buzhizuoye_down2)
                                detime = ""
                                id_show_red_text.visibility = View.VISIBLE
                                id_show_red_text.text = msg
                            }
                            flag_null()
                        }
                    }

                })
                // Runs with the new detime before the server answers, so the button can turn
                // enabled until a rejecting reply clears detime.
                flag_null()
            } else if (action == Sp.select_book) {

                // A missing "bundle" extra throws here through !!. This bundle uses the keys "id"
                // and "type", while the edit bundle uses "dyid" and "types".
                var bundle: Bundle = intent?.getBundleExtra("bundle")!!
                var booktitle: String = bundle.getString("booktitle", "")
                dyid = bundle.getString("id", "")
                types = bundle.getString("type", "")
                var summary: String = bundle.getString("summary", "")
                var teacher_name: String = bundle.getString("teacher_name", "")
                var list_img: String = bundle.getString("list_img", "")
                var textsuffix: String = bundle.getString("textsuffix", "")
                var clicks: String = bundle.getString("clicks", "")
                var bookfrom_msg: String = bundle.getString("bookfrom_msg", "")


                // The same book/other split as init_view, so edit mode and a fresh selection look
                // alike.
                if ("book" == types) {
                    book_view.visibility = View.VISIBLE
                    good_view.visibility = View.GONE
                    ImageLoader.getInstance().displayImage(list_img, img_layout_newbook)
                    id_newbookrecommentbean_title.text = booktitle
                    id_newbookrecommentbean_summary.text = summary
                    id_newbookrecommentbean_teachername.text = teacher_name
                    id_bookfrom_msg.text = bookfrom_msg
                } else {
                    book_view.visibility = View.GONE
                    good_view.visibility = View.VISIBLE
                    ImageLoader.getInstance().displayImage(list_img, id_class_house_item_img)
                    id_class_house_item_title.text = booktitle
                    id_class_house_item_summery.text = summary
                    id_class_house_item_countuser.text = clicks
                    id_class_house_item_countuser_last.text = textsuffix
                }
                flag_null()
            }
        }

    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity, and unregistering pairs
     * with registerBoradcastReceiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        unregisterReceiver(mBroadcastReceiver)
    }
}
