/*
 * Checks and submits a text-only post to the chosen home with AntNews_NewsAdd. The target home can
 * change later through a Sp.select_ant broadcast from ant_selecthome. The receiver is registered
 * in onCreate and unregistered in onDestroy, and it overwrites id_2 and ant_title, which publish()
 * reads when it runs. On success the page sends Sp.publish_success and closes.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_ant_publish.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Compose a plain post (text) in an ant home or camp. Extras: "id" and "title" of the home, "camp"
 * ("camp" for a camp). Without an id the home is picked in ant_selecthome (Sp.select_ant).
 */
class ant_publish : BaseActivity() {
    val antModel by lazy { AntModel() }
    var id_2 = ""
    var ant_title = ""
    var camp = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_publish)
        init_intent()
        id_back.setOnClickListener { onBackPressed() }
        // The picker reports its choice by broadcast, not by an activity result.
        id_click_select.setOnClickListener { startActivity(Intent(this, ant_selecthome::class.java)) }
        id_click_publish.setOnClickListener { publish() }
        // RECEIVER_NOT_EXPORTED means the receiver accepts only broadcasts sent from within this
        // app.
        registerReceiver(mBroadcastReceiver, IntentFilter(Sp.select_ant), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun init_intent() {
        super.init_intent()
        id_2 = intent.getStringExtra("id") ?: ""
        ant_title = intent.getStringExtra("title") ?: ""
        camp = intent.getStringExtra("camp") ?: ""
        id_title_huati.text = ant_title
        // Only the exact value "camp" swaps the icon. Any other value leaves the layout's default
        // icon.
        if (camp == "camp") {
            id_type_image.setImageResource(R.mipmap.group_detail_icon)
        }
    }

    private fun publish() {
        val content = id_edit_content.text.toString()
        // The home is checked before the content, so with both missing only the select-home toast
        // appears.
        if (id_2 == "") {
            Show_toast.showText(this, "请选择蚁窝")
            return
        }
        // Whitespace-only input such as "   " trims to empty and is rejected.
        if (content.trim() == "") {
            Show_toast.showText(this, "请输入内容")
            return
        }
        // Disabled while the request runs. The failure path and the non-success reply turn it back
        // on, and success closes the page.
        id_click_publish.isEnabled = false
        antModel.AntNews_NewsAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
            "", id_2, content, "", "").enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                id_click_publish.isEnabled = true
                try {
                    functionClass.totalfunction(this@ant_publish, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("发布动态失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("发布动态成功", "${response?.body()}")
                // Both conditions must hold. A ret of 200 with status "0" falls to the else
                // branch, while a null status passes, since null is not "0".
                if (response?.body()?.ret == 200 && response.body()?.data?.status != "0") {
                    Show_toast.showText(this@ant_publish, "发布成功")
                    sendBroadcast(Intent(Sp.publish_success))
                    finish()
                } else {
                    id_click_publish.isEnabled = true
                    // Falls back to a fixed message when the server sends no msg.
                    Show_toast.showText(this@ant_publish, response?.body()?.msg ?: "发布失败")
                }
            }
        })
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.select_ant) {
                id_2 = intent.getStringExtra("id") ?: ""
                ant_title = intent.getStringExtra("title") ?: ""
                id_title_huati.text = ant_title
                // A paycont_type of 4 shows the group icon. Any other value, including the missing
                // default 0, resets the icon to the topic image.
                if (intent.getIntExtra("paycont_type", 0) == 4) {
                    id_type_image.setImageResource(R.mipmap.group_detail_icon)
                } else {
                    id_type_image.setImageResource(R.mipmap.icon_huati_img)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
}
