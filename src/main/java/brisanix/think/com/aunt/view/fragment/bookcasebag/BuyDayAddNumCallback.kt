/*
 * Receives the result of the request sent when a price row is tapped and discards it: both the
 * response and failure handlers are empty, so neither outcome changes any state.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookpricelist

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuyDayAddNumCallback: Callback<Result<ArrayList<bean_bookpricelist>>> {
    override fun onResponse(call: Call<Result<ArrayList<bean_bookpricelist>>>, response: Response<Result<ArrayList<bean_bookpricelist>>>) {

    }

    override fun onFailure(call: Call<Result<ArrayList<bean_bookpricelist>>>, t: Throwable) {

    }
}
