/*
 * Shows a feedback form together with a customer-service WeChat ID that the user can copy.
 * onCreate wires the click listeners and then asks MainModel for the WeChat account, passing the
 * stored user's first two values. On a 200 result the returned status text goes into
 * id_kefuhao_text. Either way, message 0 is then posted to handler_zhezhao after
 * Sp.zhezhao_timedurtion. Submitting reads four text fields and sends them through fragment3Model
 * along with a device-info JSON string, and a 200 reply closes the screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class yijianfank_class : BaseActivity(), View.OnClickListener  {
    /**
     * Both models are created on first use: Mainmodel during onCreate, and fragment3Model only
     * when submit is first tapped.
     */
    val fragment3Model by lazy { fragment3Model() }
    val  Mainmodel by lazy { MainModel()  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yijianfank_class_view)
        // setContentView must come before both calls, because the click wiring and the response
        // handler look up views from the layout.
        init_click()
        init_data()
    }

    private fun init_data() {
        // getUser is called once per argument, and elements 0 and 1 are passed as the first two
        // request parameters.
        Mainmodel?.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1])
                ?.enqueue(object :Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            // The cast succeeds only for ResultException; any other Throwable
                            // raises a ClassCastException that the empty catch swallows, so only
                            // ResultException failures reach totalfunction.
                            functionClass.totalfunction(this@yijianfank_class,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){}
                        // The same delayed message is posted on failure and on success, so it
                        // fires whatever the outcome.
                        handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
                    }
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {

                        functionClass.MyPrintln("获取微信号成功",(response?.body()).toString())
                        // A null body or any ret other than 200 leaves the text view as the layout
                        // set it.
                        when(response?.body()?.ret){
                            200->{
                                findViewById<TextView>(R.id.id_kefuhao_text)?.text =
                                        response?.body()?.data?.status
                            }
                        }
                        handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
                    }

                })
    }

    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_submit).setOnClickListener(this)
        // This chain uses safe calls, so a missing title bar or button1 skips the listener; the
        // other two lookups are not null-checked.
        findViewById<Topnavigationbar>(R.id.title_top)?.findViewById<View>(R.id.button1)?.setOnClickListener(this)
        findViewById<TextView>(R.id.id_kefuhao_text).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button1-> {
                onBackPressed()
            }
            R.id.id_submit ->{
                /**
                 * 姓名, 电话, 快递单号, 留言
                 */
                var name = findViewById<EditText>(R.id.id_name_text).text.toString()
                var phone = findViewById<EditText>(R.id.id_phone_text).text.toString()
                var expressNUm = findViewById<EditText>(R.id.id_postman_text).text.toString()
                var content = findViewById<EditText>(R.id.id_content_text).text.toString()
                // Only the message is required, so name, phone and express number may be empty;
                // the check is against an exact empty string, so whitespace alone passes.
                if(content == ""){
                    Show_toast.showText(this,"内容不能为空")
                    return
                }

                // Five device fields are collected here and sent as a single JSON string in the
                // last request argument.
                var deviceMessage_json = JSONObject()
                deviceMessage_json.put("System","Android")
                deviceMessage_json.put("SystemVersion",functionClass.systemVersion)
                deviceMessage_json.put("Network",functionClass.getNetworkState(this@yijianfank_class))
                deviceMessage_json.put("PhoneModel",functionClass.systemModel)
                deviceMessage_json.put("AppVersion",functionClass.getAppVersionName(this@yijianfank_class))
                // This comma-joined string is only printed to standard output and is not sent with
                // the request.
                var str = "${functionClass.systemModel},${functionClass.systemVersion}," +
                        "${functionClass.getNetworkState(this@yijianfank_class)},${functionClass.getAppVersionName(this@yijianfank_class)}"
                println("------------------------${str}")
                fragment3Model.AppPubfile_SuggestAdd(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        name,phone,expressNUm, content,deviceMessage_json.toString())
                        .enqueue(object : Callback<Result<modify_nickname>> {
                            override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                                try {
                                    // Failures handled here are logged with the call and the
                                    // throwable, and the screen stays open so the user can retry.
                                    functionClass.totalfunction(this@yijianfank_class,(t as ResultException).ret,t.msg)
                                }catch (e:Exception){}
                                functionClass.MyPrintln("建议失败","${call},${t}")
                            }

                            override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                                functionClass.MyPrintln("建议成功",response.toString())
                                // On 200 a toast appears and the activity finishes; any other ret,
                                // or a null body, shows the body's msg instead.
                                when(response?.body()?.ret){
                                    200->{
                                        Show_toast.showText(this@yijianfank_class,"建议成功")
                                        finish()
                                    }
                                    else ->{
                                        Show_toast.showText(this@yijianfank_class,response?.body()?.msg)
                                    }
                                }

                            }
                        })
            }
            R.id.id_kefuhao_text ->{
                var cp = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the view shows now, which is the layout's text if the WeChat
                // request did not return 200.
                cp.text = findViewById<TextView>(R.id.id_kefuhao_text).text.toString()
                Show_toast.showText(this@yijianfank_class,"微信号复制成功")
            }
        }
    }
}
