/*
 * Handles the reply to the profile request and lays out the MyselfView from it. Only a ret of 200
 * changes the screen. Whether the signed-in user owns the profile picks between the learning
 * switch and the follow controls. Level "8" and its tags set flag_teacher_info before
 * init_viewpage builds the pages. The VIP badge, avatar, counts, name and signature are filled
 * last. Both the response path and the failure path end by sending message 0 to handler_zhezhao
 * after Sp.zhezhao_timedurtion.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.user_selfinfo_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the MyselfView it fills; the follow, unfollow and learning-switch listeners and
 * ScreenHeightRunnable are given this callback, not the view.
 */
class MyselfViewInitDataCallback(val myself: MyselfView) : Callback<Result<user_selfinfo_bean>> {
    override fun onResponse(call: Call<Result<user_selfinfo_bean>>, response: Response<Result<user_selfinfo_bean>>?) {
        functionClass.MyPrintln("个人主页基础成功",response?.body().toString())
        // There is no else branch, so any other ret or a missing body leaves the view untouched
        // and goes straight to the handler message.
        when (response?.body()?.ret) {
            200 -> {
                val sendresultbena = response?.body()?.data
                val learningopen = sendresultbena?.learningopen
                val int_tags = sendresultbena?.tags
                val str_level = sendresultbena?.level
                val int_viplevel = sendresultbena?.viplevel
                // teacher_id is stored before any view work; the !! requires data and its
                // teacher_id to be present, and it also lets later lines use sendresultbena
                // without ?.
                myself.teacher_id = sendresultbena?.teacher_id!!
                // The first entry from loginUpdata.getUser for functionClass.user_id, compared as
                // text with uid, decides whether the viewer owns this profile; the same test is
                // repeated below.
                if (loginUpdata.getUser(functionClass.user_id).get(0) != myself.uid.toString()) {
                    if (learningopen == "0" && str_level != "8"){//不从学不能更改，老师级别可以
                        (myself.findViewById<LinearLayout>(R.id.line_twoitem))?.visibility= View.GONE
                        (myself.findViewById<RelativeLayout>(R.id.center_tap)).layoutParams.height = functionClass.pxtodp(44f, myself)
                        (myself.findViewById<FrameLayout>(R.id.recyclerView_big))?.visibility= View.GONE
                        (myself.findViewById<RecyclerView>(R.id.recyclerView))?.visibility= View.GONE
                        (myself.findViewById<LinearLayout>(R.id.shifouxianshi))?.visibility= View.VISIBLE
                    }
                }
                if (loginUpdata.getUser(functionClass.user_id).get(0) == myself.uid.toString()) {//是本人看自己
                    (myself.findViewById<RelativeLayout>(R.id.id_isfollow))?.visibility= View.GONE
                    (myself.findViewById<LinearLayout>(R.id.id_user_mime))?.setVisibility(View.VISIBLE)//设置成可见
                    // The switch is the inverse of learningopen: "1" leaves it unchecked, and any
                    // other value checks it.
                    if (sendresultbena?.learningopen!! == "1") {//学习状态
                        (myself.findViewById<Switch>(R.id.my_switch)).isChecked = false
                    } else {
                        (myself.findViewById<Switch>(R.id.my_switch)).isChecked = true
                    }
                    (myself.findViewById<Switch>(R.id.my_switch)).setOnClickListener(LearningOpenListener(this))
                } else {//不是自己看自己
                    (myself.findViewById<RelativeLayout>(R.id.id_click_fans)).setOnClickListener(null)//设置点击任何都无效果
                    (myself.findViewById<RelativeLayout>(R.id.id_click_attion)).setOnClickListener(null)//设置点击任何都无效果
                    (myself.findViewById<RelativeLayout>(R.id.id_isfollow))?.visibility= View.VISIBLE
                    // uid 0 overrides the VISIBLE just set: the follow area becomes INVISIBLE, so
                    // it keeps its space, and the counts row is removed.
                    if (myself.uid == 0) {//游客
                        (myself.findViewById<RelativeLayout>(R.id.id_isfollow))?.visibility= View.INVISIBLE
                        (myself.findViewById<LinearLayout>(R.id.id_myselfline_attiton_fan))?.visibility= View.GONE
                    }
                    (myself.findViewById<LinearLayout>(R.id.id_user_mime))?.visibility= View.GONE
                    // Exactly one of the followed and follow buttons shows, but both get a
                    // listener whichever one is visible.
                    if (sendresultbena?.isfollow!!) {//登录人是否关注我
                        (myself.findViewById<LinearLayout>(R.id.id_attitioned))?.visibility= View.VISIBLE//设置成可见
                        (myself.findViewById<LinearLayout>(R.id.id_want_attition))?.visibility= View.GONE
                    } else {
                        (myself.findViewById<LinearLayout>(R.id.id_attitioned))?.visibility= View.GONE
                        (myself.findViewById<LinearLayout>(R.id.id_want_attition))?.visibility= View.VISIBLE//设置成可见
                    }
                    (myself.findViewById<LinearLayout>(R.id.id_attitioned)).setOnClickListener(UnfollowListener(this))
                    (myself.findViewById<LinearLayout>(R.id.id_want_attition)).setOnClickListener(FollowListener(this))//关注
                }
                // Level "8" profiles render content as HTML in the WebView and derive
                // flag_teacher_info from the tags; every other level passes 0 to init_viewpage.
                if (str_level == "8"){
                    (myself.findViewById<LinearLayout>(R.id.id_user_mime))?.visibility= View.GONE
                    (myself.findViewById<LinearLayout>(R.id.guodu_id))?.visibility= View.VISIBLE
                    (myself.findViewById<WebView>(R.id.id_text_jianjie)).loadData(sendresultbena?.content, "text/html; charset=UTF-8", null)
                    //根据标签设置标记：2=包年老师书籍，3=助理，4=助理且带书籍
                    for (i in 0..(int_tags!!.size)-1) {
                        // When both tags are present, the assistant titles are kept whatever the
                        // order of the tags.
                        if (int_tags[i] == "book") {//包年老师
                            (myself.findViewById<TextView>(R.id.sishu_teacher))?.visibility= View.VISIBLE
                            if (myself.flag_teacher_info==3){
                                myself.flag_teacher_info=4//包年老师和助理
                            }else{
                                (myself.findViewById<TextView>(R.id.id_newbook_title)).setText("老师书籍")
                                (myself.findViewById<TextView>(R.id.id_jianjieinfo)).setText("老师简介")
                                // A lone "book" tag ends at 2 with the teacher titles; a lone "zl"
                                // tag ends at 3 with the zl titles.
                                myself.flag_teacher_info=2
                            }
                        }
                        if (int_tags[i] == "zl"){//助理
                            (myself.findViewById<TextView>(R.id.sishu_laoshi))?.visibility= View.VISIBLE
                            (myself.findViewById<TextView>(R.id.id_newbook_title)).setText("导师课程")
                            (myself.findViewById<TextView>(R.id.id_jianjieinfo)).setText("导师简介")
                            // ["book","zl"] and ["zl","book"] both end at 4.
                            if (myself.flag_teacher_info==2){
                                myself.flag_teacher_info=4//包年老师和助理
                            }else{
                                myself.flag_teacher_info=3//助理
                            }
                        }
                    }
                    // Only the combined value 4 shows line_twoitem and sets center_tap to 88. For
                    // any other value, ScreenHeightRunnable is posted to title_top, so it runs
                    // later on the UI thread instead of inside this callback.
                    if(myself.flag_teacher_info!=4) {
                        (myself.findViewById<RelativeLayout>(R.id.title_top)).post(ScreenHeightRunnable(this))
                    }else{
                        (myself.findViewById<LinearLayout>(R.id.line_twoitem))?.visibility= View.VISIBLE
                        (myself.findViewById<RelativeLayout>(R.id.center_tap)).layoutParams.height = functionClass.pxtodp(88f, myself)
                    }
                    myself.init_viewpage(myself.flag_teacher_info)
                    (myself.findViewById<FrameLayout>(R.id.recyclerView_big))?.visibility= View.VISIBLE
                    (myself.findViewById<LinearLayout>(R.id.shifouxianshi))?.visibility= View.GONE
                }else{//非老师
                    (myself.findViewById<LinearLayout>(R.id.line_twoitem))?.visibility= View.VISIBLE
                    (myself.findViewById<RelativeLayout>(R.id.center_tap)).layoutParams.height = functionClass.pxtodp(88f, myself)
                    myself.init_viewpage(0)
                }
                // The !! requires viplevel; a value of 0 or less only skips this step, so the
                // badge keeps its current visibility.
                if ( int_viplevel!!>0){
                    (myself.findViewById<TextView>(R.id.id_show_vip))?.visibility= View.VISIBLE
                }
                ImageLoader.getInstance().displayImage(sendresultbena?.big_avatar, myself.findViewById<ImageView>(R.id.id_image))//在个人页面展示的图像
                (myself.findViewById<TextView>(R.id.id_attion)).setText(sendresultbena.follow_num)//关注数目
                (myself.findViewById<TextView>(R.id.id_attioned)).setText(sendresultbena.followed_num)//关注的数目
                (myself.findViewById<TextView>(R.id.id_name)).setText(sendresultbena.nickname)
                // signature must be non-null; an empty one shows the placeholder, otherwise the
                // text is passed through stringFilter first.
                if (sendresultbena.signature!! == ""){
                    (myself.findViewById<TextView>(R.id.id_summery)).setText("暂无简介")
                }else{
                    (myself.findViewById<TextView>(R.id.id_summery)).setText(functionClass.stringFilter(sendresultbena.signature))
                }
            }
        }
        // Sent for every response that reaches here, whatever its ret.
        myself.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }

    override fun onFailure(call: Call<Result<user_selfinfo_bean>>, t: Throwable) {
        // Only a ResultException gets its ret and msg passed to totalfunction; any other throwable
        // fails the cast and that exception is dropped, so the logging and the handler message
        // still follow.
        try {
            functionClass.totalfunction(myself, (t as ResultException).ret, t.msg)
        }catch (e :Exception){}
        functionClass.MyPrintln("个人主页基础失败","$call,$t")
        myself.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }

}
