/*
 * Shows a paged, searchable list of members for one ant_id, filtered by a deposit_refund value
 * chosen from the launching intent's flag extra. onCreate wires everything in a fixed order:
 * init_intent must run before init_view and init_data, because they read flag, ant_id and
 * deposit_refund. init_data replaces the whole list and builds a new adapter, while init_data2
 * appends the next page to the same list. A broadcast names one member: it triggers a server call
 * that sets that member's refund type and then removes the member's row. When flag is false, a
 * bulk action clears every row after the server accepts the change.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_yajin_about_group_list
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_fuhe_celue_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fuhe_celue_list : BaseActivity() , OnLoadMoreListener , OnRefreshListener, View.OnClickListener {
    var ant_id = 0
    /**
     * Defaults to true when the intent has no "flag" extra, which selects the "refund_wait"
     * listing.
     */
    var flag=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_fuhe_celue_list)
        registerBoradcastReceiver();
        init_click()
        init_intent()
        init_view()
        init_data()
    }

    fun registerBoradcastReceiver() {
        var myIntentFilter = IntentFilter();
        myIntentFilter .addAction(Sp.notuiorfuhe);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; the
        // matching unregister happens in onDestroy.
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.notuiorfuhe) {
                val type=intent.getBooleanExtra("type",false)
                val uid=intent.getStringExtra("uid")
                var refund_type =intent.getIntExtra("refund_type",0)
                // The uid and refund_type extras go to the server as they are; ant_id must already
                // be set by init_intent. The first two entries of getUser are passed as the
                // leading arguments, as in every request here.
                groupModel.AppAntHome_AntMemberSetRefundDepositType(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id,uid,refund_type).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>
                    ) {
                        if (response.body()?.ret == 200) {
                            // A null data or null status also differs from "0", so such a response
                            // still counts as success and removes the row.
                            if (response.body()?.data?.status != "0") {
                                Show_toast.showText(this@fuhe_celue_list, "操作成功")
                                val last = list.size - 1
                                // With an empty list, list.get(0) below would throw, so the scan
                                // is skipped.
                                if (last < 0) {
                                    return
                                }

                                // Linear scan for the first row whose user_id equals uid. Example:
                                // with 3 rows, last is 2, and a uid found at index 1 removes that
                                // row and stops. A uid that is absent checks indices 0, 1 and 2,
                                // then leaves the list unchanged.
                                var i = 0
                                while (true) {
                                    if (list.get(i).user_id.equals(uid)) {
                                        //执行一次就清除
                                        list.removeAt(i)
                                        adapter?.notifyItemRemoved(i)
                                        adapter?.notifyDataSetChanged()
                                        // After the removal, the empty-state view is shown only
                                        // when no rows remain.
                                        if (list.size == 0) {
                                            id_nodata_view?.visibility = View.VISIBLE
                                        } else {
                                            id_nodata_view?.visibility = View.GONE
                                        }
                                        break
                                    }
                                    if (i == last) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // When ret is not 200, the server's msg is shown, and the list is not
                            // changed.
                            Show_toast.showText(this@fuhe_celue_list, response.body()?.msg)
                        }


                    }

                    // A failed request leaves the list untouched and shows a failure message.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        Show_toast.showText(this@fuhe_celue_list, "操作失败")
                    }
                })

            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        right_but.setOnClickListener(this)
        id_delete.setOnClickListener(this)
    }


    private fun init_view() {



        id_search_edittext.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action reloads the list. Returning true consumes
                // every editor action, including the ones that are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // search_info is captured here and reused by later refreshes and load-more
                    // calls until the next search.
                    search_info =id_search_edittext.text.toString()
                    init_data()
                 }
                return true
            }

        })
        // The flag chooses both the server filter and whether the bulk-remove button exists. Only
        // the false branch attaches its click handler.
        if(flag){
            deposit_refund="refund_wait"
            id_all_yichu.visibility=View.GONE
            top_text.text="符合策略用户"
        }else{
            deposit_refund="not_refund"

            id_all_yichu.visibility=View.VISIBLE
            top_text.text="不退押金用户"
            id_all_yichu.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

                    // The bulk removal runs only from the dialog's confirm button; cancel just
                    // dismisses the dialog.
                    var dialog_guifan = Myzidingyi_dialog_guifan(this@fuhe_celue_list, "提示", "确定全部移除吗", "确定", "取消");
                    dialog_guifan.show()

                    dialog_guifan.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            groupModel.AppAntHome_AntMemberSetAllRefundDeposit(
                                loginUpdata.getUser(
                                    functionClass.user_id
                                )[0], loginUpdata.getUser(functionClass.user_id)[1],
                                ant_id
                            ).enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(
                                    call: Call<Result<AliInfo>>,
                                    response: Response<Result<AliInfo>>
                                ) {
                                    // Rows are cleared locally only after ret is 200 and status is
                                    // not "0"; otherwise the current rows stay on screen.
                                    if (response.body()?.ret == 200) {
                                        if (response.body()?.data?.status != "0") {
                                            Show_toast.showText(this@fuhe_celue_list, "操作成功")
                                            list.clear()
                                            adapter?.notifyDataSetChanged()
                                            if (list.size == 0) {
                                                id_nodata_view?.visibility = View.VISIBLE
                                            } else {
                                                id_nodata_view?.visibility = View.GONE
                                            }
                                        }
                                    } else {
                                        Show_toast.showText(
                                            this@fuhe_celue_list,
                                            response.body()?.msg
                                        )
                                    }


                                }

                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    Show_toast.showText(this@fuhe_celue_list, "操作失败")
                                }
                            })

                            // The dialog closes as soon as the request is queued, before the
                            // response arrives. The outcome is reported only through a toast.
                            dialog_guifan.dismiss()
                        }
                    })
                    dialog_guifan.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            dialog_guifan.dismiss()
                        }

                    })
                }

            })
        }


        init_refre()
    }


    override fun init_intent() {
        super.init_intent()
        // ant_id falls back to 0 when the extra is missing, and that 0 is then sent in every
        // request.
        ant_id =intent.getIntExtra("ant_id",0)
        flag =intent.getBooleanExtra("flag",true)

    }
    /**
     * Shared by the receiver, the bulk clear, init_data (which replaces it) and init_data2 (which
     * appends to it).
     */
    var list = ArrayList<menber_info.menber_info_list>()
    private fun init_refre() {
            refreshLayout.setOnLoadMoreListener(this)

    refreshLayout.setOnRefreshListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.clipToPadding=false
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()

    }
    var  search_info=""
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data( )
    }

    /**
     * Also called by pull-to-refresh, the search action and the right button, so each of these
     * restarts from page 1 with the current search_info.
     */
    fun init_data( ) {

        currentpage = 1
        antModel.AntHome_AntMemberGetListFront(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id.toString(),currentpage,pagesize,search_info,deposit_refund)?.enqueue(object :retrofit2.Callback<Result<menber_info> >{

        override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                try {
                    // The cast throws for any Throwable that is not a ResultException, and the
                    // catch swallows that. As a result, only ResultException failures reach
                    // totalfunction.
                    functionClass.totalfunction(this@fuhe_celue_list,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                  }

                functionClass.MyPrintln("获取成员list失败",""+call.toString()+ ","+t.toString())
                // The refresh spinner is stopped on failure too, and the existing rows are left in
                // place.
                refreshLayout.finishRefresh(true)
            }

            override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {
                functionClass.MyPrintln("获取成员list",""+response?.body().toString())
                if(response?.body()?.ret==200){
                    // Clears any earlier no-more-data state, so load-more works again after a
                    // fresh first page.
                    refreshLayout.setNoMoreData(false)
                    list=response?.body()?.data?.list!!
                    if (list.size == 0) {
                        id_nodata_view?.visibility = View.VISIBLE
                    } else {
                        id_nodata_view?.visibility = View.GONE
                    }
                    // A new adapter is built over the newly assigned list, and it receives the
                    // same flag as the listing filter.
                    adapter = adapter_yajin_about_group_list(this@fuhe_celue_list,  list  )
                    adapter?.setflag(flag)
                    RecyclerViewId.adapter = adapter
                }
                refreshLayout.finishRefresh(true)
            }
        })
    }

    var adapter: adapter_yajin_about_group_list? = null
    var deposit_refund=""
    var currentpage = 1
    var pagesize = 10
    val groupModel: GroupModel by lazy { GroupModel() }
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Appends the next page to the existing list; it depends on init_data having set up the
     * adapter and list first.
     */
    private fun init_data2() {
        // The page number is advanced before the request and stepped back when the request fails.
        // Example: if loading page 3 fails, currentpage returns to 2, so the next load-more asks
        // for page 3 again.
        currentpage = currentpage + 1
        antModel?.AntHome_AntMemberGetListFront(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id.toString(),currentpage,pagesize,search_info,deposit_refund)?.enqueue(object : retrofit2.Callback<Result<menber_info>> {
            override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@fuhe_celue_list,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                }

                functionClass.MyPrintln("获取成员list失败",""+call.toString()+ ","+t.toString())
                currentpage = currentpage - 1
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {
                functionClass.MyPrintln("获取成员list",""+response?.body().toString())
                if(response?.body()?.ret==200){
                    var   list= response?.body()?.data?.list

                    if(list==null)
                        throw  NullPointerException()
                    // An empty page ends paging with finishLoadMoreWithNoMoreData. currentpage
                    // keeps the empty page's number until the next init_data resets it.
                    if (list.size == 0) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        // The qualified name targets the activity's shared list rather than the
                        // local page variable of the same name.
                        this@fuhe_celue_list.list.addAll(list)
                        adapter?.notifyDataSetChanged()
                   }

                }else{
                    // A non-200 reply rolls the page back, just like a transport failure.
                    currentpage = currentpage - 1
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        R.id.id_delete ->
        {
            // Clearing the text does not reset search_info or reload, so the old filter stays in
            // effect until the next search.
            id_search_edittext.setText("")
        }
            R.id.right_but->{

              search_info=id_search_edittext.text.toString()
            init_data()
            }
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }
}
