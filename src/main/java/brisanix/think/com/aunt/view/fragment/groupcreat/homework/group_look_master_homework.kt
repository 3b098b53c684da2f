/*
 * Shows the detail of one group homework task. onCreate reads the task id from the launching
 * intent, and init_top fetches the task through GroupModel. The response fills in the title,
 * deadline, content and a grid of up to nine images. The same response stores the title, end time,
 * content and image into the intent_* fields, which onClick forwards to publish_group_homework;
 * until the request succeeds those extras are empty strings. Tapping an image opens a full-size
 * preview, where a long press offers a save sheet.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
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
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own View.OnClickListener: init_click registers it for the back and commit
 * views, and onClick tells them apart by view id.
 */
class group_look_master_homework : BaseActivity(), View.OnClickListener {
    /**
     * Backing store for id. It stays 0 until init_intent copies the intent's "id" extra, and 0 is
     * also the default when that extra is absent.
     */
    private var id2 = 0
    /**
     * Task id, used both as the request key in init_top and as the "id" extra sent to the publish
     * screen.
     */
    var id: Int
        get() = id2
        set(value) {
            id2 = value
        }
    /**
     * These are filled from the detail response in init_top and passed on unchanged as intent
     * extras. Each is built with toString() on a nullable value, so a missing field becomes the
     * text "null" rather than an empty string.
     */
    var intent_title: String = ""
    var intent_end_time: String = ""
    var intent_content = ""
    var intent_img = ""
    /**
     * A click on any other view does nothing. A null v fails both id checks and is ignored as
     * well.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.id_click_commit_homework) {
            // Hands the current task fields to publish_group_homework. The values are whatever the
            // last successful init_top response stored.
            val intent = Intent(this, publish_group_homework::class.java)
            intent.putExtra("id", id)
            intent.putExtra("intent_title", intent_title)
            intent.putExtra("intent_end_time", intent_end_time)
            intent.putExtra("intent_img", intent_img)
            intent.putExtra("intent_content", intent_content)
            startActivity(intent)
        } else {
            if (v?.id == R.id.id_back) {
                onBackPressed()
            }
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, and init_intent must run
     * before init_top because the request is keyed by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_look_master_homework)
        intance = this
        init_intent()
        init_top()
        init_click()
    }

    /**
     * Created on first access, which is the init_top call made from onCreate.
     */
    val groupModel: GroupModel by lazy { GroupModel() }
    override fun init_top() {
        // Element 0 of the stored user is sent as the first argument and is later compared with
        // the task owner's uid; element 1 is sent as the second argument.
        groupModel.Camp_TasksGetInfo(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], id)
                .enqueue(object : Callback<Result<bean_group_homework_item.bean_group_homework_item_item>> {
                    override fun onResponse(call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>?, response: Response<Result<bean_group_homework_item.bean_group_homework_item_item>>?) {
                        functionClass.MyPrintln("获取详情top成功", "${response?.body().toString()}")
                        // A null response or body also gives a ret other than 200. In that case
                        // the activity shows the (possibly null) message and closes the screen.
                        if (response?.body()?.getRet() != 200) {
                            Show_toast.showText(this@group_look_master_homework, response?.body()?.getMsg())
                            finish()
                        } else {
                            val data = response?.body()?.getData()
                            findViewById<TextView>(R.id.id_tet1_buhege_).text = data?.tasks?.bad_shock_text
                            findViewById<TextView>(R.id.id_tet1_weitijiao_).text = data?.tasks?.unsubmit_shock_text
                            intent_title = data?.ant_tasks?.title.toString()
                            intent_end_time = data?.expiretime_msg.toString()
                            intent_content = data?.ant_tasks?.content.toString()
                            intent_img = data?.ant_tasks?.img.toString()
                            findViewById<TextView>(R.id.id_end_time).text = data?.expiretime_msg
                            // Cleared before the appends below, so a repeated response replaces
                            // the text instead of adding to it.
                            findViewById<TextView>(R.id.id_content_text)?.text = ""
                            // The title plus a full-width colon is styled black and bold over its
                            // whole length, and the plain content follows on the next line.
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading onto text
                            // inserted at the span's edges.
                            val sp = SpannableString(data?.ant_tasks?.title.toString() + "：")
                            //获取一个span
                            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.black))
                            val sp1 = StyleSpan(Typeface.BOLD)
                            sp.setSpan(colorSpan, 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            sp.setSpan(sp1, 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<TextView>(R.id.id_content_text)?.append(sp)
                            findViewById<TextView>(R.id.id_content_text)?.append("\n")
                            findViewById<TextView>(R.id.id_content_text).append(data?.ant_tasks?.content)
                            var listimg_after = ArrayList<String>()
                            // Chooses the image source. When imgs is an empty list, the single
                            // ant_tasks.img is used if it is non-empty, giving zero or one image;
                            // otherwise imgs itself becomes the list. Example: imgs = [] and img =
                            // "a.jpg" gives ["a.jpg"].
                            if (data != null && data.imgs?.size == 0) {
                                if ("" != data.ant_tasks?.img) {
                                    listimg_after.add(data.ant_tasks?.img ?: throw NullPointerException())
                                }
                            } else {
                                listimg_after = data?.imgs ?: throw NullPointerException()
                            }
                            // A single inflated grid holds nine ImageView slots and nine matching
                            // gif overlay containers. It is attached to id_big_parent only when
                            // there is at least one image.
                            val view = LayoutInflater.from(this@group_look_master_homework)?.inflate(R.layout.layout_ant_9img, null)
                            val listimg_smallxml = ArrayList<ImageView>()
                            val gifview_smallxml = java.util.ArrayList<View>()
                            // The image count decides which slots are bound. One image uses slot
                            // 1. Two or four images use slots 1, 2, 4 and 5, skipping slot 3.
                            // Three, or five to nine, use all nine slots in order. Any other count
                            // binds no slots.
                            when (listimg_after.size) {
                                1 -> {
                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image1)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view1)!!)
                                }
                                // Four slots are collected here even when there are only two
                                // images. The sizing loop below touches only as many slots as
                                // there are images.
                                2, 4 -> {
                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image1)!!)


                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image2)!!)


                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image4)!!)


                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image5)!!)


                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view1)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view2)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view4)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view5)!!)
                                }
                                3, 5, 6, 7, 8, 9 -> {
                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image1)!!)


                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image2)!!)


                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image3)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image4)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image5)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image6)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image7)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image8)!!)

                                    listimg_smallxml.add(view?.findViewById<ImageView>(R.id.id_image9)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view1)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view2)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view3)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view4)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view5)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view6)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view7)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view8)!!)

                                    gifview_smallxml.add(view?.findViewById<View>(R.id.gif_view9)!!)
                                }
                            }

                            //设置图片和大小以及 大图
                            val list_img_big = ArrayList<String>()
                            // Any exception inside the loop is printed and ends the loop, so
                            // images after the failing index are left without a thumbnail or size.
                            // One example is an index past the bound slots.
                            try {
                                for (i in 0..listimg_after.size - 1) {

                                    //隐藏或现实gif的leo
                                    if (listimg_after[i].toLowerCase()?.indexOf(".gif") != -1) {
                                        gifview_smallxml[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.VISIBLE

                                    } else {
                                        gifview_smallxml[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.GONE
                                    }

                                    // Every image gets the full-size suffix in the same order as
                                    // the slots, so tapping slot i opens the preview at index i.
                                    list_img_big.add(listimg_after[i] + Sp.DT_full_size)

                                    //设置每张图的大小（按屏幕宽度的比例）
                                    when (listimg_after.size) {
                                        1 -> {
                                            ImageLoader.getInstance().displayImage(listimg_after[i] + Sp.DTthumb_big_size, listimg_smallxml[i])
                                            // Worked example: if pxtodp returns 360 for the screen
                                            // width, 360 × 0.5733333 ≈ 206.4 dp. applyDimension
                                            // converts that back to pixels for both width and
                                            // height, and the overlay is that pixel size times
                                            // Sp.gif_xishu.
                                            val tempimg_pictail = functionClass.pxtodp(functionClass.getScreenWidth(this@group_look_master_homework), this@group_look_master_homework) * 0.5733333f
                                            listimg_smallxml[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            listimg_smallxml[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            gifview_smallxml[i].layoutParams.width = (listimg_smallxml[i].layoutParams.width * Sp.gif_xishu).toInt()
                                            gifview_smallxml[i].layoutParams.height = (listimg_smallxml[i].layoutParams.height * Sp.gif_xishu).toInt()
                                        }
                                        2, 4 -> {
                                            ImageLoader.getInstance().displayImage(listimg_after[i] + Sp.DTthumb_medium_size, listimg_smallxml[i])
                                            // Same scheme with 0.34666666: a value of 360 gives
                                            // about 124.8 dp per square.
                                            val tempimg_pictail = functionClass.pxtodp(functionClass.getScreenWidth(this@group_look_master_homework), this@group_look_master_homework) * 0.34666666f
                                            listimg_smallxml[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            listimg_smallxml[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            gifview_smallxml[i].layoutParams.width = (listimg_smallxml[i].layoutParams.width * Sp.gif_xishu).toInt()
                                            gifview_smallxml[i].layoutParams.height = (listimg_smallxml[i].layoutParams.height * Sp.gif_xishu).toInt()
                                        }
                                        3, 5, 6, 7, 8, 9 -> {
                                            ImageLoader.getInstance().displayImage(listimg_after[i] + Sp.DTthumb_small_size, listimg_smallxml[i])
                                            // Same scheme with 0.26666668: a value of 360 gives
                                            // about 96 dp per square.
                                            val tempimg_pictail = functionClass.pxtodp(functionClass.getScreenWidth(this@group_look_master_homework), this@group_look_master_homework) * 0.26666668f
                                            listimg_smallxml[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            listimg_smallxml[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempimg_pictail, resources?.displayMetrics).toInt()
                                            gifview_smallxml[i].layoutParams.width = (listimg_smallxml[i].layoutParams.width * Sp.gif_xishu).toInt()
                                            gifview_smallxml[i].layoutParams.height = (listimg_smallxml[i].layoutParams.height * Sp.gif_xishu).toInt()
                                        }
                                    }


                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // With no images the grid is never attached, and its container is
                            // hidden.
                            if (listimg_after.size != 0) {
                                // Each slot's listener captures its own i, which becomes the
                                // starting index of the preview over list_img_big.
                                for (i in 0..listimg_smallxml.size - 1) {
                                    listimg_smallxml[i].setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            //显示短击行为
                                            ImagePreview
                                                    .getInstance()
                                                    .setContext(this@group_look_master_homework)
                                                    .setIndex(i)
                                                    .setImageList(list_img_big)
                                                    .setEnableDragClose(true)
                                                    .setEnableUpDragClose(true)
                                                    //显示原图
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                    .setShowDownButton(false)
                                                    .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                                        // A long press in the preview opens a save sheet for
                                                        // the image at the preview's current position.
                                                        // Returning true consumes the press.
                                                        override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                                            //点击弹出保存图片的详情
                                                            val connfrismlalert = savepicture_bottomclick()
                                                            // The sheet takes its context from the pressed view
                                                            // inside the preview.
                                                            connfrismlalert.setcontext(view?.context ?: throw NullPointerException())
                                                            connfrismlalert.setimagesrc(list_img_big[position])

                                                            // The sheet is shown on this activity's fragment
                                                            // manager, not the preview's.
                                                            connfrismlalert.show(this@group_look_master_homework.supportFragmentManager, "")
                                                            return true
                                                        }

                                                    })
                                                    .start()
                                        }

                                    })
                                }

                                // Old children are removed first, so the container only ever holds
                                // this one grid.
                                findViewById<LinearLayout>(R.id.id_big_parent)?.removeAllViews()
                                findViewById<LinearLayout>(R.id.id_big_parent)?.addView(view)
                                findViewById<LinearLayout>(R.id.id_big_parent)?.visibility = View.VISIBLE//显示
                            } else {
                                findViewById<LinearLayout>(R.id.id_big_parent)?.visibility = View.GONE
                            }

                            // The commit button is hidden when status is -10, or when the
                            // signed-in user's first stored value equals the task owner's uid.
                            // Otherwise it keeps the visibility set in the layout.
                            if (data?.status == -10 || loginUpdata.getUser(functionClass.user_id)[0] == data?.ant_tasks?.uid) {
                                findViewById<TextView>(R.id.id_click_commit_homework).visibility = View.GONE
                            }
                        }
                    }

                    // Network and conversion failures land here. If t is a ResultException, its
                    // code and message go to functionClass.totalfunction; otherwise the cast
                    // throws, is caught, and only the log line runs.
                    override fun onFailure(call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@group_look_master_homework, (t as ResultException).getRet(), t.getMsg())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取详情top失败", "$call,$t")
                    }
                })


    }

    companion object {
        /**
         * This is set to the current instance in onCreate and cleared in onDestroy.
         */
        var intance: group_look_master_homework? = null

    }

    /**
     * If the extra is missing, id stays 0 and is sent to the server unchanged.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            id = intent.getIntExtra("id", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both lookups use non-null findViewById, so the layout must contain id_back as a
     * RelativeLayout and id_click_commit_homework as a TextView.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_commit_homework).setOnClickListener(this)
    }

    /**
     * The identity check means that if intance already points at a newer instance, this one's
     * destruction leaves it in place.
     */
    override fun onDestroy() {
        if (intance === this) {
            intance = null
        }
        super.onDestroy()
    }

}
