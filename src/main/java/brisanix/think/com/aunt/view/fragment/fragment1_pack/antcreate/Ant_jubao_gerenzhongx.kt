/*
 * An activity for submitting a text report about a target user. It reads the target's id, nickname
 * and image from the launching intent, shows the nickname and image, and requires non-empty text
 * before it sends. It sends the current user's two stored credentials, the target id, the text and
 * the category through antModel.AntHome_AntAgainstAdd. The submit button stays disabled while the
 * request is pending. A ret of 200 closes the screen; any other result re-enables the button so
 * the user can retry.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.nostra13.universalimageloader.core.ImageLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_jubao_gerenzhongx : BaseActivity(),View.OnClickListener{
    /**
     * Never reassigned here, so every report is sent with this category as the last argument.
     */
    var category:String="user"
    /**
     * Stays "0" unless init_intent finds an "id" extra.
     */
    var id:String="0"
    var nickname:String=""
    var image:String=""
    var summary:String=""


    override fun onClick(v: View?) {
        if (v?.id==R.id.id_click_submit){
            val id_jubao_text=findViewById<EditText>(R.id.id_jubao_text)
            val summary=id_jubao_text.text.toString()
            // Only the length is checked, so text made only of spaces still passes.
            if (summary.length==0){
                Show_toast.showText(this,"举报内容不能为空")
                return
            }
            val id_click_submit=findViewById<Button>(R.id.id_click_submit)
            // Disabled before the request so repeated taps cannot send duplicates; the failure
            // path and a non-200 response turn it back on.
            id_click_submit.isEnabled=false
            submit(summary)
        }else if (v?.id==R.id.id_back){
            onBackPressed()
        }
    }

    private fun submit(summary: String) {
        println("举报理由"+summary)
        // getUser is called twice for the same user; its elements 0 and 1 fill the first two
        // parameters.
        antModel.AntHome_AntAgainstAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,summary,category).
                enqueue(object :Callback<Result<AliInfo>?>{
            override fun onResponse(call: Call<Result<AliInfo>?>?, response: Response<Result<AliInfo>?>?) {
                functionClass.MyPrintln("获取设置成功",response?.body().toString())
                // A null body gives a null ret, which is not 200, so it falls to the else branch
                // and toasts a null msg.
                if (response?.body()?.ret==200){
                    Show_toast.showText(this@Ant_jubao_gerenzhongx,"举报成功")
                    finish()
                }else{
                    val id_click_submit=findViewById<Button>(R.id.id_click_submit)
                    id_click_submit.isEnabled=true
                    Show_toast.showText(this@Ant_jubao_gerenzhongx,response?.body()?.msg)
                }
                // Posted in both branches and in onFailure, so handler_zhezhao gets message 0
                // after Sp.zhezhao_timedurtion however the request ends.
                handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

            }

            override fun onFailure(call: Call<Result<AliInfo>?>?, t: Throwable?) {
                try {
                    // Any Throwable that is not a ResultException fails the cast, and the catch
                    // only prints it, so totalfunction sees only ResultException codes.
                    functionClass.totalfunction(this@Ant_jubao_gerenzhongx,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

                functionClass.MyPrintln("获取设置失败","$call,$t")
                val id_click_submit=findViewById<Button>(R.id.id_click_submit)
                id_click_submit.isEnabled=true

            }
        })
    }

    /**
     * Built on first access, which is the first submit.
     */
    val antModel:AntModel by lazy {
        AntModel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_jubao_gerenzhongx_view)
        // init_intent must run before init_view, because init_view reads the image and nickname
        // fields that it fills.
        init_intent()
        init_view()
        init_click()
    }


    override fun init_click() {
        super.init_click()
        val id_back=findViewById<RelativeLayout>(R.id.id_back)
        id_back.setOnClickListener(this)
        val id_click_submit=findViewById<Button>(R.id.id_click_submit)
        id_click_submit.setOnClickListener(this)
    }

    private fun init_view() {
        ImageLoader.getInstance().displayImage(image, findViewById<RoundImageView>(R.id.id_image_text))
        val id_nickname_text=findViewById<TextView>(R.id.id_nickname_text)
        id_nickname_text.text=nickname

        val id_jubao_text=findViewById<EditText>(R.id.id_jubao_text)
        id_jubao_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When s is null, text is null and the length test is false, so the button is
                // enabled.
                var text=s?.toString()
                if (text?.length == 0) {
                    val id_click_submit = findViewById<Button>(R.id.id_click_submit)
                    id_click_submit.isEnabled = false
                } else {
                    val id_click_submit = findViewById<Button>(R.id.id_click_submit)
                    id_click_submit.isEnabled = true
                }
            }

        })

    }


    override fun init_intent() {
        super.init_intent()
        // Each extra has its own try, so a missing or failing one keeps that field's default and
        // does not block the others.
        try {
            id=intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            nickname=intent.getStringExtra("nickname")
        }catch (e:Exception){
            e.printStackTrace()
        }

        try {
            image=intent.getStringExtra("image")
        }catch (e:Exception){
            e.printStackTrace()
        }


    }
}
