/*
 * Shows the aimg picture from a detail response in a full-screen preview when a view is clicked,
 * starting at index 0 and always loading the original. A long press on the enlarged image opens a
 * save dialog for the same address, shown through the host's fragment manager.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.utils.Sp
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import retrofit2.Response

/**
 * The response is kept untyped and cast on each use, so the image address is read at click time,
 * not at construction.
 */
class AimgPreviewClickListener(val itemDetails: wenda_item_details,val response: Response<*>?):View.OnClickListener {
    override fun onClick(v: View?) {
        // The setters configure the ImagePreview instance; start() must come last to launch it
        // with these settings.
        ImagePreview
        .getInstance()
        // 上下文，必须是activity
        .setContext(itemDetails)
        // 设置从第几张开始看（索引从0开始）
        .setIndex(0)
        // 加载策略：始终加载原图
        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
        .setImage((response as Response<Result<bean_ant_deatil>>?)?.body()?.data?.aimg+Sp.DT_full_size)
        // 设置手势拖拉关闭
        .setEnableDragClose(true)
        // 设置手势向上拖拉关闭
        .setEnableUpDragClose(true)
        // 不显示下载按钮
        .setShowDownButton(false)
        .setBigImageLongClickListener(object : OnBigImageLongClickListener {
            override fun onLongClick(activity: Activity?,view: View?,position:  Int): Boolean {
                val saveDialog= savepicture_bottomclick()
                saveDialog.setcontext(view?.context!!)
                // The same aimg plus Sp.DT_full_size suffix as the preview, so the dialog saves
                // what is shown.
                val imgsrc = (response as Response<Result<bean_ant_deatil>>?)?.body()?.data?.aimg
                saveDialog.setimagesrc(imgsrc+Sp.DT_full_size)
                saveDialog.show(itemDetails.supportFragmentManager,"")

                // Returning true marks the long press as handled.
                return true
            }

        })
        // 开启预览
        .start()
    }
}
