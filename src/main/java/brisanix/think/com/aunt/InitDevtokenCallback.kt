/*
 * Retrofit callback for the device binding request that only logs the outcome. On failure it logs
 * the call and the error, and on success it logs the response body text. It changes no state in
 * either case, and it does not check ret.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitDevtokenCallback : Callback<Result<devicebean>> {
    override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
        functionClass.MyPrintln("umengdevice绑定失败", "$call,$t")
    }

    override fun onResponse(
        call: Call<Result<devicebean>>?,
        response: Response<Result<devicebean>>?
    ) {
        functionClass.MyPrintln("umengdevice绑定",response?.body().toString())
    }

}
