package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.utils.functionClass

/**
 * 点击顶部广告
 */
class MiddleBannerItemClickListener(private val shop: BookShop, private val list: ArrayList<advertisementbeaan>) : imagebanner.OnBannerItemClickListener {
    /**
     * The position indexes the list the banner was filled from. antInfo and its pay_type, inHome,
     * paycont_type and id must be non-null, and inHome must convert with toInt, or the click
     * throws. The id string fills two arguments.
     */
    override fun onItemClick(position: Int) {
        functionClass.init_guanggao_dianji(list[position].types,
                shop.activity!!,
                list[position].param,
                list[position].title,
                list[position].antInfo!!.pay_type!!,
                list[position].antInfo!!.inHome!!.toInt(),
                list[position].antInfo!!.paycont_type!!,
                list[position].antInfo!!.id!!.toString() + "",
                list[position].antInfo!!.id!!.toString() + "",
                0,
                0,
                true)
    }

}
