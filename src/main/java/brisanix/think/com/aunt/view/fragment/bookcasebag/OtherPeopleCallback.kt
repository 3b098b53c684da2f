/*
 * Fills the detail screen's list of other books from a Retrofit response. A failed request hides
 * the whole section. A reply with ret 200 clears the row container, then either hides the section
 * when the data is null or empty, or shows it and inflates one row per book with its image, name
 * and a click listener for that index.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import android.widget.LinearLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtherPeopleCallback(val bookcaseDetail: Bookcase_detail) : Callback<Result<ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>>> {
    override fun onFailure(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookcase_type_item.bean_bookcase_type_item_item>>>, t: Throwable) {
        functionClass.MyPrintln("获取也喜欢列表失败",call.toString()+","+t.toString())
        bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherlike_big).visibility=View.GONE
    }

    override fun onResponse(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookcase_type_item.bean_bookcase_type_item_item>>>, response: Response<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookcase_type_item.bean_bookcase_type_item_item>>>) {
        functionClass.MyPrintln("获取也喜欢列表成功",response.body().toString())
        // A reply other than ret 200, including a null body, returns here without touching the
        // section, so its earlier visibility and rows stay as they were.
        if(response.body()?.ret !=200){
            return
        }
        val list=response.body()?.data

        // Rows are cleared before the emptiness check, so neither a reload nor an empty reply
        // leaves old rows behind.
        bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherlike).removeAllViews()

        if(list==null || list.size==0){
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherlike_big).visibility=View.GONE
        }else{
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherlike_big).visibility=View.VISIBLE

            // With three books the indices run from 0 to 2, and the rows are added in list order.
            for(index in 0..list!!.size-1){
                val view=View.inflate(bookcaseDetail,R.layout.layout_freearea,null)
                val myview=view.findViewById<LinearLayout>(R.id.id_father_view)

                functionClass.setFreeView(bookcaseDetail,myview,list.get(index)!!.book_image,list.get(index)!!.book_name,0)

                // The click reads the book id by its captured index when tapped.
                view.setOnClickListener(OtherPeopleClickListener(this, list, index))
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherlike).addView(view)

            }

        }
    }

}
