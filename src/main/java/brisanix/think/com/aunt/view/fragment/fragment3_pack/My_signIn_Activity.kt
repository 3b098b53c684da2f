/*
 * Shows the user's sign-in screen by running two independent network requests from onCreate and
 * filling fixed layout views from their results. The sign-in request fills the points totals, a
 * top image and up to seven day slots styled by flagcolor, and stores zlid for the image click.
 * The recommendation request fills a block of redeemable books and stores title_freearea for the
 * "more" click. A masking dialog is shown before the requests and dismissed through
 * handler_zhezhao one second after the sign-in request ends, whether it succeeds or fails.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.signbean
import brisanix.think.com.aunt.customview.Myscore_guizeDialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.layout_mysignin_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class My_signIn_Activity : BaseActivity(), View.OnClickListener {
    /**
     * The three models are created lazily on first use, which for all of them happens inside
     * init_data.
     */
    val loginModel: LoginModel by lazy { LoginModel() }
    val fragment3Model: fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }
    var show_dialog: Myscore_guizeDialog? = null
    val fragment1Model: fragment1Model by lazy { brisanix.think.com.aunt.model.fragment1Model() }
    /**
     * Stays empty until a sign-in response succeeds, so tapping the top image earlier opens
     * goodbook_introduce with an empty "id" extra.
     */
    var zlid: String = ""
    /**
     * Set from the recommendation block's showtitle and passed on as the list screen's title, so
     * it is empty if that request has not finished.
     */
    var title_freearea: String = ""
    /**
     * All listeners registered in init_click route here by view id; an id with no branch does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_main_freearea_more -> {
                val intent = Intent(this, All_book::class.java)
                // The code "-1" and the index "user.points.1" match the block key used in the
                // recommendation request in init_data.
                intent.putExtra("code", "-1")
                intent.putExtra("title",title_freearea)
                //兑换书籍
                intent.putExtra("index","user.points.1")
                startActivity(intent)
            }
            R.id.id_click_score_guize -> {
                //规则
                show_dialog?.show()
            }
            R.id.id_top_image -> {
                val intent = Intent(this, goodbook_introduce::class.java)
                intent.putExtra("id", zlid)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mysignin_view)
        // init_view must run first so the rules dialog exists; listeners are attached last, after
        // both requests have been started.
        init_view()
        init_data()
        init_click()
    }

    private fun init_view() {
        show_dialog = Myscore_guizeDialog(this)
    }

    override fun init_click() {
        super.init_click()
        id_top_image.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_main_freearea_more.setOnClickListener(this)
        id_click_score_guize.setOnClickListener(this)
        id_click_shagncheng.setOnClickListener(this)
    }

    private fun init_data() {
        // Dismissed only by the delayed handler messages in the sign-in callbacks; the
        // recommendation request never touches the mask.
        dialog_zhezhao?.show()
        // getUser is called twice for the same user, and elements 0 and 1 of its result are passed
        // as the first two request arguments.
        fragment3Model.AppUserExtGetSign(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<signbean>> {
                    override fun onResponse(call: Call<Result<signbean>>?, response: Response<Result<signbean>>?) {
                        functionClass.MyPrintln("获取签到成功", response?.body().toString())
                        // Anything other than ret 200 leaves every sign-in view as the layout
                        // defines it, but the mask is still dismissed below.
                        if (response?.body()?.ret == 200) {
                            //成功发送广播
                            val intent = Intent(Sp.qiandao_borber)
                            // The broadcast goes out before any view is filled, so receivers are
                            // notified even if filling the views later throws.
                            sendBroadcast(intent)

                            val data = response.body()?.data
                            //签到图片
                            ImageLoader.getInstance().displayImage(data?.zl?.detail_img, id_top_image)
                            // The !! throws if the response has no zl object or no id, which stops
                            // the rest of this block and the mask message below.
                            zlid = data?.zl?.id!!
                            id_nums_1.text = data?.nums_1
                            id_nums_2.text = data?.nums_2
                            id_nums_3.text = data?.nums_3
                            id_text_scroe.text = data?.total_points
                            id_next_score.text = data?.next_points

                            // With 3 entries the range is 0..2; with an empty list it is 0..-1 and
                            // the loop body never runs.
                            for(l in 0..data?.list?.size!!-1){
                                var item = data?.list!![l]
                                // Only indices 0 to 6 have day slots, so an eighth or later entry
                                // is ignored, and slots beyond the list size keep their layout
                                // defaults.
                                when(l){
                                    0->{
                                        flagcolor(item,id_text_one,id_text_date_one,id_line_1)
                                    }
                                    1->{
                                        flagcolor(item,id_text_two,id_text_date_two,id_line_2)
                                    }
                                    2->{
                                        flagcolor(item,id_text_three,id_text_date_three,id_line_3)
                                    }
                                    3->{
                                        flagcolor(item,id_text_four,id_text_date_four,id_line_4)
                                    }
                                    4->{
                                        flagcolor(item,id_text_five,id_text_date_five,id_line_5)
                                    }
                                    5->{
                                        flagcolor(item,id_text_six,id_text_date_six,id_line_6)
                                    }
                                    6->{
                                        flagcolor(item,id_text_seven,id_text_date_seven,id_line_7)
                                    }
                                }
                            }
                        }
                        // Runs after both the success and non-200 paths, dismissing the mask 1000
                        // ms later.
                        handler_zhezhao.sendEmptyMessageDelayed(0,1000)
                    }

                    override fun onFailure(call: Call<Result<signbean>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取签到失败", "${call},${t}")
                        handler_zhezhao.sendEmptyMessageDelayed(0,1000)
                    }
                })
        //推荐兑换的免费专区
        fragment1Model.Pubfile_RecommendGetBlock(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "user.points.1", "", "")
                .enqueue(object : Callback<Result<recommentlistBean>> {
                    override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
                        functionClass.MyPrintln("好书推荐成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            val typesInfo = response.body()?.data?.typesInfo
                            // A null typesInfo or null status also fails this check, because the
                            // nullable equals returns false for null, so the block is hidden.
                            if (!typesInfo?.status.equals("1")) {
                                id_main_freeArea?.visibility = View.GONE
                                // Returning here skips the title, the "more" link and the list, so
                                // any earlier content stays in the hidden container.
                                return
                            } else {
                                //1代表显示着
                                id_main_freeArea?.visibility = View.VISIBLE
                            }
                            id_main_freearea_title.text = typesInfo?.showtitle
                            title_freearea = typesInfo?.showtitle!!
                            // Only an exact empty string hides the link; a null moretitle fails
                            // this check, so the link is shown with null text.
                            if (typesInfo?.moretitle.equals("")) {
                                id_main_freearea_more?.visibility = View.GONE
                            } else {
                                //显示更多的时候
                                id_main_freearea_more?.visibility = View.VISIBLE
                                id_main_freearea_more_text.text = typesInfo?.moretitle
                            }

                            //填充图片和文字的 灵动布局
                            var data = response?.body()?.data
                            var list = data?.list
                            // Clearing first means a repeated response replaces the rows instead
                            // of appending duplicates.
                            id_main_freeArea_lin.removeAllViews()
                            for (i in 0..list?.size!! - 1) {
                                // dyid is captured per iteration, so each row's click opens
                                // book_introduce for its own entry.
                                val dyid = response?.body()?.data?.list?.get(i)?.dyid
                                var bookInfo = response?.body()?.data?.list?.get(i)?.bookInfo
                                var view = View.inflate(this@My_signIn_Activity, R.layout.layout_freearea, null)
                                val id_father_view = view.findViewById<LinearLayout>(R.id.id_father_view)
                                //点击跳转到书籍详情里面
                                view.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(this@My_signIn_Activity, book_introduce::class.java)
                                        intent.putExtra("id", dyid)
                                        startActivity(intent)
                                    }
                                })
                                // The !! on list_img throws for an entry without an image,
                                // stopping the loop so later rows are not added.
                                functionClass.setFreeView(this@My_signIn_Activity
                                        , id_father_view
                                        , bookInfo?.list_img!!
                                        , bookInfo?.booktitle
                                        , bookInfo?.freetype)
                                id_main_freeArea_lin.addView(view)
                            }
                        }
                    }

                    // On failure the block keeps its layout visibility and any rows already
                    // present.
                    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
                        functionClass.MyPrintln("好书推荐失败", "${call},${t}")

                    }
                })
    }

    /**
     * Styles one day slot from its entry: the text reads "+" plus the points, so 5 becomes "+5".
     * An active entry for today gets the first circle drawable and its date label replaced. An
     * active entry for another day gets the second circle drawable. Both active cases colour the
     * connector line color_origin3. An inactive entry gets the third circle drawable and a
     * color_select_uint line.
     */
    fun flagcolor(item: signbean.signbeanlist , id_text_one: TextView, id_text_date_one: TextView, id_line_1: ImageView) {
        id_text_one?.text = "+${item?.points}"
        id_text_date_one.text = item?.date
        // The !! throws when isactive is null, and likewise for today inside the active branch.
        if(item?.isactive!!){
            if(item?.today!!){
                id_text_one?.background = resources.getDrawable(R.drawable.back_score_circlepotion)
                id_text_date_one?.text = "今日"
            }else{
                id_text_one?.background = resources.getDrawable(R.drawable.back_score_circlepotion2)
            }
            id_line_1?.background = resources.getDrawable(R.color.color_origin3)
        }else{
            id_line_1?.background = resources.getDrawable(R.color.color_select_uint)
            id_text_one?.background = resources.getDrawable(R.drawable.back_score_circlepotion3)
        }
    }
}
