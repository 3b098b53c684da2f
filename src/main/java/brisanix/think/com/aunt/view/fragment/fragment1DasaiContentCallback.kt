/*
 * Builds the contest entry rows after fragment1DasaiTitleCallback has loaded the section header
 * and sent this request. A reply whose ret is not 200 is ignored, and the section stays as it was.
 * An empty list hides the section; otherwise the container is cleared and one layout_freearea row
 * is inflated for each entry. functionClass.setFreeView fills each row with the entry's image,
 * title and free type. Tapping a row opens book_introduce with the entry's dyid. The fragment is
 * reached through the title callback.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1DasaiContentCallback(val titleCallback: fragment1DasaiTitleCallback): Callback<Result<recommentlistBean>> {
    override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
        functionClass.MyPrintln("解读大赛内容失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<recommentlistBean>>, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("解读大赛内容成功", response?.body().toString())
        if(response?.body()?.ret != 200){
            return
        }
        try{
            val listsize = response?.body()?.data?.list
            if(listsize != null && listsize.size == 0){
                titleCallback.fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai)?.visibility = View.GONE
                return
            }else{
                titleCallback.fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai)?.visibility = View.VISIBLE
            }

            // Clearing first keeps a repeated reply from stacking a second set of rows under the
            // first.
            titleCallback.fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai_lin).removeAllViews()
            val currentlistcount = listsize?.size!!


            // With three entries the loop runs i = 0, 1, 2 and appends one row for each, in list
            // order.
            for(i in 0..currentlistcount-1){
                // These are fresh vals on each pass, so each row's click listener keeps its own
                // dyid rather than the last entry's.
                val dasai_dyid = response?.body()?.data?.list?.get(i)?.dyid
                val dasai_bookInfo = response?.body()?.data?.list?.get(i)?.bookInfo

                val layoutview = View.inflate(titleCallback.fragment.activity, R.layout.layout_freearea, null)
                val dasai_id_jiedusudi_img = layoutview.findViewById<LinearLayout>(R.id.id_father_view)
                layoutview.setOnClickListener( object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent = Intent(titleCallback.fragment.activity, book_introduce::class.java)
                        intent?.putExtra("id",dasai_dyid?.toString())
                        titleCallback.fragment.startActivity(intent)
                    }
                })

                // An entry without list_img is shown without its image; later entries are still
                // added.
                functionClass.setFreeView(titleCallback.fragment.activity!!, dasai_id_jiedusudi_img, dasai_bookInfo?.list_img, dasai_bookInfo?.booktitle, dasai_bookInfo?.freetype)

                titleCallback.fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai_lin).addView(layoutview)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
}
