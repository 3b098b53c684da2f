/*
 * Fills the personal-centre advertisement strip (id_big_guanggao) of frament_newmyself from a list
 * of advertisementbeaan entries. Each entry that has an image gets an inflated user_guanggao view,
 * loaded through ImageLoader, with an InitGuanggaoClickListener attached. When ret is not 200 the
 * strip is emptied. Both callbacks stop the refreshLayout_big indicator, provided the view still
 * exists.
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

class InitGuanggaoCallback(val fragment: frament_newmyself) : Callback<Result<ArrayList<advertisementbeaan>>> {
    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
        functionClass.MyPrintln("获取个人中心广告成功", response?.body().toString())
        // When the fragment has no view, the method returns before touching any UI, and the
        // refresh indicator is not stopped.
        if (fragment.view == null) return
            if (response?.body()?.ret == 200) {
                val body: ArrayList<advertisementbeaan>? = response?.body()?.data
                try {
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao).removeAllViews()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // For example, with three entries whose img values are a URL, the empty string and
                // a URL, only two views are added.
                for (i in body!!.indices) {
                    var view: View = View.inflate(fragment.context, R.layout.user_guanggao, null)
                        if (body[i].img != "") {
                            val layout = view.findViewById<ImageView>(R.id.id_img)
                            try {
                                ImageLoader.getInstance().displayImage(body[i].img, layout)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            // The listener gets this callback so it can reach the fragment. It
                            // also gets the whole list, the index and the response, so it can read
                            // the matching antInfo by the same index.
                            layout.setOnClickListener(InitGuanggaoClickListener(this, body, i, response))
                            fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao).addView(view)
                        }
                }
            } else {
                fragment.view!!.findViewById<LinearLayout>(R.id.id_big_guanggao).removeAllViews()
            }
            fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
    }

    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
        // Failure stops the indicator and leaves any ads already shown in place.
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
    }

}
