/*
 * Handles the reply to the area code query for changtingbao_send. On ret 200 it stores the country
 * list on the screen and only then wires both area code layouts to open a country picker. Any
 * other ret, or a failed call, leaves those layouts without this click handler.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.customview.My_country_new2
import brisanix.think.com.aunt.utils.functionClass

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 区号查询回调
 */
class ChangtingbaoSendQuhaoCallback internal constructor(
    private val send: changtingbao_send
) : Callback<Result<ArrayList<bean_country>>> {
    /**
     * Failures are dropped without a log or a message.
     */
    override fun onFailure(call: Call<Result<ArrayList<bean_country>>>?, t: Throwable?) {}

    override fun onResponse(call: Call<Result<ArrayList<bean_country>>>?, response: Response<Result<ArrayList<bean_country>>>?) {
        functionClass.MyPrintln("区号", "${response?.body()}")

        when (response?.body()?.ret) {
            200 -> {
                send.list_country = response?.body()?.data
                
                // 设置区号选择点击事件
                send.findViewById<LinearLayout>(R.id.id_left_quhao).setOnClickListener {
                    // Each click builds a new My_country_new2 from send.list_country as it is at
                    // click time, and keeps it in send.bottomdialog.
                    send.bottomdialog = My_country_new2(send, send.list_country!!)
                    send.bottomdialog?.show()
                }
                send.findViewById<LinearLayout>(R.id.id_left_quhao2).setOnClickListener {
                    send.bottomdialog = My_country_new2(send, send.list_country!!)
                    send.bottomdialog?.show()
                }
            }
        }
    }
}
