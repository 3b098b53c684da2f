/*
 * Fills the top part of a group item detail screen from one Retrofit call. On failure, it passes
 * the exception's ret and msg to a shared handler. On a non-200 result, it shows the message and
 * closes the screen. On success, onResponse reads the response body in a fixed order: it copies
 * ids and flags into fields of the detail screen, fills the user and task views, builds an image
 * grid whose slots depend on the image count, sizes each slot from the screen width, and then sets
 * the summary, collect and like state and the counts. It ends by calling init_list on the screen,
 * so that call runs only after every field above has been assigned.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.util.TypedValue

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * detail is the screen that receives every view lookup, field write, toast and finish call, and it
 * also serves as the Context for inflating layouts and reading display metrics.
 */
class GroupItemDetailsInitTopCallback(val detail: group_item_details) : Callback<Result<bean_ant_deatil>> {

    override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {
        try {
            // If t is not a ResultException, the cast throws and is caught here. Only the stack
            // trace and the log line below follow.
            var resultException = t as ResultException
            // The exception's ret and msg go to the shared handler together with the screen.
            functionClass.totalfunction(detail,resultException.ret,resultException.msg)
        }catch (e:Exception)
        {
            e.printStackTrace()
        }

        // This log line runs whether or not the cast and the handler succeeded.
        functionClass.MyPrintln("获取详情top失败","$call,$t")
    }

    override fun onResponse(call: Call<Result<bean_ant_deatil>>?, response: Response<Result<bean_ant_deatil>>?) {
        // The body is logged before the status check, so failed results are logged too.
        functionClass.MyPrintln("获取详情top成功",response?.body()?.toString().toString())
        // A null response or body gives 0, so it takes the non-200 branch below, just like any
        // other server code.
        val resulmsg:Int = response?.body()?.ret ?: 0

        if (resulmsg!= 200)
        {

            Show_toast.showText(detail,response?.body()?.msg)
            // The screen closes and nothing below runs, so no detail field is assigned and
            // init_list is not called.
            detail.finish()
            return
        }

        val data = response?.body()?.data

        /**
         * 个人标签数据
         */
        val layout_user_tags_big = detail.findViewById(R.id.layout_user_tags_big) as LinearLayout
        val user_tags = response?.body()?.data?.user?.user_tags
        // user_tags is read through safe calls, so a missing user or tag list reaches set_bz as
        // null.
        functionClass.set_bz(detail,layout_user_tags_big,user_tags)


        val paycont_type=response?.body()?.data?.paycont_type
        // The icon changes only when the top-level paycont_type equals 4, while the paycont_type
        // field set below comes from data.ant.
        if (paycont_type==4)
        {
            (detail.findViewById(R.id.id_image_icon) as ImageView).setImageResource(R.mipmap.group_detail_icon)
        }
        // From here, the !! reads make data, its id, the user's uid and isself, and
        // ant.paycont_type required; a null in any of them throws NullPointerException out of
        // onResponse and stops the rest of the fill, init_list included.
        detail.dyid= response!!.body()!!.data!!.id!!.toInt()
        detail.uid=response.body()!!.data!!.user!!.uid!!
        detail.is_self=response.body()!!.data!!.user!!.isself!!
        // ant_id and pay_type go through safe calls and then toString, so a missing value is
        // stored as the text "null" and does not throw.
        detail.ant_id=response.body()?.data?.ant_id.toString()
        detail.pay_type =response.body()?.data?.pay_type.toString()
        detail.paycont_type=response.body()!!.data!!.ant!!.paycont_type!!

        (detail.findViewById(R.id.id_ant_name) as TextView).setText(response.body()?.data?.ant?.title)
        // nickname and user_image follow the same rule, so a missing value becomes the text
        // "null".
        detail.nickname=response.body()?.data?.user?.nickname.toString()
        detail.user_image=response.body()?.data?.user?.avatar.toString()


        (detail.findViewById(R.id.id_user_nickname) as TextView).setText(response.body()?.data?.user?.nickname)
        (detail.findViewById(R.id.id_user_time) as TextView).setText(response.body()?.data?.moment)
        ImageLoader.getInstance().displayImage( response.body()?.data?.user?.avatar,detail.findViewById(R.id.id_user_image) as RoundImageView)

        (detail.findViewById(R.id.id_quser) as TextView).setText(response.body()?.data?.camptasks?.title)

        var content=response.body()?.data?.camptasks?.content
        // Only an exactly empty content hides the text. A null content is not equal to "" and so
        // takes the visible branch.
        if ("" == content){
            (detail.findViewById(R.id.id_content_text) as TextView?)?.setVisibility(View.GONE)
        }else{
            (detail.findViewById(R.id.id_content_text) as TextView?)?.setVisibility(View.VISIBLE)
            (detail.findViewById(R.id.id_content_text) as TextView).setText(response.body()?.data?.camptasks?.content)

        }

        var img=response.body()?.data?.camptasks?.img
        // A null or empty img hides the image view instead.
        if (!img.isNullOrEmpty())
        {
            (detail.findViewById(R.id.id_quser_image) as ImageView).setVisibility(View.VISIBLE)
            // The displayed URL is img followed by Sp.DT_detail_size, while the click listener set
            // below receives the whole response.
            ImageLoader.getInstance().displayImage(img+ Sp.DT_detail_size, detail.findViewById(R.id.id_quser_image) as ImageView?)


            (detail.findViewById(R.id.id_quser_image) as ImageView).setOnClickListener(TaskImagePreviewClickListener(this, response))

        }else{
            (detail.findViewById(R.id.id_quser_image) as ImageView).setVisibility(View.GONE)

        }

        // imgs must be non-null, or !! throws here before the grid is built.
        val imglist = data?.imgs!!


        // The grid layout is inflated without a parent and is attached to id_big_parent only at
        // the end, so slot views are looked up in it and not in detail.
        var layout_view_temp=LayoutInflater.from(detail).inflate(R.layout.layout_ant_9img,null)

        // The two lists are filled in parallel, so index i in each refers to the same grid slot,
        // and i is also the index of the image placed there.
        var arr_img_view:ArrayList<ImageView> =ArrayList()
        var arr_img_gif_view:ArrayList<View> =ArrayList()
        // The image count picks the slots: 1 image uses slot 1; 2 or 4 images use slots 1, 2, 4
        // and 5; 3 or 5 to 9 images use all nine. With 2 images the lists still hold four slots,
        // so slots 4 and 5 are collected but get no image. A count above nine matches no branch
        // and leaves both lists empty.
        when(imglist.size)
        {
            0 ->{

            }
            1 ->{
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image1)as ImageView)

                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view1)as View)
            }
            2 ,4 ->{

                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image1)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image2)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image4)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image5)as ImageView)

                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view1)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view2)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view4)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view5)as View)
            }
            3,5,6,7,8,9 ->{

                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image1)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image2)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image3)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image4)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image5)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image6)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image7)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image8)as ImageView)
                arr_img_view.add(layout_view_temp.findViewById(R.id.id_image9)as ImageView)


                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view1)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view2)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view3)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view4)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view5)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view6)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view7)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view8)as View)
                arr_img_gif_view.add(layout_view_temp.findViewById(R.id.gif_view9)as View)
            }
        }
        /****
         * 构造大小图列表
         */

        var arr_img_quanjingtu=ArrayList<String>()
        // Any exception in the loop, such as an index past the end of the slot lists, is caught
        // and printed. Images already placed stay, and the remaining images are skipped.
        try {

            (0..(imglist.size-1)).forEach {
                // The match is a case-insensitive substring test, so ".gif" anywhere in the URL
                // shows the marker, not only at the end.
                if (imglist.get(it).toLowerCase().indexOf(".gif") != -1)
                {
                    arr_img_gif_view.get(it).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE
                }else{
                    arr_img_gif_view.get(it).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE

                }

                // One full-size entry is added per image, in imglist order, so a slot's index is
                // also its position in this list.
                arr_img_quanjingtu.add(imglist.get(it)+Sp.DT_full_size)


                // The same count switch appears again to pick the thumbnail suffix and the size
                // factor. Its 0 branch is never reached, because the loop does not run for an
                // empty list.
                when (imglist.size) {
                    0 -> {

                    }
                    1 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(it) + Sp.DTthumb_big_size, arr_img_view.get(it))

                        /**
                         * 设置大小
                         */
                        var xishu=0.5733333f //动态适配系数

                        val scr = functionClass.getScreenWidth(detail)

                        val dip=functionClass.pxtodp(scr,detail)
                        // The slot's side is the factor times dip, in dp, and applyDimension turns
                        // that into pixels. For example, with dip at 360 and a density of 3.0,
                        // 0.5733333 × 360 = 206.4 dp, which is 619.2 px and truncates to 619 px
                        // for both width and height.
                        xishu=(xishu*dip)

                        arr_img_view.get(it).getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()
                        arr_img_view.get(it).getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()


                        /**
                         * 设置gif高宽
                         */
                        arr_img_gif_view.get(it).getLayoutParams().width =(arr_img_view.get(it).getLayoutParams().width*Sp.gif_xishu).toInt()
                        // The gif marker takes the slot's new width and height scaled by
                        // Sp.gif_xishu, so it has to be set after the slot's own layout params.
                        arr_img_gif_view.get(it).getLayoutParams().height =(arr_img_view.get(it).getLayoutParams().height*Sp.gif_xishu).toInt()
                    }
                    2, 4 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(it) + Sp.DTthumb_medium_size, arr_img_view.get(it))


                        /**
                         * 设置大小
                         */
                        var xishu=0.34666666f //动态适配系数

                        val scr = functionClass.getScreenWidth(detail)

                        val dip=functionClass.pxtodp(scr,detail)
                        // With the same dip of 360 and density 3.0, 0.34666666 × 360 ≈ 124.8 dp,
                        // or about 374 px per side.
                        xishu=(xishu*dip)

                        arr_img_view.get(it).getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()
                        arr_img_view.get(it).getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()


                        /**
                         * 设置gif高宽
                         */
                        arr_img_gif_view.get(it).getLayoutParams().width =(arr_img_view.get(it).getLayoutParams().width*Sp.gif_xishu).toInt()
                        arr_img_gif_view.get(it).getLayoutParams().height =(arr_img_view.get(it).getLayoutParams().height*Sp.gif_xishu).toInt()

                    }
                    3, 5, 6, 7, 8, 9 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(it) + Sp.DTthumb_small_size, arr_img_view.get(it))


                        /**
                         * 设置大小
                         */
                        var xishu=0.26666668f //动态适配系数

                        val scr = functionClass.getScreenWidth(detail)

                        val dip=functionClass.pxtodp(scr,detail)
                        // With dip of 360 and density 3.0, 0.26666668 × 360 ≈ 96 dp, or 288 px per
                        // side for each small slot.
                        xishu=(xishu*dip)
                        arr_img_view.get(it).getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()
                        arr_img_view.get(it).getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xishu, detail.getResources()?.getDisplayMetrics()).toInt()


                        /**
                         * 设置gif高宽
                         */
                        arr_img_gif_view.get(it).getLayoutParams().width =(arr_img_view.get(it).getLayoutParams().width*Sp.gif_xishu).toInt()
                        arr_img_gif_view.get(it).getLayoutParams().height =(arr_img_view.get(it).getLayoutParams().height*Sp.gif_xishu).toInt()
                    }
                }


            }
        }catch (ex:Exception)
        {
            ex.printStackTrace()
        }


        // Listeners go on every collected slot, including the empty slots 4 and 5 when there are
        // two images. When there are no images, the container is hidden and the inflated grid is
        // discarded.
        if (imglist.size != 0){
            (0..(arr_img_view.size-1)).forEach {
                // Each listener captures its own slot index, so the viewer opens the full-size
                // images at that one.
                val listImgBig = Ref.ObjectRef<Any?>()
                // The Ref holds a reference to the list itself, so all listeners share the one
                // list built above.
                listImgBig.element = arr_img_quanjingtu
                arr_img_view.get(it)?.setOnClickListener(ImageListPreviewClickListener(this, it, listImgBig))
            }

            (detail.findViewById(R.id.id_big_parent) as LinearLayout?)?.let { it.removeAllViews() }
            (detail.findViewById(R.id.id_big_parent) as LinearLayout?)?.let { it.addView(layout_view_temp) }
            (detail.findViewById(R.id.id_big_parent) as LinearLayout?)?.setVisibility(View.VISIBLE)

        }else {

            (detail.findViewById(R.id.id_big_parent) as LinearLayout?)?.setVisibility(View.GONE)

        }
        // summary and ant_identify pass through toString, so a null becomes the text "null".
        // ant_forbidden must be non-null, or !! throws.
        detail.summary_str=response?.body()?.data?.summary.toString()
        detail.ant_identify=response?.body()?.data?.ant_identify.toString()
        detail.ant_forbidden=response!!.body()!!.data!!.user!!.ant_forbidden!!

        var summary= response.body()?.data?.summary
        // As with the task content, only an exactly empty summary hides the answer text, and a
        // null summary takes the visible branch.
        if ("" == summary){
            (detail.findViewById(R.id.id_content_answer) as TextView?)?.setVisibility(View.GONE)
        }else{
            (detail.findViewById(R.id.id_content_answer) as TextView?)?.setVisibility(View.VISIBLE)
            (detail.findViewById(R.id.id_content_answer) as TextView).setText(response.body()?.data?.summary)

        }

        var collectnum= response.body()?.data?.collection_num
        // A count of exactly "0" shows as blank text instead of a zero, while any other value,
        // null included, is passed to setText.
        if ("0" == collectnum){
            (detail.findViewById(R.id.id_collection_num_text) as TextView?)?.setText("")
        }else{
            (detail.findViewById(R.id.id_collection_num_text) as TextView?)?.setText(response.body()?.data?.collection_num)

        }

        var iscollection=response.body()!!.data!!.iscollection
        // iscollection must be non-null. When it is true, the button is selected and the count
        // turns color_origin3; when it is false, only the selection is cleared and the text color
        // stays as it was.
        if (iscollection!!) {
            (detail.findViewById(R.id.id_click_collect_but) as Button?)?.setSelected(true)
            (detail.findViewById(R.id.id_collection_num_text) as TextView?)?.setTextColor(detail.getResources()?.getColor(R.color.color_origin3)!!)
        } else {

            (detail.findViewById(R.id.id_click_collect_but) as Button?)?.setSelected(false)

        }

        var iszan=response.body()!!.data!!.iszan
        // iszan follows the same rule as iscollection, applied to the like button and the like
        // count text.
        if (iszan!!) {
            (detail.findViewById(R.id.id_zan_num_btn) as Button?)?.setSelected(true)
            (detail.findViewById(R.id.id_zan_num_text) as TextView?)?.setTextColor(detail.getResources()?.getColor(R.color.color_origin3)!!)
        } else {

            (detail.findViewById(R.id.id_zan_num_btn) as Button?)?.setSelected(false)
        }

        var comment_num= response.body()?.data?.comment_num
        // The reply count uses the same "0"-as-blank rule as the collection count.
        if ("0" == comment_num){
            (detail.findViewById(R.id.id_reply_num) as TextView?)?.setText("")
        }else{
            (detail.findViewById(R.id.id_reply_num) as TextView?)?.setText(response.body()?.data?.comment_num)

        }

        var zan_num=response.body()?.data?.zan_num
        // The like count also shows blank for "0", and its color was already set by the iszan
        // branch above.
        if ("0" == zan_num){
            (detail.findViewById(R.id.id_zan_num_text) as TextView?)?.setText("")
        }else{
            (detail.findViewById(R.id.id_zan_num_text) as TextView?)?.setText(response.body()?.data?.zan_num)

        }
        /**
         * 初始化list
         */
        detail.init_list()
    }
}
