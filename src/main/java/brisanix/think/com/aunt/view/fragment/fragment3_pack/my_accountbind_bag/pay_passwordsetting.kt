/*
 * Screen for changing the payment password: the user types a new password twice, and the entries
 * are checked locally and then sent to the server. The request also carries the phone and token
 * stored for the current user and two values received from the launching intent. onCreate runs
 * init_view, init_click and init_intent in that order, so the intent values are in the fields
 * before any tap can be handled. The confirm button is disabled while a request is in progress and
 * enabled again on each rejection or failed reply.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class pay_passwordsetting : BaseActivity(),View.OnClickListener {
    var flag_finish = false //是否是退出整个账号提现页面


    val fragment3Model by lazy { fragment3Model() }


    /**
     * Both values come from the intent extras with the same key names. If an extra is absent, the
     * assignment in init_intent throws, the catch logs it, and the field keeps its empty default.
     */
    var editcontent = ""
    var password = ""


    override fun init_click() {
        super.init_click()
      findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)

        findViewById<TextView>(R.id.id_ok_modifynext).setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        when(v?.id){
            R.id.id_back-> {
                onBackPressed()
            }

            R.id.id_ok_modifynext-> {

                 // Disabled before validation so repeated taps cannot send duplicate requests.
                 // Each early return and each failed reply below turns it back on.
                 findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = false

                val newpassword =  findViewById<EditText>(R.id.id_newpassword_edit).text.toString()
                val againstpassword =  findViewById<EditText>(R.id.id_againstnewpassword_edit).text.toString()

                // Only the first entry is checked for length. For example, "12345" (5 characters)
                // is rejected and "123456" passes. The second entry only has to equal the first.
                if(newpassword.length<6){
                    Show_toast.showText(this,"支付密码最少6位")
                    findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = true
                    return
                }

                if(newpassword !=againstpassword){

                    Show_toast.showText(this,"两次输入密码不一致")
                    findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = true
                    return
                }


                // getUser is called twice. The first element is sent as the phone and the second
                // as the token.
                val user_phone = loginUpdata.getUser(functionClass.user_id)[0]
                val token = loginUpdata.getUser(functionClass.user_id)[1]
                val call = fragment3Model.AppUserExtUpdatePayPwd(user_phone,token,editcontent,password,newpassword,againstpassword)
                call.enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        functionClass.MyPrintln("支付密码修改失败", "$call,$t")
                        findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = true

                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("支付密码修改成功", "${response.body().toString()}")

                        // Success needs two checks: ret must be 200 and data.status must be "1". A
                        // null body makes ret null, so it falls to the else branch, which shows
                        // the body's msg.
                        if(response.body()?.ret==200) {
                            if(response.body()?.data?.status=="1"){
                                Show_toast.showText(this@pay_passwordsetting,"修改支付密码成功")
                              // When flag_finish is true, the account_YZ and my_accountbing
                              // instances are closed if they exist, and then this screen closes.
                              // Otherwise my_accountbing is opened on top, this screen stays open,
                              // and the button stays disabled.
                              if(flag_finish){
                                  account_YZ.intance?.finish()
                                  my_accountbing.intance?.finish()
                                  finish()
                              }
                                else{
                                  val i = Intent(this@pay_passwordsetting, my_accountbing::class.java)
                                  startActivity(i)
                              }
                            }else{
                                Show_toast.showText(this@pay_passwordsetting,"修改支付密码失败")
                                findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = true
                            }

                        }else {
                            Show_toast.showText(this@pay_passwordsetting,response.body()?.msg)
                            findViewById<TextView>(R.id.id_ok_modifynext).isEnabled = true
                        }
                    }
                })

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_pay_passwordsetting)


        init_view()
        init_click()
        init_intent()
    }


    override fun init_intent() {
        super.init_intent()
        try {
            editcontent = intent.getStringExtra("editcontent")
        }catch (e:Exception){
            e.printStackTrace()
        }

        try {
            password = intent.getStringExtra("password")
        }catch (e:Exception){
            e.printStackTrace()
        }

        try {
            // If the extra is absent, this falls back to false, which leads to the branch that
            // opens my_accountbing.
            flag_finish = intent.getBooleanExtra("flag_finish",false)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun init_view() {
        //禁止复制和粘贴
        findViewById<EditText>(R.id.id_newpassword_edit).isLongClickable = false
        findViewById<EditText>(R.id.id_newpassword_edit).setTextIsSelectable(false)


    }
}
