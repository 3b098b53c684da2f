/*
 * Handles the Retrofit reply for the launch-screen advertisement and drives MainActivity's views
 * and jump state from it. A reply with ret 200 shows the skip bar and countdown text, then shows
 * either an image or a video from the first list entry. Tapping the ad copies that entry's fields
 * into the activity's laun_* properties and calls tiaozhuan(). A non-200 reply, a network failure
 * or any exception while setting up the ad clears laun_type, laun_param and laun_title and calls
 * tiaozhuan() at once.
 */
package brisanix.think.com.aunt

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.utils.functionClass
import com.nostra13.universalimageloader.core.ImageLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LauncherCallback(private val activity: MainActivity){
    inner class launtype:Callback<Result<ArrayList<advertisementbeaan>>>{      //监听广告返回--------------------------------------------------
        override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
            functionClass.MyPrintln("开始广告",response?.body().toString())
            // A null response or body makes ret null, which fails this check and takes the else
            // branch.
            if (response?.body()?.ret == 200){   //加载到了广告
                try{
                    val tiaozhuan = activity.findViewById<LinearLayout>(R.id.id_tiaozhuan)
                    tiaozhuan.visibility = View.VISIBLE
                    // Only data[0] is read; an empty list throws IndexOutOfBoundsException here,
                    // and the outer catch turns that into the immediate jump.
                    val img_url =  response?.body()?.data?.get(0)?.img          //获取
                    val type = response?.body()?.data?.get(0)?.file_type
                    // 显示跳转信息
                    val t = activity.findViewById<TextView>(R.id.id_time_count)
                    val times = response?.body()?.data?.get(0)?.show_sec
                    // show_sec is placed into the text view exactly as received; this method sets
                    // only the starting text.
                    t.setText(times)


                    // Any file_type other than "img", including null, is handled as a video, with
                    // img used as the video path.
                    if ("img" == type){             //如果是图片
                        // These null checks only guard the visibility changes; the later unguarded
                        // lookups throw if a view is absent, and the outer catch then jumps at
                        // once.
                        if (null != activity.findViewById<RelativeLayout>(R.id.id_img_launcher_big)){
                            activity.findViewById<RelativeLayout>(R.id.id_img_launcher_big).visibility = View.VISIBLE
                        }
                        if (null != activity.findViewById<VideoView>(R.id.id_play_launcher))
                            activity.findViewById<VideoView>(R.id.id_play_launcher).visibility= View.GONE
                        if (null != activity.findViewById<ImageView>(R.id.id_play_launcher_big))
                            activity.findViewById<ImageView>(R.id.id_play_launcher_big).visibility= View.GONE
                        ImageLoader.getInstance().displayImage(img_url,activity.findViewById<ImageView>(R.id.id_img_launcher))

                        // The response is read again at tap time; a missing types, param or title
                        // becomes the string "null" through toString().
                        val listener = object : View.OnClickListener { //定义一个OnClickListener对象
                            override fun onClick(view: View?) {       //重写onClick方法
                                //如果是图片，需要跳转，记录下需要跳转的onCreate
                                activity.laun_type = response?.body()?.data?.get(0)?.types.toString()
                                activity.laun_param = response?.body()?.data?.get(0)?.param.toString()
                                activity.laun_title = response?.body()?.data?.get(0)?.title.toString()
                                response?.body()?.data?.get(0)?.needuserinfo?.let { activity.needuserinfo = it }    //0- 不需要  1 -需要
                                // Each !! throws NullPointerException when antInfo or that field
                                // is null; fields assigned before the throw keep their new values,
                                // later ones keep their previous values, and tiaozhuan() still
                                // runs.
                                try {       //没有Ant信息
                                    activity.laun_id = response?.body()?.data?.get(0)?.antInfo?.id!!
                                    activity.laun_inHome = response?.body()?.data?.get(0)?.antInfo?.inHome!!
                                    activity.laun_pay_type = response?.body()?.data?.get(0)?.antInfo?.pay_type!!
                                    activity.laun_paycont_type = response?.body()?.data?.get(0)?.antInfo?.paycont_type!!
                                    activity.laun_camp_status = response?.body()?.data?.get(0)?.antInfo?.camp_status!!
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                                activity.tiaozhuan()
                            }
                        }
                        // The same listener is attached to both the container and the image, so a
                        // tap on either starts the jump.
                        activity.findViewById<RelativeLayout>(R.id.id_img_launcher_big).setOnClickListener(listener)
                        activity.findViewById<ImageView>(R.id.id_img_launcher).setOnClickListener(listener)
                        // The delayed message is posted only for image ads; the video branch posts
                        // none.
                        activity.hanler.sendEmptyMessageDelayed(0,1000)//开始定时跳转
                    }else{          //如果是视频
                        if (null != activity.findViewById<RelativeLayout>(R.id.id_img_launcher_big))
                            activity.findViewById<RelativeLayout>(R.id.id_img_launcher_big).visibility = View.GONE
                        if (null != activity.findViewById<VideoView>(R.id.id_play_launcher))
                            activity.findViewById<VideoView>(R.id.id_play_launcher).visibility= View.VISIBLE
                        if (null != activity.findViewById<ImageView>(R.id.id_play_launcher_big))
                            activity.findViewById<ImageView>(R.id.id_play_launcher_big).visibility= View.VISIBLE
                        activity.findViewById<VideoView>(R.id.id_play_launcher).setVideoPath(img_url)
                        // Same field copy as the image listener, but with data!! and antInfo!!; a
                        // null antInfo is caught by the inner try in the same way.
                        activity.findViewById<ImageView>(R.id.id_play_launcher_big).setOnClickListener {
                            //如果是视频，需要跳转，记录下需要跳转的onCreate
                            activity.laun_type = response?.body()?.data!![0].types.toString()
                            activity.laun_param = response?.body()?.data!![0].param.toString()
                            activity.laun_title = response?.body()?.data!![0].title.toString()
                            response?.body()?.data!![0].needuserinfo?.let { activity.needuserinfo = it }    //0- 不需要  1 -需要
                            try {       //没有Ant信息
                                activity.laun_id = response?.body()?.data!![0].antInfo!!.id!!
                                activity.laun_inHome = response?.body()?.data!![0].antInfo!!.inHome!!
                                activity.laun_pay_type = response?.body()?.data!![0].antInfo!!.pay_type!!
                                activity.laun_paycont_type = response?.body()?.data!![0].antInfo!!.paycont_type!!
                                activity.laun_camp_status = response?.body()?.data!![0].antInfo!!.camp_status!!
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            activity.tiaozhuan()
                        }
                        // Playback starts only once the video is prepared, with start called on
                        // both the VideoView and its MediaPlayer.
                        activity.findViewById<VideoView>(R.id.id_play_launcher).setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
                            // 视频已经准备好了
                            activity.findViewById<VideoView>(R.id.id_play_launcher).start()
                            mp.start()
                        })
                    }
                }catch (e:Exception){
                    // Only these three fields are reset; other laun_* values and needuserinfo keep
                    // whatever they held before.
                    activity.laun_type = ""
                    activity.laun_param = ""
                    activity.laun_title = ""
                    activity.tiaozhuan()
                }
            }else{
                activity.laun_type = ""
                activity.laun_param = ""
                activity.laun_title = ""
                activity.tiaozhuan()
            }
        }
        /**
         * A failed request follows the same path as a non-200 reply, so the jump happens
         * immediately with empty type, param and title.
         */
        override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
            activity.laun_type = ""
            activity.laun_param = ""
            activity.laun_title = ""
            activity.tiaozhuan()
        }
    }
}
