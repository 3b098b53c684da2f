/*
 * Screen for changing a security password, which also shows a text value fetched from the server
 * that the user can copy to the clipboard. onCreate sets the layout, wires the click handlers,
 * copies two intent extras into editcontent and password, then starts the fetch in init_data. On
 * confirm, the two new-password fields are compared locally, then sent with the stored user record
 * and those extras through fragment3Model. The confirm button stays disabled while the request
 * runs and is re-enabled on every outcome except success, which opens my_accountbing.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.safepasswordview.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class safepassword_activity:BaseActivity(), View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Branches on the clicked view's id; a null view matches no branch and does nothing.
        when(v?.id)
        {
            R.id.id_back->
            {
                onBackPressed()
            }
            R.id.id_click_weixgzh->
            {
                // Puts the currently displayed text of id_text_weixgzh on the system clipboard, so
                // it copies whatever init_data last set.
                var  btn_manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                btn_manager.setText(id_text_weixgzh.text.toString())
                Show_toast.showText(this,"微信号复制成功")
            }
            R.id.id_ok_modifynext->
            {
                // Disabling before any check blocks repeated taps from sending duplicate requests;
                // each path that stays on this screen turns it back on.
                id_ok_modifynext.isEnabled = false
                var  new_password = id_my_new_password.text.toString()
                var  repre_password = id_my_repre_password.text.toString()
                // The mismatch check runs locally, so entries such as "abc" and "abd" never reach
                // the network.
                if(!new_password.equals(repre_password))
                {
                    Show_toast.showText(this,"两次输入密码不一致")
                    id_ok_modifynext.isEnabled = true
                    return
                }
                // Elements 0 and 1 of the stored user record are sent along with the extras read
                // in init_intent, which onCreate runs before any click can arrive.
                fragment3Model.AppUserExtUpdatePwd(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),editcontent,password,new_password,repre_password).enqueue(object : Callback<Result<modify_nickname>> {
                    override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                        functionClass.MyPrintln("修改安全密码失败",call.toString() +","+t)
                        id_ok_modifynext.isEnabled = true
                    }

                    override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                        functionClass.MyPrintln("修改安全密码成功",response?.body().toString())
                        // Success needs both ret == 200 and data.status > 0; a body with any other
                        // ret shows its msg instead.
                        if(response?.body()?.ret==200)
                        {
                            if(response?.body()?.data?.status!! >0)
                            {
                                Show_toast.showText(this@safepassword_activity,"修改安全密码成功")
                                // On success the button is left disabled while the next screen
                                // opens.
                                var  intent = Intent(this@safepassword_activity, my_accountbing::class.java)
                                startActivity(intent)
                            }
                            else
                            {
                                Show_toast.showText(this@safepassword_activity,"修改安全密码失败")
                                id_ok_modifynext.isEnabled = true
                            }
                        }
                        else
                        {
                            Show_toast.showText(this@safepassword_activity,response?.body()?.msg)
                            id_ok_modifynext.isEnabled = true
                        }
                    }
                })
            }
        }
    }
    // Created on first access, which is the first confirm click.
    val  fragment3Model by lazy {
        fragment3Model()
    }
    override fun init_click()
    {
        super.init_click()
        id_ok_modifynext.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_weixgzh.setOnClickListener(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.safepasswordview)
        init_click()
        init_intent()
        init_data()
    }
    // Created on first access in init_data.
    val  Mainmodel by lazy {
        MainModel()
    }
    private fun init_data()
    {
        // Both outcomes schedule message 0 on handler_zhezhao after Sp.zhezhao_timedurtion, so the
        // handler runs whether or not the request succeeds.
        Mainmodel?.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1))?.enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("获取微信号成功",response?.body().toString())
                if(response?.body()?.ret==200)
                {
                    // The displayed text comes from the data.status field of the response.
                    id_text_weixgzh.text = response?.body()?.data?.status
                }
                handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }
        })
    }
    // Both stay empty strings until init_intent overwrites them from the launching intent.
    var   editcontent = ""
    var   password = ""
    override fun init_intent()
    {
        super.init_intent()
        // Reads the extras stored under the keys "editcontent" and "password".
        editcontent=intent.getStringExtra("editcontent")
        password=intent.getStringExtra("password")
    }
}
