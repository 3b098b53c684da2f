/*
 * Shows a paged, pull-to-refresh list of the members of one group, whose id comes from the
 * fragment arguments, and runs member actions (follow, unfollow, kick, assistant role, mute,
 * unmute) through AntModel. Refresh goes to init_data, which resets to page 1 and builds a new
 * adapter. Load-more goes to init_data2, which fetches the next page and appends it to the same
 * list. The action methods share `list` and `adapter`: on a successful reply each one finds the
 * row by its id, changes or removes it locally, and notifies the adapter rather than reloading.
 * Setup starts in onViewCreated because init_refre needs the view to exist, and the list callbacks
 * check `view` because the reply can arrive after the view is gone.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_menber_group_list
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own SmartRefreshLayout listener. Each action method takes the target user's
 * uid, which goes to the server, and a separate row id, which is used only to find the entry in
 * `list`.
 */
class group_memberlist_fragment : Fragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Rebuilt on every page-1 load; load-more and the actions only notify it.
     */
    var adapter: adapter_menber_group_list? = null
    /**
     * Read from the arguments and copied into each new adapter.
     */
    var flag: Boolean = false
    val antModel: AntModel by lazy { AntModel() }
    var search_info = ""
    /**
     * Page index starting at 1; init_data resets it and init_data2 advances it or steps it back.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Kept as a string, although the argument is read as an Int in onViewCreated.
     */
    var ant_id = "0"
    /**
     * Rows for the adapter; a page-1 load swaps in a new list, while load-more and the actions
     * change this one in place and then notify the adapter built with it.
     */
    var list: ArrayList<menber_info.menber_info_list> = ArrayList()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        init_data2()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.layout_group_fragment_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a missing id still gives the string "0".
        ant_id = arguments?.getInt("ant_id").toString()
        // The `!!` needs arguments to be set; a missing key falls back to false.
        flag = arguments?.getBoolean("flag", false)!!
        init_view()

    }

    private fun init_view() {
        // Listeners and the layout manager must be in place before the first load fills the
        // RecyclerView.
        init_refre()
        init_data()
    }

    fun init_data() {
        currentpage = 1
        // The first two arguments are the values at index 0 and 1 that loginUpdata.getUser returns
        // for the current user; every request in this fragment starts with the same pair.
        antModel.AntHome_AntMemberGetListFront(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            ant_id,
            currentpage,
            pagesize,
            search_info,
            ""
        )?.enqueue(object : Callback<Result<menber_info>> {
            override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                // Server errors come as ResultException and go to functionClass.totalfunction with
                // their ret and msg; any other Throwable fails the cast, the empty catch absorbs
                // it, and only the log and finishRefresh run.
                try {
                    val ex = t as ResultException
                    functionClass.totalfunction(
                        activity!!,
                        (t as ResultException).ret,
                        (t as ResultException).msg
                    )
                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取成员list失败", "" + call + "," + t)
                // The refresh spinner is stopped on failure as well; the safe calls allow for the
                // view already being gone.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<menber_info>>?,
                response: Response<Result<menber_info>>?
            ) {
                functionClass.MyPrintln("获取成员list", "" + response?.body())
                // With no view there is nothing to update, so this return also skips
                // finishRefresh.
                if (view == null) return
                if (response?.body()?.ret == 200) {
                    // Turns load-more back on after an earlier empty page called
                    // finishLoadMoreWithNoMoreData.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                    // Replaces the whole list; currentpage was already reset to 1 before the
                    // request.
                    list = response?.body()?.data?.list!!
                    // The no-data view shows only when page 1 is empty.
                    if (list.size == 0) {
                        view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                    }
                    // A fresh adapter each time, so the current flag and ant_id are applied before
                    // it is attached.
                    adapter = adapter_menber_group_list(activity!!, list)
                    adapter?.flag = flag
                    adapter?.setant_id(ant_id)
                    view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                }
                // Runs for any reply code, so a non-200 reply still stops the spinner and leaves
                // the old rows in place.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

        })
    }

    private fun init_data2() {
        // The page counter moves forward before the request and is moved back if the request
        // fails, so the same page is asked for again on the next load-more.
        currentpage++
        antModel.AntHome_AntMemberGetListFront(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            ant_id,
            currentpage,
            pagesize,
            search_info,
            ""
        )?.enqueue(object : Callback<Result<menber_info>> {
            override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                try {
                    val ex = t as ResultException
                    functionClass.totalfunction(
                        activity!!,
                        (t as ResultException).ret,
                        (t as ResultException).msg
                    )
                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取成员list失败", "" + call + "," + t)
                // The guard keeps the counter at 1 or above; for example, if page 3 fails the
                // counter goes back to 2, and the next load-more asks for 3 again.
                if (currentpage > 1) currentpage--
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }

            override fun onResponse(
                call: Call<Result<menber_info>>?,
                response: Response<Result<menber_info>>?
            ) {
                functionClass.MyPrintln("获取成员list", "" + response?.body())
                if (view == null) return
                // A non-200 reply is treated like a failure and steps the page back in the else-if
                // branch below.
                if (response?.body()?.ret == 200) {
                    val list1 = response?.body()?.data?.list!!
                    // An empty page marks the end of the list, and load-more stays off until a
                    // refresh calls setNoMoreData(false); the counter is left advanced because
                    // init_data resets it anyway.
                    if (list1.size == 0) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        // New rows are added to the existing list, so earlier pages stay and the
                        // adapter is redrawn in full.
                        list.addAll(list1)
                        adapter?.notifyDataSetChanged()
                    }
                } else if (currentpage > 1) {
                    currentpage--
                }
                // Ends the load-more spinner for success, empty and non-200 replies alike.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

        })
    }

    /**
    加载刷新
     */
    private fun init_refre() {
        // Both gestures call back into this fragment, onRefresh to init_data and onLoadMore to
        // init_data2.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)

        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager =
            LinearLayoutManager(activity)
        // Lets rows scroll into the RecyclerView's padding instead of being cut off at its edge.
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }


    /**
    关注
     */
    open fun gotoattion(uid: String, id: String) {
        // Follows the user `uid`; on success the row with id `id` gets followStatus "1".
        antModel.UserFollowsAdd(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid
        ).enqueue(object : Callback<Result<UserFollowsaddbean>> {
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("关注失败", "" + call + "," + t)
            }

            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>?,
                response: Response<Result<UserFollowsaddbean>>?
            ) {
                functionClass.MyPrintln("关注成功", "" + response?.body())
                // Any reply other than 200, including a missing body, shows the server's msg; a
                // missing body makes that msg null.
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(activity!!, response?.body()?.msg)
                } else {
                    //刷新数据
                    for (i in 0..list.size - 1) {
                        if (list.get(i).id.equals(id)) {
                            list[i].followStatus = "1"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    Show_toast.showText(activity!!, "关注成功")
                }
            }
        })
    }

    /**
    取消关注
     */
    open fun cancelattion(uid: String, id: String) {
        // Mirror of gotoattion against UserFollowsDel; on success the matching row's followStatus
        // becomes "0".
        antModel.UserFollowsDel(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid
        ).enqueue(object : Callback<Result<UserFollowsaddbean>> {
            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("取消关注失败", "" + call + "," + t)
            }

            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>?,
                response: Response<Result<UserFollowsaddbean>>?
            ) {
                functionClass.MyPrintln("取消关注成功", "" + response?.body())
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(activity!!, response?.body()?.msg)
                } else {
                    //刷新数据
                    for (i in 0..list.size - 1) {
                        if (list.get(i).id.equals(id)) {
                            list[i].followStatus = "0"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    Show_toast.showText(activity!!, "取消关注成功")
                }
            }
        })
    }

    /**
    踢出蚁窝
     */
    fun tichuyiwo(nickname: String, uid: String, antId: String, id: String) {

        // Confirmation dialog with two checkable options; nothing is sent until the confirm button
        // is pressed.
        var dialog = Myzidingyi_dialog_guifan_tiren(
            activity!!,
            "提示",
            "踢出成员后他入营时支付的费用将全额原路退还，且将不能再次加入本训练营，是否确定要踢出 " + nickname + " ?",
            "确定踢出",
            "我点错了"
        )
        dialog.show()
        // The large row and the checkbox both flip the same `select` flag and set isChecked from
        // it, so a tap on either keeps the two in step.
        dialog.id_login_select_big?.setOnClickListener {
            if (!dialog.select) {
                dialog.id_login_select?.isChecked = true
                dialog.select = true
            } else {
                dialog.id_login_select?.isChecked = false
                dialog.select = false
            }
        }
        dialog.id_login_select?.setOnClickListener {
            if (!dialog.select) {
                dialog.id_login_select?.isChecked = true
                dialog.select = true
            } else {
                dialog.id_login_select?.isChecked = false
                dialog.select = false
            }
        }
        // Same pairing for the second option, which is kept in `select2`.
        dialog.id_login_select_big2?.setOnClickListener {
            if (!dialog.select2) {
                dialog.id_login_select2?.isChecked = true
                dialog.select2 = true
            } else {
                dialog.id_login_select2?.isChecked = false
                dialog.select2 = false
            }
        }
        dialog.id_login_select2?.setOnClickListener {
            if (!dialog.select2) {
                dialog.id_login_select2?.isChecked = true
                dialog.select2 = true
            } else {
                dialog.id_login_select2?.isChecked = false
                dialog.select2 = false
            }
        }
        dialog.id_modify_ok2?.setOnClickListener {
            dialog.dismiss()
            // The options are sent in two forms, the first as "yes"/"no" and the second as 1/0;
            // for example, first checked and second unchecked sends "yes" and 0.
            var select_gift_string = if (dialog.select) {
                "yes"
            } else {
                "no"
            }
            var select_forbidden = if (dialog.select2) {
                1
            } else {
                0
            }
            antModel.AntHome_AntMemberKickoutMember(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                antId,
                uid,
                select_gift_string,
                select_forbidden
            ).enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("踢出蚁窝失败", "" + call + "," + t)
                    // On failure the list is reloaded from page 1 so it matches the server again.
                    init_data()
                }

                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    functionClass.MyPrintln("踢出蚁窝成功", "" + response?.body()?.toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(activity, response?.body()?.msg)
                        // A rejected kick also reloads page 1 after showing the server message.
                        init_data()
                    } else {
                        //更新数据 减少条目
                        for (i in 0..list.size - 1) {
                            if (list.get(i).id.equals(id)) {
                                // Removes only that row and animates it with notifyItemRemoved;
                                // the break is needed because indices after i shift once the row
                                // is gone.
                                list.removeAt(i)
                                adapter?.notifyItemRemoved(i)
                                break
                            }
                        }
                        Show_toast.showText(activity, "踢出蚁窝成功")
                    }
                }

            })
        }
        // Cancel only closes the dialog, and the checkbox choices are dropped.
        dialog.id_modify_cancal2?.setOnClickListener {
            dialog.dismiss()
        }


    }

    /**
    设为助理取消助理
     */
    fun setzhuli(uid: String, antId: String, id: String, s: String) {
        // `s` picks the prompt and is also sent and stored as the new identify value: "2" gives
        // the set-assistant text, and any other value gives the remove text.
        var message: String = ""
        if (s == "2") {
            message = "确定设为助理吗？"
        } else {
            message = "确定取消助理吗？"
        }

        var dialog =
            Myzidingyi_dialog_guifan(activity!!, "提示", message, "确定", "取消")
        dialog.show()
        dialog.id_modify_ok2?.setOnClickListener {
            dialog.dismiss()


            // Runs only after confirmation; the dialog is dismissed before the request goes out.
            antModel.AntHome_AntMemberUpdateAdmin(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                antId, uid, s
            ).enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("设为管理员失败", "" + call + "," + t)
                }

                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    functionClass.MyPrintln("设为管理员成功", "" + response?.body()?.toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(activity, response?.body()?.msg)
                    } else {
                        //修改数据
                        for (i in 0..list.size - 1) {
                            if (list.get(i).id.equals(id)) {
                                // The row takes `s` directly; for example, s = "2" sets identify
                                // to "2" and shows the set-assistant toast.
                                list[i].identify = s
                                adapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        if (s == "2") {
                            Show_toast.showText(activity, "设为助理成功")
                        } else {
                            Show_toast.showText(activity, "取消助理成功")
                        }

                    }
                }

            })
        }
        dialog.id_modify_cancal2?.setOnClickListener {

            dialog.dismiss()
        }


    }

    /**
    禁言
     */
    fun jinyan(uid: String, antId: String, id: String) {
        // Writes the group id to standard output before the dialog opens.
        System.out.println("antId" + antId)
        // Dialog with a number field and plus/minus buttons for the number of days; confirm sends
        // the mute request.
        var dialog = Myzidingyi_dialog_guifan_jinyan(activity!!, "禁言天数", "", "确定", "取消")
        dialog.show()

        // Puts the cursor at the end of the field's starting text.
        dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
        dialog.id_center_2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Moves the cursor back to the end after every change, including the setText calls
                // from the plus and minus buttons.
                dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
            }

        })

        dialog.id_add_but?.setOnClickListener {
            // Text that is not an integer counts as 0, so plus then gives 1.
            var i = "${dialog.id_center_2?.text}".toIntOrNull() ?: 0
            i++
            dialog.id_center_2?.setText("" + i)
        }
        dialog.id_delete_but?.setOnClickListener {
            // Text that is not an integer counts as 1 here, so minus leaves the field unchanged.
            var i = "${dialog.id_center_2?.text}".toIntOrNull() ?: 1
            // Minus does nothing at 1 or below, so the buttons never take the count below 1.
            if (i > 1) {
                i--
                dialog.id_center_2?.setText("" + i)
            }
        }
        dialog.id_modify_ok2?.setOnClickListener {
            dialog.dismiss()
            // Sends "add" with the field text as typed; the plus and minus buttons only adjust it,
            // and typed text is not checked as a number.
            antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                antId, uid, "add", "${dialog.id_center_2?.text}"
            ).enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("禁言失败", "" + call + "," + t)
                }

                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    functionClass.MyPrintln("禁言成功", "" + response?.body()?.toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(activity, response?.body()?.msg)
                    } else {
                        //修改数据
                        for (i in 0..list.size - 1) {
                            if (list.get(i).id.equals(id)) {
                                // On success only this row's forbiddenStatus is set to "1"; the
                                // list is not reloaded.
                                list[i].forbiddenStatus = "1"
                                adapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        Show_toast.showText(activity, "禁言成功")

                    }
                }

            })
        }
        dialog.id_modify_cancal2?.setOnClickListener {

            dialog.dismiss()
        }

    }

    /**
    解除禁言
     */
    fun canceljinyan(uid: String, antId: String, id: String) {
        System.out.println("antId" + antId)
        // Unmute runs at once with no confirmation dialog, and sends "del" with an empty days
        // value.
        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            antId, uid, "del", ""
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("解除禁言失败", "" + call + "," + t)
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln("解除禁言成功", "" + response?.body()?.toString())
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(activity, response?.body()?.msg)
                } else {
                    //修改数据
                    for (i in 0..list.size - 1) {
                        if (list.get(i).id.equals(id)) {
                            // Clears the mute flag on the matching row; if no row has that id,
                            // only the toast shows.
                            list[i].forbiddenStatus = "0"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    Show_toast.showText(activity, "解除禁言成功")

                }
            }

        })
    }


}
