package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_information_detail
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.bean.informaition_detail_bean
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class myinformation_class_detail : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    var uid = ""
    var types = ""
    var nickname = ""
    var currentpage = 1
    var pagesize = 10
    var id_str = ""
    var list = arrayListOf<informaition_detail_bean.informaition_detail_bean_list>()
    var adapter: adapter_information_detail? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_information_detail)
        dialog_zhezhao?.show()
        init_refre()
        init_intent()
        init_view()
        init_data()
        init_click()
        init_shuax()
    }

    private fun init_shuax() {
        fragment3Model?.AppSms_SmsRead(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1]
                , id_str)?.enqueue(object : Callback<Result<modify_nickname>> {
            override fun onFailure(call: Call<Result<modify_nickname>>, t: Throwable) {
                functionClass.MyPrintln("修改状态失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<modify_nickname>>, response: Response<Result<modify_nickname>>?) {
                functionClass.MyPrintln("修改状态成功", "${response?.body()}")
                init_inforation()
            }
        })
    }

    private fun init_view() {
        findViewById<TextView>(R.id.top_text).setText(nickname)
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }

    override fun init_intent() {
        super.init_intent()
        uid = try {
            intent.getStringExtra("uid")
        } catch (e: Exception) {
            ""
        }
        types = intent.getStringExtra("types")
        nickname = intent.getStringExtra("nickname")
    }


    val fragment3Model by lazy { fragment3Model() }
    val Mainmodel by lazy { MainModel() }

    private fun init_data() {
        currentpage = 1
        fragment3Model?.AppSms_SmsGetList(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, types, uid)?.enqueue(object : Callback<Result<informaition_detail_bean>> {
            override fun onFailure(call: Call<Result<informaition_detail_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取信息列表失败", "$call,$t")
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            }

            override fun onResponse(call: Call<Result<informaition_detail_bean>>, response: Response<Result<informaition_detail_bean>>?) {
                functionClass.MyPrintln("获取信息列表成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    var data = response.body()?.data

                    if (list === data?.list) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        list = data?.list ?: throw NullPointerException()
                        if (data?.list?.size == 0) {
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // Join the ids of the loaded messages into a comma-separated list
                        for (size in 0..list.size - 1) {
                            if (size == 0) {
                                id_str = list[size].id
                            } else {
                                id_str = id_str + "," + list[size].id
                            }
                        }
                        adapter = adapter_information_detail(this@myinformation_class_detail, list)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                        handler_5s.sendEmptyMessageDelayed(0, 5000)
                    }
                }
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }
        })
    }

    var handler_5s = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            fragment3Model?.AppSms_SmsRead(loginUpdata.getUser(functionClass.user_id)[0]
                    , loginUpdata.getUser(functionClass.user_id)[1]
                    , id_str)?.enqueue(object : retrofit2.Callback<Result<modify_nickname>> {
                override fun onFailure(call: Call<Result<modify_nickname>>, t: Throwable) {
                    functionClass.MyPrintln("修改状态失败", "$call,$t")
                }

                override fun onResponse(call: Call<Result<modify_nickname>>, response: Response<Result<modify_nickname>>?) {
                    functionClass.MyPrintln("修改状态成功", "${response?.body()}")
                    init_inforation()
                }
            })
        }
    }

    private fun init_data2() {
        currentpage++
        fragment3Model?.AppSms_SmsGetList(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, types, uid)?.enqueue(object : Callback<Result<informaition_detail_bean>> {
            override fun onFailure(call: Call<Result<informaition_detail_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取信息列表失败", "$call,$t")
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
            }

            override fun onResponse(call: Call<Result<informaition_detail_bean>>, response: Response<Result<informaition_detail_bean>>?) {
                functionClass.MyPrintln("获取信息列表成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    var data = response.body()?.data
                    if (data?.list?.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        list?.addAll(data?.list ?: throw NullPointerException())
                        adapter?.notifyDataSetChanged()
                    }
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setClipToPadding(false);
    }

    override fun init_inforation() {
        if (!functionClass.loginYesorNo()) {
            return
        }
        if (loginUpdata.getUser(functionClass.user_id)[0] == "0" || loginUpdata.getUser(functionClass.user_id)[0] == "") {
            return
        }
        Mainmodel?.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1])?.enqueue(object : Callback<Result<info_bean>> {
            override fun onFailure(call: Call<Result<info_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取消息已读失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<info_bean>>, response: Response<Result<info_bean>>?) {
                functionClass.MyPrintln("获取消息已读成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    var num = response.body()?.data?.status
                    Sp.info_system = "${response?.body()?.data?.system}"
                    Sp.info_antnewszan = "${response?.body()?.data?.antnewszan}"
                    Sp.info_antnewscomment = "${response?.body()?.data?.antnewscomment}"
                    Sp.chat = "${response?.body()?.data?.chat}"

                    val intent = Intent(Sp.geiinforread)
                    intent.putExtra("flag", true)
                    intent.putExtra("num", num)
                    sendBroadcast(intent)
                }
            }
        })
    }

}
