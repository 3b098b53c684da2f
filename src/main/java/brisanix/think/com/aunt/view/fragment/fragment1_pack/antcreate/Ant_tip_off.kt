/*
 * Shows one item's image, nickname and summary, loads a list of selectable reasons into a
 * three-column grid, and on submit sends the chosen reason titles to the server. Intent extras
 * must be read first, because init_view displays the values they fill in. The grid's layout
 * manager is set before init_data's callback attaches the adapter. The adapter and the submit
 * handler share the same list object, so selections made in the grid are read back from its items
 * at submit time.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_jubao_list
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_antip_off.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_tip_off : BaseActivity(),View.OnClickListener {
    var adapter: adapter_jubao_list? = null
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    /**
     * Used as sent unless the intent carries a "category" extra.
     */
    var category: String = "antnews"
    val antModel: AntModel by lazy{
        AntModel()
    }
    /**
     * Stays "0" when no "id" extra is present, and is sent as that value.
     */
    var id = "0"
    var nickname: String = ""
    var image: String = ""
    var summary: String = ""
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_submit->{
                var s = ""
                (0..tabselect_bean_list?.size!!-1).forEach {
                    if (tabselect_bean_list?.get(it)?.zidingyi_status!!)
                        s+=","+tabselect_bean_list?.get(it)?.title
                }
                try {
                    // Drops the leading comma, so ",A,C" becomes "A,C". With nothing selected, s
                    // is empty and substring(1,0) throws; the catch leaves s empty and an empty
                    // string is submitted.
                    s=s.substring(1,s.length)
                }catch (e:Exception){
                   e.printStackTrace()
                }
                submit(s)
            }
            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    private fun submit(str: String) {
        println("举报理由"+str)
        // The first two arguments are elements 0 and 1 of the array returned by getUser; the
        // reason string and category come from this screen.
        antModel.AntHome_AntAgainstAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,str,category).enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<AliInfo>> {
            override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<AliInfo>>?, response: Response<brisanix.think.com.aunt.bean.Result<AliInfo>>?) {
                functionClass.MyPrintln("获取设置成功","${response?.body().toString()}")
                if (response?.body()?.ret == 200) {
                    Show_toast.showText(this@Ant_tip_off,"举报成功")
                } else {
                    Show_toast.showText(this@Ant_tip_off, response?.body()?.msg)
                }
                // The screen closes after any response, whether or not ret is 200.
                this@Ant_tip_off.finish()
                // Message 0 is posted to handler_zhezhao after Sp.zhezhao_timedurtion; on success
                // and on failure the same delay is used.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion!!)
            }

            override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<AliInfo>>?, t: Throwable?) {
                try {
                    (t as ResultException).let {
                        functionClass.totalfunction(this@Ant_tip_off,it.ret,it.msg)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion!!)
                functionClass.MyPrintln("获取设置失败", "$call,$t")
            }
        })
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // A missing extra makes getStringExtra return null, and it!! throws; the catch leaves
            // the field at its default. Each extra has its own try, so one missing extra does not
            // block the others.
            intent.getStringExtra("id").let { id = it!! }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            intent.getStringExtra("category").let { category = it!! }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            intent.getStringExtra("nickname").let { nickname = it!! }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            intent.getStringExtra("image").let { image = it!! }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            intent.getStringExtra("summary").let { summary = it!! }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_antip_off)
        // Runs before init_view, which reads nickname, image and summary.
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_submit.setOnClickListener(this)
    }

    private fun init_view() {
        ImageLoader.getInstance().displayImage(image, id_image_text)
        id_nickname_text.text = nickname
        // Nickname is shown in a highlighted colour before the summary
        val span = SpannableString(nickname)
        // The colour covers the whole nickname, from 0 to its length.
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.default_textColor25)), 0, nickname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Appended after whatever text id_content already holds, giving the nickname, a separator,
        // then the summary.
        id_content.append(span)
        id_content.append("：")
        id_content.append(summary)
    }

    private fun init_data() {
        antModel.SysTypeGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],"antagainst").enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<tabselect_bean>> {
            override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<tabselect_bean>>?, t: Throwable?) {
                try {
                    (t as ResultException).let {
                        functionClass.totalfunction(this@Ant_tip_off,it.ret,it.msg)
                    }
                }catch (e:Exception){
                }
                functionClass.MyPrintln("获取分页tab分类失败", "$call,$t")
            }

            override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<tabselect_bean>>?, response: Response<brisanix.think.com.aunt.bean.Result<tabselect_bean>>?) {
                functionClass.MyPrintln("获取分页tab分类", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    // The list and adapter are only set when ret is 200; otherwise
                    // tabselect_bean_list stays null.
                    tabselect_bean_list = response?.body()?.data?.list
                    adapter = adapter_jubao_list(this@Ant_tip_off, tabselect_bean_list!!)
                    // The adapter is given the submit view as well as the list.
                    adapter?.setbutton(id_click_submit)

                    RecyclerView1.adapter = adapter
                }
            }

        })
    }

    private fun init_refre() {
        // The reasons are laid out three per row.
        RecyclerView1.layoutManager = GridLayoutManager(this, 3)
        RecyclerView1.setClipToPadding(false)
    }
}
