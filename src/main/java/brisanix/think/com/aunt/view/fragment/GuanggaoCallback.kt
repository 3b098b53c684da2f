/*
 * Retrofit callback that fills the fragment's ad container with one inflated user_guanggao view
 * for each ad that has a non-empty image, and gives each image a click listener. On a ret of 200
 * the container is emptied and then rebuilt from the data list in order. Any other ret only
 * empties it. Both success and failure end by calling finishRefresh(true) on refreshLayout_big.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** 个人中心广告的加载回调，把有图片的广告添加到广告栏 **/
class GuanggaoCallback(val fragment: frament_newmyself) : Callback<Result<ArrayList<advertisementbeaan>>> {
    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
        functionClass.MyPrintln("获取个人中心广告成功中心", response?.body().toString())

        if (response?.body()?.ret==200){
            val result=response.body()?.data
            try {
                fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao_venter).removeAllViews()//每次下载的时候都要清理一次，防止无限生长
            }catch (s: Exception){
                s.printStackTrace()
            }
            // An empty list makes the range 0..-1, so no views are added and the container stays
            // cleared.
            for (i in 0..result!!.size-1) {
                // The view is inflated before the image check, so an ad with an empty img inflates
                // a view that is never added.
                val freeview=View.inflate(fragment.context, R.layout.user_guanggao,null)
                if (result!![i].img!=""){//有图片时才添加广告
                    val imggruna=freeview.findViewById(R.id.id_big_guanggao_view)as   ImageView
                    try {
                        ImageLoader.getInstance().displayImage(result!![i].img,imggruna)
                    }catch (i: Exception){
                        i.printStackTrace()
                    }

                    // The listener receives this callback, the whole list, the ad's index and the
                    // response, so a click can be matched to its ad.
                    imggruna.setOnClickListener(GuanggaoClickListener(this,result,i,response))
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao_venter).addView(freeview)
                }
            }

        }else{
            fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao_venter).removeAllViews()//每次下载的时候都要清理一次，防止无限生长
        }
        // The safe call means a missing refreshLayout_big is skipped here, but a null fragment
        // view still fails at the !!.
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
    }

    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
    }

}
