package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.user_selfinfo_bean
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the ant_fangkezhongx profile header from the user info reply and chooses which pager to
 * build.
 */
class FangkeInitTopCallback(val activity : ant_fangkezhongx) : Callback<Result<user_selfinfo_bean>> {

    override fun onFailure(call: Call<Result<user_selfinfo_bean>>, t: Throwable?) {

        try {
            // Only a ResultException carries ret and msg; any other throwable fails the cast and
            // is swallowed, so handler_zhezhao is still posted below.
            functionClass.totalfunction(activity, (t as ResultException).ret, t.msg)
        }catch (e : Exception){

        }

        functionClass.MyPrintln("个人主页基础失败", call.toString()+","+t.toString())
        // Both callbacks post message 0 after Sp.zhezhao_timedurtion, whether the request failed,
        // succeeded or returned a non-200 ret.
        activity.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }

    override fun onResponse(call: Call<Result<user_selfinfo_bean>>, response: Response<Result<user_selfinfo_bean>>?) {
        functionClass.MyPrintln("个人主页基础成功", response?.body().toString())
        // A missing body gives null here and falls into the else branch.
        when (response?.body()?.ret) {
            200 -> {
                var data = response?.body()?.data
                //标签
                functionClass.set_bz(activity, activity.findViewById(R.id.layout_user_tags_big) as LinearLayout, data?.user_tags)
                activity.user_Imag = data?.avatar.toString()
                ImageLoader.getInstance().displayImage(data?.avatar, activity.findViewById(R.id.user_image) as RoundImageView?)
                //关注数
                var id_num_attent = activity.findViewById(R.id.id_num_attent) as TextView
                id_num_attent.text = data?.follow_num
                // These !! throw a NullPointerException when data or the field is null, even with
                // ret 200.
                activity.isfollow = data?.isfollow!!
                activity.isshield = data?.isshield!!
                var id_num_attented = activity.findViewById(R.id.id_num_attented) as TextView
                id_num_attented.text = data?.followed_num
                activity.nickname = data?.nickname!!.toString()
                var id_textname = activity.findViewById(R.id.id_textname) as TextView
                id_textname.text = data?.nickname
                activity.teacher_id = data?.teacher_id!!
                // Null or empty signature shows a placeholder. In both branches the span 0..3
                // colours only the "简介：" label black.
                if (data?.signature == null || "" == data?.signature) {
                    var jianjie = SpannableString("简介：主人很懒，什么都没有介绍~")
                    jianjie.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    var id_textsummery = activity.findViewById(R.id.id_textsummery) as TextView
                    id_textsummery.text = jianjie
                } else {
                    var jianjie = SpannableString("简介：" + functionClass.stringFilter(data?.signature.toString()))
                    jianjie.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    var id_textsummery = activity.findViewById(R.id.id_textsummery) as TextView
                    id_textsummery.text = jianjie
                }
                (activity.findViewById(R.id.id_textsummery) as TextView).setOnClickListener({
                    // Tapping toggles between 2 and 100 max lines to expand or collapse the
                    // summary.
                    if ((activity.findViewById(R.id.id_textsummery) as TextView).maxLines == 2) {
                        (activity.findViewById(R.id.id_textsummery) as TextView).maxLines = 100
                    } else {
                        (activity.findViewById(R.id.id_textsummery) as TextView).maxLines = 2
                    }
                })
                // b records the tags found: 0 none, 2 "book" only, 3 "zl" only, 4 both. Example:
                // tags [zl, book] gives 3, then 4.
                var b= 0
                // Only level "8" reads tags; every other level gets type_fen 0 and the personal
                // pager.
                if(data?.level!!.equals("8")){
                   var list= data?.tags
                    // An empty tags list makes 0..-1 an empty range, so b stays 0; a null list
                    // throws on !!.
                    for (i in 0..((list?.size!!-1))){
                        if(list.get(i).equals("book")){
                            if (b==3){
                                b=4
                            }else{
                                b=2
                            }
                        }
                        if(list.get(i).equals("zl")){
                            if (b==2){
                                b=4
                            }else{
                                b=3
                            }
                        }
                    }
                   if(b==0){
                       activity.type_fen = 0
                       (activity.findViewById(R.id.id_line3) as TextView).text = "学习记录"
                       activity.init_viewpage_my()
                   }else{
                       // type_fen 1, 2 and 3 map to b 2, 3 and 4; case 4 also shows the second tab
                       // label.
                       when(b){
                           2->{
                               activity.type_fen = 1
                               (activity.findViewById(R.id.id_line3) as TextView).text = "解读"
                               activity.init_viewpage_book()
                           }
                           3->{
                               activity.type_fen = 2
                               (activity.findViewById(R.id.id_line3) as TextView).text = "课程"
                               activity.init_viewpage_zl()
                           }
                           4->{
                               activity.type_fen = 3
                               (activity.findViewById(R.id.id_line3) as TextView).text = "解读"
                               (activity.findViewById(R.id.id_line4) as TextView).text = "课程"
                               (activity.findViewById(R.id.id_line4) as TextView?)?.visibility = View.VISIBLE
                               activity.init_viewpage_all()
                           }
                       }
                   }
                }else{
                    activity.type_fen = 0
                    activity.init_viewpage_my()
                }
                //初始化表单底部
                if(activity.uid != 0&&activity.uid != loginUpdata.getUser(functionClass.user_id)[0].toInt()){
                    (activity.findViewById(R.id.id_click_right_threebot) as RelativeLayout).visibility = View.VISIBLE
                    // isfollow, stored from this reply, picks which of the two follow buttons is
                    // visible.
                    if(activity.isfollow){
                        (activity.findViewById(R.id.id_click_guanzhu) as TextView?)?.visibility = View.GONE
                        (activity.findViewById(R.id.id_click_yiguanzhu) as TextView?)?.visibility = View.VISIBLE
                    }else{
                        (activity.findViewById(R.id.id_click_guanzhu) as TextView?)?.visibility = View.VISIBLE
                        (activity.findViewById(R.id.id_click_yiguanzhu) as TextView?)?.visibility = View.GONE
                    }

                }else{
                    (activity.findViewById(R.id.id_click_guanzhu) as TextView?)?.visibility = View.GONE
                    (activity.findViewById(R.id.id_click_yiguanzhu) as TextView?)?.visibility = View.GONE
                     (activity.findViewById(R.id.id_click_right_threebot) as RelativeLayout).visibility = View.GONE
                }
                // Runs only for ret 200, after the fields above are stored on the activity.
                activity.init_about_guangzhu()
                activity.init_dakazhuanlan()
            }

            else -> {
                // Any non-200 ret closes the page and shows the server msg.
                activity.finish()
                Show_toast.showText(activity, response?.body()?.msg)
            }

        }
        activity.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

    }


}
