/*
 * Fills the homework detail screen of group_homework_status from the response to a Retrofit
 * request, using TopInfoCallback as its Callback. A failed call is only logged, or passed to
 * functionClass.totalfunction when the error is a ResultException. A successful call with ret 200
 * does several things. It copies some task fields onto the activity and fills the header, task
 * text and image grid. It sets which action buttons are shown, shows the status badge and attaches
 * the comments adapter. Any other ret shows the server message and closes the activity. The click
 * listeners it attaches receive this callback, and the item where the listener takes one, so they
 * share the activity state set here.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_comments_item
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity for the whole request and writes its fields and views directly, so it must
 * only be used while that activity is alive.
 */
class TopInfoCallback(val activity: group_homework_status) : Callback<Result<bean_group_homework_item.bean_group_homework_item_item>> {
    /**
     * Retrofit calls this on network or conversion errors; nothing on screen changes here apart
     * from what totalfunction does.
     */
    override fun onFailure(call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>?, t: Throwable?) {
        try {
            // If t is null or not a ResultException, the cast throws, the catch prints it and only
            // the log line below runs.
            val t=t as ResultException
            functionClass.totalfunction(activity,t.ret,t.msg)
        }catch (e:Exception){
            e.printStackTrace()
        }
        functionClass.MyPrintln("获取详情top失败","$call,$t")
    }

    /**
     * Both a missing body and a ret other than 200 reach the else branch, because a null ret
     * matches no other case.
     */
    override fun onResponse(call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>, response: Response<Result<bean_group_homework_item.bean_group_homework_item_item>>?) {
        functionClass.MyPrintln("获取详情top成功",response?.body()?.toString().toString())

        when(response?.body()?.ret){
            200->{
                val item = response?.body()?.data
                // A null field becomes the literal text "null" through toString, not an empty
                // string.
                activity.bad_shock_text=item?.tasks?.bad_shock_text.toString();
                activity.unsubmit_shock_text=item?.tasks?.unsubmit_shock_text.toString();
                // The !! means a missing ant_id throws here, before any view is filled.
                activity.ant_id=item?.ant_id!!

                ImageLoader.getInstance().displayImage(item?.user?.avatar, activity.findViewById<RoundImageView>(R.id.id_user_image))

                activity.findViewById<TextView>(R.id.id_user_nickname)?.text = item?.user?.nickname
                activity.findViewById<TextView>(R.id.id_user_time)?.text = item?.moment

                // Passes the user's tags and the big tag layout to functionClass.set_bz, which
                // fills that layout.
                functionClass.set_bz(activity, activity.findViewById<LinearLayout>(R.id.layout_user_tags_big), item?.user?.user_tags)

                activity.findViewById<RelativeLayout>(R.id.id_click_user)?.setOnClickListener(UserProfileClickListener(this,item))


                // A news_id above 0 shows the open icon and the published-notice action. Otherwise
                // it shows the unopen icon and the publish-options action. With ant_identify equal
                // to 9 the icon still changes but no click listener is attached.
                if(item?.news_id!!>0){
                    activity.findViewById<ImageView>(R.id.id_open_eye).setImageResource(R.mipmap.icon_group_open)
                    if(item?.ant_identify!=9){
                        activity.findViewById<ImageView>(R.id.id_open_eye)?.setOnClickListener(PublishedNoticeClickListener(this))
                    }
                }else{
                    activity.findViewById<ImageView>(R.id.id_open_eye).setImageResource(R.mipmap.icon_group_unopen);
                    if(item?.ant_identify!=9){
                        activity.findViewById<ImageView>(R.id.id_open_eye)?.setOnClickListener(PublishOptionsClickListener(this))
                    }
                }

                // These copies of the task title, expiry message, content and image are kept on
                // the activity, so later code there can read them without this response.
                activity.intent_title=item?.ant_tasks?.title.toString();
                activity.intent_end_time=item?.expiretime_msg.toString();
                activity.intent_content=item?.ant_tasks?.content.toString();
                activity.intent_img=item?.ant_tasks?.img.toString();


                // The text is cleared first because the next lines use append, and a second
                // response would otherwise add the task text twice.
                activity.findViewById<TextView>(R.id.id_group_homework_content).text = "";
                // The title is wrapped as "[title]：" and coloured black across its full length.
                // The task content appended after it keeps the view's own colour. A null title
                // prints as "[null]：".
                var title =SpannableString("["+item?.ant_tasks?.title+"]：");
                title.setSpan(ForegroundColorSpan(activity.resources?.getColor(R.color.black)!!), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.findViewById<TextView>(R.id.id_group_homework_content)?.append(title)
                activity.findViewById<TextView>(R.id.id_group_homework_content).append(item?.ant_tasks?.content)


                try {
                    activity.findViewById<TextView>(R.id.id_content_text).text= item?.content
                }catch (e:Exception){
                    e.printStackTrace()
                }

                var item_imgs=item?.imgs

                // Inflated with no parent, so the grid has no place on screen until it is added to
                // id_big_parent further down.
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_ant_9img, null)

                // The two lists are filled in step, so index i names the image slot and its gif
                // badge for the i-th image URL.
                var iamgeViewlist:ArrayList<ImageView> = ArrayList<ImageView>()
                var gifViewList:ArrayList<View> = ArrayList<View>()

                // Pick the image and gif slots of the 3x3 grid that match the image count
                when(item_imgs?.size){
                    1->{
                        iamgeViewlist.add(view.findViewById(R.id.id_image1))
                        gifViewList.add(view.findViewById(R.id.gif_view1))
                    }
                    // Two or four images use slots 1, 2, 4 and 5, the top-left 2x2 block of the
                    // 3x3 layout. With two images only the first row gets pictures.
                    2,4->{
                        iamgeViewlist.add(view.findViewById(R.id.id_image1))
                        iamgeViewlist.add(view.findViewById(R.id.id_image2))

                        iamgeViewlist.add(view.findViewById(R.id.id_image4))
                        iamgeViewlist.add(view.findViewById(R.id.id_image5))

                        gifViewList.add(view.findViewById(R.id.gif_view1))
                        gifViewList.add(view.findViewById(R.id.gif_view2))

                        gifViewList.add(view.findViewById(R.id.gif_view4))
                        gifViewList.add(view.findViewById(R.id.gif_view5))
                    }
                    // For sizes 3 and 5 to 9 all nine slots are taken in row order. Any other
                    // size, including null, leaves both lists empty.
                    3,5,6,7,8,9->{
                        iamgeViewlist.add(view.findViewById(R.id.id_image1))
                        iamgeViewlist.add(view.findViewById(R.id.id_image2))
                        iamgeViewlist.add(view.findViewById(R.id.id_image3))

                        iamgeViewlist.add(view.findViewById(R.id.id_image4))
                        iamgeViewlist.add(view.findViewById(R.id.id_image5))
                        iamgeViewlist.add(view.findViewById(R.id.id_image6))

                        iamgeViewlist.add(view.findViewById(R.id.id_image7))
                        iamgeViewlist.add(view.findViewById(R.id.id_image8))
                        iamgeViewlist.add(view.findViewById(R.id.id_image9))

                        gifViewList.add(view.findViewById(R.id.gif_view1))
                        gifViewList.add(view.findViewById(R.id.gif_view2))
                        gifViewList.add(view.findViewById(R.id.gif_view3))

                        gifViewList.add(view.findViewById(R.id.gif_view4))
                        gifViewList.add(view.findViewById(R.id.gif_view5))
                        gifViewList.add(view.findViewById(R.id.gif_view6))

                        gifViewList.add(view.findViewById(R.id.gif_view7))
                        gifViewList.add(view.findViewById(R.id.gif_view8))
                        gifViewList.add(view.findViewById(R.id.gif_view9))
                    }
                }


                // Collects the full-size URL of each image in order, so the preview listener can
                // open index i in that list.
                var ref = ArrayList<String>()

                // Any exception inside the loop, such as indexing an empty slot list or a null
                // image list, stops the loop at that image. Images before it keep their settings.
                try{
                    for (i in 0..item_imgs!!.size-1) {
                        // An image counts as a gif if ".gif" appears anywhere in the lower-cased
                        // URL. For example "a.GIF?x=1" shows the badge.
                        if(item_imgs[i].toLowerCase().indexOf(".gif")!=-1){
                            gifViewList[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE
                        }else{
                            gifViewList[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE
                        }
                        ref.add("" + item_imgs[i] + Sp.DT_full_size)


                        // Uses the same size groups as the slot choice above, so each layout gets
                        // its own thumbnail suffix from Sp and its own width factor.
                        when(item_imgs?.size){
                            1->{
                                ImageLoader.getInstance().displayImage(item_imgs[i] + Sp.DTthumb_big_size, iamgeViewlist[i])

                                val widht = functionClass.getScreenWidth(activity)
                                // A square side for one image: the result of pxtodp is scaled by
                                // 0.5733333 and applied as dp. For example, 375 gives 215 dp,
                                // which is 430 px at density 2.
                                var items_width =(functionClass.pxtodp(widht,activity))*0.5733333f

                                iamgeViewlist[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()
                                iamgeViewlist[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()


                                // The gif overlay is sized from the image's pixel size times
                                // Sp.gif_xishu, so it scales with the tile.
                                gifViewList[i].layoutParams.width=(iamgeViewlist[i].layoutParams.width*Sp.gif_xishu).toInt()
                                gifViewList[i].layoutParams.height=(iamgeViewlist[i].layoutParams.height*Sp.gif_xishu).toInt()

                            }

                            2,4->{
                                ImageLoader.getInstance().displayImage(item_imgs[i] + Sp.DTthumb_medium_size, iamgeViewlist[i])

                                val widht = functionClass.getScreenWidth(activity)
                                // For two or four images the factor is 0.34666666. For example,
                                // 375 gives 130 dp, which is 260 px at density 2.
                                var items_width =(functionClass.pxtodp(widht,activity))*0.34666666f

                                iamgeViewlist[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()
                                iamgeViewlist[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()

                                gifViewList[i].layoutParams.width=(iamgeViewlist[i].layoutParams.width*Sp.gif_xishu).toInt()
                                gifViewList[i].layoutParams.height=(iamgeViewlist[i].layoutParams.height*Sp.gif_xishu).toInt()

                            }
                            3,5,6,7,8,9->{
                                ImageLoader.getInstance().displayImage(item_imgs[i] + Sp.DTthumb_small_size, iamgeViewlist[i])

                                val widht = functionClass.getScreenWidth(activity)
                                // For three or more images the factor is 0.26666668. For example,
                                // 375 gives 100 dp, which is 200 px at density 2.
                                var items_width =(functionClass.pxtodp(widht,activity))*0.26666668f

                                iamgeViewlist[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()
                                iamgeViewlist[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items_width, activity.resources?.displayMetrics).toInt()

                                gifViewList[i].layoutParams.width=(iamgeViewlist[i].layoutParams.width*Sp.gif_xishu).toInt()
                                gifViewList[i].layoutParams.height=(iamgeViewlist[i].layoutParams.height*Sp.gif_xishu).toInt()

                            }
                        }
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }

                // Only an empty list hides the image area. A null list fails this test and goes to
                // the else branch.
                if(item_imgs?.size==0){
                    activity.findViewById<LinearLayout>(R.id.id_big_parent)?.visibility=View.GONE;
                }else{
                    // A listener is set on every slot in the chosen layout, not only on the filled
                    // ones. Each listener gets its slot index and the shared ref list.
                    for (i in 0..iamgeViewlist.size-1) {
                        iamgeViewlist[i].setOnClickListener(ImagePreviewClickListener(this,i,ref))
                    }

                    // Old children are removed first, so a repeated response replaces the grid
                    // instead of stacking a second one.
                    activity.findViewById<LinearLayout>(R.id.id_big_parent)?.removeAllViews()
                    activity.findViewById<LinearLayout>(R.id.id_big_parent)?.addView(view)
                    activity.findViewById<LinearLayout>(R.id.id_big_parent)?.visibility=View.VISIBLE
                }



                // The publish button is shown when either modify or del is allowed. Its label and
                // click action come only from the status cases below. A null canDo or flag throws
                // through the !!.
                if(item?.canDo?.modify!!||item?.canDo?.del!!){
                    activity.findViewById<TextView>(R.id.id_click_publish).visibility=View.VISIBLE
                }else{
                    activity.findViewById<TextView>(R.id.id_click_publish).visibility=View.GONE
                }

                // Only the correction flag decides whether the correct-homework button is shown.
                // When it is shown it gets BottomPushClickListener with the item.
                if(item?.canDo?.correction!!){
                    activity.findViewById<TextView>(R.id.id_click_correct_homework).visibility=View.VISIBLE
                    activity.findViewById<TextView>(R.id.id_click_correct_homework)?.setOnClickListener(BottomPushClickListener(this,item))
                }else{
                    activity.findViewById<TextView>(R.id.id_click_correct_homework).visibility=View.GONE
                }

                // The comment button is shown only when comment is allowed, and its click goes to
                // TiaochupanClickListener.
                if(item?.canDo?.comment!!){
                    activity.findViewById<TextView>(R.id.id_click_comment_homework).visibility=View.VISIBLE
                    activity.findViewById<TextView>(R.id.id_click_comment_homework)?.setOnClickListener(TiaochupanClickListener(this))
                }else{
                    activity.findViewById<TextView>(R.id.id_click_comment_homework).visibility=View.GONE
                }



                // Statuses -8 and -3 both relabel the publish button but attach different
                // listeners. Status 0 hides the eye icon and shows the badge image itself instead
                // of its container. Statuses 1 and 2 only change the badge. Any other value leaves
                // these views as the layout or an earlier response set them.
                when(item?.status){
                    -8->{
                        activity.findViewById<RelativeLayout>(R.id.id_status_img_show_big).visibility=View.VISIBLE;
                        activity.findViewById<ImageView>(R.id.id_status_img_show).setImageResource(R.mipmap.group_homework_status5)
                        activity.findViewById<TextView>(R.id.id_click_publish).text="编辑作业"
                        activity.findViewById<TextView>(R.id.id_click_publish)?.setOnClickListener(HomeworkEditClickListener(this,item))
                    }
                    -3->{
                        activity.findViewById<RelativeLayout>(R.id.id_status_img_show_big).visibility=View.VISIBLE;
                        activity.findViewById<ImageView>(R.id.id_status_img_show).setImageResource(R.mipmap.group_homework_status4)
                        activity.findViewById<TextView>(R.id.id_click_publish).text="编辑作业"
                        activity.findViewById<TextView>(R.id.id_click_publish)?.setOnClickListener(PublishGroupHomeworkClickListener(this,item))
                    }
                    0->{
                        activity.findViewById<ImageView>(R.id.id_open_eye).visibility=View.GONE
                        activity.findViewById<ImageView>(R.id.id_status_img_show).visibility=View.VISIBLE;
                        activity.findViewById<ImageView>(R.id.id_status_img_show).setImageResource(R.mipmap.group_homework_status3)
                        activity.findViewById<TextView>(R.id.id_click_publish).text="撤回编辑"
                        activity.findViewById<TextView>(R.id.id_click_publish)?.setOnClickListener(HomeworkDeleteClickListener(this,item))

                    }
                    1->{
                        activity.findViewById<RelativeLayout>(R.id.id_status_img_show_big).visibility=View.VISIBLE;
                        activity.findViewById<ImageView>(R.id.id_status_img_show).setImageResource(R.mipmap.group_homework_status2)
                    }
                    2->{
                        activity.findViewById<RelativeLayout>(R.id.id_status_img_show_big).visibility=View.VISIBLE;
                        activity.findViewById<ImageView>(R.id.id_status_img_show).setImageResource(R.mipmap.group_homework_status1)
                    }
                }


                // A null or empty list shows the no-data view. No adapter is set below for a
                // null list.
                if(item?.comments?.list==null || item?.comments?.list!!.size==0){
                    activity.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.id_comment_big)?.visibility=View.INVISIBLE;
                }else{
                    activity.findViewById<LinearLayout>(R.id.id_comment_big)?.visibility=View.VISIBLE
                    activity.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.GONE
                }

                // The adapter gets the item's ant_identify as a string. A null value is passed as
                // "null".
                val commentList = item?.comments?.list
                if(commentList!=null){
                    activity.adapter = adapter_group_comments_item(activity,commentList,item?.ant_identify.toString())
                    // The adapter is kept on the activity as well as set on the RecyclerView, so
                    // other code there can reach the same list.
                    activity.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=activity.adapter
                }


            }
            else->{
                // Shows the message from the body, or null when there is no body, and then
                // finishes the activity so no partly filled screen stays open.
                Show_toast.showText(activity, response?.body()?.msg)

                activity.finish()
            }
        }
    }
}
