/*
 * Fills the fragment's book ranking section from a recommendation list response. When ret is 200,
 * typesInfo decides whether the section shows and what its title is, and whether a "more" link
 * appears. The list then fills the cover image of the first book and up to four title slots. The
 * cover and every slot listener share one Ref holder of the list, and the more link gets its own
 * holder of typesInfo. Any other ret shows the response message as a toast. A network failure only
 * logs. An exception thrown while filling the views is printed and ends the update, and views
 * already changed keep their new state.
 */
package brisanix.think.com.aunt.view.fragment

import kotlin.jvm.internal.Ref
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

class BookRankCallback(val fragment: fragment1):
    Callback<Result<recommentlistBean>>{
    override fun onResponse(
        call: Call<Result<recommentlistBean>>,
        response: Response<Result<recommentlistBean>>?
    ) {
        // A null response or body is logged as the text "null".
        functionClass.MyPrintln("书籍榜单成功",response?.body().toString())
        // A null response, body or ret is not 200, so it goes to the toast branch with a null
        // message.
        if (response?.body()?.ret==200){
            try {
                var typesInfo=response?.body()?.data?.typesInfo
                // Only the exact string "1" shows the section. A null typesInfo or status hides it
                // and stops here.
                if (typesInfo?.status!="1"){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility=View.GONE
                    return
                }else{
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility=View.VISIBLE
                }
                fragment.view!!.findViewById<TextView>(R.id.id_shuji_rank_text).text=typesInfo?.showtitle
                // Only an empty string hides the link. A null moretitle is not "", so the link
                // shows with a null text.
                if (typesInfo?.moretitle==""){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank_more)?.visibility=View.GONE
                }else{
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank_more)?.visibility=View.VISIBLE
                    fragment.view!!.findViewById<TextView>(R.id.id_shuji_rank_more_text).text=typesInfo?.moretitle
                    // The holder passes typesInfo to the listener as Any?, together with this
                    // callback.
                    fragment.view!!.findViewById<TextView>(R.id.id_shuji_rank_more_text).setOnClickListener(BangdanRankingClick(this,Ref.ObjectRef<Any?>().apply { element = typesInfo }))
                }

                val listInfo=response?.body()?.data?.list
                // The one holder is handed to the cover listener and to every title listener set
                // below.
                val listRef=Ref.ObjectRef<Any?>().apply { element = listInfo }
                // An empty list hides the section and returns before the cover code. A null list
                // is not size 0, so the section stays visible and no slot branch below matches it.
                if (listInfo?.size==0){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility=View.GONE
                    return
                }else{
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_shuji_rank)?.visibility=View.VISIBLE
                }

                // This get(0) only runs for a non-empty list or a null one. A null list gives a
                // null image address to the shared ImageLoader.
                ImageLoader.getInstance().displayImage(listInfo?.get(0)?.bookInfo?.list_img, fragment.view!!.findViewById<roundimage15>(R.id.img_layout_rank))
                fragment.view!!.findViewById<roundimage15>(R.id.img_layout_rank).setOnClickListener(BangdanCoverClickListener(this,listRef))


                // Sizes 1 to 3 fill that many slots; 4 or more fill all four with the first four
                // books. For a null list no slot is updated and the slots keep their earlier
                // state. Unused slots are INVISIBLE, not GONE, so they
                // keep their space in the row.
                if (listInfo?.size==1){
                    //1本书
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_one_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_two_big).visibility=View.INVISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_three_big).visibility=View.INVISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_four_big).visibility=View.INVISIBLE
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one).text=listInfo?.get(0)?.bookInfo?.booktitle
                    // Each count has its own set of listener classes. A later response of a
                    // different size replaces the listener on each slot it shows, while hidden
                    // slots keep whatever listener they had before.
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(BangdanBook1Of1ClickListener(this,listRef))
                }
                if (listInfo?.size==2){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_one_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_two_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_three_big).visibility=View.INVISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_four_big).visibility=View.INVISIBLE
                    //2本书
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one).text=listInfo?.get(0)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two).text=listInfo?.get(1)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(BangdanBook1Of2ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(BangdanBook2Of2ClickListener(this,listRef))
                }
                if (listInfo?.size==3){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_one_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_two_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_three_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_four_big).visibility=View.INVISIBLE
                    //3本书
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one).text=listInfo?.get(0)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two).text=listInfo?.get(1)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_three).text=listInfo?.get(2)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(BangdanBook1Of3ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(BangdanBook2Of3ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_three)?.setOnClickListener(BangdanBook3Of3ClickListener(this,listRef))
                }
                // The elvis turns a null size into 0, which is not 4 or more. For seven books only
                // indexes 0 to 3 are read, and the rest are not shown.
                if ((listInfo?.size ?: 0)>=4){
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_one_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_two_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_three_big).visibility=View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.id_book_four_big).visibility=View.VISIBLE
                    //4本书
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one).text=listInfo?.get(0)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two).text=listInfo?.get(1)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_three).text=listInfo?.get(2)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_four).text=listInfo?.get(3)?.bookInfo?.booktitle
                    fragment.view!!.findViewById<TextView>(R.id.id_book_one)?.setOnClickListener(BangdanBook1Of4ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_two)?.setOnClickListener(BangdanBook2Of4ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_three)?.setOnClickListener(BangdanBook3Of4ClickListener(this,listRef))
                    fragment.view!!.findViewById<TextView>(R.id.id_book_four)?.setOnClickListener(BangdanBook4Of4ClickListener(this,listRef))
                }


            }catch (e:Exception){
                // This catches, for example, the !! throw when the fragment has no view. The
                // exception is printed and swallowed, and nothing is retried.
                e.printStackTrace()
            }
        }else{
            // The toast gets the server's message, or null when the body or its msg is missing.
            Show_toast.showText(fragment.activity,response?.body()?.msg)
        }
    }

    override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
        // Only the call and the throwable are logged. The section is left exactly as it was.
        functionClass.MyPrintln("书籍榜单失败","$call,$t")
    }
}
