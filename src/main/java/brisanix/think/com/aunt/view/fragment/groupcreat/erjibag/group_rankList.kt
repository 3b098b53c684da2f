/*
 * Shows a group's points ranking. It reads an id and a flag from the launching intent, sets up a
 * vertical list and a back button, then requests the ranking list from GroupModel and binds the
 * entries to adapter_group_rank. When the flag is false it also requests the current user's own
 * ranking and fills a header row with rank, points, nickname and avatar. When the flag is true the
 * header stays hidden and the title changes. Results arrive through Retrofit callbacks, which
 * write straight into the views.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_rank
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ranklist_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class group_rankList : BaseActivity(),View.OnClickListener {

    val groupModel by lazy { GroupModel() }
    /**
     * Order matters here. init_intent must fill ant_id and flag_ant before init_view and init_data
     * branch on them, and init_refre gives the RecyclerView its layout manager before init_data
     * attaches an adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_grouprank)
        init_intent()
        init_click()
        init_view()
        init_refre()
        init_data()
    }

    /**
     * ant_id stays 0 when the intent has no "ant_id" extra. flag_ant false means the
     * personal-ranking header is shown and its data requested.
     */
    var ant_id :Int = 0
    var flag_ant :Boolean = false
    /**
     * With flag_ant true the header row is hidden and the title is replaced. Otherwise the header
     * is made visible at once, and the personal-ranking response may hide it again later.
     */
    private fun init_view() {
        val id_nodata_id  = findViewById<TextView>(R.id.id_nodata_id)
        id_nodata_id.text = "暂无排名"
        if (flag_ant){
            val top_text  = findViewById<TextView>(R.id.top_text)
            top_text.text = "作业积分榜"
            val id_top_view  = findViewById<LinearLayout>(R.id.id_top_view)
            id_top_view.visibility = View.GONE
        }else{
            val id_top_view  = findViewById<LinearLayout>(R.id.id_top_view)
            id_top_view.visibility = View.VISIBLE
        }
    }

    override fun init_intent() {
        super.init_intent()
        try {
            ant_id = intent.getIntExtra("ant_id",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
        flag_ant = intent.getBooleanExtra("flag_ant",false)
    }

    var adapter : adapter_group_rank? = null
    /**
     * Both requests pass the first two values that loginUpdata.getUser returns for
     * functionClass.user_id, followed by ant_id. The list request adds the arguments 1 and 100.
     */
    private fun init_data() {
        if (!flag_ant){
            /*我的积分*/
            groupModel.AppAntHome_AntMemberGetMyRanking(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],ant_id)
                .enqueue(object :Callback<Result<bean_ranklist_item.bean_ranklist_item_item>>{
                    override fun onFailure(call: Call<Result<bean_ranklist_item.bean_ranklist_item_item>>, t: Throwable) {
                        // Only a ResultException carries the ret and msg that
                        // functionClass.totalfunction needs. Any other Throwable makes the cast
                        // throw; that is caught, so only the log line below runs.
                        try {
                            (t as ResultException)
                            functionClass.totalfunction(this@group_rankList,(t as ResultException).ret,(t as ResultException).msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("我的积分失败",call.toString()+","+t.toString())
                    }

                    override fun onResponse(call: Call<Result<bean_ranklist_item.bean_ranklist_item_item>>, response: Response<Result<bean_ranklist_item.bean_ranklist_item_item>>) {
                        functionClass.MyPrintln("我的积分成功",response.body().toString())
                        var bean = response.body()?.data
                        // A missing body or missing ret falls back to 0, which counts as a
                        // failure. The toast then shows the body's msg, which is null when there
                        // is no body.
                        if (200!=(response.body()?.ret?:0)){
                            Show_toast.showText(this@group_rankList,response.body()?.msg)
                        }else{
                            // An empty nickname hides the header row. Any other value, including
                            // null, fills the header with rank, points, nickname and avatar.
                            if (""!=bean?.nickname){
                                findViewById<LinearLayout>(R.id.id_top_view).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.id_my_rank).text  = bean?.ordering
                                findViewById<TextView>(R.id.id_rank_score_text).text  = bean?.points.toString()
                                findViewById<TextView>(R.id.id_user_name).text  = bean?.nickname.toString()
                                ImageLoader.getInstance().displayImage(bean?.avatar,findViewById<RoundImageView>(R.id.id_user_image))
                            }else{
                                findViewById<LinearLayout>(R.id.id_top_view).visibility = View.GONE
                            }

                            // An identify value of 10 reveals id_pangguan_view. No branch here
                            // hides that view again.
                            if (10==bean?.identify) {
                                findViewById<RelativeLayout>(R.id.id_pangguan_view).visibility = View.VISIBLE
                            }
                        }
                    }
                })
        }
        groupModel.AppAntHome_AntMemberGetRankingList(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],ant_id,1,100)
            .enqueue(object :Callback<Result<bean_ranklist_item>>{
                override fun onFailure(call: Call<Result<bean_ranklist_item>>, t: Throwable) {
                    try {
                        (t as ResultException)
                        functionClass.totalfunction(this@group_rankList,(t as ResultException).ret,(t as ResultException).msg)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("积分失败",call.toString()+","+t.toString())
                }
                override fun onResponse(call: Call<Result<bean_ranklist_item>>, response: Response<Result<bean_ranklist_item>>) {
                    functionClass.MyPrintln("积分成功",response.body().toString())
                    var bean = response.body()?.data
                    // Uses the same success test as the personal ranking: anything other than ret
                    // 200, including a missing body, shows the message instead of the list.
                    if (200!=(response.body()?.ret?:0)){
                        Show_toast.showText(this@group_rankList,response.body()?.msg)
                    }else{
                        // On success the list is forced non-null. An empty list reveals the
                        // no-data view, whose text was set in init_view, and the adapter is still
                        // created with the empty list. Each successful response builds a new
                        // adapter.
                        val list = bean?.list!!
                        if (list.size==0){
                            findViewById<NestedScrollView>(R.id.id_nodata_view).visibility = View.VISIBLE
                        }else{
                            findViewById<NestedScrollView>(R.id.id_nodata_view).visibility = View.GONE
                        }
                        adapter  = adapter_group_rank(this@group_rankList,list)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    }
                }
            })
    }

    /**
     * Turning off clipToPadding lets rows scroll into the RecyclerView's padding area.
     */
    private fun init_refre(){
        var  layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }

    /**
     * Only id_back is registered with this listener, so any other id falls through with no action.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back ->onBackPressed()
        }
    }

}
