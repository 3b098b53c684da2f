/*
 * Shows four report rows fetched from the server for the id passed in the launching intent.
 * onCreate wires the back button, reads the id, then sends an asynchronous request with the stored
 * user values. When ret is 200, onResponse stores the reportInfo list and init_view copies its
 * first four items into title and value text views. Failures that are ResultExceptions go to a
 * shared handler.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_antsetestexponent.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_setest_exponent : BaseActivity(),View.OnClickListener{


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Set only in onResponse; list positions 0 to 3 map, in that fixed order, to the four
     * on-screen rows.
     */
    var list:ArrayList<antseting_beam.antseting_beam_item>? = null
    var id = "0"

    val antModel: AntModel by lazy { AntModel() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_antsetestexponent)
        init_click()
        // init_intent must run before init_data so the request carries the intent's id rather than
        // "0".
        init_intent()
        init_data()
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
    }

    private fun init_view(){

        // Each value reads as number then text in brackets, e.g. number 12 and text "high" gives
        // "12 (high)"; a null list shows "null (null)".
        id_wozhugengx_str.text = "${list?.get(0)?.number} (${list?.get(0)?.text})"
        id_huoyuedu_str.text = "${list?.get(1)?.number} (${list?.get(1)?.text})"
        id_hudongzhishu_str.text = "${list?.get(2)?.number} (${list?.get(2)?.text})"
        id_renqizhishu_str.text = "${list?.get(3)?.number} (${list?.get(3)?.text})"

        id_wozhugengx_title.text = list?.get(0)?.title
        id_huoyuedu_title.text = list?.get(1)?.title
        id_hudongzhishu_title.text = list?.get(2)?.title
        id_renqizhishu_title.text = list?.get(3)?.title

    }

    override fun init_intent() {
        super.init_intent()
        id = intent.getStringExtra("id")
    }

    private fun init_data(){

        // Items 0 and 1 of the stored user record become the first two request arguments.
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object:Callback<Result<antseting_beam>>{
            override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
                try {
                    // Any other Throwable fails this cast and is caught below, so only a
                    // ResultException reaches totalfunction; logging still runs.
                    t as ResultException
                    functionClass.totalfunction(this@Ant_setest_exponent,t.ret,t.msg)
                }catch (e:Exception){e.printStackTrace()}
                functionClass.MyPrintln("获取设置失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
                functionClass.MyPrintln("获取设置成功",response?.body()?.toString().toString())
                // Other ret values are only logged and leave the screen unchanged.
                if(response?.body()?.ret ==200){
                    response?.body()?.data
                    list = response?.body()?.data?.reportInfo
                    init_view()
                }

            }
        })

    }

}
