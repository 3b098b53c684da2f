package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.BannerLayout_2
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.roundimage30
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that fills the top section of the detail screen from the detail response, or
 * closes the screen when the server reports an error.
 */
class ItemDetailsInitTopCallback(val detail: ant_item_details) : Callback<Result<bean_ant_deatil>> {
    private val activity = detail

    override fun onResponse(call: Call<Result<bean_ant_deatil>>?, response: Response<Result<bean_ant_deatil>>?) {
        val ret = response?.body()?.ret

        // A missing body is logged as the text "null" because the second toString() turns the null
        // into a string.
        functionClass.MyPrintln("获取详情top成功", response?.body()?.toString().toString())
        if (ret == 200) {
            val data = response?.body()?.data
            // A null need_buy throws here. When it is true, the response goes to getcoins and
            // nothing below runs, including init_list.
            if(data?.need_buy!!){
                activity.getcoins(data!!)
                return
            }
            // A missing canDo or modify throws, so these fields must be present whenever need_buy
            // is false.
            activity.canDo = data?.canDo?.modify!!

            // parseInt throws NumberFormatException on a null or non-numeric id. It is raised
            // inside onResponse, not passed to onFailure.
            activity.dyid = Integer.parseInt(data?.id)
            if (data?.paycont_type == 4){
                (activity.findViewById<ImageView>(R.id.id_image_icon) as ImageView).setImageResource(R.mipmap.group_detail_icon)
            }
            activity.uid = data?.user?.uid!!
            // A null ant_id becomes the four-letter string "null", not an empty string. The same
            // holds for the other toString()+"" fields below.
            activity.ant_id = data?.ant_id.toString()+""
            (activity.findViewById<TextView>(R.id.time_str))!!.setText(data?.moment)

            activity.pay_type = data?.pay_type.toString()+""
            activity.paycont_type = data?.ant?.paycont_type!!
            (activity.findViewById<TextView>(R.id.id_book_title))!!.setText(data?.book?.booktitle)

            (activity.findViewById<TextView>(R.id.id_ant_name))!!.setText(data?.ant?.title)
            activity.nickname = data?.user?.nickname.toString()+""

            activity.user_image = data?.user?.avatar.toString()+""
            (activity.findViewById<TextView>(R.id.id_user))!!.setText(data?.user?.nickname)


            val imageloader = ImageLoader.getInstance()

            imageloader.displayImage(data?.user?.avatar, activity.findViewById(R.id.id_user_image) as RoundImageView)


            activity.summary_str = data?.summary.toString()+""
            activity.ant_identify = data?.ant_identify.toString()+""

            activity.ant_forbidden = data?.user?.ant_forbidden!!

            // Only the exact string "0" hides the tasks bar. A null usertask_id shows it.
            if("0" == data?.usertask_id){
                (activity.findViewById<LinearLayout>(R.id.id_tasks_top))?.setVisibility(View.GONE)
            }else{
                (activity.findViewById<LinearLayout>(R.id.id_tasks_top))?.setVisibility(View.VISIBLE)
            }

            (activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout).removeAllViews()

            //蚂蚁新闻类型
            if("antnews".equals(data!!.types)){

                // The recommendation container is emptied just above, so a repeated response
                // replaces the cards instead of stacking them. The types checks are independent
                // ifs, and each value matches at most one.
                functionClass.setdogtai_zhuafa2(activity,activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout, AntDetailClickListener(this, data),data!!)
            }
            // "camp" and "ant" render the same list item from types_ant.
            if("camp".equals(data!!.types)){
                val itemEntity = data?.types_ant
                functionClass.setAnt_listitem_main(activity,activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout, itemEntity?.title.toString(),itemEntity?.avatar.toString(),itemEntity?.summary.toString(),itemEntity?.master_nickname.toString(),PayClickListener(this, data!!),itemEntity?.paycont_type , itemEntity?.member_num.toString()+"" )
            }
            if("ant".equals(data!!.types)){
                val itemEntity = data?.types_ant
                functionClass.setAnt_listitem_main(activity,activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout, itemEntity?.title.toString(),itemEntity?.avatar.toString(),itemEntity?.summary.toString(),itemEntity?.master_nickname.toString(),PayDefaultClickListener(this, data!!),itemEntity?.paycont_type , itemEntity?.member_num.toString()+"" )
            }

            //好书类型
            if("book".equals(data!!.types)){
                val bookEntity = data?.book


                functionClass.setBookView_tuijian(activity,activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout, bookEntity?.booktitle.toString(),bookEntity?.teacher_name.toString(),bookEntity?.summary.toString(),bookEntity?.list_img.toString(),bookEntity?.clicks.toString()+""
                        ,bookEntity?.textsuffix.toString(),bookEntity?.bookfrom_msg.toString(), BookIntroduceClickListener(this, data))
            }

            //专栏类型
            if("zl".equals(data!!.types)){
                val bookEntity = data?.specialcolumn

                functionClass.setGoodView_tuijian(activity,activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian)as LinearLayout, bookEntity?.booktitle, bookEntity?.summary.toString()
                        ,bookEntity?.clicks.toString()+"",bookEntity?.textsuffix.toString(), bookEntity?.list_img.toString()
                        , GoodBookIntroduceClickListener(this, data))
            }

            if("teacherbook".equals(data!!.types)){
                val bookEntity = data?.teacherbook
                functionClass.setBookzlView_tuijian(activity,
                        activity.findViewById<LinearLayout>(R.id.id_big_view_tuijian) as LinearLayout,
                        bookEntity?.name.toString(),
                        bookEntity?.summary.toString(),
                        bookEntity?.avatar.toString(),
                        bookEntity?.studynum.toString(),
                        bookEntity?.studynum_msg.toString(),
                        bookEntity?.booknum.toString(),
                        bookEntity?.booknum_msg.toString(),
                        DakaZhuanlanClickListener(this, data))
            }

            // A null summary is not equal to "", so it takes the visible branch with null text.
            if(data?.summary.equals("")) {
                (activity.findViewById<TextView>(R.id.id_content_text))?.setVisibility(View.GONE)
            }else{
                (activity.findViewById<TextView>(R.id.id_content_text))?.setVisibility(View.VISIBLE)
                (activity.findViewById<TextView>(R.id.id_content_text))!!.setText(data?.summary)
            }


            // A count of "0" is shown as blank rather than as the digit.
            if ("0" == data?.collection_num){
                (activity.findViewById<TextView>(R.id.id_collection_num_text))?.setText("")
            }else{
                (activity.findViewById<TextView>(R.id.id_collection_num_text))?.setText(data?.collection_num)
            }

            if(data?.iscollection!!){
                (activity.findViewById<Button>(R.id.id_click_collect_but))?.setSelected(true)
                (activity.findViewById<TextView>(R.id.id_collection_num_text))?.setTextColor(activity.getResources().getColor(R.color.color_origin3))

            }else{
                (activity.findViewById<Button>(R.id.id_click_collect_but))?.setSelected(false)
            }

            if(data?.iszan!!){
                (activity.findViewById<Button>(R.id.id_zan_num_btn))?.setSelected(true)
                (activity.findViewById<TextView>(R.id.id_zan_num_text_1))?.setTextColor(activity.getResources().getColor(R.color.color_origin3))

            }else{
                (activity.findViewById<Button>(R.id.id_zan_num_btn))?.setSelected(false)
            }

            var comment_num = data?.comment_num
            if ("0" == comment_num){
                (activity.findViewById<TextView>(R.id.id_reply_num))?.setText("")
            }else{
                (activity.findViewById<TextView>(R.id.id_reply_num))?.setText(data?.comment_num)
            }

            var zan_num = data?.zan_num
            if ("0" == zan_num){
                (activity.findViewById<TextView>(R.id.id_zan_num_text_1)).setText("")
            }else{
                (activity.findViewById<TextView>(R.id.id_zan_num_text_1)).setText(data?.zan_num)
            }




            // Any value other than 1, including a missing ant or inHome, shows the join bar
            // instead of the home bar.
            if(1 != data?.ant?.inHome){
                val imageloader_1 = ImageLoader.getInstance()
                imageloader_1.displayImage(data?.ant?.avatar + Sp.yiwotouxianglist, activity.findViewById(R.id.id_image_left) as roundimage30)
                (activity.findViewById<TextView>(R.id.id_antname)).setText(data?.ant?.title)
                (activity.findViewById<TextView>(R.id.id_rennum)).setText(data?.ant?.member_num + "人在此集结")

                (activity.findViewById<TextView>(R.id.id_add_to)).setOnClickListener(AddAntClickListener(this))
                (activity.findViewById<LinearLayout>(R.id.id_yiwo))?.setVisibility(View.GONE)
                (activity.findViewById<LinearLayout>(R.id.id_yiwo_add))?.setVisibility(View.VISIBLE)
            }else{

                (activity.findViewById<LinearLayout>(R.id.id_yiwo))?.setVisibility(View.VISIBLE)
                (activity.findViewById<LinearLayout>(R.id.id_yiwo_add))?.setVisibility(View.GONE)
            }



            // isself must be non-null. isfollow is dereferenced only when the viewer is not the
            // author.
            activity.is_self = data?.user?.isself!!
            val is_foolow = data?.user?.isfollow
            if (activity.is_self!!) {
                (activity.findViewById<RelativeLayout>(R.id.guanzhu_big))?.setVisibility(View.GONE)
            } else {

                (activity.findViewById<RelativeLayout>(R.id.guanzhu_big))?.setVisibility(View.VISIBLE)

                if (is_foolow!!) {
                    (activity.findViewById<RelativeLayout>(R.id.id_attitioned_yiguanzhu))?.setVisibility(View.VISIBLE)
                    (activity.findViewById<RelativeLayout>(R.id.id_attitioned_guanzhu))?.setVisibility(View.GONE)
                } else {
                    (activity.findViewById<RelativeLayout>(R.id.id_attitioned_yiguanzhu))?.setVisibility(View.GONE)
                    (activity.findViewById<RelativeLayout>(R.id.id_attitioned_guanzhu))?.setVisibility(View.VISIBLE)
                }
            }

            val img_urls = data?.imgs
            // A null or empty list hides the banner.
            if (img_urls == null || img_urls!!.size == 0) {
                (activity.findViewById<RelativeLayout>(R.id.bannerId2_big))?.setVisibility(View.GONE)
            } else {
                (activity.findViewById<RelativeLayout>(R.id.bannerId2_big))?.setVisibility(View.VISIBLE)

                // The banner opens on position 0, so the GIF badge starts from the first URL. The
                // match is case-insensitive anywhere in the URL.
                if (img_urls?.get(0)?.toLowerCase()?.indexOf(".gif") != -1) {
                    activity.findViewById<View>(R.id.gif_view1).findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.VISIBLE)
                } else {
                    activity.findViewById<View>(R.id.gif_view1).findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.GONE)
                }


                // The badge is a square 17% of the screen width. For example, 1080 px × 0.17 =
                // 183.6, which truncates to 183 px.
                activity.findViewById<View>(R.id.gif_view1).findViewById<View>(R.id.id_gif_view_jiaob).getLayoutParams().width = (functionClass.getScreenWidth(activity) * 0.17).toInt()
                activity.findViewById<View>(R.id.gif_view1).findViewById<View>(R.id.id_gif_view_jiaob).getLayoutParams().height = (functionClass.getScreenWidth(activity) * 0.17).toInt()


                (activity.findViewById<TextView>(R.id.id_total_num_text)).setText(img_urls?.size.toString())

                // Both lists are built in the same order as img_urls, so a banner position is also
                // a valid index into the full-size list.
                val mImageUrls_tosee = ArrayList<String>()
                val mImageUrls = ArrayList<String>()

                for (i in img_urls!!.indices) {
                    mImageUrls_tosee.add(img_urls[i] + Sp.DT_detail_size)
                    mImageUrls.add(img_urls[i] + Sp.DT_full_size)
                }


                (activity.findViewById<BannerLayout_2>(R.id.bannerId2))
                        .setViewUrls(mImageUrls_tosee)

                (activity.findViewById<BannerLayout_2>(R.id.bannerId2)).setOnBannerItemClickListener(BannerItemClickListener(this, mImageUrls))

                (activity.findViewById<BannerLayout_2>(R.id.bannerId2)).pager
                        .addOnPageChangeListener(BannerPageChangeListener(this, img_urls))


            }

            // The list loads only after the top section is filled. It never loads on the need_buy
            // or error paths.
            activity.init_list()
        } else {
            // For a non-200 ret, the server message is shown and the screen closes. A missing body
            // also ends up here.
            Show_toast.showText(activity, response?.body()?.msg)
            activity.finish()
        }
    }

    override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {

         // Only a ResultException reaches totalfunction. A null or any other Throwable, such as a
         // network error, fails the cast and is caught below.
         try {
             var resultException = t as ResultException

            functionClass.totalfunction(activity,resultException.ret,resultException.msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The failure is logged whether or not the cast succeeded.
        functionClass.MyPrintln("获取详情top失败", "$call,$t")
    }

}
