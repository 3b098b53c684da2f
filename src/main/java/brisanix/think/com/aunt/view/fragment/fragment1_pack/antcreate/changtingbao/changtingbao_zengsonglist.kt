/*
 * An activity shows the current user's gift-giving records. It requests the list on creation and
 * puts a fresh adapter on the RecyclerView when the server answers with ret 200. A network failure
 * or an empty list shows the no-data view. Any other code shows a toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_zengsong_list
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_zengsong_record
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_changtigbao_zengsonglist.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
* 礼物赠送列表
*
*/
class changtingbao_zengsonglist : BaseActivity(), View.OnClickListener {
    /**
     * The model is built on first use, which is the request made in init_data.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * It is assigned only on a 200 reply; reading it before then throws.
     */
    lateinit var adapter: adapter_zengsong_list
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_changtigbao_zengsonglist)
        // The layout manager is set here, before the request whose reply attaches the adapter.
        init_view()
        init_click()
        init_data()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_top_left -> {
                onBackPressed()
            }
        }

    }

    //数据
    private fun init_data() {


        antModel.AppUserGiftGetListByIGive(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<ArrayList<bean_zengsong_record>>> {
                    override fun onFailure(call: Call<Result<ArrayList<bean_zengsong_record>>>, t: Throwable) {
                        // A failed request shows only the no-data view, with no toast.
                        id_nodata_view.visibility=View.VISIBLE
                    }

                    override fun onResponse(call: Call<Result<ArrayList<bean_zengsong_record>>>, response: Response<Result<ArrayList<bean_zengsong_record>>>) {
                        when (response.body()?.ret) {
                            200 -> {
                                // Only an empty list shows the no-data view; any non-empty list
                                // hides it.
                                if (response.body()?.data?.size==0){
                                    id_nodata_view.visibility=View.VISIBLE
                                }else{
                                    id_nodata_view.visibility=View.GONE
                                }

                                adapter = adapter_zengsong_list(this@changtingbao_zengsonglist, response.body()?.data!!)
                                id_RecyclerView.adapter = adapter

                            }
                            else -> {
                                // A non-200 code shows a toast but leaves the no-data view and any
                                // earlier adapter as they were.
                                Show_toast.showText(this@changtingbao_zengsonglist, "获取数据失败")
                            }
                        }
                    }

                })
    }


    //点击事件
    override fun init_click() {
        super.init_click()
        // Only the top bar's left button is routed to onClick, where it acts as Back.
        id_top_bar.findViewById<View>(R.id.id_top_left).setOnClickListener(this)
    }

    //绑定UI
    private fun init_view() {
        id_RecyclerView.layoutManager = LinearLayoutManager(this)
        // With clipping off, list items can draw inside the RecyclerView's padding area.
        id_RecyclerView.setClipToPadding(false)
    }

}
