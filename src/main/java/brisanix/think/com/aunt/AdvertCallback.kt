/*
 * Receives the home-page advert list from a Retrofit call. It acts only when ret is 200, there is
 * at least one entry and that entry's img is not empty. Then it creates a MyImageDialog on the
 * activity, shows it, loads the image with Universal Image Loader and attaches an AdClickListener
 * to the image. Network failures are ignored.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.MyImageDialog
import brisanix.think.com.aunt.utils.functionClass
import com.nostra13.universalimageloader.core.ImageLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdvertCallback(val activity: MainActivity) : Callback<Result<ArrayList<advertisementbeaan>>> {
    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>, t: Throwable) {

    }
    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
        functionClass.MyPrintln("获取首页广告成功",response?.body().toString())
        // A ret of 200 with a null or empty list means there is no advert, so nothing is shown.
        // Any other ret falls through both branches with no action.
        if (response?.body()?.ret==200 && (response?.body()?.data == null || response?.body()?.data!!.size==0)){
            return
        }else if(response?.body()?.ret==200){
           val img =  response?.body()?.data!![0].img
            val img_url = img
            if (img_url != ""){
                activity.apply {
                    dialog_MyImageDialog = MyImageDialog(
                        this@apply, false ,true)
                    if(!dialog_MyImageDialog?.isShowing!!){
                        dialog_MyImageDialog?.show()
                    }
                    ImageLoader.getInstance().displayImage(img_url, dialog_MyImageDialog?.id_image_big)
                    // The listener reads the same response and reaches the dialog through this
                    // callback's activity.
                    dialog_MyImageDialog?.id_image_big?.setOnClickListener(AdClickListener(this@AdvertCallback , response))
                }
            }

        }
    }
}
