/*
 * Opens an item's image either as paid content or in a full-screen viewer. Items flagged need_buy
 * go to the ant_item_details screen, keyed by the item id. All other items start an ImagePreview
 * gallery over listImgBig at index y. Both refs are read through element at click time, so the
 * values they hold at that moment are used.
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
import kotlin.jvm.internal.Ref

class adapter_antscrllo_onBindViewHolder2(private val adapter: adapter_antscrllo, private val bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>, private val y: Int, private val listImgBig: Ref.ObjectRef<ArrayList<String>>) : View.OnClickListener {
    override fun onClick(p0: View?) {
            //如果是需要付款才能看的内容
            if (bean.element?.need_buy!!) {

                // The details screen receives only the item id, under the "id" extra, and not the
                // tapped image index.
                val intent = Intent(adapter.mContext, ant_item_details::class.java)
                intent.putExtra("id", bean.element?.id)
                adapter.mContext?.startActivity(intent)
            } else {
                // The gallery opens at index y, can be closed by dragging down or up, always loads
                // original images and shows no download button.
                ImagePreview
                        .getInstance()
                        .setContext(adapter.mContext!!)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(y)
                        .setImageList(listImgBig.element)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)

                        //设置加载策略，始终加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 设置是否显示下载按钮
                        .setShowDownButton(false)
                        //长按大图时弹出保存图片对话框
                        .setBigImageLongClickListener(object:OnBigImageLongClickListener{
                            // A long press opens the save-picture bottom dialog with the URL at
                            // that position in listImgBig, shown through the fragment manager of
                            // the adapter's BaseActivity context. Returning true marks the press
                            // as handled.
                            override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                val savePictureDiaog = savepicture_bottomclick()
                                savePictureDiaog.setcontext(view?.context!!)
                                savePictureDiaog.setimagesrc(listImgBig.element[position])

                                savePictureDiaog.show((adapter.mContext as BaseActivity).supportFragmentManager, "")
                                return true
                            }
                        })
                        //开启预览
                        .start()
            }

    }
}
