/*
 * Receives the result of the request sent when a price row is tapped; both handlers are empty, so
 * neither success nor failure changes the screen or is logged.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookpricelist
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PriceClickCallback : Callback<Result<ArrayList<bean_bookpricelist>>> {
    override fun onFailure(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>, t: Throwable) {

    }

    override fun onResponse(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>, response: Response<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>) {

    }

}
