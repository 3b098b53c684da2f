/*
 * An Android activity that shows a paged, searchable list fetched through
 * AntModel.AntHome_AntMemberGetListFront for the group id passed in the intent extra "id".
 * Pull-to-refresh and the search box reload page 1 and rebuild the adapter. Load-more fetches the
 * next page and appends it to the shared `list`. The public methods gotoattion, cancelattion,
 * jinyan, canceljinyan, tichuyiwo and setzhuli each send one request for one entry. On ret 200
 * they change the matching element of `list` in place and notify `adapter`, so they rely on `list`
 * and `adapter` being the pair set by the latest init_data. init_intent has to run before any
 * fetch, because every request sends `id`.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_menber_management
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast.showText
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.member_management.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, refresh and load-more listener, so the refresh layout and the
 * back button call straight into the methods below.
 */
class member_management : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * A pull-down always starts again from page 1 through init_data, which throws away the
     * appended pages.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Load-more asks for the page after `currentpage` and appends it to the list the user already
     * sees.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }


    /**
     * Only the back button is routed here, and any other view id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * The model is built on first use and then shared by the list requests and by every per-entry
     * action in this activity.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    /**
     * init_intent comes before init_data because the first fetch sends the `id` it reads from the
     * intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_management)
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }

    private fun init_view() {
        // The clear button empties the search field and reloads the full list. setText also fires
        // the TextWatcher below, which reloads again when the text becomes empty.
        id_delete?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    id_search_edittext.setText("")
                    init_data()
                }
            }
        )
        id_search_edittext?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // A reload happens only when the field becomes empty, for example after the last
            // character is deleted. Any other text waits for the keyboard search action.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ("" == s.toString()) {
                    init_data()
                }
            }
        })
        id_search_edittext.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME_ACTION_SEARCH
                if (actionId == 3) {
                    init_data()
                }
                // Returning true consumes every editor action, not only the search action checked
                // above.
                return true
            }
        })
    }

    /**
     * The group id is sent with every list and member request. Its "0" default is replaced in
     * init_intent.
     */
    var id = "0"
    override fun init_intent() {
        super.init_intent()
        id = intent.getStringExtra("id")
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
    }

    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
    }

    /**
     * `currentpage` is 1-based and is changed only by init_data (reset to 1) and init_data2
     * (incremented, and decremented again on failure).
     */
    var currentpage = 1
    /**
     * Every list request asks for 10 entries.
     */
    var pagesize = 10
    /**
     * The first two arguments come from loginUpdata.getUser(user_id)[0] and [1], the same pair
     * every request here sends. The current search text filters the results, and the last argument
     * is always empty.
     */
    private fun init_data() {
        currentpage = 1
        antModel.AntHome_AntMemberGetListFront(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id, currentpage, pagesize, id_search_edittext.text.toString(), ""
        )?.enqueue(
            object : Callback<Result<menber_info>> {
                override fun onResponse(
                    call: Call<Result<menber_info>>?,
                    response: Response<Result<menber_info>>?
                ) {
                    functionClass.MyPrintln("获取成员list", response?.body().toString() + "")
                    val ret = response?.body()?.ret
                    if (ret == 200) {
                        // This clears the no-more-data state that init_data2 may have set, so
                        // load-more works again after a refresh.
                        refreshLayout.setNoMoreData(false)
                        // The field is replaced with the newly returned list and a new adapter is
                        // built on it. The later in-place edits and notify calls therefore target
                        // this list and this adapter.
                        list = response?.body()?.data?.list!!
                        // An empty first page shows the placeholder view instead of the list.
                        if (list.size == 0) {
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_nodata_view?.visibility = View.GONE
                        }
                        adapter = adapter_menber_management(this@member_management, list)
                        adapter?.setant_id(id)
                        RecyclerViewId.adapter = adapter
                    }
                    // The refresh is finished even when ret is not 200, so the spinner always
                    // stops once a response arrives.
                    refreshLayout.finishRefresh(true)
                }

                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    try {
                        // The cast succeeds only when t is a ResultException, whose ret and msg
                        // then go to functionClass.totalfunction. Any other throwable makes the
                        // cast throw, and the empty catch skips that handling.
                        functionClass.totalfunction(this@member_management, (t as ResultException).ret, t.msg)
                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取成员list失败", call.toString() + "," + t)
                    refreshLayout.finishRefresh(true)
                }
            }
        )
    }

    /**
     * The adapter stays null until the first successful init_data, so the actions use `?.` and do
     * nothing to it before then.
     */
    var adapter: adapter_menber_management? = null

    /**
     * The backing list is shared by paging and by every action callback. Actions find an entry by
     * its `id`, not by its position.
     */
    var list: ArrayList<menber_info.menber_info_list> = ArrayList()

    /**
     * The page number goes up before the request is sent. For example, after a refresh it is 1, so
     * the first load-more asks for page 2, and a non-200 reply or a failure puts it back to 1 so
     * the next attempt asks for page 2 again.
     */
    private fun init_data2() {
        currentpage++
        antModel.AntHome_AntMemberGetListFront(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id, currentpage, pagesize, id_search_edittext.text.toString(), ""
        )?.enqueue(
            object : Callback<Result<menber_info>> {
                override fun onResponse(
                    call: Call<Result<menber_info>>?,
                    response: Response<Result<menber_info>>?
                ) {
                    functionClass.MyPrintln("获取成员list", response?.body().toString() + "")
                    val ret = response?.body()?.ret
                    if (ret == 200) {
                        // This local `list` shadows the field, which is why the append below names
                        // the field through this@member_management.
                        var list: ArrayList<menber_info.menber_info_list> = response?.body()?.data?.list!!
                        if (list.size == 0) {
                            // An empty page puts the layout into no-more-data, which blocks
                            // further load-more until init_data clears it.
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            this@member_management.list.addAll(list)
                            // The whole adapter is refreshed after the append, not just the
                            // inserted range.
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        currentpage--
                    }
                    // finishLoadMore is called on every response, including after the no-more-data
                    // call above.
                    refreshLayout.finishLoadMore(true)
                }

                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@member_management, (t as ResultException).ret, t.msg)
                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取成员list失败", call.toString() + "," + t)
                    // A transport failure also rolls the page back, so the same page is asked for
                    // on the next load-more.
                    currentpage--
                    refreshLayout.finishLoadMore(true)
                }
            }
        )
    }

    /**
     * `uid` is the user sent to UserFollowsAdd, and `id` selects the list entry to mark as
     * followed. A failure is only logged and shows no toast.
     */
    fun gotoattion(uid: String, id: String) {
        antModel.UserFollowsAdd(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid
        ).enqueue(object : Callback<Result<UserFollowsaddbean>> {
            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>?,
                response: Response<Result<UserFollowsaddbean>>?
            ) {
                functionClass.MyPrintln("关注成功", response?.body().toString() + "")
                val ret = response?.body()?.ret
                if (ret == 200) {
                    // The scan stops at the first entry whose id matches. If nothing matches,
                    // nothing changes, but the success toast still appears.
                    for (i in 0..list.size-1){
                        if (list.get(i).id == id){
                            list.get(i).followStatus = "1"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    showText(this@member_management, "关注成功")
                } else {
                    // A non-200 reply shows the server's msg as it is.
                    showText(this@member_management, response?.body()?.msg)
                }
            }

            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("关注失败", call.toString() + "," + t)
            }

        })
    }

    /**
     * This mirrors gotoattion, calling UserFollowsDel and setting followStatus to "0" on the
     * matching entry.
     */
    fun cancelattion(uid: String, id: String) {
        antModel.UserFollowsDel(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        ).enqueue(object : Callback<Result<UserFollowsaddbean>> {
            override fun onResponse(
                call: Call<Result<UserFollowsaddbean>>?,
                response: Response<Result<UserFollowsaddbean>>?
            ) {
                functionClass.MyPrintln("取消关注成功", response?.body().toString() + "")
                val ret = response?.body()?.ret
                if (ret == 200) {
                    for (i in 0..list.size-1){
                        if (list.get(i).id == id){
                            list.get(i).followStatus = "0"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    showText(this@member_management, "取消关注成功")
                } else {
                    showText(this@member_management, response?.body()?.msg)
                }
            }

            override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable?) {
                functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
            }

        })
    }

    /**
     * A dialog lets the user adjust a count in id_center_2, and confirming sends it with the "add"
     * action. The entry found by `id` gets forbiddenStatus "1" only after a 200 reply.
     */
    fun jinyan(uid: String, antId: String, id: String) {
        println("antId$antId")
        val dialog = Myzidingyi_dialog_guifan_jinyan(this, "禁言天数", "", "确定", "取消")
        dialog.show()
        // The cursor is placed after any preset text so typing appends.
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

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The cursor is moved to the end after every change, including the setText calls
                // from the plus and minus buttons.
                dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
            }
        })

        dialog.id_add_but?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Text that is not a number counts as 0. For example, "3" becomes "4", and "" or
                // "abc" becomes "1".
                dialog.id_center_2?.setText(
                    "" + ((dialog.id_center_2?.text.toString().toIntOrNull() ?: 0) + 1)
                )
            }
        })
        dialog.id_delete_but?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Text that is not a number leaves the field unchanged, and the value never drops
                // below 1. For example, "2" becomes "1", while "1" stays "1".
                val n = dialog.id_center_2?.text.toString().toIntOrNull() ?: return
                if (n > 1) {
                    dialog.id_center_2?.setText(
                        "" + (n - 1)
                    )
                }
            }
        })

        dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // The dialog is dismissed first, and then the field text is sent exactly as it
                // reads at that moment.
                antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    antId, uid, "add", dialog.id_center_2?.text.toString()
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("禁言成功", response?.body()?.toString() + "")
                        val ret = response?.body()?.ret
                        if (ret == 200) {
                            for (i in 0..list.size-1){
                                if (list.get(i).id == id){
                                    list.get(i).forbiddenStatus = "1"
                                    adapter?.notifyDataSetChanged()
                                    break
                                }
                            }
                            showText(this@member_management, "禁言成功")
                        } else {
                            showText(this@member_management, response?.body()?.msg)
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("禁言失败", call.toString() + "," + t)
                    }

                })
            }

        })
        // Cancel only closes the dialog, and no request is sent.
        dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
    }

    /**
     * Lifting the restriction needs no dialog. It sends the "del" action with an empty count and
     * sets forbiddenStatus "0" on success.
     */
    fun canceljinyan(uid: String, antId: String, id: String) {
        println("antId$antId")
        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            antId, uid, "del", ""
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln("解除禁言成功", response?.body()?.toString() + "")
                val ret = response?.body()?.ret
                if (ret == 200) {
                    for (i in 0..list.size-1){
                        if (list.get(i).id == id){
                            list.get(i).forbiddenStatus = "0"
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    showText(this@member_management, "解除禁言成功")
                } else {
                    showText(this@member_management, response?.body()?.msg)
                }
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("解除禁言失败", call.toString() + "," + t)
            }

        })
    }

    /**
     * A confirmation dialog with two independent toggles comes before
     * AntHome_AntMemberKickoutMember, which runs only when the user presses confirm.
     */
    fun tichuyiwo(nickname: String, uid: String, antId: String, id: String) {
        val dialog = Myzidingyi_dialog_guifan_tiren(this, "提示", "确定要将 " + nickname + " 踢出蚁窝吗？", "确定", "取消")
        dialog.show()
        // Both the larger row and the checkbox itself flip the same `dialog.select` flag. The
        // checkbox is then set from that flag, so it always matches what gets sent.
        dialog.id_login_select_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog.select) {
                    dialog.id_login_select?.setChecked(true)
                    dialog.select = true
                } else {
                    dialog.id_login_select?.setChecked(false)
                    dialog.select = false
                }
            }

        })
        dialog.id_login_select?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog.select) {
                    dialog.id_login_select?.setChecked(true)
                    dialog.select = true
                } else {
                    dialog.id_login_select?.setChecked(false)
                    dialog.select = false
                }
            }

        })
        // The second toggle works the same way but drives `dialog.select2`.
        dialog.id_login_select_big2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog.select2) {
                    dialog.id_login_select2?.setChecked(true)
                    dialog.select2 = true
                } else {
                    dialog.id_login_select2?.setChecked(false)
                    dialog.select2 = false
                }
            }

        })
        dialog.id_login_select2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!dialog.select2) {
                    dialog.id_login_select2?.setChecked(true)
                    dialog.select2 = true
                } else {
                    dialog.id_login_select2?.setChecked(false)
                    dialog.select2 = false
                }
            }

        })
        dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // The first toggle is sent as the string "yes" or "no", while the second below is
                // sent as the integer 1 or 0.
                var isclear = if (dialog.select) "yes" else "no"
                var isforbid = if (dialog.select2) 1 else 0
                antModel.AntHome_AntMemberKickoutMember(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    antId, uid, isclear, isforbid
                ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("踢出蚁窝成功", response?.body()?.toString() + "")
                        val ret = response?.body()?.ret
                        if (ret == 200) {
                            for (i in 0..list.size-1){
                                if (list.get(i).id == id){
                                    // The matching entry is removed from the shared list, and only
                                    // that position is notified, so the rest of the list stays in
                                    // place.
                                    list.removeAt(i)
                                    adapter?.notifyItemRemoved(i)
                                    break
                                }
                            }
                            showText(this@member_management, "踢出蚁窝成功")
                        } else {
                            showText(this@member_management, response?.body()?.msg)
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("踢出蚁窝失败", call.toString() + "," + t)
                    }

                })
            }

        })
        dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
    }

    /**
     * `identify` is both sent to AntHome_AntMemberUpdateAdmin and stored on the matching entry
     * after a 200 reply. "2" shows the first toast, and any other value shows the second.
     */
    fun setzhuli(uid: String, antId: String, id: String, identify: String) {
        antModel.AntHome_AntMemberUpdateAdmin(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            antId, uid, identify
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln("设为管理员成功", response?.body()?.toString() + "")
                val ret = response?.body()?.ret
                if (ret == 200) {
                    for (i in 0..list.size-1){
                        if (list.get(i).id == id){
                            list.get(i).identify = identify
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    if (identify == "2") {
                        showText(this@member_management, "设为助理成功")
                    } else {
                        showText(this@member_management, "取消助理成功")
                    }

                } else {
                    showText(this@member_management, response?.body()?.msg)
                }
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("设为管理员失败", call.toString() + "," + t)
            }

        })
    }
}
