/*
 * Screen for joining a training camp, either for free or by paying a deposit. Each resume fetches
 * the free-entry options for ant_id, styles the join button from the returned camp_status,
 * complated and deposit, and lists every entry condition as a row with its pass state. A click
 * either posts the join request at once when deposit is 0, or opens the Antpay_bottom payment
 * sheet, which the fetch sets up and fills with the user's coins. Purchase-success and top-up
 * broadcasts reach the receiver registered in onCreate, which then leaves the screen or refreshes
 * the sheet's coins.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_FreeOptions
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.customview.Antpay_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page2
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_group_freein.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener itself, so the join button and the back arrow share onClick and
 * are told apart by view id.
 */
class group_freein:BaseActivity(), View.OnClickListener{
    /**
     * The receiver is registered first, so it exists for the whole lifetime of the activity.
     * init_view creates dialog_bottom here, before onResume's init_data configures it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_freein)
        registerBoradcastReceiver()
        init_click()
        init_intent()
        init_view()
    }
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate. Because the receiver stays active while
        // paused, purchase results that arrive while the payment sheet or another screen is on top
        // are still handled.
        unregisterReceiver(mBroadcastReceiver)
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.goumaisuccess)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * This is a property initializer, so it runs during construction and the receiver is non-null
     * by the time onCreate registers it.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取广播信息
            val action = intent.action
            // A successful purchase leaves the screen the same way addAnt's success path does, but
            // without the add_lasted_bor broadcast or the toast.
            if (action == Sp.goumaisuccess) {
                // This camp_status is the intent extra from init_intent, not the camp_status field
                // in the server response.
                if (camp_status==1){
                    val intent= Intent(Sp.close_activity)
                    sendBroadcast(intent)
                    val intent2= Intent(this@group_freein,Group_page2::class.java)
                    intent2.putExtra("ant_id",ant_id)
                    startActivity(intent2)
                    finish()
                }else{
                    finish()
                }
            }else if (action == Sp.good_chongzhilast) {
                // A top-up re-reads the balance and pushes it into the sheet that may already be
                // open.
                getcoins_late()
            }
        }
    }
    val antModel: AntModel by lazy { AntModel() }
    private fun init_view(){
        // Created once and reused for every fetch. show_pay_way and the deposit setup only act
        // through this reference.
        dialog_bottom= Antpay_bottom()
    }
    override fun onResume() {
        super.onResume()
        // The data is refetched on every resume, so conditions completed on a screen opened from a
        // row's gocomplete link show their new state on return.
        init_data()
    }
    override fun init_click() {
        super.init_click()
        id_click_freein.setOnClickListener(this)
        title_top?.findViewById<View>(R.id.id_left_bortheranth)?.setOnClickListener(this)
    }
    var ant_id=0
    /**
     * The initial 1 is always replaced in init_intent. A missing extra gives 0, so every join path
     * then just calls finish.
     */
    var camp_status=1
    override fun init_intent() {
        super.init_intent()
        ant_id = intent.getIntExtra("ant_id", 0)
        camp_status = intent.getIntExtra("camp_status", 0)
    }
    //加入免费训练营
    val groupModel: GroupModel by lazy { GroupModel() }
    private fun init_data() {
        // Sends the first two entries of loginUpdata.getUser(functionClass.user_id) with ant_id.
        // The callbacks touch views directly, which relies on Retrofit's Android default of
        // delivering enqueue callbacks on the main thread.
        groupModel.AntHome_AntFreeOptionsGetInfoByAid(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],ant_id).enqueue(object : Callback<Result<bean_FreeOptions>> {
            override fun onFailure(call: Call<Result<bean_FreeOptions>>, t: Throwable) {
                // A failure is only logged: the button stays as the layout defines it and no rows
                // are added.
                functionClass.MyPrintln("获取当前数据失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<bean_FreeOptions>>, response: Response<Result<bean_FreeOptions>>) {
                functionClass.MyPrintln("获取当前数据成功", response.body()?.toString().toString())
                // Any ret other than 200, including a missing body, shows the server msg and
                // leaves every view untouched.
                if (response.body()?.ret != 200) {
                    Show_toast.showText(this@group_freein, response.body()?.msg)
                } else {
                    var datas = response.body()?.data
                    id_show_text_free.text=datas?.num_text_show
                    // The join button is only revealed after a successful response.
                    id_click_freein.visibility= View.VISIBLE
                    try {
                        // For example, a deposit of "12.5" gives 12.5f. If deposit is null or not
                        // numeric, the exception is printed and deposit keeps its previous value
                        // (0f on the first load), so a click then joins directly.
                        deposit = datas?.deposit!!.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A server camp_status of 0 means join mode, where a deposit may apply. Any
                    // other value means spectate mode, which rewrites the intro text, labels the
                    // button "免费旁观" and never configures the payment sheet.
                    if (datas?.camp_status==0) {
                        // complated 1 enables the button in the highlight style and hides
                        // id_boolen. Any other value disables and greys the button and shows
                        // id_boolen.
                        if (datas?.complated==1) {
                            id_boolen.visibility=View.GONE
                            id_click_freein.isEnabled = true
                            id_click_freein.setBackground( resources.getDrawable(R.drawable.back_90cir_originffac00))
                            id_click_freein.setTextColor(resources.getColor(R.color.white))
                            //完成了
                            if (deposit==0f) {
                                id_click_freein.setText("免费加入")
                            }else{
                                // The sheet is only set up on this path: pay_types "camp_in", the
                                // deposit as now_coins, ant_id as id_2 and term_type "free".
                                // getcoins then supplies the balance.
                                id_click_freein.setText("支付押金  ${datas?.deposit}")
                                dialog_bottom?.pay_types = "camp_in"
                                dialog_bottom?.now_coins = datas?.deposit.toString()
                                dialog_bottom?.id_2 = ant_id.toString()
                                dialog_bottom?.term_type = "free"
                                getcoins()//获得金币信息m
                            }
                        }else{
                            id_click_freein.setText("免费加入")
                            id_boolen.visibility=View.VISIBLE
                            id_click_freein.isEnabled = false
                            id_click_freein.setBackground( resources.getDrawable(R.drawable.back_90cir_unlike))
                            id_click_freein.setTextColor(resources.getColor(R.color.default_textColor808080))
                        }
                    }else{
                        var text = "本训练营已开启了免费加入的福利，" +
                                "只要您符合上述条件入即可享受免费旁观训练营；"
                        id_text_content_one.setText(text)
                        if (datas?.complated==1){
                            id_boolen.visibility=View.GONE
                            id_click_freein.isEnabled = true
                            id_click_freein.setBackground( resources.getDrawable(R.drawable.back_90cir_originffac00))
                            id_click_freein.setTextColor(resources.getColor(R.color.white))
                            id_click_freein.setText("免费旁观")
                        }else{
                            id_boolen.visibility=View.VISIBLE
                            id_click_freein.isEnabled = false
                            id_click_freein.setText("免费旁观")
                            id_click_freein.setBackground( resources.getDrawable(R.drawable.back_90cir_unlike))
                            id_click_freein.setTextColor(resources.getColor(R.color.default_textColor808080))
                        }
                    }
                    // The rows are cleared first because init_data runs on every resume, and
                    // re-adding without this would duplicate them.
                    id_add_view_big.removeAllViews()
                    val data = datas
                    // With three conditions, i runs 0..2 and the rows are labelled "1.", "2." and
                    // "3.".
                    for (i in 0 until data?.list?.size!!) {
                        // Inflated without a parent, then attached by the addView call at the end
                        // of the loop.
                        var inflate = LayoutInflater.from(this@group_freein).inflate(R.layout.layout_freein_small_item, null, false)
                        val bufuhe = inflate?.findViewById<TextView>(R.id.id_bufuhe)
                        val gocomplete = inflate?.findViewById<TextView>(R.id.id_gocomplete)
                        val fuhetext = inflate?.findViewById<TextView>(R.id.id_fuhe)
                        val line2 = inflate?.findViewById<TextView>(R.id.id_line_title_2)
                        val line1 = inflate?.findViewById<TextView>(R.id.id_line_title_1)
                        val line_flag= inflate?.findViewById<TextView>(R.id.id_line_flag_Text)
                        line_flag?.text="${i+1}."
                        line1?.text = data?.list?.get(i)?.category_show
                        line2?.text = data?.list?.get(i)?.dy_show
                        //ist中的状态0为不符合，1为符合，2为可去完成
                        when (data?.list?.get(i)?.ispass) {
                            0 -> {
                                fuhetext?.visibility = View.GONE
                                gocomplete?.visibility = View.GONE
                                bufuhe?.visibility = View.VISIBLE
                                line_flag?.setTextColor(resources.getColor(R.color.default_textColor5))
                                line1?.setTextColor(resources.getColor(R.color.default_textColor5))
                                line2?.setTextColor(resources.getColor(R.color.default_textColor5))
                            }
                            1 -> {
                                fuhetext?.visibility = View.VISIBLE
                                bufuhe?.visibility = View.GONE
                                gocomplete?.visibility = View.GONE
                                line_flag?.setTextColor(resources.getColor(R.color.default_textColor3))
                                line1?.setTextColor(resources.getColor(R.color.default_textColor3))
                                line2?.setTextColor(resources.getColor(R.color.default_textColor3))
                            }
                            2 -> {
                                fuhetext?.visibility = View.GONE
                                gocomplete?.visibility = View.VISIBLE
                                bufuhe?.visibility = View.GONE
                                line_flag?.setTextColor(resources.getColor(R.color.default_textColor5))
                                line1?.setTextColor(resources.getColor(R.color.default_textColor5))
                                line2?.setTextColor(resources.getColor(R.color.default_textColor5))
                                // Kotlin gives each loop iteration its own i, so each row's
                                // listener reads its own list entry when clicked.
                                gocomplete?.setOnClickListener{
                                    // Category 1 opens changtingbao_class with no extras.
                                    // Categories 2 and 3 make the same tiaozhuan_toother_all call,
                                    // passing dyid twice. Category 4 opens goodbook_introduce and
                                    // category 5 opens Book_dakazhuanlan, both with id=dyid. Any
                                    // other category does nothing.
                                    when(datas?.list?.get(i)?.category){
                                        1->{
                                            val intent= Intent(this@group_freein,changtingbao_class::class.java)
                                            startActivity(intent)
                                        }
                                        2-> functionClass.tiaozhuan_toother_all(this@group_freein, datas?.list?.get(i)?.pay_type!!,0, datas?.list?.get(i)?.paycont_type!!, datas?.list?.get(i)?.dyid.toString(), datas?.list?.get(i)?.dyid.toString(),0)
                                        3-> functionClass.tiaozhuan_toother_all(this@group_freein, datas?.list?.get(i)?.pay_type!!,0, datas?.list?.get(i)?.paycont_type!!, datas?.list?.get(i)?.dyid.toString(), datas?.list?.get(i)?.dyid.toString(),0)
                                        4->{ val intent= Intent(this@group_freein,goodbook_introduce::class.java)
                                            intent.putExtra("id",datas?.list?.get(i)?.dyid)
                                            startActivity(intent)
                                        }
                                        5->{
                                            val intent= Intent(this@group_freein,Book_dakazhuanlan::class.java)
                                            intent.putExtra("id",datas?.list?.get(i)?.dyid)
                                            startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }
                        id_add_view_big.addView(inflate)
                    }


                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.id_left_bortheranth -> onBackPressed()
            R.id.id_click_freein -> {
                // deposit comes from the last completed fetch, whichever camp_status branch that
                // fetch took.
                if (deposit==0f){
                    // The button is disabled to block repeat join requests. Both addAnt callbacks
                    // enable it again.
                    id_click_freein.isEnabled=false
                    addAnt()
                }else{
                    show_pay_way()
                }
            }
        }
    }

    var deposit=0f
    var dialog_bottom:Antpay_bottom?=null

    override fun show_pay_way(){
        // The isAdded check avoids showing a fragment that is already added, which FragmentManager
        // rejects with an IllegalStateException. If dialog_bottom is null, null == false is false,
        // so nothing is shown.
        if (dialog_bottom?.isAdded == false) {
            dialog_bottom?.show(supportFragmentManager, "antpay_bottom")
        }
    }
    //加入训练营
    private fun addAnt() {
        // Posts ant_id as a string with an empty final argument, using the same two user entries
        // as init_data.
        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id.toString(),"").enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("点击加入蚁窝成功", response?.body()?.toString().toString())
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(this@group_freein, response?.body()?.msg)
                } else {
                    var datas = response?.body()?.data
                    // Only status "0" counts as not joined: nothing is broadcast, the screen stays
                    // and only the button is re-enabled. A null data also passes this test.
                    if (datas?.status != "0") {
                        // Broadcasts add_lasted_bor before leaving, for receivers elsewhere in the
                        // app.
                        sendbor()
                        Show_toast.showText(this@group_freein, "加入成功")
                        if (camp_status==1){
                            // This activity does not register for close_activity itself; the
                            // broadcast goes to other screens that do, before Group_page2 opens
                            // for the same ant_id.
                            val intent= Intent(Sp.close_activity)
                            sendBroadcast(intent)
                            val intent2= Intent(this@group_freein,Group_page2::class.java)
                            intent2.putExtra("ant_id",ant_id)
                            startActivity(intent2)
                            finish()
                        }else{
                            finish()
                        }
                    }
                }
                // Runs on every response, including after finish has been called.
                id_click_freein.isEnabled=true
            }
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                id_click_freein.isEnabled=true
                try {
                    // Only a ResultException carries ret and msg. Any other Throwable fails the
                    // cast, is caught and printed, and then is only logged below.
                    functionClass.totalfunction(this@group_freein,(t as ResultException).ret,(t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("点击加入蚁窝失败", call.toString() + "," + t.toString())
            }
        })
    }
    /**
     * Sends a bare add_lasted_bor broadcast with no extras.
     */
    fun sendbor(){
        val  intent = Intent(Sp.add_lasted_bor)
        sendBroadcast(intent)
    }
    /**
     * Called only from the deposit branch of init_data. It stores the balance on the sheet but,
     * unlike getcoins_late, does not call setcoins.
     */
    fun getcoins(){
        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_user_point>> {
            // Failures follow the same ResultException-only routing as addAnt.
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", call.toString() + "," + t.toString())
                try {
                    functionClass.totalfunction(this@group_freein,(t as ResultException).ret,(t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                // Any other ret, or a missing body, leaves the sheet's coins as they were.
                if(response?.body()?.ret==200){
                    // A null coins value reaches coins as the string "null", because toString
                    // on a null Kotlin reference gives that text.
                    var s_data = response?.body()?.data?.coins
                    dialog_bottom?.coins = s_data.toString()
                }
            }
        })
    }
    /**
     * Triggered by the good_chongzhilast broadcast after a top-up. It repeats getcoins and then
     * refreshes the sheet, so an open sheet shows the new balance.
     */
    fun getcoins_late(){

        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", call.toString() + "," + t.toString())
                try {
                    functionClass.totalfunction(this@group_freein,(t as ResultException).ret,(t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                if(response?.body()?.ret==200){
                    var s_data = response?.body()?.data?.coins
                    // As in getcoins, a null coins value is stored as the text "null".
                    dialog_bottom?.coins = s_data.toString()
                    // Called after coins is set, so the sheet redraws with the value just stored.
                    dialog_bottom?.setcoins()
                }
            }
        })

    }
}
