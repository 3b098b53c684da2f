/*
 * Handles the reply of an advertisement request for book_introduce. When the body's ret is 200 and
 * its data list has at least one entry, the first entry's img is shown in id_detail_img, and a
 * BookIntroduceAdClickListener built from that entry is attached to it. In every other case,
 * including an empty img string and a failed call, the id_big_id_detail_img container is set to
 * GONE so no blank ad area is left.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.roundimage30
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取广告页回调
 */
class BookIntroduceGuanggaoCallback(val book: book_introduce) : Callback<Result<ArrayList<advertisementbeaan>>> {


    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
        // The container is hidden before the cast, so it goes away even when t is not a
        // ResultException; such a cast throws, and the empty catch swallows it, skipping the
        // functionClass.totalfunction call.
        try {
            //隐藏图片加载那个布局
            val linear = book.findViewById<RelativeLayout>(R.id.id_big_id_detail_img)
            if (linear != null) {
                linear.visibility = View.GONE
            }

            //弹出
            val e = t as ResultException
            functionClass.totalfunction(book, t.ret, t.msg)

        } catch (e: Exception) {
        }

    }

    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
        functionClass.MyPrintln("获取书籍广告成功", response?.body().toString())

        // A null response, null body or null ret all give a null code and fall through to the
        // final else branch, which hides the container.
        val code = response?.body()?.ret

        if (code != null && code == 200) {
            //加载广告数据
            val list = response?.body()?.data
            // A missing or empty data list is treated like a failure and hides the container
            // before returning.
            if (list == null || list.size == 0) {
                //也把布局设置为Gone
                val linear = book.findViewById<RelativeLayout>(R.id.id_big_id_detail_img)
                if (linear != null) {
                    linear.visibility = View.GONE
                }
                return
            }
            // Only the first advertisement is used; any further entries in the list are ignored.
            val img = list!![0].img
            val types = list!![0].types
            val param = list!![0].param
            val title = list!![0].title
            val adp_id = list!![0].adp_id
            //图片不为空才加载 否则隐藏布局
            if (img != "") {

                //加载图片
                ImageLoader.getInstance().displayImage(img,
                        book.findViewById<roundimage30>(R.id.id_detail_img))
                //如果点击了广告
                book.findViewById<roundimage30>(R.id.id_detail_img) //是有点击事件的

                        .setOnClickListener(BookIntroduceAdClickListener(this, types, param, adp_id, title))
            } else {
                //隐藏图片加载那个布局
                val linear = book.findViewById<RelativeLayout>(R.id.id_big_id_detail_img)
                if (linear != null) {
                    linear.visibility = View.GONE
                }
            }
        } else {
            //隐藏图片加载那个布局
            val linear = book.findViewById<RelativeLayout>(R.id.id_big_id_detail_img)
            if (linear != null) {
                linear.visibility = View.GONE
            }
        }
    }
}
