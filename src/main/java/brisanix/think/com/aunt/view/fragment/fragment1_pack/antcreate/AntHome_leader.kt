package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.leader_task_Statistics_bean
import brisanix.think.com.aunt.customview.ant_bottom_dialog
import brisanix.think.com.aunt.customview.select_fuhuo_type
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.fragmentcost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan.anthomework_publish_new
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan.my_homework
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_correct
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_anthome_leader.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Official lead-reading ant home (extra "id"). The header is filled by InitTopCallback; members see
 * their task state (MemberInfoCallback, StartAsksListener), owners the day's task (wozhu_info).
 * Tabs: the home's posts and my homework.
 */
class AntHome_leader : BaseActivity(), OnRefreshListener {
    val antModel by lazy { AntModel() }
    var id = "0"
    var title_2 = ""
    var master_show = ""
    var notify = ""
    var shield = 0
    var uid = 0
    var pay_type = 0
    var identify_type = 0
    var identify_type_bo = false
    var first = false
    var dialog: Dialog? = null
    var select_fuhuo_type_dialog: select_fuhuo_type? = null
    var askid = ""
    var work_recovery_num = 0
    var buy_recovery_num = 0
    var pay_task_id = ""
    var pay_task_nend_price = ""
    var mFragments = ArrayList<Fragment>()
    val start_asks: View.OnClickListener by lazy { StartAsksListener(this) }
    val submit_asks = View.OnClickListener {
        val intent = Intent(this, anthomework_publish_new::class.java)
        intent.putExtra("id", id)
        intent.putExtra("title", title_2)
        intent.putExtra("askid", askid)
        startActivity(intent)
    }
    val receiver by lazy { LeaderBroadcastReceiver(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthome_leader)
        id = intent.getStringExtra("id") ?: "0"
        refreshLayout_big.setOnRefreshListener(this)
        id_back.setOnClickListener { onBackPressed() }
        id_click_share.setOnClickListener { weixfriend("1") }
        id_click_more_big.setOnClickListener { weixfriend("1") }
        id_click_goto_correct.setOnClickListener {
            startActivity(Intent(this, leader_correct::class.java).putExtra("id", id))
        }
        val filter = IntentFilter()
        for (action in listOf(Sp.click_ant_smallblack, Sp.WXshareBroadcast, Sp.leadshare, Sp.good_chongzhilast,
                Sp.bianjigonggao_send_success, Sp.goumaisuccess, Sp.publish_success, Sp.geiinforread)) {
            filter.addAction(action)
        }
        registerReceiver(receiver, filter)
        init_top()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_top()
        init_refre_data()
    }

    override fun init_top() {
        antModel.AntHomeGetById(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(InitTopCallback(this))
    }

    /** Reloads both tabs. Before init_viewpage has run there are no pages and nothing happens. */
    fun init_refre_data() {
        try {
            (mFragments[0] as fragmentcost).init_data(refreshLayout_big, "")
            (mFragments[1] as my_homework).init_data(refreshLayout_big, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshLayout_big.finishRefresh(true)
    }

    fun init_viewpage() {
        val posts = fragmentcost()
        posts.arguments = Bundle().apply { putString("id", id); putString("orderby", "1") }
        val homework = my_homework()
        homework.arguments = Bundle().apply { putString("id", id); putString("orderby", "1"); putString("types", "") }
        mFragments.add(posts)
        mFragments.add(homework)
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mFragments[position]
            override fun getCount(): Int = mFragments.size
        }
        id_line1.setOnClickListener { view_pager.currentItem = 0 }
        id_line2.setOnClickListener { view_pager.currentItem = 1 }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                id_line1.setTextColor(resources.getColor(if (position == 0) R.color.color_origin1 else R.color.default_textColor))
                id_line2.setTextColor(resources.getColor(if (position == 1) R.color.color_origin1 else R.color.default_textColor))
            }
        })
    }

    fun init_appbarlayout() {
        id_appbarlayout.post(AntHomeLeaderAppBarRunnable(this))
    }

    /** Owners and admins: the day's task of the home. */
    fun wozhu_info() {
        antModel.AntTasks_TasksStatistics(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<leader_task_Statistics_bean>> {
            override fun onFailure(call: Call<Result<leader_task_Statistics_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取领读窝统计失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<leader_task_Statistics_bean>>, response: Response<Result<leader_task_Statistics_bean>>?) {
                if (response?.body()?.ret == 200) {
                    id_task_center_text.text = response.body()?.data?.today_task?.content
                } else {
                    Show_toast.showText(this@AntHome_leader, response?.body()?.msg)
                }
            }
        })
    }

    /** Members: task status, answered by MemberInfoCallback. */
    fun member_info() {
        antModel.AppAntTasks_UserTasksGetMyStatus(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(MemberInfoCallback(this))
    }

    fun getjiangli() {
        antModel.AppAntTasks_UserTasksReceiveReward(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                try {
                    functionClass.totalfunction(this@AntHome_leader, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                Show_toast.showText(this@AntHome_leader, if (response?.body()?.ret == 200) "领取成功" else response?.body()?.msg)
                member_info()
            }
        })
    }

    /** Task finished: the reward can be collected through the task button. */
    fun get_task_jiangli(msg: String?) {
        settask(msg, "领取奖励")
    }

    /** Shocked (failed) task: remaining hours until it ends; the recovery dialog opens on tap. */
    fun shacking(hour: String?) {
        settask("休克中，剩余" + hour + "小时", "复活")
        id_start_task.isEnabled = true
        id_start_task.setOnClickListener(AntHomeLeaderFuhuoClickListener(this))
    }

    fun normal_task_notwork(msg: String?) {
        settask(msg, "未布置")
    }

    fun normal_task_notsubmit(msg: String?) {
        settask(msg, "提交作业")
    }

    fun normal_task_edtsubmit(msg: String?) {
        settask(msg, "已提交")
    }

    fun buhegezuoye(msg: String?) {
        settask(msg, "不合格")
    }

    fun hegezuoye(msg: String?) {
        settask(msg, "合格")
    }

    fun youxiuzuoyestatus(msg: String?) {
        settask(msg, "优秀")
    }

    private fun settask(msg: String?, but: String) {
        id_task_center_text.text = msg
        id_leader_but_text.text = but
        id_start_task.visibility = View.VISIBLE
    }

    /** Opens the invite card of this home to share it ("0" means no card to share). */
    fun weixfriend(status: String?) {
        if (status == "0") {
            return
        }
        val intent = Intent(this, neice_yaoqing::class.java)
        intent.putExtra("share_yiwo", "share_yiwo")
        intent.putExtra("title_text", title_2)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /** Publish sheet of the home, shown at the publish button. */
    fun judge() {
        val antbottom = ant_bottom_dialog(this)
        antbottom.setsrctype(2, id)
        antbottom.setidentity(identify_type)
        XPopup.Builder(this).hasShadowBg(true).atView(id_click_publish).asCustom(antbottom).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }
}
