/*
 * Shows profit figures for the record given by the ant_id extra. onCreate reads ant_id, wires the
 * back button, then init_data requests AppAntHome_AntHomeGetCampProfit for that id once. On a
 * reply with ret 200, five values of the returned data (price, watch_price, sales, revenue,
 * deposits) are written into five TextViews; otherwise the server's msg is shown as a toast.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_look_shouyi_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class group_look_shouyi : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        val view_id = v?.getId()
        if (view_id == R.id.id_back) {
            onBackPressed()
        }
    }

    override fun init_intent() {
        super.init_intent()
        // The current field value, 0, is the fallback, so a missing extra requests ant_id 0.
        ant_id = intent.getIntExtra("ant_id", ant_id)
    }

    override fun init_click() {
        super.init_click()
        // The safe call skips the listener if the layout has no id_back view.
        findViewById<RelativeLayout>(R.id.id_back)?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_look_shouyi)
        // init_intent runs before init_data so the request uses the ant_id from the Intent rather
        // than 0.
        init_intent()
        init_click()
        init_data()
    }

    var ant_id = 0
    private fun init_data() {
        // s and s1 are entries 0 and 1 of loginUpdata.getUser for the current user, sent as the
        // first two arguments.
        var s = loginUpdata.getUser(functionClass.user_id)[0]
        var s1 = loginUpdata.getUser(functionClass.user_id)[1]
        groupModel.AppAntHome_AntHomeGetCampProfit(s, s1, ant_id).enqueue(object : Callback<Result<bean_look_shouyi_item>> {
            override fun onFailure(call: Call<Result<bean_look_shouyi_item>>, t: Throwable) {
                try {
                    // A failure that is not a ResultException makes the cast throw; the catch
                    // prints it and the log line still runs.
                    functionClass.totalfunction(this@group_look_shouyi, (t as ResultException).ret, (t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取收益失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<bean_look_shouyi_item>>, response: Response<Result<bean_look_shouyi_item>>) {
                functionClass.MyPrintln("获取收益成功", response.body().toString())
                // A null body gives a null ret, so it falls to the else branch.
                if (response?.body()?.ret == 200) {
                    // A null data passes null to each setText, which a TextView shows as empty
                    // text.
                    findViewById<TextView>(R.id.id_text_price).setText(response?.body()?.data?.price)
                    findViewById<TextView>(R.id.id_text_watch_price).setText(response?.body()?.data?.watch_price)
                    findViewById<TextView>(R.id.id_text_sales).setText(response?.body()?.data?.sales)
                    findViewById<TextView>(R.id.id_text_revenue).setText(response?.body()?.data?.revenue)
                    findViewById<TextView>(R.id.id_text_yaj_total).setText(response?.body()?.data?.deposits)
                } else {
                    Show_toast.showText(this@group_look_shouyi, response?.body()?.msg)
                }
            }
        })
    }

    /**
     * Created on first access inside init_data.
     */
    val groupModel by lazy { GroupModel() }

}
