/*
 * Handles the Retrofit result of a book detail request and fills the book_introduce activity in
 * `outer` from it. On failure it passes any ResultException's code and message to
 * functionClass.totalfunction, logs the call, and schedules message 0 on handler_zhezhao. On
 * success it copies the response fields into the activity's vars and switches views for study
 * access, collection, likes, media playback and teacher follow state. Message 0 is sent on the
 * success path only once both flag_chushih and flag_jiazaiship are true. This callback always sets
 * flag_chushih, but sets flag_jiazaiship only when the media URL is empty; otherwise that flag
 * keeps whatever value the activity holds.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.book_detail_bean
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookDetailCallback(outer: book_introduce) : Callback<Result<book_detail_bean>> {

    /**
     * Public var; this callback instance is handed to BookPayClickListener below.
     */
    var outer = outer

    override fun onFailure(call: Call<Result<book_detail_bean>>?, t: Throwable?) {
        try {
            // The cast throws when t is null or not a ResultException, and the catch swallows
            // that, so only ResultException codes and messages reach totalfunction.
            functionClass.totalfunction(outer, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
            // not a ResultException: nothing to report
        }
        functionClass.MyPrintln("获取书籍详情页失败", call.toString() + "," + t)
        // Unlike the success path, failure schedules the message without checking flag_chushih or
        // flag_jiazaiship.
        outer.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }

    override fun onResponse(call: Call<Result<book_detail_bean>>?, response: Response<Result<book_detail_bean>>?) {
        functionClass.MyPrintln("获取书籍详情页成功${response?.body()?.data?.canStudy},${response?.body()?.data?.mediaurl}", response?.body().toString())

        val ret = response?.body()?.ret
        // A missing body or missing ret counts as failure, as does any code but 200; for example
        // ret 401 toasts the body's msg and closes the activity.
        if (ret == null || ret != 200) {
            Show_toast.showText(outer, response?.body()?.msg)
            outer.finish()
            // The flags are still updated after finish(), so the delayed message can fire if
            // flag_jiazaiship was already true.
            outer.flag_chushih = true
            if ((outer.flag_chushih) && (outer.flag_jiazaiship)) {
                outer.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }
            return
        }
        var data1 = response?.body()?.data
        outer.vip_sys_closed = data1?.vip_sys_closed.toString()
        // `!!` throws NullPointerException when ret is 200 but data is null; from here on data1 is
        // smart-cast to non-null. freetype 1 also triggers huoquvip().
        outer.freetype = data1?.freetype!!
        if(outer.freetype==1){
            outer.huoquvip()
        }
        outer.bookid = data1.bookid.toString()
        outer.vip_id = data1.vip_id.toString()
        outer.column_id = data1.column_id.toString()
        outer.book_price = data1.price.toString()
        outer.column_need_price = data1.column_need_price.toString()
        // toString() on a null field gives the text "null", so a missing canStudy never equals "1"
        // and falls to the locked branch.
        outer.canStudy = data1.canStudy.toString()
        var temp = data1.media_status.toString()
        outer.vip_price = data1.vip_price.toString()

        if (outer.canStudy == "1") {
            outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao).visibility = View.GONE
            outer.findViewById<RelativeLayout>(R.id.id_iread_complete_big).visibility = View.VISIBLE
            // study_status 2 shows a grey, disabled complete button and hides the text below it;
            // any other value shows the orange, enabled one.
            if (data1?.study_status == 2) {//已经学习完成了
                outer.findViewById<LinearLayout>(R.id.id_iread_complete).setBackground(outer.resources.getDrawable(R.drawable.back_90cir_cccccc))
                outer.findViewById<LinearLayout>(R.id.id_iread_complete).setEnabled(false)
                outer.findViewById<TextView>(R.id.id_iread_complete_bottom).visibility = View.GONE
            } else {
                outer.findViewById<LinearLayout>(R.id.id_iread_complete).setBackground(outer.resources.getDrawable(R.drawable.back_90cir_ff8f00))
                outer.findViewById<LinearLayout>(R.id.id_iread_complete).setEnabled(true)
                outer.findViewById<TextView>(R.id.id_iread_complete_bottom).visibility = View.VISIBLE
            }
        } else {
            outer.findViewById<RelativeLayout>(R.id.id_iread_complete_big).visibility = View.GONE
            outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao).visibility = View.VISIBLE
            // media_status "0" hides the pay icon; any other value, including a missing one that
            // became "null", shows it.
            if (temp == "0") {
                outer.findViewById<ImageView>(R.id.id_click_play_pay4).visibility = View.GONE
            } else {
                outer.findViewById<ImageView>(R.id.id_click_play_pay4).visibility = View.VISIBLE
            }
            // One listener instance serves both the overlay and the pay icon.
            var i = BookPayClickListener(this)
            outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao).setOnClickListener(i)
            outer.findViewById<ImageView>(R.id.id_click_play_pay4).setOnClickListener(i)
        }


        outer.mediaetag = data1.mediaetag.toString()
        // mediaetag is assigned first so bofangqi() sees the new value.
        outer.bofangqi()

        // A count of "0" shows as blank; a null count also differs from "0" and sets null text.
        if (data1?.commentnum != "0") {
            outer.findViewById<TextView>(R.id.id_reply_num)?.text = data1?.commentnum
        } else {
            outer.findViewById<TextView>(R.id.id_reply_num)?.text = ""
        }
        outer.title_2 = data1?.booktitle!!

        outer.findViewById<TextView>(R.id.text_id).setText(outer.title_2)
        outer.sharetitle = data1?.sharetitle
        outer.summary = data1?.summary
        outer.findViewById<WebView>(R.id.id_bookcontent).loadData(data1?.bookcontent, "text/html; charset=UTF-8", null)
        outer.findViewById<WebView>(R.id.id_content).loadData(data1?.content, "text/html; charset=UTF-8", null)
        outer.status_collect = data1?.collection
        // Only "0" means not collected; any other value, null included, selects the button and
        // uses the highlight colour.
        if (outer.status_collect == "0") {
            outer.findViewById<Button>(R.id.id_click_collect_but)?.setSelected(false)
            outer.findViewById<TextView>(R.id.id_collection_num_text)?.setTextColor(outer.resources.getColor(R.color.color_select_uint))
        } else {
            outer.findViewById<Button>(R.id.id_click_collect_but)?.setSelected(true)
            outer.findViewById<TextView>(R.id.id_collection_num_text)?.setTextColor(outer.resources.getColor(R.color.color_origin3))
        }
        if ("0" == data1!!.collection_num) {
            outer.findViewById<TextView>(R.id.id_collection_num_text).text = ""
        } else {
            outer.findViewById<TextView>(R.id.id_collection_num_text).text = data1.collection_num

        }


        // The like controls follow the same rule as collection: "0" off, anything else on, and a
        // "0" count shown blank.
        outer.status_zan = data1?.zan_status
        if (outer.status_zan == "0") {
            outer.findViewById<Button>(R.id.id_zan_num_btn)?.setSelected(false)
            outer.findViewById<TextView>(R.id.id_zan_num_text1)?.setTextColor(outer.resources.getColor(R.color.color_select_uint))
        } else {
            outer.findViewById<Button>(R.id.id_zan_num_btn)?.setSelected(true)
            outer.findViewById<TextView>(R.id.id_zan_num_text1)?.setTextColor(outer.resources.getColor(R.color.color_origin3))
        }
        if ("0" == data1.zan_num) {
            outer.findViewById<TextView>(R.id.id_zan_num_text1).text = ""
        } else {
            outer.findViewById<TextView>(R.id.id_zan_num_text1).text = data1.zan_num
        }
        // mediaduration feeds both the finish-time label and time_str.
        outer.id_finish_time?.text = data1?.mediaduration
        outer.time_str = data1?.mediaduration

        outer.music_url = data1?.mediaurl
        outer.teacher_id = data1?.teacher_id
        var book_detail_beanTeacherInfo = data1?.teacher
        // `!!` throws if the teacher object or its uid is missing.
        outer.teacher_uid = book_detail_beanTeacherInfo?.uid!!
        outer.name = book_detail_beanTeacherInfo?.teacher_name
        outer.bar_img = data1?.bar_img


        // A null URL is not equal to "" and so takes the player branch; init_play() runs before
        // init_float_view().
        if (outer.music_url == "") {
            outer.flag_jiazaiship = true
            outer.findViewById<RelativeLayout>(R.id.id_play_item)?.visibility = View.GONE
        } else {
            outer.findViewById<RelativeLayout>(R.id.id_play_item)?.visibility = View.VISIBLE
            outer.init_play()
            outer.init_float_view()
        }

        outer.findViewById<TextView>(R.id.author_name).text = outer.name
        outer.findViewById<TextView>(R.id.author_name_top).text = outer.name

        outer.findViewById<TextView>(R.id.author_summer).text = book_detail_beanTeacherInfo?.teacher_summary

        ImageLoader.getInstance().displayImage(book_detail_beanTeacherInfo?.avatarjust, outer.findViewById<RoundImageView>(R.id.id_teacher_img))
        ImageLoader.getInstance().displayImage(book_detail_beanTeacherInfo?.avatarjust, outer.findViewById<RoundImageView>(R.id.id_teacher_img_top))


        // A missing follow flag counts as not followed.
        outer.boolen_attion = book_detail_beanTeacherInfo?.teacher_follow ?: false

        // uid "0" hides every follow control; the two lower ones turn INVISIBLE and keep their
        // space, while the top ones are GONE.
        if (outer.teacher_uid == "0") {
            outer.findViewById<RelativeLayout>(R.id.id_click_attent)?.visibility = View.INVISIBLE
            outer.findViewById<RelativeLayout>(R.id.id_click_attent_top)?.visibility = View.GONE
            outer.findViewById<RelativeLayout>(R.id.id_attitioned_user_top)?.visibility = View.GONE
            outer.findViewById<RelativeLayout>(R.id.id_attitioned_user)?.visibility = View.INVISIBLE
        } else {
            // Followed shows only the already-followed views; not followed shows only the follow
            // buttons, in both the lower and top pairs.
            if (outer.boolen_attion) {
                outer.findViewById<RelativeLayout>(R.id.id_click_attent)?.visibility = View.GONE
                outer.findViewById<RelativeLayout>(R.id.id_attitioned_user)?.visibility = View.VISIBLE

                outer.findViewById<RelativeLayout>(R.id.id_click_attent_top)?.visibility = View.GONE
                outer.findViewById<RelativeLayout>(R.id.id_attitioned_user_top)?.visibility = View.VISIBLE
            } else {
                outer.findViewById<RelativeLayout>(R.id.id_click_attent)?.visibility = View.VISIBLE
                outer.findViewById<RelativeLayout>(R.id.id_attitioned_user)?.visibility = View.GONE

                outer.findViewById<RelativeLayout>(R.id.id_click_attent_top)?.visibility = View.VISIBLE
                outer.findViewById<RelativeLayout>(R.id.id_attitioned_user_top)?.visibility = View.GONE
            }
        }

        // Same gate as the failure branch above: the message goes out only if flag_jiazaiship is
        // already true.
        outer.flag_chushih = true
        if ((outer!!.flag_chushih) && (outer.flag_jiazaiship)) {
            outer.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
        }

    }
}
