/*
 * Pre-fills an editor with one of two texts of an ant home and saves it through one of two update
 * endpoints. The field is chosen by type: only "2" selects the notice, and any other value,
 * including a missing extra, selects the summary. The same type check picks the incoming extra,
 * the page title and the request, so all three stay consistent.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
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
import kotlinx.android.synthetic.main.layout_ant_seting_editview.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits an ant home's summary (extra "type" "1", text in "summary") or notice ("type" "2", text in
 * "notify"); "id" is the home. Saving sends Sp.bianjigonggao_send_success and closes the page.
 */
class ant_seting_editview : BaseActivity() {
    val antModel by lazy { AntModel() }
    var type = "1"
    var id_2 = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_seting_editview)
        init_intent()
        id_back.setOnClickListener { onBackPressed() }
        id_ok_commit.setOnClickListener { commit() }
    }

    override fun init_intent() {
        super.init_intent()
        type = intent.getStringExtra("type") ?: "1"
        id_2 = intent.getStringExtra("id") ?: "0"
        // Reads "notify" or "summary" according to type. A missing extra leaves the editor empty.
        val text = (if (type == "2") intent.getStringExtra("notify") else intent.getStringExtra("summary")) ?: ""
        id_top_title.text = if (type == "2") "编辑公告" else "编辑简介"
        id_edit_content.setText(text)
        // Puts the cursor after the existing text so typing continues at the end.
        id_edit_content.setSelection(text.length)
    }

    private fun commit() {
        val text = id_edit_content.text.toString()
        val user = loginUpdata.getUser(functionClass.user_id)
        // The request is built before the button is disabled. Only the notice update takes the two
        // extra "0" arguments.
        val call = if (type == "2") antModel.AntHome_AntHomeUpdateNotify(user[0], user[1], id_2, text, "0", "0")
        else antModel.AntHome_AntHomeUpdateSummary(user[0], user[1], id_2, text)
        id_ok_commit.isEnabled = false
        call.enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                id_ok_commit.isEnabled = true
                try {
                    functionClass.totalfunction(this@ant_seting_editview, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                // Re-enabled on any reply. On success the page closes anyway, and on failure the
                // user can retry.
                id_ok_commit.isEnabled = true
                // A missing body counts as failure, because null is not equal to 200.
                if (response?.body()?.ret == 200) {
                    Show_toast.showText(this@ant_seting_editview, "修改成功")
                    sendBroadcast(Intent(Sp.bianjigonggao_send_success))
                    finish()
                } else {
                    Show_toast.showText(this@ant_seting_editview, response?.body()?.msg)
                }
            }
        })
    }
}
