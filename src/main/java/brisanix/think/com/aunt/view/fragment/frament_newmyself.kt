/*
 * Drives a user profile screen: it fills the layout from several Retrofit requests, routes taps on
 * its rows to other activities, and keeps itself current through broadcasts. onViewCreated
 * registers the broadcast receiver, collects the five interaction tabs, wires pull-to-refresh and
 * click handling, then sends the first data and advertisement requests. Every request passes the
 * two values from loginUpdata.getUser(functionClass.user_id), and the interaction request also
 * sends the mutable category field, which the tabs change. The payment and advertisement callbacks
 * check view for null, since responses can arrive after the view is gone. The receiver is removed
 * in onDestroyView, with a second attempt in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.learn_status_bean
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.customview.MyupdataDialog
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Glideutils
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.sharereadcompletebook
import brisanix.think.com.aunt.view.fragment.fragment3_pack.FansActivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.My_score_activity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.My_signIn_Activity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.Mycollect_Activity_newant
import brisanix.think.com.aunt.view.fragment.fragment3_pack.attientActivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.bangzhuzhongxclass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.buyed_record
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mySettingActivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting.myinfosetingctivity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myself_datum
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.fragment3_pack.newview.hudong_book
import brisanix.think.com.aunt.view.fragment.fragment3_pack.newview.mydongtai_activity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.yijianfank_class
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

import retrofit2.Call
import retrofit2.Callback

/**
 * Acts as the click listener for every row wired in init_click and as the refresh listener of the
 * SmartRefreshLayout, so one onClick dispatches on the view id.
 */
class frament_newmyself : BaseFragment(), View.OnClickListener, OnRefreshListener {
    /**
     * Pull-to-refresh reloads data and ads only when online. Offline, nothing is requested, so the
     * indicator is closed here at once instead of waiting on a response. The host is then asked to
     * reload its own information; if the host is not a MainActivity the cast throws, and the stack
     * trace is printed and ignored.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data_big()
        if (!functionClass.isNetworkConnected(activity!!)) {
            refreshLayout.finishRefresh()
        }
        try {
            (activity as MainActivity).init_inforation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Request factories are built by lazy on first access, so a factory whose calls are never made
     * is never created.
     */
    val book_detailModel by lazy { NewMyselfBookDetailModelFactory() }
    val updatamodel by lazy { UpdataModelFactory() }

    /**
     * init_view fills these three lists with the five tab containers, labels and underlines in the
     * same order, so index i in each list names the same tab. They stay uninitialized until
     * init_view runs.
     */
    lateinit var hudong_bigview: ArrayList<View>
    lateinit var hudong_textview: ArrayList<TextView>
    lateinit var hudong_lineview: ArrayList<View>
    /**
     * Interaction category sent by init_hudong and forwarded to hudong_book by the more row. It
     * starts as "like", which matches the first tab, and each tab tap overwrites it.
     */
    var category = "like"

    /**
     * Requests profile data and ads only when a connection is present; onRefresh calls it before
     * deciding whether to close the indicator itself.
     */
    fun init_data_big() {
        if (functionClass.isNetworkConnected(activity!!)) {
            init_data()
            init_guanggao()
        }
    }

    override fun onClick(v: View?) {
        // Every tap first checks login. When functionClass.loginYesorNo() returns false, the host
        // BaseActivity's ifHasrecord runs and no screen opens.
        if (!functionClass.loginYesorNo()) {
            (activity as BaseActivity).ifHasrecord()
            return
        }
        when (v?.id) {
            R.id.id_ew_back_big -> {
                // This row and id_click_share_changtingbao both open neice_yaoqing with changtingb
                // set to true.
                startActivity(Intent(activity, neice_yaoqing::class.java).putExtra("changtingb", true))
            }
            R.id.id_click_dongtai -> {
                startActivity(Intent(activity!!, mydongtai_activity::class.java))
            }
            R.id.id_read_complete -> {
                // Requests a shareable study image. On a ret of 200 its url goes to
                // sharereadcompletebook as the image extra.
                var EveryStudyimg = book_detailModel.Pubfile_ShareGetStudyAllImg(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                EveryStudyimg.enqueue(object : Callback<Result<learn_status_bean>> {
                    override fun onFailure(call: Call<Result<learn_status_bean>>?, t: Throwable?) {
                        try {
                            // Only a ResultException carries ret and msg for
                            // functionClass.totalfunction. Any other Throwable fails the cast, and
                            // that exception, like a missing activity, is swallowed by the empty
                            // catch.
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                        }

                    }

                    override fun onResponse(call: Call<Result<learn_status_bean>>?, response: retrofit2.Response<Result<learn_status_bean>>?) {
                        if (response == null) {
                            return
                        }
                        // Success needs a body whose ret is 200; any other ret leaves the screen
                        // as it is.
                        if (response.body() != null && response.body()!!.ret == 200) {
                            var image = response.body()?.data?.url
                            // A null or empty url stops the share page.
                            if (!image.isNullOrEmpty()) {
                                var intent = Intent(activity, sharereadcompletebook::class.java)
                                intent.putExtra("image", image)
                                startActivity(intent)
                            }
                        }
                    }
                })
            }
            R.id.id_click_version -> {
                startUpdata()
            }
            R.id.id_click_jianyifankui -> {
                startActivity(Intent(activity, yijianfank_class::class.java))
            }
            R.id.click_question -> {
                startActivity(Intent(activity, bangzhuzhongxclass::class.java))
            }
            R.id.id_click_booktougao -> {
                // Opens the web view screen with a page address, a title and javafun set to 1 as
                // extras.
                var intent = Intent(activity, Mywebview_view::class.java)
                intent.putExtra("param", "https://ext.bookclub.example/adH5/ad01.html")
                intent.putExtra("title", "书籍投稿")
                intent.putExtra("javafun", 1)
                startActivity(intent)
            }
            R.id.click_learn_play -> {
                startActivity(Intent(activity, learn_recordactivity::class.java))
            }
            R.id.click_mycollect -> {
                startActivity(Intent(activity, Mycollect_Activity_newant::class.java))
            }
            R.id.click_wallet -> {
                startActivity(Intent(activity, My_wallet::class.java))
            }
            R.id.id_click_myselflayout -> {
                startActivity(Intent(activity, My_signIn_Activity::class.java))
            }
            R.id.id_fans -> {
                startActivity(Intent(activity, FansActivity::class.java))
            }
            R.id.id_Toattention -> {
                startActivity(Intent(activity, attientActivity::class.java))
            }
            R.id.id_settingbut -> {
                startActivity(Intent(activity, mySettingActivity::class.java))
            }
            R.id.id_scroe_big -> {
                startActivity(Intent(activity, My_score_activity::class.java))
            }
            R.id.id_click_editinfo -> {
                startActivity(Intent(activity, myself_datum::class.java))
            }
            R.id.id_click_share_changtingbao -> {
                startActivity(Intent(activity, neice_yaoqing::class.java).putExtra("changtingb", true))
            }
            R.id.id_infor_click -> {
                startActivity(Intent(activity, Ant_infomation::class.java))
            }
            R.id.user_image, R.id.id_textname -> {
                // The avatar and the name both open ant_fangkezhongx. The first value from getUser
                // is parsed with toInt, so a non-numeric value throws NumberFormatException here.
                startActivity(Intent(activity, ant_fangkezhongx::class.java).putExtra("uid", loginUpdata.getUser(functionClass.user_id)[0].toInt()))
            }
            R.id.id_click_hudong_more -> {
                var intent = Intent(activity, hudong_book::class.java)
                // Passes the tab that is currently selected; for example, after the third tab is
                // tapped this sends "comment".
                intent.putExtra("category", category)
                startActivity(intent)
            }
            R.id.click_tongzhiseting -> {
                startActivity(Intent(activity, myinfosetingctivity::class.java))
            }
            R.id.id_click_morebuyed -> {
                startActivity(Intent(activity, buyed_record::class.java))
            }
        }
    }

    /**
     * Sets this fragment as the click listener of each row, so every tap reaches onClick. The view
     * type given to each findViewById must match the layout, or the call throws
     * ClassCastException.
     */
    override fun init_click() {
        super.init_click()
        view!!.findViewById<RelativeLayout>(R.id.id_ew_back_big).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_dongtai).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_read_complete).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_version).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.click_tongzhiseting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_changtingbao_big).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.id_nobuy_changtingbao_bog).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.id_seport_time_big_big).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.id_click_share_changtingbao).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.id_textname).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_morebuyed).setOnClickListener(this)
        view!!.findViewById<RoundImageView>(R.id.user_image).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.id_infor_click).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_myselflayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_fans).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_Toattention).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.id_settingbut).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.id_click_editinfo).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.click_question).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_jianyifankui).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.click_learn_play).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_booktougao).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_scroe_big).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.click_mycollect).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.click_wallet).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.id_click_hudong_more).setOnClickListener(this)

    }

    /**
     * Builds the UserGetinfo, PaymentGetList and interaction requests. Like the other factories,
     * it is created lazily.
     */
    val fragment3Model by lazy { NewMyselfFragment3ModelFactory() }
    private fun startUpdata() {
        // Sends the installed version name, and the server's to_update value decides whether an
        // update is offered.
        var checkUpdata = updatamodel.checkUpdata(functionClass.getAppVersionName(activity!!))
        checkUpdata.enqueue(object : Callback<Result<UpdataBean>> {
            override fun onFailure(call: Call<Result<UpdataBean>>?, t: Throwable?) {
                functionClass.MyPrintln("检测更新错误", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<UpdataBean>>?, response: retrofit2.Response<Result<UpdataBean>>?) {
                functionClass.MyPrintln("检测更新成功", response?.body().toString())
                // Only a ret of 200 is acted on. A failure is only logged, and any other ret is
                // ignored.
                if (response?.body()?.ret == 200) {
                    val localVersion = functionClass.getAppVersionName(activity!!)
                    var max = response?.body()?.data?.android?.max
                    var min = response?.body()?.data?.android?.min
                    var down_url = response?.body()?.data?.android?.downurl
                    var file_name = response?.body()?.data?.android?.filename
                    var desc = response?.body()?.data?.android?.maxdesc
                    // to_update picks the dialog. A value of 1 or 2 shows a cancelable
                    // MyupdataDialog. A value of 9 passes false as the fourth argument and uses
                    // setCancelable(false), so the dialog cannot be dismissed. Any other value,
                    // null included, counts as up to date.
                    when (response?.body()?.data?.to_update) {
                        1 -> {
                            //选择是否更新
                            var dia = MyupdataDialog(activity!!, down_url, file_name, true, desc)
                            dia.setCancelable(true)
                            dia.show()
                        }
                        2 -> {
                            var dia = MyupdataDialog(activity!!, down_url, file_name, true, desc)
                            dia.setCancelable(true)
                            dia.show()
                        }
                        9 -> {
                            //强制更新
                            var dia = MyupdataDialog(activity!!, down_url, file_name, false, desc)
                            dia.setCancelable(false)
                            dia.show()
                        }
                        else -> {
                            Show_toast.showText(activity, "当前是最新版本")
                            // Replaces the "V" plus version text that init_view put into
                            // id_my_version.
                            view!!.findViewById<TextView>(R.id.id_my_version).setText("当前是最新版本")
                        }

                    }
                }

            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without a parent, so the layout root is returned unattached and the fragment
        // manager adds it.
        return inflater.inflate(R.layout.layout_newmyself, null)
    }

    /**
     * Collects the tab views by id in order, one to five. The three lists must stay aligned
     * because the tab listeners index all of them with the same i.
     */
    private fun init_view() {
        hudong_bigview = ArrayList()
        hudong_textview = ArrayList()
        hudong_lineview = ArrayList()
        hudong_bigview.add(view!!.findViewById(R.id.id_click_select_one))
        hudong_bigview.add(view!!.findViewById(R.id.id_click_select_two))
        hudong_bigview.add(view!!.findViewById(R.id.id_click_select_three))
        hudong_bigview.add(view!!.findViewById(R.id.id_click_select_four))
        hudong_bigview.add(view!!.findViewById(R.id.id_click_select_five))
        hudong_textview.add(view!!.findViewById(R.id.id_click_select_one_text))
        hudong_textview.add(view!!.findViewById(R.id.id_click_select_two_text))
        hudong_textview.add(view!!.findViewById(R.id.id_click_select_three_text))
        hudong_textview.add(view!!.findViewById(R.id.id_click_select_four_text))
        hudong_textview.add(view!!.findViewById(R.id.id_click_select_five_text))
        hudong_lineview.add(view!!.findViewById(R.id.id_small_bat_line1))
        hudong_lineview.add(view!!.findViewById(R.id.id_small_bat_line2))
        hudong_lineview.add(view!!.findViewById(R.id.id_small_bat_line3))
        hudong_lineview.add(view!!.findViewById(R.id.id_small_bat_line4))
        hudong_lineview.add(view!!.findViewById(R.id.id_small_bat_line5))

        // Each loop pass captures its own i, so tapping tab i later recolors label i, shows
        // underline i and sets the matching category.
        for (i in 0..(hudong_bigview.size - 1)) {
            hudong_bigview.get(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Resets every label to the grey color and hides every underline before
                    // marking the tapped tab, so exactly one tab looks selected.
                    for (item in hudong_textview.indices)
                        hudong_textview.get(item).setTextColor(activity!!.resources.getColor(R.color.default_textColor808080))
                    for (item in hudong_lineview.indices)
                        hudong_lineview.get(item).visibility = View.GONE
                    hudong_textview.get(i).setTextColor(activity!!.resources.getColor(R.color.default_textColor2))
                    hudong_lineview.get(i).visibility = View.VISIBLE
                    // Maps index to category: 0 is like, 1 score, 2 comment, 3 recmd and 4 upload.
                    // For example, tapping the fourth tab (i = 3) sends recmd.
                    when (i) {
                        0 -> {
                            category = "like"
                        }
                        1 -> {
                            category = "score"
                        }
                        2 -> {
                            category = "comment"
                        }
                        3 -> {
                            category = "recmd"
                        }
                        4 -> {
                            category = "upload"
                        }
                    }
                    // Reloads the interaction list right away with the new category.
                    init_hudong()
                }
            })
        }

        view!!.findViewById<TextView>(R.id.id_my_version).setText("V" + functionClass.getAppVersionName(activity!!))
        // functionClass.getnendred() decides whether the updata_rea marker shows.
        if (functionClass.getnendred()) {
            view!!.findViewById<ImageView>(R.id.updata_rea).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.updata_rea).visibility = View.GONE
        }

    }

    private fun init_refre() {
        // A pull on refreshLayout_big then calls onRefresh on this fragment.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)
    }

    private fun init_data() {

        // Profile info goes to UserInfoCallback, which is given this fragment.
        var paymentGetList = fragment3Model.UserGetinfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
        paymentGetList.enqueue(UserInfoCallback(this))
        // Requests page 1 of the payment list with two empty string arguments. Its totalPage
        // decides whether the share icon appears.
        var paymentGetList2 = fragment3Model?.PaymentGetList(
                loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                "", "", 1)
        paymentGetList2?.enqueue(object : Callback<Result<paymentlist>> {
            override fun onFailure(call: Call<Result<paymentlist>>?, t: Throwable?) {
            }

            override fun onResponse(call: Call<Result<paymentlist>>?, response: retrofit2.Response<Result<paymentlist>>?) {
                if (response == null || view == null) {
                    return
                }
                if (response?.body() == null) {
                    return
                }
                if (response?.body()?.ret == 200) {
                    // A totalPage above 1 shows both the share icon and its container, while 1, 0
                    // or null hides both. For example, a totalPage of 2 shows them and a totalPage
                    // of 1 hides them.
                    if (response.body()?.data?.totalPage != null && response.body()?.data?.totalPage!! > 1) {
                        view!!.findViewById<ImageView>(R.id.id_click_share_changtingbao)?.visibility = View.VISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.id_click_share_changtingbao_big)?.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<ImageView>(R.id.id_click_share_changtingbao)?.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.id_click_share_changtingbao_big)?.visibility = View.GONE
                    }
                } else {
                    // Any ret other than 200 shows the container but hides the icon. This is the
                    // same state the logout branch of the receiver sets.
                    view!!.findViewById<RelativeLayout>(R.id.id_click_share_changtingbao_big)?.visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.id_click_share_changtingbao)?.visibility = View.GONE
                }
            }

        })
        // The interaction request goes out right after the two others, without waiting for them,
        // so the three responses can arrive in any order.
        init_hudong()
    }

    private fun init_hudong() {
        // Sends the current category with the fixed arguments 1 and -1, and HudongCallback, given
        // this fragment, handles the result. init_data and every tab tap call this method.
        var bookInfo_Get_interact = fragment3Model?.BookShelf_BookinfoGetInteractData(
                loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                category, 1, -1)
        bookInfo_Get_interact?.enqueue(HudongCallback(this))
    }

    private fun init_guanggao() {
        // Requests two placements, usercenter and usercenter_2, each handled by its own callback.
        var advertisementGetList = Mainmodel.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                "usercenter", "")
        advertisementGetList.enqueue(object : Callback<Result<ArrayList<advertisementbeaan>>> {
            override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: java.lang.Exception) {
                }

            }

            override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: retrofit2.Response<Result<ArrayList<advertisementbeaan>>>?) {
                if (response?.body() == null || view == null) {
                    return
                }
                if (response?.body()?.ret == 200) {
                    // Only the first usercenter entry is shown, with its img loaded into
                    // id_showimage. An empty or null list leaves the image as it was.
                    if ((response?.body()?.data?.size ?: 0) >= 1) {
                        Glideutils.loadImageViewLoding_nocachallimge(activity!!, response?.body()?.data?.get(0)!!.img, view!!.findViewById<ImageView>(R.id.id_showimage), 0, 0)
                    }
                }
            }

        })
        var advertisementGetList2 = Mainmodel.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                "usercenter_2", "")
        advertisementGetList2.enqueue(object : Callback<Result<ArrayList<advertisementbeaan>>> {
            override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: java.lang.Exception) {
                }

            }

            override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: retrofit2.Response<Result<ArrayList<advertisementbeaan>>>?) {
                if (response?.body() == null || view == null) {
                    return
                }
                if (response?.body()?.ret == 200) {
                    // usercenter_2 only controls visibility. At least one entry shows
                    // id_click_dongtai_big, while an empty list or a ret other than 200 hides it.
                    // A null body returns early and leaves it unchanged.
                    if ((response?.body()?.data?.size ?: 0) >= 1) {
                        view!!.findViewById<LinearLayout>(R.id.id_click_dongtai_big)?.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.id_click_dongtai_big)?.visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<LinearLayout>(R.id.id_click_dongtai_big)?.visibility = View.GONE
                }
            }

        })
    }

    val antModel by lazy {
        NewMyselfAntModelFactory()
    }
    /**
     * Mainmodel builds the two advertisement requests in init_guanggao.
     */
    val Mainmodel by lazy {
        NewMyselfMainModelFactory();
    }
    val loginModel by lazy {
        LoginModelFactory();
    }

    /**
     * Handles the app's own broadcast actions. Because the receiver is removed in onDestroyView
     * before the view is released, view is expected to exist while it receives.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Sp.onRefresh_my -> {
                    // Scrolls back to the top before reloading data and ads.
                    view!!.findViewById<ObservableScrollView>(R.id.id_ObservableScrollView).scrollTo(0, 0)
                    init_data()
                    init_guanggao()
                }

                Sp.updata_nendred -> {
                    // Shows or hides id_updata_red according to functionClass.getnendred().
                    if (functionClass.getnendred()) view!!.findViewById<ImageView>(R.id.id_updata_red).visibility = View.VISIBLE else view!!.findViewById<ImageView>(R.id.id_updata_red).visibility = View.GONE
                }
                Sp.geiinforread -> {
                    //接收信息读取的广播
                    var flag = intent.getBooleanExtra("flag", false)
                    var num = intent.getStringExtra("num")

                    // When flag is false the badge is hidden. When flag is true the badge is
                    // shown, then hidden again if num is "0", or else num is written into
                    // id_small_pot. For example, flag true with num "5" shows a badge that reads
                    // 5. The null checks skip a layout that has no id_small_pot_big.
                    if (flag) {
                        if (view!!.findViewById<View>(R.id.id_small_pot_big) != null)
                            view!!.findViewById<View>(R.id.id_small_pot_big).visibility = View.VISIBLE
                        if (num.toString().equals("0")) {
                            if (view!!.findViewById<View>(R.id.id_small_pot_big) != null)
                                view!!.findViewById<View>(R.id.id_small_pot_big).visibility = View.GONE
                        } else {
                            view!!.findViewById<TextView>(R.id.id_small_pot).text = num.toString()
                        }
                    } else {
                        if (view!!.findViewById<View>(R.id.id_small_pot_big) != null)
                            view!!.findViewById<View>(R.id.id_small_pot_big).visibility = View.GONE
                    }

                }
                // goumaisuccess and qiandao_borber reload only the profile data, not the
                // advertisements.
                Sp.goumaisuccess -> {
                    init_data()
                }
                Sp.qiandao_borber -> {
                    init_data()
                }
                Sp.login_info_updata -> {
                    // login_info_updata reloads both the data and the ads.
                    init_data()
                    init_guanggao()
                }
                Sp.loginout_info_updata -> {
                    // Resets the screen to its signed-out look without sending any request. It
                    // restores the default GIF, avatar and label, shows the counts as "-" and the
                    // two value fields as "0", and clears the tags through set_bz with null. It
                    // also removes the bought and interaction book rows, and shows the share
                    // container with its icon hidden.
                    view!!.findViewById<GifImageView>(R.id.id_gif_play).setBackground(GifDrawable(activity?.resources!!, R.drawable.gif_qiandao))
                    view!!.findViewById<RoundImageView>(R.id.user_image).setImageResource(R.mipmap.icon_gerenzhongx)
                    view!!.findViewById<TextView>(R.id.id_textname).setText("登录 / 注册")
                    view!!.findViewById<LinearLayout>(R.id.id_scroe_big)?.visibility = View.INVISIBLE
                    view!!.findViewById<TextView>(R.id.id_num_attent).setText("-")
                    view!!.findViewById<TextView>(R.id.id_num_attented).setText("-")
                    view!!.findViewById<TextView>(R.id.id_read_complete_text).setText("-")
                    functionClass.set_bz(activity!!, view!!.findViewById<LinearLayout>(R.id.layout_user_tags_big), null)
                    view!!.findViewById<RelativeLayout>(R.id.id_nobuy_changtingbao_bog).visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.id_seport_time_big_big).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.id_ew_back_big).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.id_Y_value).text = "0"
                    view!!.findViewById<TextView>(R.id.id_yue_value).text = "0"
                    view!!.findViewById<LinearLayout>(R.id.id_buyed_book).removeAllViews()
                    view!!.findViewById<LinearLayout>(R.id.id_big_buyed_view).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.id_hudong_book).removeAllViews()
                    view!!.findViewById<RelativeLayout>(R.id.id_click_share_changtingbao_big).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.id_click_share_changtingbao).visibility = View.GONE
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters here. The receiver is registered first, and init_view fills the tab
        // lists before any tab listener can use them. The requests go out last, once the listeners
        // are in place.
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        init_view()
        init_refre()
        init_click()
        init_data()
        init_guanggao()
    }

    /**
     * Lists the seven actions that onReceive handles.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        myIntentFilter.addAction(Sp.qiandao_borber)
        myIntentFilter.addAction(Sp.geiinforread)
        myIntentFilter.addAction(Sp.updata_nendred)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.onRefresh_my)
        // The receiver is registered on the host activity, not on the fragment. It stays active
        // until onDestroyView removes it.
        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment becomes visible, the host reloads its information. If activity is null
        // or is not a MainActivity, the cast throws and the stack trace is printed.
        if (isVisibleToUser) {
            try {
                (activity as MainActivity).init_inforation()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroyView() {
        // Unregisters before super.onDestroyView, so no broadcast reaches the receiver after the
        // view is torn down. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered, and the empty catch absorbs it.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the removal. When onDestroyView has already removed the receiver,
        // unregisterReceiver throws IllegalArgumentException and the catch swallows it.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver);
        } catch (e: Exception) {
        }
    }

}
