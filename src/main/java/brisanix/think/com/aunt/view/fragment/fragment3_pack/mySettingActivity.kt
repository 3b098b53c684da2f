/*
 * Settings screen that sends each tapped row to its own screen or action. It can show a logout
 * dialog, clear the cache on a worker thread, and check real-name verification before choosing a
 * verification screen. It can also move the session from the test server to the production server.
 * In onCreate the layout is set first, because init_click and init_view both read its views.
 * init_click sends every row to the single onClick, and init_view fills in the cache size, version
 * label and update badge. The cache worker reports back only through handlerCache, which then
 * refreshes the cache label.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.MyclearDialog
import brisanix.think.com.aunt.customview.logout_login_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.CacheDataManager
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting.myinfosetingctivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system2
import brisanix.think.com.aunt.view.fragment.fragment3_pack.shield_number.Myshield_Activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.RetrofitManager
import brisanix.think.com.mynettest.net.UrlConstant
import kotlinx.android.synthetic.main.mysetting_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class mySettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built in init_view, so the safe call in onClick shows it only once it exists.
     */
    var dialog_logout: logout_login_bottom? = null
    /**
     * Created on first use, which here is only the real-name check.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }
    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }
    /**
     * Dispatches on the tapped view's id; a null view or an unknown id falls through and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_about_click -> {
                startActivity(Intent(this, about_schoolactivity::class.java))
            }
            R.id.id_click_yinsiseting -> {
                startActivity(Intent(this, myyinsishezhi::class.java))
            }
            R.id.id_click_shield -> {
                startActivity(Intent(this, Myshield_Activity::class.java))
            }
            R.id.gooutlogin -> {
                 // The dialog is shown with an empty fragment tag.
                 dialog_logout?.show(supportFragmentManager,"")
                return
            }
            R.id.id_click_informaition -> {
                startActivity(Intent(this, myself_datum::class.java))
            }
            R.id.id_click_cache -> {
                // A new dialog is built on every tap, so its two buttons are wired again each
                // time.
                val clearDialog = MyclearDialog(this@mySettingActivity)
                clearDialog.now_ok.setOnClickListener {
                    clearDialog.dismiss()
                    // Clearing and measuring run off the main thread, so nothing in run() touches
                    // a view directly.
                    Thread(object : Runnable {
                        override fun run() {
                            try {
                                CacheDataManager.clearAllCache(this@mySettingActivity)
                                val totalCacheSize: String = CacheDataManager.getTotalCacheSize(this@mySettingActivity)
                                    // The completion message is sent only when the size text
                                    // starts with "0". Any other size, or an exception, which is
                                    // swallowed, leaves the screen with no feedback.
                                    if (totalCacheSize.startsWith("0")) {
                                        handlerCache.sendEmptyMessage(0)
                                    }
                            } catch (e: Exception) {
                            }
                        }
                    }).start()
                }
                clearDialog.calcel.setOnClickListener {
                    clearDialog.dismiss()
                }
                clearDialog.show()
                return
            }
            R.id.my_back -> {
               this.onBackPressed()
            }
            R.id.id_click_accountsafe -> {
                   startActivity(Intent(this,my_accountbing::class.java))
            }
            R.id.id_click_question -> {
                startActivity(Intent(this, bangzhuzhongxclass::class.java))
            }
            R.id.id_click_suggest -> {
                startActivity(Intent(this, yijianfank_class::class.java))
            }
            R.id.id_click_buyed_chagereal -> {
                // Reads the stored record for the current user twice and passes elements 0 and 1
                // as the two request arguments. An empty record throws here, before the request
                // starts.
                antModel.TencentCloud_IDCardOCRCheckId(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1))
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                                functionClass.MyPrintln("确认是否实名成功",response.body()?.toString().toString())
                                // A null body or any ret other than 200 leads to no navigation.
                                if (response.body()?.ret == 200) {
                                    // status is compared as text. A null status does not throw; it
                                    // compares unequal and opens real_name_system.
                                    if (response.body()?.data?.status.equals("true")) {
                                        val intent = Intent(this@mySettingActivity, real_name_system2::class.java)
                                        // The "flag" extra marks the already-verified path for
                                        // real_name_system2.
                                        intent.putExtra("flag","flag")
                                        startActivity(intent)
                                    } else {
                                        val intent = Intent(this@mySettingActivity, real_name_system::class.java)
                                        startActivity(intent)
                                    }
                                }
                            }
                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                try{
                                    // Failures that are not ResultException make the cast throw,
                                    // which is caught and printed. Only server-side
                                    // ResultException errors reach totalfunction.
                                    functionClass.totalfunction(this@mySettingActivity,(t as ResultException).ret,t.msg)
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                functionClass.MyPrintln("确认是否实名失败",call.toString()+","+t.toString())
                            }

                        })
                return
            }
            R.id.id_click_myinfo -> {
                startActivity(Intent(this, myinfosetingctivity::class.java))
            } R.id.id_check_huanj -> {
                // Switch from the test server to the production server for this session
                Show_toast.showText(this@mySettingActivity,"当前进入正式环境，如想回到测试环境，请退出app")
                // The URL is changed before the service is recreated, so the new ApiService is
                // built after the switch. As the toast says, there is no way back short of leaving
                // the app.
                UrlConstant.BASE_URL="https://api.production.example"
                RetrofitManager.service = RetrofitManager.retrofit.create(ApiService::class.java)
            }
        }
    }

    override fun init_click() {
        super.init_click()
        // Every row uses this activity as its listener, so all behaviour lives in onClick.
        id_check_huanj.setOnClickListener(this)
        gooutlogin.setOnClickListener(this)
        id_click_myinfo.setOnClickListener(this)
        // The back arrow sits inside the title_top include, so it is looked up through that view.
        title_top.findViewById<View>(R.id.my_back).setOnClickListener(this)
        id_click_accountsafe.setOnClickListener(this)
        id_click_buyed_chagereal.setOnClickListener(this)
        id_click_informaition.setOnClickListener(this)
        id_click_cache.setOnClickListener(this)
        id_click_question.setOnClickListener(this)
        id_click_suggest.setOnClickListener(this)
        id_about_click.setOnClickListener(this)
        id_click_shield.setOnClickListener(this)
        id_click_yinsiseting.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mysetting_view)
        init_click()
        init_view()
    }
    private fun init_view() {
        //退出登录
        dialog_logout = logout_login_bottom()
        // The environment switch is only offered while running against the test server
        if(UrlConstant.BASE_URL=="https://api.test.example"){
            // Outside the test URL the switch keeps the layout's own visibility.
            id_check_huanj?.visibility=View.VISIBLE
        }
        id_cache_content.text = CacheDataManager.getTotalCacheSize(this@mySettingActivity)
        // Keeps only the first two dot-separated parts, so "2.5.1" becomes "V2.5". A version name
        // without a dot makes the [1] index throw.
        id_my_version.text ="V"+functionClass.getAppVersionName(this@mySettingActivity).split(".")[0]+"."+functionClass.getAppVersionName(this@mySettingActivity).split(".")[1]
        // The update dot is shown or hidden from functionClass.getnendred().
        if(functionClass.getnendred()){
            id_updata_red.visibility= View.VISIBLE
        }else{
            id_updata_red.visibility= View.GONE
        }
    }

    /**
     * Created while the activity is being built, on the main thread, so handleMessage runs on the
     * main thread. That lets the cache worker update views safely from here.
     */
    val handlerCache = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only message 0, sent after a cache clear, is handled.
            if(msg.what==0){
                Show_toast.showText(this@mySettingActivity,"清理完成")
try {
    // Re-measures the cache so the label shows the size after clearing.
    id_cache_content.setText(CacheDataManager.getTotalCacheSize(this@mySettingActivity))
} catch (e: Exception) {
    e.printStackTrace()
}
            }
        }

    }
}
