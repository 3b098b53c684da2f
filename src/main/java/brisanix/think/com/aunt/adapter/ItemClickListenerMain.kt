/*
 * Handles a tap on one picture of a news item in adapter_antscrllo_main. A paid item, where
 * need_buy is true, opens ant_item_details with the item id instead. Any other item starts a
 * full-screen preview of all its big images, beginning at the tapped index. The bean and image
 * list arrive in ObjectRef holders and are read at click time. adapter and list_img_big are
 * internal because ImageLongClickListenerMain reads them from inside the preview.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.ant_newsgetlist.ant_newsgetlist_item
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import cc.shinichi.library.ImagePreview
import kotlin.jvm.internal.Ref

class ItemClickListenerMain : View.OnClickListener {
    internal var adapter :adapter_antscrllo_main ?= null
    private var bean:Ref.ObjectRef<Any> ?= null
    /**
     * The 0-based position of the tapped picture in list_img_big, used as the first page of the
     * preview.
     */
    private  var index = 0
    internal var list_img_big :Ref.ObjectRef<Any>?= null


    internal constructor(
            adapter : adapter_antscrllo_main,
            bean: Ref.ObjectRef<Any>,
        index: Int,
        list_img_big: Ref.ObjectRef<Any>
    ) {
        this.adapter = adapter
        this.bean = bean
        this.index = index
        this.list_img_big = list_img_big
    }

    override fun onClick(v: View?) {
        // This is checked before the preview, so a paid item never shows its big images here.
        if ((bean!!.element as ant_newsgetlist_item?)?.need_buy!!)
        {
            //去查看宝贝详情
            var intent =  Intent(adapter!!.mContext,ant_item_details::class.java)
            intent.putExtra("id",(bean!!.element as ant_newsgetlist_item?)?.id)
            adapter!!.mContext?.startActivity(intent)
            return
        }

        ImagePreview.getInstance()
            .setContext(adapter!!.mContext!!)// 上下文，初始化請在Activity或function中调用，不要从Application里调
            // 设置从第几张开始看（索引从0开始）
            .setIndex(index)
            //可以是List<String>，支持网络图片和本地图片
            .setImageList((list_img_big!!.element as List<String>))
            // 是否启用下拉关闭
            .setEnableDragClose(true)
            // 是否启用上拉关闭
            .setEnableUpDragClose(true)
            //加载策略：ALWAYS_ORIGIN (对所有图片路径都)采用原图模式
            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
            //不显示下载按钮
            .setShowDownButton(false)
            // 自定义长按大图监听
            .setBigImageLongClickListener(ImageLongClickListenerMain(this))
            //构建并开始预览
            .start()

    }
}
