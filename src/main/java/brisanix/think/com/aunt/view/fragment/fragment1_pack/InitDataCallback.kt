/*
 * Handles the Retrofit reply for a course introduction request and writes its fields into the
 * owning goodbook_introduce screen. On ret 200 it sets the comment count, stores freetype,
 * collection, teacher ids, title, teacher name and price on the owner, and passes the teacher's
 * name, bio and avatar to handlerw1 to handlerw3. It then shows the top image, the HTML content
 * and the learner counts, and picks the study or purchase layout from canStudy. After any response
 * it calls init_commendlist and showtopic. On failure it reports a ResultException and always
 * sends a delayed message to handler_zhezhao.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Context
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.goodbook_intro_bean
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 精品课介绍数据回调类。
 * 处理网络请求的响应和失败逻辑。
 *
 * @param owner 持有此回调的goodbook_introduce实例。
 */
internal class InitDataCallback(val owner: goodbook_introduce) : Callback<Result<goodbook_intro_bean>> {

    /**
     * 处理请求成功的响应。
     *
     * @param call 请求调用对象。
     * @param response 解析后的响应。
     */
    override fun onResponse(
        call: Call<Result<goodbook_intro_bean>>?,
        response: Response<Result<goodbook_intro_bean>>?
    ) {
        functionClass.MyPrintln("获取精品课介绍成功", "${response?.body()}")
        // Only ret 200 updates the screen. Any other code, or a null response or body, falls to
        // the empty else branch but still reaches the two owner calls at the end.
        when (response?.body()?.ret) {
            200 -> {
                val data = response.body()?.data

                // 更新评论数量
                owner.findViewById<TextView>(R.id.id_common_textnum).text = data?.commentnum
                // A count of "0" hides the number and sets a click listener that does nothing.
                // Because setOnClickListener replaces any earlier listener on id_click_huadong,
                // this also removes a scroll listener set by an earlier reply, such as the one
                // from InitTopCallback.
                if (data?.commentnum == "0") {
                    owner.findViewById<TextView>(R.id.id_common_textnum)?.visibility = View.GONE
                    owner.findViewById<RelativeLayout>(R.id.id_click_huadong).setOnClickListener {
                        // 评论数为0时点击不做任何处理
                    }
                } else {
                    owner.findViewById<TextView>(R.id.id_common_textnum)?.visibility = View.VISIBLE
                    owner.findViewById<RelativeLayout>(R.id.id_click_huadong).setOnClickListener {
                        try {
                            // The scroll target owner.pinlun_h is read when the user clicks, not
                            // now, so a value the owner sets later is still used.
                            owner.findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, owner.pinlun_h)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // These owner fields are written before the views below are filled in.
                // status_collect is read again at the end to choose the collect icon.
                owner.freetype = data?.freetype!!
                // 更新收藏状态
                owner.status_collect = data.collection
                val teacher = data?.teacher
                owner.teacher_id = teacher?.uid!!
                // teacher_id_1 is the numeric form of data.teacher_id. A non-numeric string makes
                // Integer.parseInt throw NumberFormatException, and nothing in this method catches
                // it.
                owner.teacher_id_1 = Integer.parseInt(data?.teacher_id)

                // 在WebView的消息队列中把讲师信息发给各handler
                owner.findViewById<WebView>(R.id.jiangshijianjiewebview).post {
                    // Each handler gets its own Message whose data Bundle holds one string under
                    // the key "flag": the name, the bio with newlines removed, or the avatar.
                    owner.handlerw1.sendMessage(Message().apply {
                        this.data.putString("flag", teacher?.name)
                    })
                    owner.handlerw2.sendMessage(Message().apply {
                        this.data.putString("flag", teacher?.content?.replace("\n", ""))
                    })
                    owner.handlerw3.sendMessage(Message().apply {
                        this.data.putString("flag", teacher?.avatar)
                    })
                }

                // 加载并显示顶部图片
                val image = data?.detail_img
                owner.title = data?.title!!
                owner.teacher_name = data.teacher!!.name
                owner.price = data.priceshow
                ImageLoader.getInstance().displayImage(image, owner.findViewById<ImageView>(R.id.top_image))
                owner.findViewById<TextView>(R.id.top_text).text = data?.title

                // 显示课程内容
                owner.findViewById<WebView>(R.id.kechengliangdian_line2).loadData(data?.content, "text/html; charset=UTF-8", null)

                // 更新学习人数和课程数量信息
                owner.findViewById<TextView>(R.id.id_number_learn).text = data?.textnum2
                owner.findViewById<TextView>(R.id.id_number_class).text = data?.textnum1
                owner.findViewById<TextView>(R.id.id_textnum1_msg).text = data?.textnum1_msg
                owner.findViewById<TextView>(R.id.id_textnum2_msg).text = data?.textnum2_msg

                // A canStudy.status of "1" sets status_buy to "1", uses the back_90cir_yellow_jpk
                // button and shows the study blocks. Any other status shows the price on a
                // back_90cir_origin_jpk button, and clicking it calls owner.buypay().
                if (data?.canStudy?.status?.equals("1")!!) {
                    // 有权限学习
                    owner.findViewById<LinearLayout>(R.id.buy_but_text_big).background = owner.resources.getDrawable(R.drawable.back_90cir_yellow_jpk)
                    owner.findViewById<TextView>(R.id.buy_but_text).setTextColor(owner.resources.getColor(R.color.black))
                    owner.status_buy = "1"
                    owner.findViewById<LinearLayout>(R.id.lishi_id_toinfo2)?.visibility = View.VISIBLE
                    owner.findViewById<ImageView>(R.id.show_line)?.visibility = View.VISIBLE
                    owner.findViewById<RelativeLayout>(R.id.lishi_id_toinfo)?.visibility = View.GONE
                } else {
                    // 没有权限学习，显示购买按钮
                    owner.status_buy = "0"
                    owner.findViewById<LinearLayout>(R.id.lishi_id_toinfo2)?.visibility = View.GONE
                    owner.findViewById<ImageView>(R.id.show_line)?.visibility = View.GONE
                    owner.findViewById<RelativeLayout>(R.id.lishi_id_toinfo)?.visibility = View.VISIBLE
                    owner.findViewById<TextView>(R.id.buy_but_text).text = data?.priceshow
                    owner.findViewById<LinearLayout>(R.id.buy_but_text_big).background = owner.resources.getDrawable(R.drawable.back_90cir_origin_jpk)
                    owner.findViewById<LinearLayout>(R.id.buy_but_text_big).setOnClickListener {
                        owner.buypay()
                    }
                    owner.findViewById<TextView>(R.id.buy_but_text).setTextColor(owner.resources.getColor(R.color.white))

                    // 处理试听课程显示逻辑
                    if (data?.canStudy?.msg.equals("试听")) {
                        // The remaining trial lessons are auditionnum minus studynum, shown as 0
                        // when negative. For example, auditionnum "5" and studynum "2" show "3/5",
                        // while auditionnum "3" and studynum "5" give -2 and show "0/3".
                        val num = Integer.parseInt(data?.canStudy?.auditionnum!!) -
                                Integer.parseInt(data?.canStudy?.studynum!!)
                        owner.findViewById<TextView>(R.id.id_bottom_center_text).text =
                            (if (num > 0) num else 0).toString() + "/" + data?.canStudy?.auditionnum
                    } else {
                        // For any other msg, the lishi_id_toinfo block shown above is hidden
                        // again, so neither info block stays visible.
                        owner.findViewById<RelativeLayout>(R.id.lishi_id_toinfo)?.visibility = View.GONE
                    }
                }

                // 更新收藏图标
                if (owner.status_collect.equals("0")) {
                    // Only a collection value of exactly "0" shows the uncollected icon. Any other
                    // value shows the collected one.
                    owner.findViewById<ImageView>(R.id.id_image_collect).setImageResource(R.mipmap.icon_uncollect)
                } else {
                    owner.findViewById<ImageView>(R.id.id_image_collect).setImageResource(R.mipmap.icon_oncollect)
                }
            }
            else -> {
            }
        }
        // These two calls run after every response, whatever ret is, so the comment list and
        // topics still load after a non-200 reply.
        owner.init_commendlist()
        owner.showtopic()
    }

    /**
     * 处理请求失败的响应。
     *
     * @param call 请求调用对象。
     * @param t 抛出的异常。
     */
    override fun onFailure(call: Call<Result<goodbook_intro_bean>>?, t: Throwable?) {
        try {
            // A throwable that is not a ResultException makes this cast throw ClassCastException.
            // The empty catch swallows it, so only ResultException failures reach
            // functionClass.totalfunction with their ret and msg.
            val exception = t as ResultException
            functionClass.totalfunction(owner as Context?, exception.ret, exception.msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("获取精品课介绍失败", "$call,$t")
        // Runs on every failure and sends an empty message with what 0 to handler_zhezhao after
        // Sp.zhezhao_timedurtion milliseconds.
        owner.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }
}
