/*
 * Lists the books on one user's shelf, loading them when the view is created and again whenever a
 * caller invokes init_data. The "uid" argument is parsed to an int for the AntModel request. The
 * response either replaces the list and adapter or, on other codes, empties them. A caller may
 * pass its own SmartRefreshLayout, whose spinner is stopped either way.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_bookcase_small
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookcase_small_item
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class bookcase_fragment : Fragment() {


    var currentpage = 1
    var pagesize = 10
    var uid = "0"
    /**
     * Null until the first successful response; after that it holds the response's list, cleared
     * in place when a later response is not ret 200.
     */
    var list: ArrayList<bookcase_small_item.bookcase_small_item_class>? = null


    var adapter: adapter_bookcase_small? = null


    val antModel by lazy {
        AntModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_bookcase_framgnetm_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes the string "null" through Kotlin's nullable toString, which
        // Integer.parseInt rejects with NumberFormatException, so the fragment needs a numeric
        // "uid".
        uid = arguments?.getString("uid").toString()
        init_view()
    }

    /**
     * The layout manager is set before the first request; requireView works because this runs from
     * onViewCreated.
     */
    private fun init_view() {
        init_refre()
        init_data(null)
    }

    /**
     * init_view passes null; an outer caller can pass its refresh layout to have finishRefresh
     * called on success and failure.
     */
    fun init_data(refreshLayout_big: SmartRefreshLayout?) {
        currentpage = 1

        var bookcall = antModel.AppBookShelf_BookinfoGetUserShelfBooks(Integer.parseInt(uid))
        bookcall.enqueue(object : Callback<Result<bookcase_small_item>> {
            override fun onFailure(call: Call<Result<bookcase_small_item>>, t: Throwable) {
                try {
                    if (t is ResultException) {
                        functionClass.totalfunction(
                            requireActivity(),
                            t.ret,
                            t.msg
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                refreshLayout_big?.finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<bookcase_small_item>>,
                response: Response<Result<bookcase_small_item>>
            ) {
                functionClass.MyPrintln("获取list成功", "${response.body()}")
                try {
                    if (response.body()?.ret == 200) {
                        list = response.body()?.data?.list

                        // An empty list shows the no-data view; a null list fails the assertion
                        // below and lands in the catch.
                        if (list?.size == 0) {
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)
                                ?.visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)
                                ?.visibility =
                                View.GONE
                        }

                        adapter =
                            adapter_bookcase_small(requireActivity(), list!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    } else {
                        // Any non-200 code wipes the previously shown rows in place so the
                        // existing adapter redraws empty.
                        list?.clear()
                        adapter?.notifyDataSetChanged()
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // Sits after the try, so the outer refresh ends even if the view is gone and
                // requireView threw inside it.
                refreshLayout_big?.finishRefresh(true)
            }

        })
    }


    private fun init_refre() {
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
    }

}
