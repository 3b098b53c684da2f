/*
 * Retrofit callback that fills the top part of a wenda_item_details screen from a
 * Result<bean_ant_deatil> response and copies many of its values onto public fields of that
 * activity. When ret is 200 it sets the views and fields, then calls activity.init_list() only
 * after all of those assignments. For any other ret it shows the body's msg as a toast and
 * finishes the activity. On a transport failure it passes a ResultException's ret and msg to
 * functionClass.totalfunction and logs the call. Every view lookup goes through the held
 * activity's findViewById, so the callback has to run after that activity's layout is in place.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WendaItemDetailsTopCallback :Callback<Result<bean_ant_deatil>> {
    /**
     * The screen whose views and fields this callback writes; it is set once in the constructor
     * and kept for the callback's lifetime.
     */
    private var activity: wenda_item_details
    constructor(activity: wenda_item_details){
        this.activity = activity
    }
    override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {
        try {
            // Only a ResultException carries ret and msg. Any other Throwable, or a null one,
            // fails this cast and is caught below and just printed, and the log line after the try
            // still runs.
            var e = t as ResultException
            functionClass.totalfunction(activity, e.ret, e.msg)
        }catch (e: Exception){
            e.printStackTrace()
        }
        functionClass.MyPrintln("获取详情top失败","${call.toString()},${t}")
    }

    override fun onResponse(call: Call<Result<bean_ant_deatil>>?, response: Response<Result<bean_ant_deatil>>?) {
        functionClass.MyPrintln("获取详情top成功","${response?.body().toString()}")
        // Only ret 200 counts as success. A null response or body makes this compare null with
        // 200, which is false, so that case goes to the toast-and-finish branch.
        if(response?.body()?.ret == 200){

            var paycont_type = response?.body()?.data?.paycont_type
            // This paycont_type is read from data itself, and only the value 4 replaces the top
            // icon. The activity's paycont_type is set further down from data.ant instead.
            if(paycont_type == 4) {
                var iv_top = activity.findViewById(R.id.id_image_icon) as ImageView
                iv_top.setImageResource(R.mipmap.group_detail_icon)
            }

            functionClass.set_bz(activity,
                    activity.findViewById(R.id.layout_user_tags_big) as LinearLayout,
                    response?.body()?.data?.user?.user_tags)
            // uid and isself must be present, because !! throws on null and that skips everything
            // after it in this method.
            var uid = response?.body()?.data?.user?.uid
            activity.uid = uid!!
            var isself = response?.body()?.data?.user?.isself
            activity.is_self = isself!!
            // canDo always ends up equal to is_self.
            if (activity.is_self) {
                activity.canDo = true
            } else {
                activity.canDo = false
            }
            // Calling toString() on a nullable value gives the text "null" when the value is
            // missing, so these activity strings are never null themselves.
            activity.ant_id = response?.body()?.data?.ant_id.toString()
            activity.qanda_id = response?.body()?.data?.qanda_id.toString()
            activity.pay_type = response?.body()?.data?.pay_type.toString()
            var paycont_type1 = response?.body()?.data?.ant?.paycont_type
            activity.paycont_type = paycont_type1!!
            var tv_title = activity.findViewById(R.id.id_ant_name) as TextView
            tv_title.setText(response?.body()?.data?.ant?.title)
            activity.nickname = response?.body()?.data?.user?.nickname.toString()
            activity.user_image = response?.body()?.data?.user?.avatar.toString()
            var name = activity.findViewById(R.id.id_user_nickname) as TextView
            name.setText(response?.body()?.data?.user?.nickname)
            var user = activity.findViewById(R.id.id_quser) as TextView
            user.setText(response?.body()?.data?.quser?.nickname)
            var time = activity.findViewById(R.id.id_user_time) as TextView
            time.setText(response?.body()?.data?.moment)
            // The answer id is converted to Int and must be present.
            activity.dyid = response?.body()?.data?.id?.toInt()!!       //回答id
            val imageLoader = ImageLoader.getInstance()
            imageLoader!!.displayImage(response?.body()?.data?.user?.avatar, activity.findViewById(R.id.id_user_image) as RoundImageView)
            var qimg = response?.body()?.data?.qimg
            // Only an exact empty string hides the image. A null qimg is not equal to "", so it
            // also takes the visible branch.
            if ("" != qimg) {
                var glop_img = activity.findViewById(R.id.id_quser_image) as ImageView
                glop_img.setVisibility(View.VISIBLE)
                val imageLoader = ImageLoader.getInstance()
                // Sp.DT_detail_size is appended straight onto qimg with no separator. The click
                // listener is given the whole response, not just this URL.
                imageLoader!!.displayImage("${response?.body()?.data?.qimg}${Sp.DT_detail_size}",
                        activity.findViewById(R.id.id_quser_image) as ImageView)

                (activity.findViewById(R.id.id_quser_image) as ImageView).setOnClickListener(QimgPreviewClickListener(activity, response))

            } else {
                var glop_img = activity.findViewById(R.id.id_quser_image) as ImageView
                glop_img.setVisibility(View.GONE)
            }
            val aimg = response?.body()?.data?.aimg
            // aimg follows the same rule as qimg: only "" hides the view, and anything else shows
            // it with the size suffix and a preview listener.
            if ("" != aimg) {
                var sui_img = activity.findViewById(R.id.id_user_image_gensui) as ImageView
                sui_img.setVisibility(View.VISIBLE)
                val imageLoader = ImageLoader.getInstance()
                imageLoader!!.displayImage("${response?.body()?.data?.aimg}${Sp.DT_detail_size}",
                        activity.findViewById(R.id.id_user_image_gensui) as ImageView)
                (activity.findViewById(R.id.id_user_image_gensui) as ImageView)
                        .setOnClickListener(AimgPreviewClickListener(activity, response))

            } else {
                var sui_img = activity.findViewById(R.id.id_user_image_gensui) as ImageView
                sui_img.setVisibility(View.GONE)
            }

            // summary_str and ant_identify follow the same toString rule, while ant_forbidden must
            // be non-null.
            activity.summary_str = response?.body()?.data?.summary.toString()
            activity.ant_identify = response?.body()?.data?.ant_identify.toString()
            activity.ant_forbidden = response?.body()?.data?.user?.ant_forbidden!!
            // An empty question hides the text view. The as? casts turn the visibility calls into
            // no-ops if the view is missing or is not a TextView, but the setText path uses a hard
            // cast.
            if ("" == response?.body()?.data?.question) {
                (activity.findViewById(R.id.id_content_text) as? TextView)?.setVisibility(View.GONE)
            } else {
                (activity.findViewById(R.id.id_content_text) as? TextView)?.setVisibility(View.VISIBLE)
                var content = activity.findViewById(R.id.id_content_text) as TextView
                content.setText(response?.body()?.data?.question)
            }

            if ("" == response?.body()?.data?.answer) {
                (activity.findViewById(R.id.id_content_answer) as? TextView)?.setVisibility(View.GONE)
            } else {
                (activity.findViewById(R.id.id_content_answer) as? TextView)?.setVisibility(View.VISIBLE)
                var content = activity.findViewById(R.id.id_content_answer) as TextView
                content.setText(response?.body()?.data?.answer)
            }

            // Counts are compared as strings, and "0" clears the text so no zero is shown: "0"
            // gives "" and "12" stays "12". The same rule applies to comment_num and zan_num
            // below.
            if ("0" == response?.body()?.data?.collection_num){
                (activity.findViewById(R.id.id_collection_num_text) as? TextView)?.setText("")
            } else{
                (activity.findViewById(R.id.id_collection_num_text) as? TextView)?.setText(response?.body()?.data?.collection_num)
            }

            // When the item is collected, the button is selected and the count text turns
            // color_origin3. Otherwise only the button is deselected and the text colour is not
            // reset.
            if (response?.body()?.data?.iscollection!!) {
                (activity.findViewById(R.id.id_click_collect_but) as? Button)?.isSelected = true
                (activity.findViewById(R.id.id_collection_num_text) as? TextView)?.setTextColor(
                        activity.resources.getColor(R.color.color_origin3))
            } else {
                (activity.findViewById(R.id.id_click_collect_but) as? Button)?.isSelected = false
            }

            // The zan state follows the same rule: selected plus color_origin3, or just
            // deselected.
            if (response?.body()?.data?.iszan!!) {
                (activity.findViewById(R.id.id_zan_num_btn) as? Button)?.isSelected = true
                (activity.findViewById(R.id.id_zan_num_text) as? TextView)?.setTextColor(
                        activity.resources.getColor(R.color.color_origin3))
            } else {
                (activity.findViewById(R.id.id_zan_num_btn) as? Button)?.isSelected = false
            }

            if ("0" == response?.body()?.data?.comment_num){
                (activity.findViewById(R.id.id_reply_num) as? TextView)?.setText("")
            } else{
                (activity.findViewById(R.id.id_reply_num) as? TextView)?.setText(response?.body()?.data?.comment_num)
            }

            if ("0" == response?.body()?.data?.zan_num){
                (activity.findViewById(R.id.id_zan_num_text) as? TextView)?.setText("")
            } else{
                (activity.findViewById(R.id.id_zan_num_text) as? TextView)?.setText(response?.body()?.data?.zan_num)
            }

            // init_list runs last, after every field above has been assigned.
            activity.init_list()
        } else {
            // msg is null when the body is null. The activity finishes in either case.
            Show_toast.showText(activity, response?.body()?.msg)
            activity.finish()
        }
    }
}
