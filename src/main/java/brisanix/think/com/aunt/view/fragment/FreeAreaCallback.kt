/*
 * Retrofit callback that fills the free-area section of the fragment1 screen from a recommendation
 * list response. If ret is 200 and typesInfo status is "1", it shows the section, sets its title
 * and optional more link, and stores the title on the owner. It then rebuilds the item row with
 * one inflated layout_freearea view per list entry, each clicking through with that entry's dyid.
 * Any other status hides the section, and failures are only logged.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FreeAreaCallback(private val owner: fragment1) : Callback<Result<recommentlistBean>> {
    override fun onResponse(
        call: Call<Result<recommentlistBean>>?,
        response: Response<Result<recommentlistBean>>?
    ) {
        functionClass.MyPrintln("免费专区成功", response?.body().toString())
        // Only ret 200 is handled; other codes and a null body leave every view as it was.
        if (response?.body()?.ret == 200) {
            // A null from any !! assertion on title, moretitle, list or list_img is caught and
            // printed here, which can leave the section half built.
            try {
                if (response?.body()?.data?.typesInfo?.status.equals("1")) {
                    owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea)
                        ?.setVisibility(View.VISIBLE)
                    owner.requireView().findViewById<TextView>(R.id.id_main_freearea_title)
                        ?.setText(response?.body()?.data?.typesInfo?.showtitle)
                    // A null showtitle throws here after the title text was already set.
                    owner.title_freearea = response?.body()?.data?.typesInfo?.showtitle!!
                    // An empty moretitle hides the more link; any other value shows it with that
                    // text.
                    if (response?.body()?.data?.typesInfo?.moretitle!!.equals("")) owner.requireView()
                        .findViewById<LinearLayout>(R.id.id_main_freearea_more)
                        ?.setVisibility(View.GONE)
                    else {
                        owner.requireView().findViewById<LinearLayout>(R.id.id_main_freearea_more)
                            ?.setVisibility(View.VISIBLE)
                        owner.requireView().findViewById<TextView?>(R.id.id_main_freearea_more_text)
                            ?.setText(response?.body()?.data?.typesInfo?.moretitle)
                    }
                    // The section was made visible above, so an empty list hides it again.
                    if (response?.body()?.data?.list?.size == 0)
                        owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea)
                            ?.setVisibility(View.GONE)
                    else {
                        owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea)
                            ?.setVisibility(View.VISIBLE)
                        // Cleared first so a repeated response replaces items instead of
                        // appending.
                        owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea_lin)
                            ?.removeAllViews()
                        // For a size of 3 this yields indices 0, 1, 2.
                        for (i in 0..response?.body()?.data?.list!!.size - 1) {
                            val dyid = response?.body()?.data?.list?.get(i)?.dyid
                            val bookInfo = response?.body()?.data?.list?.get(i)?.bookInfo
                            val view = View.inflate(owner.activity, R.layout.layout_freearea, null)
                            val idFatherView: LinearLayout? =
                                view.findViewById<LinearLayout>(R.id.id_father_view)
                            view.setOnClickListener(fragment1FreeAreaClickListener(owner,dyid))
                            functionClass.setFreeView(
                                owner.activity!!,
                                idFatherView!!,
                                bookInfo?.list_img!!,
                                bookInfo?.booktitle,
                                bookInfo?.freetype
                            )
                            owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea_lin)
                                .addView(view)
                        }
                    }
                } else {
                    owner.requireView().findViewById<LinearLayout>(R.id.id_main_freeArea)
                        ?.setVisibility(View.GONE)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * Only logs the call and throwable; the section keeps its current state.
     */
    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        functionClass.MyPrintln("免费专区失败", "$call,$t")
    }
}
