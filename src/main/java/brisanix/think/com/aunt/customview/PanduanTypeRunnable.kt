/*
 * Reads measured heights of the owner's views, so it must run after layout: it saves one height,
 * shrinks id_click_right by the price text's height, and records the shrunk height.
 */
package brisanix.think.com.aunt.customview

internal class PanduanTypeRunnable(
        private val owner: BookBuy_Bottom_push_new) : Runnable {
    override fun run() {
        owner.defaul_height = owner.id_click_right_right?.height!!
        println("高度" + owner.id_click_right_right?.height + "," + owner.id_click_right_right?.height)
        // 点击区域的高度减去价格文字的高度
        owner.id_click_right?.layoutParams?.height = owner.id_click_right?.height!! - owner.id_price_text_right?.height!!
        owner.id_click_right?.requestLayout()
        // Posted so the height is read only after the requested relayout.
        owner.id_click_right?.post(object :Runnable{
            override  fun run() {
                owner.defaul_height2 = owner.id_click_right?.height!!
                println("高度" + owner.id_click_right?.height + "," + owner.id_click_right?.height)

            }
        })
    }
}
