/*
 * Opens a small menu anchored to the tapped view that offers three ways to hide a feed item, or
 * sends a logged-out user to the activity's ifHasrecord flow instead. The adapter, row position
 * and item wrapper it holds are read back by the MoreSelectListener that receives the menu choice.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

class MoreClickListener : View.OnClickListener {

    internal  var adapter :adapter_antscrllo_main?= null
    internal  var position :Int ?= null
    internal  var bean:Ref.ObjectRef<Any> ?= null

    constructor(
        adapter: adapter_antscrllo_main,
        position: Int,
        bean: Ref.ObjectRef<Any>
    ) {
        this.adapter = adapter
        this.position = position
        this.bean = bean
    }

    override fun onClick(v: View?) {
        if (!functionClass.loginYesorNo())
        {
            (adapter!!.mContext as BaseActivity).ifHasrecord()
        }else{
            // The three labels and icons pair by index, and that index becomes the position passed
            // to MoreSelectListener.onSelect.
            XPopup.Builder(adapter!!.mContext)
                .hasShadowBg(false)
                .atView(v).asAttachList(
                    arrayOf("对此动态不感兴趣", "不看该作者动态", "不要推荐该蚁窝内容"),
                    intArrayOf(
                        R.mipmap.icon_nolike,
                        R.mipmap.icon_nolookauthor,
                        R.mipmap.icon_noremo
                    ),
                   MoreSelectListener(this)).show()

        }
    }
}
