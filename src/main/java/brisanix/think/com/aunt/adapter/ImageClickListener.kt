/*
 * Handles a tap on one image of a list item. Items flagged need_buy open the ant_item_details
 * screen with the item id instead of a preview. Otherwise a full-screen preview of listImgBig
 * starts at the tapped index, and a long press there opens a save-picture sheet for the image
 * being viewed.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

class ImageClickListener(private val adapter: adapter_antscrllo_cost, private val bean: ant_newsgetlist.ant_newsgetlist_item?, private val position: Int, private val listImgBig:ArrayList<String>) : View.OnClickListener {
    override fun onClick(view: View) {

        //预览图片
        if(bean!!.need_buy!!){
            val intent= Intent(adapter.mContext,ant_item_details::class.java)
            intent.putExtra("id",bean?.id)
            adapter.mContext?.startActivity(intent)
            return
        }
        // The constructor's position becomes the starting page, so it must be a valid index into
        // listImgBig.
        ImagePreview
                .getInstance() // 上下文
                .setContext(adapter.mContext!!) // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                // 设置显示的图片地址
                .setImageList(listImgBig)
                .setEnableDragClose(true)
                // 启用上拉下拉关闭
                .setEnableUpDragClose(true)
                // 始终加载原图
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                // 不显示下载按钮
                .setShowDownButton(false)
                .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                    // This position is the preview's current page, not the constructor's, so the
                    // sheet gets the image on screen. Returning true consumes the long press.
                    override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                        val savepicture_bottomclick =
                                savepicture_bottomclick()
                        savepicture_bottomclick.setcontext(view?.context!!)
                        savepicture_bottomclick.setimagesrc(listImgBig[position])
                        // adapter.mContext must be a BaseActivity so that its fragment manager can
                        // host the sheet.
                        savepicture_bottomclick.show((adapter.mContext as BaseActivity).supportFragmentManager,"")
                        return true
                    }})
                // 开启预览
                .start()
    }
}
