package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 监听 禁言/解除禁言 和 内部评论删除 的广播
 */


class group_item_details_mBroadcastReceiver(private val details: group_item_details) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val s = intent.action
        if (s == Sp.dongtai_jingyan) {
            //表示回调回来了
            if (details.ant_forbidden == 0) {

                //如果是0则是没有禁言编辑禁言框  就是执行禁言代码
                val dialog = Myzidingyi_dialog_guifan_jinyan(details, "禁言天数", "", "确定", "取消")
                dialog.show()
                dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)  //让光标显示在后面的位置
                dialog.id_center_2?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
                dialog.id_add_but?.setOnClickListener {
                    //加号按钮
                    val num = dialog.id_center_2?.text.toString()
                    if ("" == num) {
                        dialog.id_center_2?.setText("1")
                        dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
                    } else {
                        val zong = num.toInt() + 1
                        if (zong > 9999) {
                            dialog.id_center_2?.setText("9999")
                            dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
                        } else {
                            dialog.id_center_2?.setText("" + zong)
                            dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
                        }
                    }
                }

                //重点，赛选数值 0-9999   删除清空规则
                dialog.id_delete_but?.setOnClickListener {
                    val num = dialog.id_center_2?.text.toString()
                    if ("" == num) {
                        dialog.id_center_2?.setText("")
                    } else {
                        val zong = num.toInt() - 1
                        if (zong < 1) {
                            dialog.id_center_2?.setText("")
                        } else {
                            dialog.id_center_2?.setText("" + zong)
                            dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
                        }
                    }
                }

                dialog.id_modify_ok2?.setOnClickListener(
                        View.OnClickListener {
                            //这个是算天数点击的监听

                            val str = dialog.id_center_2?.text.toString()
                            if ("" == str) {
                                details.sanchu_jinyan(dialog)
                                dialog.dismiss()
                            } else {
                                val jinyantianshu = dialog.id_center_2?.text.toString().trim().toInt()
                                if (jinyantianshu < 1) {
                                    Show_toast.showText(details, "禁言天数不能小于1天")
                                } else if (jinyantianshu > 9999) {
                                    //表示是超出了
                                    dialog.id_center_2?.setText("9999")
                                    dialog.id_center_2?.setSelection(dialog.id_center_2?.text?.length!!)
                                    val jinyan_day = dialog.id_center_2?.getText().toString()
                                    details.mModel?.forbidant(Sp.getString(details, "email"), Sp.getString(details, "pass")
                                            ?: "", jinyan_day, details.id_ant, details.id_dongtai)?.enqueue(object : Callback<Result<String>> {
                                        override fun onFailure(call: Call<Result<String>>?, t: Throwable?) {
                                            if (t is ResultException) {
                                                functionClass.totalfunction(details, t.ret, t.msg)
                                            }
                                            Show_toast.showText(details, "登录到 中央服务器失败")
                                        }

                                        override fun onResponse(call: Call<Result<String>>?, response: Response<Result<String>>) {
                                            if (response?.body()?.ret == 200) {

                                                functionClass.story_data_modify = 1
                                                dialog.dismiss()
                                            } else {
                                                functionClass.totalfunction(details, response?.body()?.ret!!, response?.body()?.msg)
                                            }
                                        }

                                    })
                                } else {
                                    //就是执行禁言
                                    val jinyan_day = dialog.id_center_2?.getText().toString()
                                    details.mModel?.forbidant(Sp.getString(details, "email"), Sp.getString(details, "pass")
                                            ?: "", jinyan_day, details.id_ant, details.id_dongtai)?.enqueue(object : Callback<Result<String>> {
                                        override fun onFailure(call: Call<Result<String>>?, t: Throwable?) {
                                            if (t is ResultException) {
                                                functionClass.totalfunction(details, t.ret, t.msg)
                                            }
                                            Show_toast.showText(details, "登录到 中央服务器失败")
                                        }

                                        override fun onResponse(call: Call<Result<String>>?, response: Response<Result<String>>) {
                                            if (response?.body()?.ret == 200) {
                                                dialog.dismiss()
                                                Show_toast.showText(details, "禁言成功")
                                                functionClass.story_data_modify = 1

                                            } else {
                                                functionClass.totalfunction(details, response?.body()?.ret!!, response?.body()?.msg)
                                            }
                                        }

                                    })
                                }
                            }
                        })


                dialog.id_modify_cancal2?.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            } else {

                //不为0 就是说明已经有禁言了，点击的时候说明是要解除禁言
                val dialog = Myzidingyi_dialog_guifan(details, "提示", "确定要解除 " + details.nickname + " 的禁言吗", "确定", "取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(
                        View.OnClickListener {
                            //确定解禁
                            details.mModel?.noForbidant(Sp.getString(details, "email"), Sp.getString(details, "pass")
                                    ?: "", details.id_ant, details.id_dongtai)?.enqueue(object : Callback<Result<String>> {
                                override fun onFailure(call: Call<Result<String>>?, t: Throwable?) {
                                    if (t is ResultException) {
                                        functionClass.totalfunction(details, t.ret, t.msg)
                                    }
                                    Show_toast.showText(details, "登录到 中央服务器失败")
                                }

                                override fun onResponse(call: Call<Result<String>>?, response: Response<Result<String>>) {
                                    if (response?.body()?.ret == 200) {

                                        Show_toast.showText(details, "解除禁言成功")
                                        dialog.dismiss()
                                        details.result_jinyan(0)
                                        functionClass.story_data_modify = 1

                                    } else {
                                        functionClass.totalfunction(details, response?.body()?.ret!!, response?.body()?.msg)
                                    }
                                }

                            })

                        })


                dialog.id_modify_cancal2?.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            }
        } else if (s == Sp.neibupinglundelete) {
            details.init_list()
        }
    }

}
