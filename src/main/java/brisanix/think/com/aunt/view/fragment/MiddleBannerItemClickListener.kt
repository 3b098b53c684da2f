package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.utils.functionClass

/**
 * 点击顶部广告
 */
class MiddleBannerItemClickListener(private val shop: BookShop, private val list: ArrayList<advertisementbeaan>) : imagebanner.OnBannerItemClickListener {
    /**
     * The position indexes the list the banner was filled from. An ad that the server sends
     * without antInfo passes zeros for its fields. The id string fills two arguments.
     */
    override fun onItemClick(position: Int) {
        functionClass.init_guanggao_dianji(list[position].types,
                shop.activity!!,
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
