/*
 * Fills the ranked-book section of a host screen from a network response that returns a type
 * header and up to four books. onResponse checks the status code, then the header's status, then
 * the list size. Each check can hide the whole section and stop. Otherwise it shows the cover of
 * the first book and one title row per book. The same list reference is handed to every click
 * listener.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import com.nostra13.universalimageloader.core.ImageLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref

//第1页中的书籍榜单回调
class  BangdanCallback(private val host: Book_dakazhuanlan): Callback<Result<recommentlistBean>>{
    /**
     * A body of null gives a ret of null, which counts as a failure here and shows a toast with
     * msg null.
     */
    override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("书籍榜单成功",response?.body().toString());
        var ret = response?.body()?.ret
        // Any ret other than 200 only shows the server message; the section's views are left as
        // they were.
        if (ret != 200) {
            Show_toast.showText(host, response?.body()?.msg)
        }
        else {
            try {
                var TypesInfo = response?.body()?.data?.typesInfo
                // A missing typesInfo also fails this test, since null is not "1", so the section
                // is hidden.
                if (TypesInfo?.status != "1") {
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility = View.GONE
                    return
                }
                else
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility = View.VISIBLE
                host.findViewById<TextView>(R.id.id_shuji_rank_text).text = TypesInfo?.showtitle
                // Only an exactly empty moretitle hides the "more" row; a null moretitle takes the
                // else branch.
                if(TypesInfo?.moretitle == "")
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank_more)?.visibility = View.GONE
                else {
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank_more)?.visibility = View.VISIBLE
                    host.findViewById<TextView>(R.id.id_shuji_rank_more_text).text = TypesInfo?.moretitle
                    // The header object is wrapped in an ObjectRef so the listener reads it
                    // through the shared holder type.
                    host.findViewById<TextView>(R.id.id_shuji_rank_more_text).setOnClickListener(AllBookClickListener(host, Ref.ObjectRef<Any>().also { it.element = TypesInfo }))
                }
                var listinfo = response?.body()?.data?.list
                // One holder is shared by the cover listener and every title listener set below,
                // so all of them see the same list.
                val listref = Ref.ObjectRef<Any>().also { it.element = listinfo }
                // An empty list hides the section and returns. A null list passes this test, and
                // the when below then matches no branch.
                if ((listinfo != null ) && (listinfo.size == 0)){
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility = View.GONE
                    return
                }
                else {
                    host.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility = View.VISIBLE
                }
                // The cover always comes from item 0, whatever the list size.
                ImageLoader.getInstance().displayImage(listinfo?.get(0)?.bookInfo?.list_img,host.findViewById<roundimage15>(R.id.img_layout_rank))
                host.findViewById<roundimage15>(R.id.img_layout_rank).setOnClickListener(RankCoverClickListener(host, listref))
                // The size picks how many rows are shown and which listener classes are attached.
                // For example, a size of 3 shows rows one to three, hides row four, and uses the
                // "OfThree" listeners. Sizes above 4 match no branch, so the rows keep their
                // earlier state.
                when(listinfo?.size){
                    1->{
                        host.findViewById<LinearLayout>(R.id.id_book_one_big).visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the unused rows' space in the layout.
                        host.findViewById<LinearLayout>(R.id.id_book_two_big).visibility = View.INVISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_three_big).visibility = View.INVISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_four_big).visibility = View.INVISIBLE
                        host.findViewById<TextView>(R.id.id_book_one).text = listinfo?.get(0)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(RankFirstOfOneClickListener(host, listref))
                    }
                    2->{
                        host.findViewById<LinearLayout>(R.id.id_book_one_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_two_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_three_big).visibility = View.INVISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_four_big).visibility = View.INVISIBLE
                        host.findViewById<TextView>(R.id.id_book_one).text = listinfo?.get(0)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_two).text = listinfo?.get(1)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(RankFirstOfTwoClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(RankSecondOfTwoClickListener(host, listref))
                    }
                    3->{
                        host.findViewById<LinearLayout>(R.id.id_book_one_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_two_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_three_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_four_big).visibility = View.INVISIBLE
                        host.findViewById<TextView>(R.id.id_book_one).text = listinfo?.get(0)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_two).text = listinfo?.get(1)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_three).text = listinfo?.get(2)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(RankFirstOfThreeClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(RankSecondOfThreeClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_three)?.setOnClickListener(RankThirdOfThreeClickListener(host, listref))
                    }
                    4->{
                        host.findViewById<LinearLayout>(R.id.id_book_one_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_two_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_three_big).visibility = View.VISIBLE
                        host.findViewById<LinearLayout>(R.id.id_book_four_big).visibility = View.VISIBLE
                        host.findViewById<TextView>(R.id.id_book_one).text = listinfo?.get(0)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_two).text = listinfo?.get(1)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_three).text = listinfo?.get(2)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_four).text = listinfo?.get(3)?.bookInfo?.booktitle
                        host.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(RankFirstOfFourClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(RankSecondOfFourClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_three)?.setOnClickListener(RankThirdOfFourClickListener(host, listref))
                        host.findViewById<TextView>(R.id.id_book_four)?.setOnClickListener(RankFourthOfFourClickListener(host, listref))
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * On a transport failure the call and the throwable are logged; no view is touched.
     */
    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        functionClass.MyPrintln("书籍榜单失败","$call,$t");
    }
}
