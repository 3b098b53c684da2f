/*
 * Fills the column detail screen of a Book_dakazhuanlan from a Retrofit response, covering book
 * count, purchase button, introduction, avatar, HTML biography, study counts and the explain line.
 * A ret other than 200 only shows the server message; otherwise each optional block is hidden when
 * its text is empty and shown with the text when it is not. Price and id are passed to the owner's
 * bottom dialog before owner.getcoins() runs. The avatar's height is read after layout and stored
 * on the owner as mHeight.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_dakabook
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TopDetailCallback(owner: Book_dakazhuanlan) : Callback<Result<bean_dakabook>> {
    /**
     * Screen whose views, bottom dialog, payment view and height field this callback updates.
     */
    private val owner: Book_dakazhuanlan

    init {
        this.owner=owner
    }



    /**
     * A failed request only logs and changes no view.
     */
    public override fun onFailure(call: Call<Result<bean_dakabook>>, t: Throwable) {
        functionClass.MyPrintln("大咖专栏详情失败",call.toString()+","+t.toString())
    }

    public override fun onResponse(call: Call<Result<bean_dakabook>>, response: Response<Result<bean_dakabook>>) {
        functionClass.MyPrintln("大咖专栏详情成功",response.body().toString())
        // Read before the ret check, so it can be null when the body or its data is missing.
        val bean:bean_dakabook ?=response.body()?.data
        // A booknum of "12" becomes " · 12本", while "" hides that view. canBuy true shows the
        // button as "¥ " plus the price plus "  解锁专栏", and a tap calls owner.do_pay_view(); canBuy
        // false hides it.
        if (response.body()?.ret != 200){
            Show_toast.showText(owner,response.body()?.msg)
        }else{
            //booknum为空时不显示这一项
            if(""!=bean?.booknum){
                (owner.findViewById<TextView>(R.id.id_weiz) as TextView).setText(" · "+bean?.booknum+"本")
            }else{
                (owner.findViewById<TextView>(R.id.id_weiz) as TextView).setVisibility(View.GONE)
            }
            //将下面底部结算栏相关信息赋值
           if(bean?.canBuy!!){
               (owner.findViewById<TextView>(R.id.id_click_buy) as TextView).setVisibility(View.VISIBLE)
               (owner.findViewById<TextView>(R.id.id_click_buy) as TextView).setText("¥ "+bean?.price+"  解锁专栏")
               (owner.findViewById<TextView>(R.id.id_click_buy) as TextView).setOnClickListener {
                   //弹出支付界面
                   owner.do_pay_view()
               }
           }else{
               (owner.findViewById<TextView>(R.id.id_click_buy) as TextView).setVisibility(View.GONE)
           }
            owner.dialog_bottom?.now_coins = bean?.price.toString()
            // Both assignments are skipped when dialog_bottom is null.
            owner.dialog_bottom?.id = owner.id
                // This runs after the dialog has been given this column's price and id.
                owner.getcoins()
         //专栏知识介绍
            if (""==bean?.introduce){
                (owner.findViewById<LinearLayout>(R.id.introduce_text_big) as LinearLayout).setVisibility(View.GONE)
            }else {
                (owner.findViewById<LinearLayout>(R.id.introduce_text_big) as LinearLayout).setVisibility(View.VISIBLE)
                (owner.findViewById<TextView>(R.id.introduce_text) as TextView).setText(bean?.introduce)
            }
          //顶部大咖头像显示
            ImageLoader.getInstance()?.displayImage(bean?.avatarjust,owner.findViewById<ImageView>(R.id.id_user_image) as ImageView?)
                          //大咖头像还未显示结束
            (owner.findViewById<ImageView>(R.id.id_user_image) as ImageView).post( object:Runnable {
                // Posting delays the read until the view's message queue runs after layout, so
                // getHeight gives the laid-out height and not 0.
                public override fun run() {
                    //获取高度
                    owner?.mHeight=(owner.findViewById<ImageView>(R.id.id_user_image) as ImageView?)!!.getHeight()
                }
            })
            //显示专栏介绍的大咖内容
            (owner.findViewById<TextView>(R.id.id_title) as TextView).setText(bean?.title)
            (owner.findViewById<TextView>(R.id.top_text) as TextView).setText(bean?.title)
            (owner.findViewById<TextView>(R.id.id_user_name) as TextView).setText(bean?.name);
            // An empty content hides the biography block. Otherwise the WebView loads the content
            // as HTML with no base URL, decoded as UTF-8.
            if(bean?.content==""){
                (owner.findViewById<LinearLayout>(R.id.id_show_daoshijieshao) as LinearLayout).setVisibility(View.GONE)
            }else{
                (owner.findViewById<LinearLayout>(R.id.id_show_daoshijieshao) as LinearLayout).setVisibility(View.VISIBLE)
                (owner.findViewById<WebView>(R.id.id_user_content2) as WebView?)?.loadDataWithBaseURL(null, bean?.content, "text/html", "UTF-8", null);//这种写法可以正确解码
            }

            (owner.findViewById<TextView>(R.id.id_signature) as TextView).setText(bean?.signature)
            (owner.findViewById<TextView>(R.id.id_studynum) as TextView).setText(bean?.studynum)
            (owner.findViewById<TextView>(R.id.id_studynum_msg) as TextView).setText(bean?.studynum_msg)
            // A missing or empty text hides the line. A missing or empty color keeps the default
            // text color; any other color must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or it throws outside any catch.
            var text=bean?.column_explain?.text
            if (text.isNullOrEmpty()){
                (owner.findViewById<TextView>(R.id.id_center_change_text) as TextView).setVisibility(View.GONE)
            }else{
                (owner.findViewById<TextView>(R.id.id_center_change_text) as TextView).setVisibility(View.VISIBLE)
                (owner.findViewById<TextView>(R.id.id_center_change_text) as TextView).setText(bean?.column_explain?.text)
                if (!bean?.column_explain?.color.isNullOrEmpty())
                    (owner.findViewById<TextView>(R.id.id_center_change_text) as TextView).setTextColor(Color.parseColor(bean?.column_explain?.color))
            }
        }
    }

}
