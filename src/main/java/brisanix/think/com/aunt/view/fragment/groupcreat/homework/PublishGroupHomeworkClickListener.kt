/*
 * Starts publish_group_homework for an existing homework item, passing the item's id, text and
 * joined image list along with the host activity's title, end time, content and image extras.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_group_homework_item

class PublishGroupHomeworkClickListener(
    private val initTop: TopInfoCallback,
    private val bean: bean_group_homework_item.bean_group_homework_item_item?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(initTop.activity, publish_group_homework::class.java)
        // With bean!!, a null item throws here before any activity starts.
        intent.putExtra("id", bean!!.id)
        // Errors in this block are only logged, so the later extras and startActivity still run.
        try {
            intent.putExtra("content_text", bean.content)
            // A null imgs list also enters this branch: the !! below throws, the catch logs it,
            // and content_imgs is left unset.
            if (bean.imgs?.size != 0) {
                // image urls joined with "|"
                var mysroce = ""
                // For example, ["a.jpg","b.jpg"] becomes "a.jpg|b.jpg", with no separator after
                // the last item.
                for (i in 0..bean.imgs!!.size - 1) {
                    mysroce += bean.imgs!!.get(i)
                    if (i != bean.imgs!!.size - 1) {
                        mysroce += "|"
                    }
                }
                intent.putExtra("content_imgs", mysroce)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intent.putExtra("intent_title", initTop.activity.intent_title)
        intent.putExtra("intent_end_time", initTop.activity.intent_end_time)
        intent.putExtra("intent_content", initTop.activity.intent_content)
        intent.putExtra("intent_img", initTop.activity.intent_img)
        initTop.activity.startActivity(intent)
    }
}
