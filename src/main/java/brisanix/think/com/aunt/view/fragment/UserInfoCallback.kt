/*
 * Handles the Retrofit reply to the user-info request for the frament_newmyself profile screen. A
 * failed request or a reply whose ret is not 200 shows the no-purchase block, hides the VIP-time
 * block and sets both balance fields to "0". A reply with ret 200 fills in the VIP entry,
 * balances, tags, sign-in icon, points, avatar, nickname and counts, and copies the avatar and
 * nickname into Sp. Both callbacks end by finishing the pull-to-refresh on refreshLayout_big, so
 * the spinner stops whatever the outcome.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserGetinfo
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the profile views from the user-info reply. A callback arriving after the fragment's view
 * is gone returns without touching any view.
 */
class UserInfoCallback(private val fragment: frament_newmyself) : Callback<Result<UserGetinfo>> {

    /**
     * Retrofit calls this when no reply arrives, for example on a network error. Here the balances
     * are reset in the same way as for a non-200 reply.
     */
    override fun onFailure(call: Call<Result<UserGetinfo>>?, t: Throwable?) {
        if (fragment.view == null) return
        fragment.requireView().findViewById<LinearLayout>(R.id.id_scroe_big)?.visibility = View.INVISIBLE
        fragment.requireView().findViewById<RelativeLayout>(R.id.id_nobuy_changtingbao_bog).visibility = View.VISIBLE
        fragment.requireView().findViewById<RelativeLayout>(R.id.id_seport_time_big_big).visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.id_Y_value).text = "0"
        fragment.requireView().findViewById<TextView>(R.id.id_yue_value).text = "0"
        functionClass.MyPrintln("个人中心获取信息失败", "$call,$t")

        fragment.requireView().findViewById<LinearLayout>(R.id.id_scroe_big)?.visibility = View.INVISIBLE
        // Passes true even on this failure path, so the refresh header ends the same way as after
        // a success.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
    }

    override fun onResponse(call: Call<Result<UserGetinfo>>?, response: Response<Result<UserGetinfo>>?) {
        // The body is logged before the view check, so it is still logged for a fragment whose
        // view is gone.
        functionClass.MyPrintln("个人中心获取信息", "${response?.body()}")
        if (fragment.view == null) return
        // A null response or body makes ret null, which is not 200, so an empty reply also takes
        // this fallback branch.
        if (response?.body()?.ret != 200) {
            fragment.requireView().findViewById<LinearLayout>(R.id.id_scroe_big)?.visibility = View.INVISIBLE
            fragment.requireView().findViewById<RelativeLayout>(R.id.id_nobuy_changtingbao_bog).visibility = View.VISIBLE
            fragment.requireView().findViewById<RelativeLayout>(R.id.id_seport_time_big_big).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.id_Y_value).text = "0"
            fragment.requireView().findViewById<TextView>(R.id.id_yue_value).text = "0"
        } else {
            // Any exception while filling the views is caught and printed. Views set before the
            // throw keep their new values, and control still reaches the refresh finish below.
            try {
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_ew_back_big).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_seport_time_big_big).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_nobuy_changtingbao_bog).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_click_share_changtingbao_big).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.id_click_share_changtingbao).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.id_seport_time1).text = response.body()?.data?.vip_show?.title
                fragment.requireView().findViewById<TextView>(R.id.id_seport_time).text = response.body()?.data?.vip_show?.time
                // The web page only opens once the VIP entry is clickable
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_seport_time_big_big).setOnClickListener {
                    // Only canClick == 1 reacts; null or any other value ignores the tap. The
                    // lambda captures this response, so taps use its data until a later successful
                    // reply installs a new listener.
                    if (response?.body()?.data?.vip_show?.canClick == 1) {
                            val intent = Intent(fragment.context, Mywebview_view::class.java)
                            // Only an exact empty string stops here. A null url is not equal to
                            // "", so it passes and is put as the "param" extra.
                            if ("" == response?.body()?.data?.vip_notice_url) {
                                return@setOnClickListener
                            }
                            intent.putExtra("param", response?.body()?.data?.vip_notice_url)
                            intent.putExtra("title", "业务升级")
                            fragment.context?.startActivity(intent)
                    }
                }

                val data = response?.body()?.data
                fragment.requireView().findViewById<TextView>(R.id.id_Y_value).text = data?.coins
                fragment.requireView().findViewById<TextView>(R.id.id_yue_value).text = data?.amounts
                //                        用户头衔，即用户标识
                functionClass.set_bz(fragment.activity!!, fragment.requireView().findViewById<LinearLayout>(R.id.layout_user_tags_big), data?.user_tags)

                //                        本月是否已经签到过
                if (data?.sign_status == true) {
                    // Reached only when sign_status is true. A null data or sign_status
                    // takes the not-signed branch, and the fields below are still filled.
                    fragment.requireView().findViewById<GifImageView>(R.id.id_gif_play).background = fragment.resources.getDrawable(R.mipmap.icon_fragment3_qiandao)
                } else {
                    // When not signed in, the background is an animated GIF built from the raw
                    // drawable resource. It needs the activity, and a detached activity makes !!
                    // throw, which the surrounding catch absorbs.
                    fragment.requireView().findViewById<GifImageView>(R.id.id_gif_play).background = GifDrawable(fragment.activity?.resources!!, R.drawable.gif_qiandao)
                }
                //                        获取用户点赞数
                fragment.requireView().findViewById<LinearLayout>(R.id.id_scroe_big)?.visibility = View.VISIBLE
                // Points are shown only in this branch; the id_scroe_big block that holds them is
                // hidden on every failure path.
                fragment.requireView().findViewById<TextView>(R.id.user_points).text = data?.points
                //                        获取用户头像
                ImageLoader.getInstance().displayImage(data?.avatar, fragment.requireView().findViewById<RoundImageView>(R.id.user_image))
                //                        获取用户昵称
                fragment.requireView().findViewById<TextView>(R.id.id_textname).text = data?.nickname
                // A null avatar or nickname is stored as "", so Sp never receives null.
                Sp.avatar = data?.avatar ?: ""
                Sp.nickname = data?.nickname ?: ""
                //                        获取用户关注数量
                fragment.requireView().findViewById<TextView>(R.id.id_num_attent).text = data?.follow_num
                //                        获取关注我的数量
                fragment.requireView().findViewById<TextView>(R.id.id_num_attented).text = data?.followed_num
                //                        获取当前阅读量
                fragment.requireView().findViewById<TextView>(R.id.id_read_complete_text).text = data?.study_num
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after either branch, because the view check above has already returned for a
        // missing view. Without it the pull-to-refresh spinner would keep running after a reply.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh(true)

    }

}
