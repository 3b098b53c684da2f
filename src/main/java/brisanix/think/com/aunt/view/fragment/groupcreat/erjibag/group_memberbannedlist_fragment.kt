/*
 * Shows a paged list of group members in a RecyclerView, with pull-to-refresh and load-more from
 * the SmartRefresh library, fetched through AntModel's blacklist request. onViewCreated reads
 * ant_id and flag from the arguments, wires the refresh layout and loads page 1. A refresh reloads
 * page 1 and replaces both the list and the adapter, while load-more advances currentpage and
 * appends into the same list the adapter holds. gotoattion and cancelattion change followStatus on
 * one entry of that shared list after a follow or unfollow request succeeds. Each paging callback
 * returns early once the fragment's view is gone, and otherwise stops the refresh or load-more
 * indicator.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_black_group
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.bean.menber_info.menber_info_list
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_group_fragment_member.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class group_memberbannedlist_fragment : Fragment(), OnLoadMoreListener, OnRefreshListener {
    var adapter: adapter_black_group? = null
    var flag = false
    val antModel by lazy { AntModel() }
    var search_info = ""
    /**
     * Group id sent as text with every list request; it stays "0" until onViewCreated sets it.
     */
    var ant_id = "0"
    /**
     * Pages start at 1: init_data resets this to 1, and init_data2 advances it and steps back when
     * a page fails.
     */
    var currentpage = 1//当前页数
    var pagesize = 10//每页条数
    /**
     * The setter is exposed to Java callers under the name setId.
     */
    @set:JvmName("setId")
    var id_2 = "0"
    /**
     * Shared by the adapter, the loaders and the follow methods: init_data swaps in a new
     * instance, init_data2 appends to it, and the follow methods edit its entries in place.
     */
    var list: ArrayList<menber_info_list> = ArrayList()

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        return inflater.inflate(R.layout.layout_group_fragment_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives "0", but when the arguments are absent the null Int is turned into
        // the text "null".
        ant_id = arguments?.getInt("ant_id").toString()
        // A missing flag defaults to false, and absent arguments throw here.
        flag = arguments?.getBoolean("flag", false) ?: throw NullPointerException()
        init_view()
    }

    private fun init_view() {
        // The listeners and layout manager are set up before the first load, so they exist when
        // the adapter is attached.
        init_refre()
        init_data()
    }

    fun init_data() {
        currentpage = 1
        antModel?.let { model ->
            model.AntHome_AntMemberBlacklistGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
                functionClass.user_id)[1], ant_id, currentpage, pagesize)?.let {
                it.enqueue(object : Callback<Result<menber_info>> {
                    override fun onResponse(call: Call<Result<menber_info>>, response: Response<Result<menber_info>>?) {
                        functionClass.MyPrintln("获取成员list", response?.body().toString())
                        // The response can arrive after the view is destroyed, and requireView
                        // would then throw.
                        if (view == null) return
                        if (response?.body()?.ret == 200) {
                            // This clears the no-more-data state left by an earlier load-more that
                            // got an empty page, so paging works again after a refresh.
                            requireView().refreshLayout.setNoMoreData(false)
                            list = response?.body()?.data?.list?: throw NullPointerException()
                            if (list.size == 0) {
                                requireView().id_nodata_view?.also {
                                    it.visibility = View.VISIBLE
                                }
                            } else {
                                requireView().id_nodata_view?.also {
                                    it.visibility = View.GONE
                                }
                            }
                            // The new adapter wraps this exact list instance, so later addAll
                            // calls and follow-status edits show up after notifyDataSetChanged.
                            adapter = adapter_black_group(activity!!, list)
                            requireView()!!.RecyclerViewId.adapter = adapter
                        }
                        // On a non-200 response the old list and adapter are kept, but the spinner
                        // still stops.
                        requireView().refreshLayout.finishRefresh(true)
                    }

                    override fun onFailure(call: Call<Result<menber_info>>, t: Throwable?) {
                        try {
                            // Any other Throwable fails this cast, and the empty catch swallows
                            // it, so only a ResultException reaches totalfunction.
                            t as ResultException
                            functionClass.totalfunction(activity!!, t.ret, t.msg)
                        }catch (e:Exception){}
                        functionClass.MyPrintln("获取成员list失败", "$call,$t")
                        if (view == null) return
                        requireView().refreshLayout.finishRefresh(true)
                    }
                })
            }
        }
    }

    private fun init_data2() {
        // For example, after page 1 this requests page 2; a non-200 reply or a failure sets it
        // back to 1, so the next load-more asks for page 2 again.
        currentpage++
        antModel?.let { model ->
            model?.AntHome_AntMemberBlacklistGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
                functionClass.user_id)[1], ant_id, currentpage, pagesize)?.let {
                it.enqueue(object : Callback<Result<menber_info>> {
                    override fun onResponse(call: Call<Result<menber_info>>, response: Response<Result<menber_info>>?) {
                        functionClass.MyPrintln("获取成员list", response?.body().toString())
                        if (view == null) return
                        if (response?.body()?.ret == 200) {
                            val list2 = response?.body()?.data?.list?:throw NullPointerException()
                            // An empty page marks the end of the list until the next refresh
                            // resets that state.
                            if (list2?.size == 0) {
                                requireView().refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                // The adapter holds this same list, so notifying it is enough and
                                // no new adapter is needed.
                                list.addAll(list2)
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            currentpage--
                        }
                        //千万在这里写 不然loading一直在跑
                        requireView().refreshLayout.finishLoadMore(true)
                    }

                    override fun onFailure(call: Call<Result<menber_info>>, t: Throwable?) {
                        try {
                            t as ResultException
                            functionClass.totalfunction(activity!!, t.ret, t.msg)
                        }catch (e:Exception){}
                        functionClass.MyPrintln("获取成员list失败", "$call,$t")
                        // The rollback happens before the view check, so the page count stays
                        // right even when the view is gone.
                        currentpage--
                        if (view == null) return
                        requireView().refreshLayout.finishLoadMore(true)
                    }
                })
            }
        }
    }
    /**
     * The fragment registers itself for both refresh and load-more, and turning off clipping lets
     * rows draw into the RecyclerView's padding.
     */
    private fun init_refre() {
        requireView().refreshLayout.setOnLoadMoreListener(this)
        requireView().refreshLayout.setOnRefreshListener(this)
        requireView().RecyclerViewId!!.layoutManager = (LinearLayoutManager(activity))
        requireView().RecyclerViewId.setClipToPadding(false)
    }




    // 关注用户，成功后更新列表中对应成员的关注状态
    fun gotoattion(uid: String,id:String) {
        // uid is sent to the server, while id picks out the list entry to update.
        antModel?.let { model ->
            model.UserFollowsAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
                functionClass.user_id)[1], uid).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("关注成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        // This linear search stops at the first entry whose id matches; with an
                        // empty list the range 0..-1 is empty, and with no match only the toast is
                        // shown.
                        for(i in 0..list.size-1)
                        {
                            if(list[i].id == id)
                            {
                                list[i].followStatus= "1"
                                adapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        Show_toast.showText(activity!!, "关注成功")
                    }else Show_toast.showText(activity!!,response?.body()?.msg)
                }

                // A failure is only logged, and the list and follow state stay as they were.
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable?) {
                    functionClass.MyPrintln("关注失败", "$call,$t")
                }
            })
        }
    }
    /**
     * Works the same way as gotoattion, but it sends an unfollow request and sets followStatus to
     * "0" on success.
     */
    fun cancelattion(uid: String,id: String) {
        antModel?.let { model ->
            model.UserFollowsDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
                functionClass.user_id)[1], uid.toString()).enqueue(object : Callback<Result<UserFollowsaddbean>> {
                override fun onResponse(call: Call<Result<UserFollowsaddbean>>, response: Response<Result<UserFollowsaddbean>>?) {
                    functionClass.MyPrintln("取消关注成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        for(i in 0..list.size-1)
                        {
                            if(list[i].id == id)
                            {
                                list[i].followStatus = "0"
                                adapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        Show_toast.showText(activity!!, "取消关注成功")
                    }else Show_toast.showText(activity!!,response?.body()?.msg)
                }

                override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable?) {
                    functionClass.MyPrintln("取消关注失败", "$call,$t")
                }
            })
        }
    }
}
