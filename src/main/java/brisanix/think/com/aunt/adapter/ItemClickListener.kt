/*
 * Handles taps on an item's image. Items whose need_buy is true open ant_item_details with the
 * item id under "id". Others open ImagePreview at index y over the shared image list, with
 * ImageLongClickListener wired in so long presses can reach this listener's adapter and list.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import cc.shinichi.library.ImagePreview
import kotlin.jvm.internal.Ref

//图片点击
internal class ItemClickListener : View.OnClickListener {
    val adapter: adapter_antscrllo_ant
    private val bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>
    /**
     * Zero-based position of the tapped image within listImgBig, used as the preview's start
     * index.
     */
    private val y: Int
    /**
     * Public so ImageLongClickListener can map a long-pressed position to the same URL the preview
     * shows.
     */
    val listImgBig: Ref.ObjectRef<ArrayList<String>>

    internal constructor(
        adapter: adapter_antscrllo_ant,
        bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>,
        y: Int,
        listImgBig: Ref.ObjectRef<ArrayList<String>>
    ) {
        this.adapter = adapter
        this.bean = bean
        this.y = y
        this.listImgBig = listImgBig
    }

    override fun onClick(p0: View?) {
        // need_buy is force-unwrapped, so a null element or flag throws here instead of choosing a
        // branch.
        if (bean.element?.need_buy!!) {
            val intents = Intent(adapter.mContext, ant_item_details::class.java)
            intents.putExtra(
                "id",
                bean.element?.id
            )
            adapter.mContext?.startActivity(intents)
        } else {
            ImagePreview
                .getInstance()
                // 上下文
                .setContext(adapter.mContext!!)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(y)
                // 设置图片路径List
                .setImageList(listImgBig.element)
                // 开启上下拖动关闭
                .setEnableDragClose(true)
                // 开启上拖动关闭
                .setEnableUpDragClose(true)
                // 设置加载策略：优先加载原图
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                // 不显示下载按钮
                .setShowDownButton(false)
                .setBigImageLongClickListener(ImageLongClickListener(this))
                // 开启预览
                .start()
        }
    }

}
