package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.imagebanner2
import brisanix.think.com.aunt.utils.functionClass

/**
 * 点击顶部广告
 */
class TopBannerItemClickListener(private val callback: TopBannerCallback, private val list: ArrayList<advertisementbeaan>) : imagebanner2.OnBannerItemClickListener {
    /**
     * The position indexes the list from TopBannerCallback. An ad that the server sends
     * without antInfo passes zeros for its fields. The id string fills two arguments.
     */
    override fun onItemClick(position: Int) {
        functionClass.init_guanggao_dianji(list[position].types,
                callback.shop.activity!!,
                list[position].param,
                list[position].title,
                list[position].antInfo?.pay_type ?: 0,
                list[position].antInfo?.inHome ?: 0,
                list[position].antInfo?.paycont_type ?: 0,
                (list[position].antInfo?.id ?: 0).toString() + "",
                (list[position].antInfo?.id ?: 0).toString() + "",
                0,
                0,
                true)
    }

}
