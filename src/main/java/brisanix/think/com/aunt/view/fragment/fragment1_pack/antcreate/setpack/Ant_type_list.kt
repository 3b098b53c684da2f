/*
 * Lists the available types for a group so one can be picked. It reads the current category and
 * the group id from the intent, then sets up a vertical list. It requests the "anttype" list from
 * AntModel and, on ret 200, builds adapter_anttypelist from the returned items, the category and
 * the id. The back button is its only other control.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_anttypelist
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.ant_type_list_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_type_list:BaseActivity(),View.OnClickListener {
    val antModel by lazy { AntModel() }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back ->{
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ant_type_list_view)
        // init_intent runs before init_top, so category and id are set before the response
        // callback builds the adapter.
        init_intent()
        init_click()
        init_refre()
        init_top()
    }

    var category=""
    var id=""
    override fun init_intent() {
        super.init_intent()
        category=intent.getStringExtra("category")
        id=intent.getStringExtra("id")

    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
    }
    private fun init_refre() {
        // The layout manager is attached before any adapter exists. Rows can render as soon as the
        // callback assigns one.
        var manager= LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        RecyclerViewId.layoutManager=manager
    }
    var adapter: adapter_anttypelist? =null
    /**
     * Null until the first ret 200 response assigns data.list.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>?=null
    override fun init_top() {
        // The same two user-record entries as on the settings screen authenticate the request, and
        // "anttype" chooses which type list is returned.
        antModel.SysTypeGetList(loginUpdata.getUser(user_id)[0],loginUpdata.getUser(user_id)[1],"anttype")
            .enqueue(object : Callback<Result<tabselect_bean>> {
                override fun onResponse(call: Call<Result<tabselect_bean>>?, response: Response<Result<tabselect_bean>>?)
                {
                    MyPrintln("获取分页tab分类",response?.body().toString())
                    when (response?.body()?.ret){
                        200->{
                        tabselect_bean_list=response?.body()?.data?.list
                                // The adapter gets the current category and the group id along
                                // with the list, and the list must be non-null here.
                                adapter= adapter_anttypelist(this@Ant_type_list,tabselect_bean_list!!,category,id)
                                RecyclerViewId.adapter=adapter
                        }
                    }
                }

                override fun onFailure(call: Call<Result<tabselect_bean>>?, t: Throwable?) {
                    try{
                    // A non-ResultException failure throws ClassCastException on the cast. It is
                    // swallowed without printing, and only the log line below records the failure.
                    totalfunction(this@Ant_type_list,(t as ResultException).ret,t.msg)
                    }catch (e:Exception){
                    }
                    MyPrintln("获取分页tab分类失败","$call,$t")
                }
            })
    }
}
