/*
 * Shows one question-and-answer item and lets the user act on it. The launching intent supplies
 * the item id and an "ant" string, and onCreate wires the click listeners. Each onResume then
 * requests the item through AntModel.AntNews_QandaGetInfo, and the asynchronous callback fills the
 * views. That callback also stores uid, ant_id, pay_type and paycont_type, which the avatar and
 * id_yiwo clicks read later, so those clicks carry the defaults until a load succeeds. A response
 * whose ret is anything other than 200 shows its message and closes the screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.bean_wenda_deatil
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_small
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//问答详情
class wenda_item_details_wenda : BaseActivity(), View.OnClickListener {
    var adapter: adapter_ant_detail_item? = null

    var list: java.util.ArrayList<ant_coment_list.ant_coment_list_item>? = null

    /**
     * Copied from data.ant.paycont_type on a 200 response and passed on by the id_yiwo click; it
     * stays 0 until the first successful load.
     */
    var paycont_type = 0
    var share_small: share_ant_small? = null
    /**
     * Copied from data.user.uid on a 200 response and sent as the "uid" extra to ant_fangkezhongx
     * when the avatar is tapped; it is 0 before any response arrives.
     */
    var uid = 0
    /**
     * Dispatches by view id among the three views wired in init_click; a null view matches no
     * branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_user_image -> {
                val intent = Intent(this, ant_fangkezhongx::class.java)
                intent.putExtra("uid",uid)
                startActivity(intent)
            }
            R.id.id_yiwo -> {
                // Only the emptiness of ant_cost matters: an empty value hands off to
                // functionClass.tiaozhuan_toother_all, and any other value just closes this
                // screen. pay_type is parsed with toInt here, so it must hold digits; the default
                // "0" gives 0.
                if (ant_cost.equals("")) {
                    functionClass.tiaozhuan_toother_all(
                        this, pay_type.toInt(),
                        1, paycont_type, ant_id, ant_id, 1
                    )
                } else {
                    finish()
                }

            }
        }
    }

    /**
     * Item id from the "id" extra, sent with every detail request and into the edit screen; it
     * stays "0" if the extra is absent.
     */
    var id: String = "0"
    /**
     * Filled from the "ant" extra and read only in onClick.
     */
    var ant_cost: String = ""
    /**
     * The intent is read before the views are wired. Data loading happens in onResume rather than
     * here, so the details are fetched again each time the screen returns to the foreground, for
     * example after the edit screen closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_wenda_item_details_wenda)
        init_intent()
        init_view()
    }

    override fun onResume() {
        super.onResume()
        init_data()
    }


    override fun init_intent() {
        super.init_intent()
        // getStringExtra returns null for an absent extra, and the !! then throws. The catch
        // swallows that and keeps the default. The two extras use separate try blocks so a missing
        // "id" does not stop "ant" from being read.
        try {
            id = intent.getStringExtra("id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            ant_cost = intent.getStringExtra("ant")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init_view() {
        init_refre()
        init_click()
    }

    /**
     * Wires only the back button, the avatar and id_yiwo. id_edit_text gets its listener in the
     * response handler, because whether it is shown depends on the loaded data.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RoundImageView>(R.id.id_user_image).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_yiwo).setOnClickListener(this)

    }



    private fun init_refre() {


    }

    private fun init_data() {
        init_top()
    }

    /**
     * Sends the values at index 0 and 1 of loginUpdata.getUser(functionClass.user_id) together
     * with id. enqueue returns at once, and Retrofit on Android runs the callback on the main
     * thread, which is why the callback can touch views directly.
     */
    override fun init_top() {
        antModel.AntNews_QandaGetInfo(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id
        ).enqueue(object : Callback<Result<bean_wenda_deatil>> {
            override fun onResponse(
                call: Call<Result<bean_wenda_deatil>>?,
                response: Response<Result<bean_wenda_deatil>>?
            ) {
                functionClass.MyPrintln(
                    "获取详情top成功",
                    response?.body().toString()
                )

                // Only ret 200 fills the screen. Any other ret, or a missing body (which yields
                // null), goes to the else branch, shows the server message and finishes.
                when (response?.body()?.ret) {
                    200 -> {
                        // When identity is 1, the edit button opens publish_wenti in edit mode. It
                        // passes the id, the answer text and the answer image from the response
                        // this listener captured; the next resume replaces the listener with one
                        // that holds fresh data.
                        if (response?.body()?.data?.ant?.identity == 1) {
                            findViewById<TextView>(R.id.id_edit_text).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.id_edit_text).setOnClickListener {
                                val intent = Intent(this@wenda_item_details_wenda, publish_wenti::class.java)
                                intent.putExtra("id", id)
                                intent.putExtra("title1", "回答")
                                intent.putExtra("bianji", true)
                                intent.putExtra("bianjicontent", response?.body()?.data?.answer)
                                intent.putExtra("bianjiimg", response?.body()?.data?.aimg)
                                intent.putExtra("bianji", true)
                                startActivity(intent)
                            }
                        } else {
                            findViewById<TextView>(R.id.id_edit_text).visibility = View.GONE
                        }
                        // The !! here and on paycont_type require the response to carry
                        // data.user.uid and data.ant.paycont_type; otherwise onResponse throws at
                        // this point, before any text is set.
                        uid =response?.body()?.data?.user?.uid!!
                        // Both values go through toString on a nullable chain, so a missing field
                        // becomes the text "null" rather than keeping "0".
                        ant_id=response?.body()?.data?.ant_id.toString()
                        pay_type=response?.body()?.data?.pay_type.toString()
                        paycont_type=response?.body()?.data?.ant?.paycont_type!!

                        findViewById<TextView>(R.id.id_ant_name).setText(response?.body()?.data?.ant?.title)
                        findViewById<TextView>(R.id.id_user).setText(response?.body()?.data?.user?.nickname)
                        findViewById<TextView>(R.id.id_quser).setText(response?.body()?.data?.quser?.nickname)
                        findViewById<TextView>(R.id.id_user_time).setText(response?.body()?.data?.moment)
                        ImageLoader.getInstance().displayImage(
                            response?.body()?.data?.user?.avatar,
                            findViewById<RoundImageView>(R.id.id_user_image)
                        )
                        // Only an exactly empty qimg hides the question image; null does not equal
                        // "" and takes the display branch. The URL is qimg followed by the
                        // Sp.DT_detail_size suffix.
                        if ("" != response?.body()?.data?.qimg) {
                            findViewById<ImageView>(R.id.id_quser_image).visibility = View.VISIBLE
                            ImageLoader.getInstance()
                                .displayImage(
                                    response?.body()?.data?.qimg+ Sp.DT_detail_size,
                                    findViewById<ImageView>(R.id.id_quser_image)
                                )
                            // Opens a single-image preview of the same URL. Long-pressing inside
                            // the preview opens the save sheet, and returning true marks the long
                            // press as handled.
                            findViewById<ImageView>(R.id.id_quser_image).setOnClickListener {
                                ImagePreview
                                    .getInstance()
                                    // 上下文
                                    .setContext(this@wenda_item_details_wenda)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    .setImage(response?.body()?.data?.qimg+ Sp.DT_detail_size)
                                    // ↓↓↓ 非必须的属性: ↓↓↓
                                    // 是否启用下拉关闭
                                    .setEnableDragClose(true)
                                    // 是否启用上拉关闭
                                    .setEnableUpDragClose(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    // 是否显示下载按钮
                                    .setShowDownButton(false)
                                    .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                        override fun onLongClick(
                                            activity: Activity?,
                                            view: View?,
                                            position: Int
                                        ): Boolean {
                                            var savepicture_bottomclick = savepicture_bottomclick();
                                            // The !! requires the preview to pass a non-null view,
                                            // since its context is what the save sheet is given.
                                            savepicture_bottomclick.setcontext(view?.context!!)
                                            savepicture_bottomclick.setimagesrc(response?.body()?.data?.qimg+ Sp.DT_detail_size)
                                            savepicture_bottomclick.show(supportFragmentManager, "")
                                            return true
                                        }
                                    })
                                    // ↑↑↑ 非必须的属性 ↑↑↑
                                    //启动预览
                                    .start()
                            }
                        } else {
                            findViewById<ImageView>(R.id.id_quser_image).visibility = View.GONE
                        }
                        // Same rule as the question image, applied to the answer image aimg in
                        // id_user_image_gensui.
                        if ("" != response?.body()?.data?.aimg) {
                            findViewById<ImageView>(R.id.id_user_image_gensui).visibility = View.VISIBLE
                            ImageLoader.getInstance()
                                .displayImage(
                                    response?.body()?.data?.aimg+ Sp.DT_detail_size,
                                    findViewById<ImageView>(R.id.id_user_image_gensui)
                                )
                            findViewById<ImageView>(R.id.id_user_image_gensui).setOnClickListener {
                                ImagePreview
                                    .getInstance()
                                    // 上下文
                                    .setContext(this@wenda_item_details_wenda)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    .setImage(response?.body()?.data?.aimg+ Sp.DT_detail_size)
                                    // ↓↓↓ 非必须的属性: ↓↓↓
                                    // 是否启用下拉关闭
                                    .setEnableDragClose(true)
                                    // 是否启用上拉关闭
                                    .setEnableUpDragClose(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    // 是否显示下载按钮
                                    .setShowDownButton(false)
                                    .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                        override fun onLongClick(
                                            activity: Activity?,
                                            view: View?,
                                            position: Int
                                        ): Boolean {
                                            var savepicture_bottomclick = savepicture_bottomclick();
                                            savepicture_bottomclick.setcontext(view?.context!!)
                                            savepicture_bottomclick.setimagesrc(response?.body()?.data?.aimg+ Sp.DT_detail_size)
                                            savepicture_bottomclick.show(supportFragmentManager, "")
                                            return true
                                        }
                                    })
                                    // ↑↑↑ 非必须的属性 ↑↑↑
                                    //启动预览
                                    .start()
                            }
                        } else {
                            findViewById<ImageView>(R.id.id_user_image_gensui).visibility = View.GONE
                        }






                        // An empty question hides the text view entirely instead of leaving an
                        // empty gap; a null question takes the else branch and shows an empty
                        // view.
                        if ("" == response?.body()?.data?.question) {
                            findViewById<TextView>(R.id.id_content_text)?.visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.id_content_text)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.id_content_text).setText(
                                response?.body()?.data?.question
                            )
                        }

                        // Same handling for the answer text as for the question above.
                        if ("" == response?.body()?.data?.answer) {
                            findViewById<TextView>(R.id.id_content_answer)?.visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.id_content_answer)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.id_content_answer).setText(
                                response?.body()?.data?.answer
                            )
                        }

                    }
                    else -> {
                        Show_toast.showText(this@wenda_item_details_wenda,response?.body()?.msg)
                        finish()
                    }
                }
            }

            // The cast to ResultException lets functionClass.totalfunction act on the server ret
            // and msg. Any other throwable, or a null one, makes the cast throw; the catch absorbs
            // it, and then only the log line runs.
            override fun onFailure(call: Call<Result<bean_wenda_deatil>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(
                        this@wenda_item_details_wenda,
                        (t as ResultException).ret, t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln(
                    "获取详情top失败",
                    call.toString() + ","+t
                )
            }
        }
        )
    }

    val fragment1Model: fragment1Model by lazy { fragment1Model() }

    /**
     * Created on first use, which is the first init_top call.
     */
    val antModel: AntModel by lazy { AntModel() }

    // list数据
    var currentpage = 1
    var pagesize = 10

     /**
      * Both default to "0" and are overwritten on each successful load; the id_yiwo click reads
      * them.
      */
     var ant_id="0"
    var pay_type="0"

}
