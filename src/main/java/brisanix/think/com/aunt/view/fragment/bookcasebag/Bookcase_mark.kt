/*
 * An activity where the user scores a book, optionally writes a comment, and posts both through
 * BookcaseModel. Book details come in as launch intent extras, and the rating view
 * bookmostcolorpingfen reports the chosen score by broadcasting one of four Sp.color_pingfen
 * actions. The receiver turns each broadcast into a label, and for an unrated book it also presets
 * the recommend button. Submit validates the input, disables itself and enqueues the request; a
 * 200 result broadcasts Sp.refrebookdetail_comment and finishes, while any other outcome
 * re-enables the button.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcommentadd
import brisanix.think.com.aunt.customview.bookmostcolorpingfen
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Bookcase_mark : BaseActivity(), View.OnClickListener {

    /**
     * Created on first use, which is the first submit.
     */
    val bookcaseModel by lazy { BookcaseModel() }
    /**
     * Kept in step with the id_tuisongto RadioButton; it decides whether istj is sent as 1 and
     * whether comment text is required.
     */
    var flag_check: Boolean = false


    var book_id: Int = 0
    var book_name: String = ""
    var book_author: String = ""
    var book_press: String = ""
    var user_score: String = ""
    var book_image: String = ""
    /**
     * Becomes true once a score exists, either from the intent or from any rating broadcast;
     * submit is refused while it is false.
     */
    var edit_bo: Boolean = false
    /**
     * True only when the book arrived without a score; only then does a rating broadcast overwrite
     * the recommend choice.
     */
    var first_flag: Boolean = false
    var istj: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bookcase_mark)
        // The receiver is registered before init_view, so any broadcast the rating view sends
        // while being preset there can reach it. init_intent runs before init_view because
        // init_view reads the fields it fills.
        registerBoradcastReceiver()
        init_click()
        init_intent()
        init_view()
    }

    /*
    这个用来接收广播，并且处理出发的时间
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            // The four actions differ only in label text, default score and, on a first rating,
            // the recommend state: actions 1 and 2 clear it, and 3 and 4 set it.
            if (action == Sp.color_pingfen1) {
                edit_bo = true
                // The extra is offset by one for display. For example, an extra of 4 shows 5分, and
                // a missing extra falls back to 2 and shows 3分.
                val score: Int = intent.getIntExtra("score", 2) + 1
                findViewById<TextView>(R.id.id_tuijian_text).text = "不推荐 $score" + "分"
                if (first_flag) {
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = false
                    flag_check = false
                }

            } else if (action == Sp.color_pingfen2) {
                edit_bo = true
                val score: Int = intent.getIntExtra("score", 4) + 1
                findViewById<TextView>(R.id.id_tuijian_text).text = " 随便翻翻 $score" + "分"
                if (first_flag) {
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = false
                    flag_check = false
                }
            } else if (action == Sp.color_pingfen3) {
                edit_bo = true
                val score: Int = intent.getIntExtra("score", 7) + 1
                findViewById<TextView>(R.id.id_tuijian_text).text = "值得一看 $score" + "分"
                if (first_flag) {
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = true
                    flag_check = true
                }
            } else if (action == Sp.color_pingfen4) {
                edit_bo = true
                val score: Int = intent.getIntExtra("score", 9) + 1
                findViewById<TextView>(R.id.id_tuijian_text).text = "必看神书 $score" + "分"
                if (first_flag) {
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = true
                    flag_check = true
                }
            }
        }
    }

    /**
     * 取消注册了
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver)
    }

    /*
     * 注册boradcastReceiver
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.color_pingfen1)
        myIntentFilter.addAction(Sp.color_pingfen2)
        myIntentFilter.addAction(Sp.color_pingfen3)
        myIntentFilter.addAction(Sp.color_pingfen4)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    private fun init_view() {
        ImageLoader.getInstance().displayImage(book_image, findViewById<roundimage15>(R.id.id_head_image))
        findViewById<TextView>(R.id.id_book_name).text = book_name
        findViewById<TextView>(R.id.id_author_name).text = book_author
        findViewById<TextView>(R.id.id_book_press).text = book_press
        // Both an empty string and "0" count as not yet rated.
        if (user_score.equals("") || user_score.equals("0")) {
            first_flag = true
            findViewById<bookmostcolorpingfen>(R.id.id_pingfen_view).clicknumber(-1, this)
            findViewById<TextView>(R.id.id_tuijian_text).text = "请评分"
            edit_bo = false
        } else {
            first_flag = false
            edit_bo = true
            // The stored score is converted to the view's index by subtracting one, so "8" becomes
            // 7. A non-numeric value makes toInt throw.
            findViewById<bookmostcolorpingfen>(R.id.id_pingfen_view).clicknumber(user_score.toInt() - 1, this)
        }
    }


    override fun init_intent() {
        super.init_intent()
        // The !! makes the activity fail on start if any of these string extras is absent.
        book_name = intent.getStringExtra("book_name")!!
        book_author = intent.getStringExtra("book_author")!!
        book_press = intent.getStringExtra("book_press")!!
        user_score = intent.getStringExtra("user_score")!!
        book_image = intent.getStringExtra("book_image")!!
        // A missing book_id falls back to 0 and is sent as is.
        book_id = intent.getIntExtra("book_id", 0)
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_submit).setOnClickListener(this)
        findViewById<RadioButton>(R.id.id_tuisongto).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_tuisongto -> {
                // A RadioButton does not uncheck itself on a second tap, so the state is flipped
                // by hand here and flag_check is updated with it.
                if (flag_check) {
                    flag_check = false
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = false
                } else {
                    flag_check = true
                    findViewById<RadioButton>(R.id.id_tuisongto).isChecked = true
                }
            }
            R.id.click_submit -> {
                if (!edit_bo) {
                    Show_toast.showText(this, "请评分")
                    return
                }
                val content: String = findViewById<EditText>(R.id.id_edittext).text.toString()
                if (flag_check) {
                    istj = 1
                    // Text is required only when recommending; with the button unchecked, an empty
                    // comment is accepted.
                    if (content.equals("")) {
                        Show_toast.showText(this, "留下您对本书的看法")
                        return
                    }
                } else {
                    istj = 0
                }

                // user_score is refreshed from the view, but do_some reads getscore again for the
                // request itself.
                user_score = findViewById<bookmostcolorpingfen>(R.id.id_pingfen_view).getscore().toString()


                // The button stays disabled until a response or failure arrives, which stops a
                // second tap from sending a duplicate request.
                findViewById<RelativeLayout>(R.id.click_submit).isEnabled = false
                do_some(content)
            }
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    private fun do_some(content: String) {
        // loginUpdata.getUser is called twice, and elements 0 and 1 are passed as the first two
        // arguments. The other numeric arguments apart from book_id and istj are fixed at 0.
        bookcaseModel.BookShelf_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]
                , book_id, 0, content, 0, 0, findViewById<bookmostcolorpingfen>(R.id.id_pingfen_view).getscore().toString(), istj)
                .enqueue(object : Callback<Result<bean_bookcommentadd>> {
                    override fun onResponse(call: Call<Result<bean_bookcommentadd>>?, response: Response<Result<bean_bookcommentadd>>?) {
                        functionClass.MyPrintln("评论成功", response?.body()?.toString().toString())
                        // Only ret 200 counts as success. A null body or any other code falls to
                        // the else branch, which shows the server msg, possibly null, and allows a
                        // retry.
                        when (response?.body()?.ret) {
                            200 -> {
                                Show_toast.showText(this@Bookcase_mark, "操作成功")
                                val intent: Intent = Intent(Sp.refrebookdetail_comment)
                                sendBroadcast(intent)
                                finish()
                            }
                            else -> {
                                Show_toast.showText(this@Bookcase_mark, response?.body()?.msg)
                                findViewById<RelativeLayout>(R.id.click_submit).isEnabled = true
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<bean_bookcommentadd>>?, t: Throwable?) {
                        try {
                            // The cast succeeds only for ResultException. Any other throwable
                            // raises ClassCastException, which is caught and printed, so
                            // functionClass.totalfunction is skipped.
                            var t: ResultException = t as ResultException
                            functionClass.totalfunction(this@Bookcase_mark, t.ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This runs after the try, so the button is re-enabled whichever throwable
                        // arrived.
                        findViewById<RelativeLayout>(R.id.click_submit).isEnabled = true
                    }
                })
    }
}
