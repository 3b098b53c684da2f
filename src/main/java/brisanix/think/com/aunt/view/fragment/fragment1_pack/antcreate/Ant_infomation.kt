package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.AntInfomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.dianzan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.pinglun
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_ant_infomation.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Message centre: tabs for notices, likes, comments and private letters. The extra "current" picks
 * the first tab shown (0 to 3); the tabs call init_inforation to reload the unread counts and
 * init_inforation2 to show them.
 */
class Ant_infomation : BaseActivity() {
    val mainModel by lazy { MainModel() }
    var mFragments = ArrayList<Fragment>()
    var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_infomation)
        init_intent()
        mFragments.add(AntInfomation())
        mFragments.add(dianzan())
        mFragments.add(pinglun())
        mFragments.add(private_letter())
        view_pager.offscreenPageLimit = mFragments.size
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mFragments[position]
            override fun getCount(): Int = mFragments.size
        }
        val tabs = listOf(id_line1, id_line2, id_line3, id_line4)
        for (i in tabs.indices) {
            tabs[i].setOnClickListener { view_pager.currentItem = i }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                chagetext(position)
            }
        })
        id_back.setOnClickListener { onBackPressed() }
        view_pager.currentItem = current
        chagetext(current)
    }

    /** Coming back (as from a chat just read) reloads the unread counts. */
    override fun onResume() {
        super.onResume()
        init_inforation()
    }

    override fun init_intent() {
        super.init_intent()
        current = intent.getStringExtra("current")?.toIntOrNull() ?: intent.getIntExtra("current", 0)
        if (current !in 0..3) current = 0
    }

    fun chagetext(position: Int) {
        val tabs = listOf(id_line1, id_line2, id_line3, id_line4)
        for (i in tabs.indices) {
            tabs[i].setTextColor(resources.getColor(if (i == position) R.color.color_origin1 else R.color.default_textColor))
        }
    }

    /** Reloads the unread counts into Sp, then shows them on the tabs. */
    override fun init_inforation() {
        if (!functionClass.loginYesorNo()) {
            return
        }
        mainModel.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<info_bean>> {
            override fun onFailure(call: Call<Result<info_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取消息已读失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<info_bean>>, response: Response<Result<info_bean>>?) {
                functionClass.MyPrintln("获取消息已读成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    Sp.info_system = "${response.body()?.data?.system}"
                    Sp.info_antnewszan = "${response.body()?.data?.antnewszan}"
                    Sp.info_antnewscomment = "${response.body()?.data?.antnewscomment}"
                    Sp.chat = "${response.body()?.data?.chat}"
                    val intent = Intent(Sp.geiinforread)
                    intent.putExtra("flag", "0" != response.body()?.data?.status)
                    intent.putExtra("num", response.body()?.data?.status)
                    sendBroadcast(intent)
                    init_inforation2()
                }
            }
        })
    }

    /** Shows the stored unread counts on the tab badges; "0" or empty hides a badge. */
    fun init_inforation2() {
        setnum(id_num1, Sp.info_system)
        setnum(id_num2, Sp.info_antnewszan)
        setnum(id_num3, Sp.info_antnewscomment)
        setnum(id_num4, Sp.chat)
    }

    private fun setnum(view: TextView, num: String) {
        if (num == "" || num == "0" || num == "null") {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = num
        }
    }
}
