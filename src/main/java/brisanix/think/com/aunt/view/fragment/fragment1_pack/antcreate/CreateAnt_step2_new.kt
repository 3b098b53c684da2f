/*
 * Runs the second step of creating a nest: the user picks one of two types, a validity value, an
 * optional amount and whether they agree to the owner agreement, then confirms. Every change to
 * these inputs calls checknextOk, which enables the next-step button only when the inputs are
 * complete. On confirmation, textload chains three network calls. It first fetches upload
 * credentials for a new head-image key, then uploads the avatar File received from the previous
 * screen, then sends the create request with the image URL and the chosen fields. A success
 * broadcasts Sp.add_lasted_bor and opens AntHome_cost. The progress dialog stays up from the first
 * request until the chain ends.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Mywebview_dialog_notext
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.CashierInputFilter
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.layout_createstrp2_new.*

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Handles its own view clicks in onClick; the four validity options get separate listeners in
 * init_view instead.
 */
class CreateAnt_step2_new : BaseActivity(), View.OnClickListener {

    /**
     * Selected type, 0 or 1, set by the id_line2 and id_line3 rows and sent as its string form in
     * the create request.
     */
    var type: Int = 0
    /**
     * The four validity option views in display order; a view's index in this list decides the
     * valid_type value it sets.
     */
    lateinit var list4item_text: ArrayList<TextView>
    /**
     * Image file that textload uploads as the request body.
     */
    var avatar: File? = null
    /**
     * Non-cancelable progress dialog created by textload; each end of the request chain dismisses
     * it through this field.
     */
    var dialog: Dialog? = null
    val antModel by lazy { AntModel() }
    /**
     * Nest name sent in the create request; stays empty if the intent carries none.
     */
    var title: String = ""

    /**
     * Whether the agreement is accepted; starts true, so the button can be enabled before the user
     * touches the checkbox.
     */
    var jianlixieyui_bo = true

    /**
     * Starts at 1, which matches the first option, although no option is highlighted until one is
     * tapped.
     */
    var valid_type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_createstrp2_new)
        // Runs before setContentView's views are wired, because it only reads extras; init_view
        // must come before init_click, since it ends by calling checknextOk, which reads type and
        // the text field.
        init_intent()

        init_view()
        init_click()
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // A missing extra returns a platform null that Kotlin rejects when assigning to a
            // non-null String, so it throws; the catch keeps title at "".
            title = intent.getStringExtra("title")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // A missing extra yields null, which the nullable cast accepts, so avatar stays null
            // with no exception.
            avatar = intent.getSerializableExtra("avatar") as File?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init_click() {
        super.init_click()
        id_line2.setOnClickListener(this)
        id_line3.setOnClickListener(this)
        id_next_step.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_checkone_big_2.setOnClickListener(this)
        id_check_two.setOnClickListener(this)
        id_click_xieyi.setOnClickListener(this)
        id_pay_rule.setOnClickListener(this)
    }

    private fun init_view() {
        list4item_text = ArrayList<TextView>()
        list4item_text.add(id_click_oneitem)
        list4item_text.add(id_click_twoitem)
        list4item_text.add(id_click_threeitem)
        list4item_text.add(id_click_fouritem)
        // Each listener captures its own index i, so tapping the third view (i = 2) sets
        // valid_type to 6.
        for (i in 0 until list4item_text.size){
            list4item_text[i].setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Index to value: 0 → 1, 1 → 3, 2 → 6, 3 → 12.
                    when(i){
                        0 ->{
                            valid_type = 1
                        }
                        1 ->{
                            valid_type = 3
                        }
                        2 ->{
                            valid_type = 6
                        }
                        3 ->{
                            valid_type = 12
                        }
                    }
                    // Resets all four options to the unselected look first, then highlights only
                    // the tapped one, so just one option appears selected at a time.
                    for (j in 0 until list4item_text.size){
                        list4item_text[j].setTextColor(resources.getColor(R.color.white))
                        list4item_text[j].background = resources.getDrawable(R.drawable.back_3cir_d7d7d7)
                    }
                    list4item_text[i].setTextColor(resources.getColor(R.color.color_origin14_2))
                    list4item_text[i].background = resources.getDrawable(R.drawable.back_3cir_ffe7d7)

                }

            })
        }
        // Underlines the text that opens the rule dialog.
        id_pay_rule.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The text goes through CashierInputFilter before it lands in the field; the failure path
        // later parses the text as a Float.
        val filters = arrayOf<InputFilter>(CashierInputFilter())
        id_edit_content.filters = filters

        // Only onTextChanged acts, so the button state follows every edit, including clearing the
        // field.
        id_edit_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checknextOk()
            }

        })

        // Sets the initial button state: with type 0 and the agreement accepted, the button starts
        // enabled.
        checknextOk()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_line2 -> {
                type = 0
                id_line2.background = resources.getDrawable(R.drawable.back_likekuang)
                id_line2_text.setTextColor(resources.getColor(R.color.color_origin14))
                id_line2_img.background = resources.getDrawable(R.mipmap.icon_ant_check)
                id_lin2_bottomtext.setTextColor(resources.getColor(R.color.default_textColor2))

                id_line3.background = resources.getDrawable(R.drawable.back_90cir_yz_gray)
                id_line3_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_line3_img.background = resources.getDrawable(R.mipmap.icon_ant_uncheck)
                id_lin3_bottomtext.setTextColor(resources.getColor(R.color.color_select_uint))
                id_lin3_bottomtext_1.setTextColor(resources.getColor(R.color.color_select_uint))
                // Type 0 hides the bottom block; checknextOk then ignores the amount field for
                // this type.
                bottom_view?.visibility = View.GONE

                checknextOk()
            }
            R.id.id_line3 -> {
                type = 1
                id_line2.background = resources.getDrawable(R.drawable.back_90cir_yz_gray)
                id_line2_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_line2_img.background = resources.getDrawable(R.mipmap.icon_ant_uncheck)
                id_lin2_bottomtext.setTextColor(resources.getColor(R.color.color_select_uint))

                id_line3.background = resources.getDrawable(R.drawable.back_likekuang)
                id_line3_text.setTextColor(resources.getColor(R.color.color_origin14))
                id_line3_img.background = resources.getDrawable(R.mipmap.icon_ant_check)
                id_lin3_bottomtext.setTextColor(resources.getColor(R.color.default_textColor2))
                id_lin3_bottomtext_1.setTextColor(resources.getColor(R.color.default_textColor2))
                // Type 1 shows the bottom block, and the amount field must then be non-empty for
                // the button to enable.
                bottom_view?.visibility = View.VISIBLE

                checknextOk()
            }
            R.id.id_next_step -> {
                // Refuses to continue without agreement, even though checknextOk normally keeps
                // the button disabled in that state.
                if (!jianlixieyui_bo){
                    Show_toast.showText(this,"请同意《窝主协议》")
                    return
                }
                // Starts the upload and creation only from the dialog's confirm button; cancel
                // just closes the dialog and leaves every field as it was.
                val dialog = Myzidingyi_dialog_guifan(this,"提示","蚁窝名称不可更改，是否确认创建？","确定","取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        textload()
                        dialog.dismiss()
                    }
                })
                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        dialog.dismiss()
                    }
                })

            }
            // Both the large area and the checkbox flip the flag; the checkbox is then set
            // explicitly, so its state always matches jianlixieyui_bo whichever view was tapped.
            R.id.id_checkone_big_2, R.id.id_check_two ->{
                if (!jianlixieyui_bo){
                    id_check_two.isChecked = true
                    jianlixieyui_bo = true
                }else{
                    id_check_two.isChecked = false
                    jianlixieyui_bo = false
                }

                checknextOk()
            }
            R.id.id_click_xieyi ->{
                val intent  = Intent(this,Mywebview_view::class.java)
                // Hands Mywebview_view the Sp.yonghuwozhu_xieix value under "param".
                intent.putExtra("param",Sp.yonghuwozhu_xieix)
                intent.putExtra("title","窝主协议")
                startActivity(intent)
            }
            R.id.id_pay_rule ->{
                // Opens the pay rule in an in-page dialog, not in a new screen.
                val dialog = Mywebview_dialog_notext(this,Sp.wozhu_xieix)
                dialog.show()
            }
        }
    }

    /**
     * The button is enabled only when the agreement is accepted and either type is 0 or the amount
     * text is non-empty; it also switches the text colour to match.
     */
    fun checknextOk() {
        if (type == 0){
            if (jianlixieyui_bo){
                id_next_step.isEnabled = true
                id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
            }else{
                id_next_step.isEnabled = false
                id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
            }

        }else{
            if (jianlixieyui_bo ){
                // Only the empty string counts as empty here, so text containing just spaces or a
                // dot still enables the button.
                if (id_edit_content.text.toString() == ""){
                    id_next_step.isEnabled = false
                    id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
                }else{
                    id_next_step.isEnabled = true
                    id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
                }
            }else{
                id_next_step.isEnabled = false
                id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
            }

        }
    }

    private fun textload() {
        // Shown before any request starts; each success, failure or non-200 branch below calls
        // dismiss on it.
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        // Epoch seconds put into the file name, so two creations by the same user in the same
        // second produce the same key.
        val l = System.currentTimeMillis() / 1000
        // With user field 0 equal to "u1" and l = 12345, img is "u1_newant_12345_headimg.jpg".
        val img = loginUpdata.getUser(functionClass.user_id)[0] + "_newant_" + l + "_headimg.jpg"
        val keyuseruploadhttpurl = "/Files/Ant_Headimgs/" + img
        // Same object path on the wanxiang_pingjie base; this is the image URL stored with the
        // nest, while the upload itself goes to data_wanxiang.
        val headimg = UrlConstant.wanxiang_pingjie + keyuseruploadhttpurl
        // Asks the server for credentials tied to this object path, using the first two stored
        // user fields.
        antModel.GetAuthorization(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            keyuseruploadhttpurl
        )
            .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable) {
                    try {
                        dialog?.dismiss()
                        t as ResultException
                        functionClass.totalfunction(
                            this@CreateAnt_step2_new,
                            t.ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t.toString())
                }

                override fun onResponse(
                    call: Call<Result<uploadImage_getinfo>>,
                    response: Response<Result<uploadImage_getinfo>>?
                ) {
                    functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString().toString())
                    // Only ret 200 goes on to the upload; any other ret, or a missing body, closes
                    // the dialog and shows the server's msg.
                    when (response?.body()?.ret) {
                        200 -> {
                            var version =
                                response?.body()?.data?.Authorization
                            val token =
                                response?.body()?.data?.XCosSecurityToken
                            // A separate Retrofit instance for the storage host, built for each
                            // upload with a plain OkHttpClient.
                            var retrofit = Retrofit.Builder()
                                .baseUrl(UrlConstant.data_wanxiang)
                                .addConverterFactory(GsonDConverterFactory.create())
                                .client(OkHttpClient.Builder().build())
                                .build()
                            // Full upload URL: the data_wanxiang base plus the object path, passed
                            // to uploadimg directly.
                            var urll = UrlConstant.data_wanxiang + keyuseruploadhttpurl
                            // The avatar file is the body; the content type actually sent as a
                            // separate argument is "image/jpeg".
                            var requestBody_one = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                avatar
                            )
                            val Service = retrofit.create(ApiService::class.java)
                            val call1 = Service.uploadimg(
                                urll,
                                version!!,
                                token!!,
                                "image/jpeg",
                                requestBody_one
                            )
                            call1.enqueue(object : Callback<AliInfo> {
                                override fun onResponse(
                                    call: Call<AliInfo>,
                                    response: Response<AliInfo>?
                                ) {
                                    functionClass.MyPrintln(
                                        "成功",
                                        response?.toString().toString()
                                    )
                                    // A parsed response here only closes the dialog; the create
                                    // request does not start from this branch.
                                    dialog?.dismiss()

                                }

                                // the nest is created from the upload's failure callback: the
                                // store answers a stored image with an empty body, which the
                                // converter fails on, so only an I/O error means it was not stored
                                override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                                    dialog?.dismiss()
                                    functionClass.MyPrintln(
                                        "失败",
                                        call.toString() + "," + t.toString()
                                    )
                                    if (t is IOException) {
                                        Show_toast.showText(this@CreateAnt_step2_new, "创建蚁窝失败")
                                        return
                                    }

                                    // The field's text is sent whatever type is selected, so text
                                    // typed before switching to type 0 still goes out.
                                    var text = id_edit_content.text.toString()
                                    var amount: String = ""
                                    if (text != ""){
                                        // Normalises the number via Float, so "12" is sent as
                                        // "12.0" and "5.50" as "5.5"; empty text stays "".
                                        amount = id_edit_content.text.toString().toFloat().toString()
                                    }

                                    // Sends the user fields, title, head-image URL, type as "0" or
                                    // "1", the amount string and valid_type.
                                    antModel.AntHome_AntHomeAdd(loginUpdata.getUser(functionClass.user_id)[0],
                                        loginUpdata.getUser(functionClass.user_id)[1],title,headimg,type.toString(),amount,valid_type
                                    )
                                        .enqueue(object : Callback<Result<AliInfo>> {
                                            override fun onFailure(
                                                call: Call<Result<AliInfo>>,
                                                t: Throwable
                                            ) {
                                                try {
                                                    dialog?.dismiss()
                                                    // A failure that is not a ResultException makes this
                                                    // cast throw, so the catch skips totalfunction and
                                                    // only the log line below runs.
                                                    t as ResultException
                                                    functionClass.totalfunction(
                                                        this@CreateAnt_step2_new,
                                                        t.ret,
                                                        t.msg
                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                                functionClass.MyPrintln("创建蚁窝失败", call.toString() + "," + t.toString())
                                            }

                                            override fun onResponse(
                                                call: Call<Result<AliInfo>>,
                                                response: Response<Result<AliInfo>>?
                                            ) {
                                                functionClass.MyPrintln(
                                                    "创建蚁窝成功",
                                                    response?.body()?.toString().toString()
                                                )
                                                dialog?.dismiss()
                                                // The dialog is already closed here, so both
                                                // branches below leave the screen interactive.
                                                when (response?.body()?.ret) {
                                                    200 -> {
                                                        var data = response?.body()?.data?.status
                                                        try {
                                                            // status is read as an integer; a value above 0
                                                            // means success and is passed on as the new nest's
                                                            // id, while a null status makes !! throw, and the
                                                            // catch then only prints the exception with no
                                                            // toast.
                                                            if (data?.toInt()!! > 0) {
                                                                sendbor()
                                                                val intent = Intent(
                                                                    this@CreateAnt_step2_new,
                                                                    AntHome_cost::class.java
                                                                )
                                                                // Passes the status string unchanged as "id", with
                                                                // "create_success" set to "1".
                                                                intent.putExtra("id",data)
                                                                intent.putExtra("create_success","1")
                                                                startActivity(intent)
                                                                finish()
                                                                // Also closes the earlier creation screen through
                                                                // its static reference, if that reference is
                                                                // non-null.
                                                                var instance = CreateAnt.intance
                                                                instance?.finish()
                                                            } else {
                                                                Show_toast.showText(
                                                                    this@CreateAnt_step2_new,
                                                                    "创建蚁窝失败"
                                                                )
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                    }
                                                    else -> {
                                                        // Shows the server's msg for any ret other than 200.
                                                        val inscode = response?.body()?.msg
                                                        Show_toast.showText(
                                                            this@CreateAnt_step2_new,
                                                            inscode
                                                        )
                                                    }
                                                }

                                            }
                                        })
                                }
                            })
                        }
                        else -> {
                            // Credential request answered without ret 200: no upload starts.
                            dialog?.dismiss()
                            Show_toast.showText(
                                this@CreateAnt_step2_new,
                                response?.body()?.msg
                            )
                        }
                    }
                }
            })
    }

    /**
     * Sends an intent whose action is Sp.add_lasted_bor with no extras, right before the success
     * screen opens.
     */
    fun sendbor() {
        val intent = Intent(Sp.add_lasted_bor)
        sendBroadcast(intent)
    }
}
