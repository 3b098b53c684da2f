/*
 * Lets the user edit two texts, an intro and a summary, for the record given by ant_id and send
 * them to the server with one of two GroupModel calls. onCreate wires the back and commit clicks,
 * init_intent copies the starting texts, ant_id and flag from the launching Intent into fields,
 * and init_view puts those fields into the two EditTexts and sets the heading. On commit, onClick
 * reads both EditTexts back into the fields and picks the call by flag: true uses
 * AppAntHome_AntHomeupdateCampIntroRule, false uses AppAntHome_AntHomeUpdateCampSummary, both with
 * the same five arguments. A reply with ret 200 shows a toast, broadcasts Sp.editsummary_huidiao
 * and closes the screen, and any other reply shows the server's msg.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class group_editintro : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        val view_id = v?.getId()
        if (view_id == R.id.id_back) {
            onBackPressed()
        } else if (view_id == R.id.id_ok_commit) {
            // Both texts are read at commit time, so the user's edits replace the values loaded
            // from the Intent, and both are sent whichever call flag picks.
            msterIntroduce = findViewById<EditText>(R.id.id_msterIntroduce!!).getText().toString()
            summary = findViewById<EditText>(R.id.id_summary!!).getText().toString()
            if (flag) {//规则说明
                // Entries 0 and 1 of what loginUpdata.getUser returns for the current
                // functionClass.user_id become the first two arguments of the call; the lookup
                // runs once per entry.
                var ant_id_content = loginUpdata.getUser(functionClass.user_id)[0]
                var ant_id_token = loginUpdata.getUser(functionClass.user_id)[1]

                groupModel.AppAntHome_AntHomeupdateCampIntroRule(ant_id_content, ant_id_token, ant_id, msterIntroduce, summary).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            // If t is not a ResultException the cast throws, the catch prints the
                            // trace and only the log line below runs; otherwise totalfunction
                            // receives the error's ret and msg.
                            functionClass.totalfunction(this@group_editintro, (t as ResultException).ret, (t as ResultException).msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("编辑失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("编辑成功", response.body().toString())
                        response?.body()?.data
                        // A null body gives a null ret, which is not 200, so the else branch
                        // passes a null msg to Show_toast.
                        if (response.body()?.ret == 200) {
                            Show_toast.showText(this@group_editintro, "编辑成功")
                            // The broadcast goes out before finish and its Intent carries only the
                            // action, with no extras.
                            sendbro()
                            finish()
                        } else {
                            Show_toast.showText(this@group_editintro, response.body()?.msg)
                        }
                    }
                })
            } else {//训练内容
                var ant_id_content = loginUpdata.getUser(functionClass.user_id)[0]
                var ant_id_token = loginUpdata.getUser(functionClass.user_id)[1]

                // Same arguments and reply handling as the rule branch above; only the endpoint
                // differs.
                groupModel.AppAntHome_AntHomeUpdateCampSummary(ant_id_content, ant_id_token, ant_id, msterIntroduce, summary).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            functionClass.totalfunction(this@group_editintro, (t as ResultException).ret, (t as ResultException).msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("编辑失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("编辑成功", response.body().toString())
                        response?.body()?.data
                        if (response.body()?.ret == 200) {
                            Show_toast.showText(this@group_editintro, "编辑成功")
                            sendbro()
                            finish()
                        } else {
                            Show_toast.showText(this@group_editintro, response.body()?.msg)
                        }
                    }
                })
            }
        }
    }

    private fun sendbro() {
        var intent = Intent(Sp.editsummary_huidiao)
        sendBroadcast(intent)
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // A missing extra makes getStringExtra return null, so the !! throws and the catch
            // leaves the field at its empty default.
            summary = intent.getStringExtra("summary")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            msterIntroduce = intent.getStringExtra("msterIntroduce")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Missing extras fall back to ant_id 0 and flag false, which selects the training-content
        // mode.
        ant_id = intent.getIntExtra("ant_id", 0)
        flag = intent.getBooleanExtra("flag", false)
    }

    var flag = false//true 规则说明  false 训练内容
    var msterIntroduce = ""
    var summary = ""
    private fun init_view() {
        findViewById<EditText>(R.id.id_msterIntroduce).setText(msterIntroduce)
        // Puts the caret after the last character, e.g. at position 12 for a 12-character intro.
        findViewById<EditText>(R.id.id_msterIntroduce).setSelection(msterIntroduce.length)
        findViewById<EditText>(R.id.id_summary).setText(summary)
        if (flag) {
            findViewById<TextView>(R.id.id_type_content).setText("规则说明")
        } else {
            findViewById<TextView>(R.id.id_type_content).setText("训练内容")
        }
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_ok_commit).setOnClickListener(this)
    }

    var ant_id = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_editintro_view)

        init_click()//初始化点击事件
        // init_intent must run before init_view, since init_view reads the fields it fills;
        // init_click only needs the content view set above.
        init_intent()
        init_view()
    }

    /**
     * Created on first access, which is the first commit click.
     */
    val groupModel by lazy { GroupModel() }
}
