/*
 * Picks one of three modes from the launching intent (new question, editing an answer, or a fresh
 * answer) and fills the editor from a stored draft or from the intent. publish sends the text and
 * img through AntModel. The question call is used in question mode and the answer call in both
 * other modes. On success the editor is cleared and the empty state is saved as the draft before
 * the screen closes. Leaving with back saves whatever is typed, so the draft and the editor stay
 * in step through savedraft.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tixianerror
import brisanix.think.com.aunt.db.bean.ant_huida_bean
import brisanix.think.com.aunt.db.bean.ant_tiwen
import brisanix.think.com.aunt.db.donefun.Anthuida_dataupdata
import brisanix.think.com.aunt.db.donefun.Anttiwen_dataupdata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Ask a question in an ant home ("newquest" set, id = ant id) or answer one (id = question id;
 * "bianji" edits an answer given in "bianjicontent"/"bianjiimg"). The question being answered is
 * shown from "head", "nickname", "time", "content" and "content_img". Unsent text is kept as a
 * draft: one question draft per user, one answer draft per user and question.
 */
class publish_wenti : BaseActivity(), View.OnClickListener {

    /**
     * Created on first access, so the model exists only once publish runs.
     */
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Empty when the extra is missing; in answer mode it is then also the key of the answer draft.
     */
    var id = ""
    /**
     * True whenever the extra is present, whatever its value, even an empty string.
     */
    var newquest = false
    /**
     * Carried from the draft or intent into the request and back into the draft; it is cleared
     * after a successful post.
     */
    var img = ""
    var id_edit_content: EditText? = null
    var id_check_public: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_publish_wenti)
        // Looked up before init_intent, which writes draft text and the public flag into these
        // views.
        id_edit_content = findViewById(R.id.id_edit_content)
        id_check_public = findViewById(R.id.id_check_public)
        init_intent()
        init_click()
    }

    override fun init_intent() {
        super.init_intent()
        id = intent.getStringExtra("id") ?: ""
        newquest = intent.getStringExtra("newquest") != null
        findViewById<TextView>(R.id.top_text).text = intent.getStringExtra("title1")
        // Entry 0 of the stored user is the key for both draft tables.
        val user_id = loginUpdata.getUser(functionClass.user_id)[0]
        // Checked before bianji, so an intent with both extras opens in question mode.
        if (newquest) {
            findViewById<View>(R.id.id_question_big).visibility = View.GONE
            // Hidden because the question request sends no public flag.
            id_check_public?.visibility = View.GONE
            val draft = Anttiwen_dataupdata.getanttiwen(user_id)
            id_edit_content?.setText(draft.tiwen_String)
            img = draft.img
        } else if (intent.getBooleanExtra("bianji", false)) {
            findViewById<View>(R.id.id_question_big).visibility = View.GONE
            id_edit_content?.setText(intent.getStringExtra("bianjicontent") ?: "")
            img = intent.getStringExtra("bianjiimg") ?: ""
        } else {
            ImageLoader.getInstance().displayImage(intent.getStringExtra("head"), findViewById<ImageView>(R.id.id_user_image))
            findViewById<TextView>(R.id.id_user_nickname).text = intent.getStringExtra("nickname")
            findViewById<TextView>(R.id.id_user_time).text = intent.getStringExtra("time")
            findViewById<TextView>(R.id.id_content_text).text = intent.getStringExtra("content")
            val content_img = intent.getStringExtra("content_img") ?: ""
            // The thumbnail size suffix is added only to a non-empty address, so a missing image
            // loads nothing.
            if ("" != content_img) {
                ImageLoader.getInstance().displayImage(content_img + Sp.DTthumb_big_size, findViewById<ImageView>(R.id.id_content_image))
            }
            // Keyed by user and question, so each question keeps its own answer draft.
            val draft = Anthuida_dataupdata.gethuida(user_id, id)
            id_edit_content?.setText(draft.huida_String)
            id_check_public?.isChecked = draft.check_select
            img = draft.img
        }
    }

    override fun init_click() {
        super.init_click()
        findViewById<View>(R.id.id_back).setOnClickListener(this)
        findViewById<View>(R.id.id_click_publish).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
            R.id.id_click_publish -> publish(v)
        }
    }

    private fun publish(v: View) {
        val text = id_edit_content?.text.toString()
        // Text with only spaces is rejected, but the untrimmed text is what gets sent.
        if ("" == text.trim()) {
            Show_toast.showText(this, "请输入内容")
            return
        }
        val user = loginUpdata.getUser(functionClass.user_id)
        // The two calls take their arguments in different orders: the question call passes img,
        // id, then text, and the answer call passes text, img, id, then the public flag.
        val call = if (newquest) antModel.AppAntNews_QandaQuestion(user[0], user[1], img, id, text)
        else antModel.AntNews_QandaAnswer(user[0], user[1], text, img, id, id_check_public?.isChecked == true)
        // Disabled before the request goes out and re-enabled in both callbacks, so a second tap
        // cannot send a duplicate while one is pending.
        v.isEnabled = false
        call.enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                v.isEnabled = true
                try {
                    // Any other throwable fails this cast, and the catch below shows the network
                    // message instead.
                    functionClass.totalfunction(this@publish_wenti, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Show_toast.showText(this@publish_wenti, "发布失败，请检查网络")
                }
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("提问回答", response?.body().toString())
                v.isEnabled = true
                if (response?.body()?.ret == 200) {
                    // Cleared before savedraft so the stored draft becomes empty and does not
                    // bring the sent text back next time.
                    id_edit_content?.setText("")
                    img = ""
                    savedraft()
                    Show_toast.showText(this@publish_wenti, "发布成功")
                    sendBroadcast(Intent(Sp.publish_success))
                    finish()
                } else {
                    // A null body also lands here and shows the dialog with an empty message.
                    Myzidingyi_dialog_guifan_tixianerror(this@publish_wenti, response?.body()?.msg ?: "").show()
                }
            }
        })
    }

    /** Stores what is in the editor as this screen's draft; an edit of a given answer keeps none. */
    private fun savedraft() {
        // In edit mode no draft is written, so an edit left unsent is lost.
        if (intent.getBooleanExtra("bianji", false)) return
        val user_id = loginUpdata.getUser(functionClass.user_id)[0]
        if (newquest) {
            val bean = ant_tiwen()
            bean.user_id = user_id
            bean.tiwen_String = id_edit_content?.text.toString()
            bean.img = img
            Anttiwen_dataupdata.modifier(bean)
        } else {
            val bean = ant_huida_bean()
            bean.user_id = user_id
            bean.item_id = id
            bean.huida_String = id_edit_content?.text.toString()
            bean.img = img
            bean.check_select = id_check_public?.isChecked == true
            Anthuida_dataupdata.modifier(bean)
        }
    }

    override fun onBackPressed() {
        // Saved before super closes the screen, so text typed and then left with back is kept.
        savedraft()
        super.onBackPressed()
    }
}
