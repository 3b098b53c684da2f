/*
 * Shows the details of one earnings record, plus a WeChat ID the user can copy to the clipboard.
 * onCreate shows the dialog_zhezhao dialog, reads the record id from the intent, starts two
 * independent async requests and then wires the click handlers. The detail request fills the
 * labels, colors and icon from a teacherremain_bean. The other request fills id_weix_hao. Each
 * callback, on success or failure, posts message 0 to handler_zhezhao after
 * Sp.zhezhao_timedurtion.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.teacherremain_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.WalletModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_shouyi_item_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  收益明细详情
 *
 */
class my_shouyi_item:BaseActivity(),View.OnClickListener {
    /**
     * Record id taken from the "id" extra in init_intent; it is sent as the third argument of
     * TeacherRemainDescGetInfo.
     */
    var id=""
    val Mainmodel by lazy { MainModel() }
    val walletModel by lazy { WalletModel() }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_left_img->{
                onBackPressed()
            }
            R.id.id_click_weixgzh->{
                // Copies whatever id_weix_hao shows at click time, so before the WeChat request
                // succeeds it copies the layout's initial text.
                val cmb1 = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb1.setText(id_weix_hao.text.toString())
                Show_toast.showText(this,"微信号复制成功")
            }
        }
    }
    override fun init_click() {
        super.init_click()
        id_click_weixgzh.setOnClickListener(this)
        title_top.findViewById<View>(R.id.id_left_img).setOnClickListener(this)



    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_shouyi_item_view)
        val zhezhao_diaolog_view= dialog_zhezhao
        zhezhao_diaolog_view?.show()
        // init_intent must run before init_Data, or the detail request would be sent with the
        // empty id.
        init_intent()
        init_Data()
        init_click()

    }

    override fun init_intent() {
        super.init_intent()
        id=intent.getStringExtra("id")

    }

    private fun init_Data() {
        // Both requests pass the first two elements of loginUpdata.getUser(functionClass.user_id)
        // as their first two arguments.
        walletModel.TeacherRemainDescGetInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object :Callback<Result<teacherremain_bean>>{
            override fun onFailure(call: Call<Result<teacherremain_bean>>?, t: Throwable?) {
                 handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<teacherremain_bean>>?, response: Response<Result<teacherremain_bean>>?) {
                val ret=response?.body()?.ret
                // Views are filled only when ret is 200; any other ret leaves the layout's initial
                // text in place.
                if (ret==200){
                    val bean=response?.body()?.data
                    id_pay_title_text.text=bean?.pay_title
                    // The amount is shown with a plus sign, e.g. amounts "12.50" is shown as
                    // "+12.50".
                    id_amounts_text.text="+"+bean?.amounts
                    // Only the exact string "0" counts as unsettled; any other value, null
                    // included, takes the settled branch and its color.
                    if (bean?.settlemented.equals("0")){ //0未结算
                        id_settlemented.text="未结算"
                        id_settlemented?.setTextColor(resources.getColor(R.color.color_origin3))
                        id_amounts_text?.setTextColor(resources.getColor(R.color.color_origin3))
                    }else{
                        id_settlemented.text="已结算"
                        id_settlemented?.setTextColor(resources.getColor(R.color.default_textColor5))
                        id_amounts_text?.setTextColor(resources.getColor(R.color.default_textColor5))
                    }
                    id_types_name.text=bean?.types_name
                    id_adp_title.text=bean?.adp_title
                    id_rebate_ad.text=bean?.rebate_ad
                    id_pay_nickname.text=bean?.pay_nickname
                    id_pay_no.text=bean?.pay_no
                    id_createtime.text=bean?.createtime
                    // Type "ad" gets the book icon; every other type gets the other icon.
                    if (bean?.types.equals("ad")){
                        id_zhangdan_image?.setImageResource(R.mipmap.icon_wallrt_book)
                    }else{
                        id_zhangdan_image?.setImageResource(R.mipmap.icon_wallrt_ke)
                    }

                }

                 // Posted whatever ret is, so the message is still sent when the views were not
                 // filled.
                 handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

        })
        //获取微信客服号
        val wx = Mainmodel.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1])
        // Runs at the same time as the detail request, with no order between them, so
        // handler_zhezhao gets message 0 once from each callback.
        wx.enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                handler_zhezhao?.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("获取微信号成功",response?.body().toString()+"")
                val ret=response?.body()?.ret
                if (ret==200){
                    // The WeChat ID is read from the status field of the returned AliInfo.
                    id_weix_hao.text= response?.body()?.data?.status

                }
                 handler_zhezhao?.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

        })
    }


}
