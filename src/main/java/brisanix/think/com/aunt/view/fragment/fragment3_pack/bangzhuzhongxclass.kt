/*
 * Shows help content in a WebView. onCreate wires the back button, configures the WebView through
 * init_setting, and then calls init_data, which fetches the content with
 * fragment3Model.AppSysContentGetHelp using the first two values of
 * loginUpdata.getUser(functionClass.user_id). A 200 reply either renders the returned HTML inline
 * or loads the returned URL; other replies and failures leave the WebView untouched.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bangzhuzhongx
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_bangzhuzhongx.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class bangzhuzhongxclass : BaseActivity(), View.OnClickListener {
    val fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bangzhuzhongx)
        init_click()
        // init_setting is applied before init_data queues the request, so the WebView is
        // configured before anything is loaded into it.
        val my_webview = findViewById<WebView>(R.id.my_webview)
        init_setting(my_webview)
        init_data()
    }
    override fun init_click() {
        super.init_click()
        // The back button sits inside the title_top view, so it is looked up there.
        title_top.findViewById<View>(R.id.id_back).setOnClickListener(this)
    }
    private fun init_data() {
        val call = fragment3Model.AppSysContentGetHelp(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1])
        call.enqueue(object : Callback<Result<bean_bangzhuzhongx>> {
            override  fun onResponse(
                call: Call<Result<brisanix.think.com.aunt.bean.bean_bangzhuzhongx>>,
                response: Response<Result<brisanix.think.com.aunt.bean.bean_bangzhuzhongx>>?
            ) {
                functionClass.MyPrintln("获取问题成功",response?.body().toString())
                if (200 == response?.body()?.ret) {
                    // Any reply other than ret 200 loads nothing.
                    val url = response?.body()?.data?.url
                    // When url equals "", the inline content is loaded as UTF-8 HTML with no extra
                    // encoding argument; any other url value is loaded directly.
                    if (""==url){
                        //加载html文件
                        my_webview?.loadData(response?.body()?.data?.content, "text/html; charset=UTF-8", null);
                    }else{
                        my_webview.loadUrl(url)
                    }
                }
            }

            override  fun onFailure(call: Call<Result<brisanix.think.com.aunt.bean.bean_bangzhuzhongx>>, t: Throwable?) {
                try {
                    // A ResultException is passed to functionClass.totalfunction with its ret and
                    // msg; anything that call throws is caught so the failure is still logged
                    // below.
                    if (t is ResultException) functionClass.totalfunction(this@bangzhuzhongxclass,t.ret,t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("获取问题失败","$call,$t")
            }
        })
    }
}
