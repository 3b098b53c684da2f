/*
 * Activity that shows a paged member list from AntModel.AntHome_AntMemberGetRankingListbyManager:
 * pull-to-refresh reloads page 1 and load-more appends the next page. init_data builds a new
 * adapter and replaces list; init_data2 appends to that list, so it relies on init_data having set
 * up the adapter. The confirm dialogs in tichuyiwo and jiechuiuke send a member request and call
 * init_data on success. clickmore and each list request share show_all, and currentpage is shared
 * by both loaders. onCreate reads the intent before the first request because id is sent with it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_menberjife_management
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.customview.antuserjifen_big_moreclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.memberjifen_management.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class memberjifen_management : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    val antModel by lazy {
        AntModel()
    }

    /**
     * Stays null until the first ret 200 in init_data, so an earlier load-more skips
     * notifyDataSetChanged through the safe call.
     */
    var adapter: adapter_menberjife_management? = null

    /**
     * Sent as the last argument of every list request and changed only by clickmore.
     */
    var show_all: Int = 0

    /**
     * Set to 1 by init_data and raised before each load-more. It is lowered by one when a
     * load-more gets a non-200 ret or fails, so a retry asks for the same page. For example, page
     * 3 fails, the value returns to 2, and the next load-more asks for 3 again.
     */
    var currentpage: Int = 1

    var pagesize: Int = 10

    /**
     * Replaced from the "id" extra in init_intent, sent as the third request argument, and passed
     * to each new adapter through setant_id.
     */
    var id: String = "0"

    /**
     * Used only by being passed to each new adapter through setant_identify.
     */
    var identify: String = "1"


    /**
     * Read only in tichuyiwo, where "0" hides the id_free11 row of the kick dialog.
     */
    var type: String = "0"

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }


    /**
     * id_click_moeeee opens antuserjifen_big_moreclick as a dialog fragment. Any other id, or a
     * null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back ->
                onBackPressed()

            R.id.id_click_moeeee -> {
                antuserjifen_big_moreclick().show(supportFragmentManager, "")
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.memberjifen_management)
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }


    override fun init_intent() {
        super.init_intent()
        // Unlike identify and type, this read is not wrapped in a try block.
        id = intent.getStringExtra("id")
        // If reading the extra throws, the exception is printed and identify keeps its default
        // "1". The same holds for type below.
        try {
            identify = intent.getStringExtra("identify")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            type = intent.getStringExtra("type")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_moeeee.setOnClickListener(this)

    }

    private fun init_refre() {
        // This activity is both listener, so a pull calls init_data and a load-more calls
        // init_data2.
        refreshLayout.setOnRefreshListener(this)//刷新事件
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)

    }

    /**
     * init_data replaces this reference with page 1 and hands it to a new adapter. init_data2
     * appends later pages here and then calls notifyDataSetChanged.
     */
    var list: ArrayList<menber_info.menber_info_list> = ArrayList()


    /**
     * The first two request arguments are elements 0 and 1 of
     * loginUpdata.getUser(functionClass.user_id).
     */
    fun init_data() {
        currentpage = 1
        antModel?.AntHome_AntMemberGetRankingListbyManager(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id,
            currentpage,
            pagesize,
            show_all
        )?.enqueue(object : Callback<Result<menber_info>> {
            override fun onResponse(call: Call<Result<menber_info>>, response: Response<Result<menber_info>>?) {
                functionClass.MyPrintln("获取成员list", "" + response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        // A past empty load-more called finishLoadMoreWithNoMoreData. This
                        // re-enables load-more on each successful reload.
                        refreshLayout.setNoMoreData(false)

                        response?.body()?.data?.list?.let {
                            list = it
                        } ?: throw NullPointerException()
                        // An empty page 1 shows id_nodata_view in place of the list.
                        if (list.size == 0) {
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_nodata_view?.visibility = View.GONE
                        }
                        // A new adapter is built for each reload rather than refilling the old
                        // one.
                        adapter = adapter_menberjife_management(this@memberjifen_management, list)

                        adapter?.setant_id(id)

                        adapter?.setant_identify(identify)
                        RecyclerViewId.adapter = adapter

                    }
                }

                // Runs for any ret, so the refresh spinner stops even when the list is left
                // unchanged.
                refreshLayout.finishRefresh(true)//刷新事件
            }

            override fun onFailure(call: Call<Result<menber_info>>, t: Throwable?) {
                try {
                    // If t is not a ResultException the cast throws, and the empty catch swallows
                    // it, leaving only the log line below.
                    functionClass.totalfunction(this@memberjifen_management, (t as ResultException).ret, t.msg)

                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取成员list失败", "$call,$t")
                refreshLayout.finishRefresh(true)
            }

        })
    }


    private fun init_data2() {
        // After a refresh currentpage is 1, so the first load-more asks for page 2.
        currentpage = currentpage.plus(1)

        antModel?.let {
            antModel?.AntHome_AntMemberGetRankingListbyManager(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                id,
                currentpage,
                pagesize,
                show_all
            )?.enqueue(object : Callback<Result<menber_info>> {
                override fun onResponse(call: Call<Result<menber_info>>, response: Response<Result<menber_info>>?) {
                    functionClass.MyPrintln("获取成员list", "" + response?.body().toString())
                    when (response?.body()?.ret) {
                        200 -> {
                            var list2: ArrayList<menber_info.menber_info_list>? = response?.body()?.data?.list

                            list2 ?: throw NullPointerException()
                            // An empty page keeps the raised page number and ends loading with no
                            // more data until init_data re-enables it.
                            if (list2.size == 0) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()

                            } else {
                                list.addAll(list2)
                                adapter?.notifyDataSetChanged()

                            }
                        }
                        else -> currentpage = currentpage.minus(1)
                    }
                    // Called for every ret, so the load-more footer always finishes.
                    refreshLayout.finishLoadMore(true)
                }

                override fun onFailure(call: Call<Result<menber_info>>, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@memberjifen_management, (t as ResultException).ret, t.msg)

                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取成员list失败", "$call,$t")
                    // Undoes the increment made before the request.
                    currentpage = currentpage.minus(1)
                    refreshLayout.finishLoadMore(true)
                }

            })
        }

    }


    /**
     * Shows a confirm dialog with nickname in its message and two independent toggles, select and
     * select2. Confirming sends antId and uid with both toggle values. Success reloads the list, a
     * non-200 ret toasts the server msg, and a failure is only logged.
     */
    fun tichuyiwo(nickname: String, uid: String, antId: String, id: String) {

        val dialog_del = Myzidingyi_dialog_guifan_tiren(this, "提示", "确定要将 $nickname 踢出蚁窝吗？", "确定", "取消")
        dialog_del.show()

        // type "0" hides id_free11; any other value shows it.
        if (type?.equals("0") ?: (false)) {
            dialog_del.id_free11?.visibility = View.GONE
        } else {
            dialog_del.id_free11?.visibility = View.VISIBLE
        }

        // The row and its checkbox share one handler body, so a tap on either flips both the
        // checked state and dialog_del.select together.
        dialog_del.id_login_select_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog_del.select) {
                    dialog_del.id_login_select?.isChecked = true
                    dialog_del.select = true

                } else {
                    dialog_del.id_login_select?.isChecked = false
                    dialog_del.select = false

                }
            }
        })

        dialog_del.id_login_select?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog_del.select) {
                    dialog_del.id_login_select?.isChecked = true
                    dialog_del.select = true

                } else {
                    dialog_del.id_login_select?.isChecked = false
                    dialog_del.select = false

                }
            }
        })
        // Same pairing as above, applied to select2 and its second checkbox.
        dialog_del.id_login_select_big2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog_del.select2) {
                    dialog_del.id_login_select2?.isChecked = true
                    dialog_del.select2 = true

                } else {
                    dialog_del.id_login_select2?.isChecked = false
                    dialog_del.select2 = false

                }
            }
        })
        dialog_del.id_login_select2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog_del.select2) {
                    dialog_del.id_login_select2?.isChecked = true
                    dialog_del.select2 = true

                } else {
                    dialog_del.id_login_select2?.isChecked = false
                    dialog_del.select2 = false

                }
            }
        })


        dialog_del?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog closes before the request is sent, so the toggle values are read from
                // the dialog object after dismissal.
                dialog_del.dismiss()
                // select is sent as "yes" or "no", and select2 below as 1 or 0.
                val s = if (dialog_del.select) {
                    "yes"
                } else {
                    "no"
                }

                val select2 = if (dialog_del.select2) {
                    1
                } else {
                    0
                }


                antModel.AntHome_AntMemberKickoutMember(
                    loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                    antId, uid, s, select2
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        functionClass.MyPrintln("踢出蚁窝失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("踢出蚁窝成功", "" + response?.body().toString())
                        when (response?.body()?.ret) {
                            200 -> {
                                // Reloading from page 1 drops the kicked member and resets paging.
                                init_data()
                                Show_toast.showText(this@memberjifen_management, "踢出蚁窝成功")
                            }

                            else -> {
                                Show_toast.showText(this@memberjifen_management, response?.body()?.msg)
                            }
                        }
                    }
                })


            }
        })

        dialog_del?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog_del?.dismiss()
            }
        })
    }


    /**
     * Confirming sends the unshock request for antId and uid. A ret 200 reloads the list, other
     * rets toast the server msg, and failures are only logged.
     */
    fun jiechuiuke(uid: String, antId: String) {
        val dialog_del = Myzidingyi_dialog_guifan(this, "提示", "确定解除休克吗", "确定", "取消")
        dialog_del.show()

        dialog_del?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                antModel.AntHome_AntMemberUnshock(
                    loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                    antId, uid
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        functionClass.MyPrintln("解除休克失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("解除休克成功", "" + response?.body().toString())
                        when (response?.body()?.ret) {
                            200 -> {
                                init_data()
                                Show_toast.showText(this@memberjifen_management, "解除休克成功")

                            }

                            else -> {
                                Show_toast.showText(this@memberjifen_management, response?.body()?.msg)

                            }
                        }
                    }
                })
                // The dialog closes right after the request is queued, without waiting for its
                // response.
                dialog_del.dismiss()
            }
        })
    }


    private fun init_view() {
    }

    /**
     * Stores the new flag and refetches from page 1, because show_all is sent with every page
     * request.
     */
    fun clickmore(show_all: Int) {
        this.show_all = show_all
        init_data()


    }


}
