/*
 * Handles the Retrofit reply for the same course introduction request as InitDataCallback. On ret
 * 200 it only refreshes the comment count and the click behaviour of id_click_huadong, and leaves
 * every other field and view of goodbook_introduce unchanged. Unlike InitDataCallback, it does not
 * call init_commendlist or showtopic afterwards. Failures take the same path: a ResultException is
 * reported through functionClass.totalfunction, and handler_zhezhao always gets a delayed empty
 * message.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.goodbook_intro_bean
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 初始化顶部信息的回调类。
 * 实现了Retrofit的Callback接口，用于处理网络请求的响应和失败情况。
 * @param owner 持有此回调的goodbook_introduce实例，用于访问和修改其UI组件。
 */
internal class InitTopCallback(private val owner: goodbook_introduce) : Callback<Result<goodbook_intro_bean>> {

    /**
     * 当网络请求成功并收到响应时调用。
     * @param call 发起请求的调用对象。
     * @param response 包含请求结果的响应信息。
     */
    override fun onResponse(
        call: Call<Result<goodbook_intro_bean>>,
        response: Response<Result<goodbook_intro_bean>>?
    ) {
        functionClass.MyPrintln("获取精品课介绍成功", "${response?.body()}")
        when (response?.body()?.ret) {
            200 -> {
                val data = response.body()?.data
                owner.findViewById<TextView>(R.id.id_common_textnum).text = data?.commentnum
                // Kotlin's equals on a nullable String returns false for a null commentnum, so a
                // missing count takes the visible branch with the scroll listener.
                if (data?.commentnum.equals("0")) {
                    owner.findViewById<TextView>(R.id.id_common_textnum)?.visibility = View.GONE
                    owner.findViewById<RelativeLayout>(R.id.id_click_huadong).setOnClickListener {
                        // 空的监听器，不执行任何操作。
                    }
                } else {
                    owner.findViewById<TextView>(R.id.id_common_textnum)?.visibility = View.VISIBLE
                    // This replaces whatever listener was set before. After this reply, a click
                    // scrolls sv_contentView to owner.pinlun_h as read at click time, and a scroll
                    // that throws is only logged.
                    owner.findViewById<RelativeLayout>(R.id.id_click_huadong).setOnClickListener {
                        try {
                            owner.findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0, owner.pinlun_h)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 当网络请求失败时调用。
     * @param call 发起请求的调用对象。
     * @param t 抛出的异常信息。
     */
    override fun onFailure(call: Call<Result<goodbook_intro_bean>>, t: Throwable?) {
        try {
            // Throwables that are not ResultException fail this cast and are ignored by the empty
            // catch. The log line and the delayed handler message below still run.
            val throwable = t as ResultException
            functionClass.totalfunction(owner, throwable.ret, throwable.msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("获取精品课介绍失败", "$call,$t")
        owner.handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
    }
}
