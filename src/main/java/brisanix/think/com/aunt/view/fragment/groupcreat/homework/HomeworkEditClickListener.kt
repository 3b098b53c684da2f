/*
 * Opens publish_group_homework for one homework item on click, passing its id, its text, its
 * '|'-joined image paths and the host activity's intent_* fields, with no server call first.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_group_homework_item

class HomeworkEditClickListener(
        private val outer: TopInfoCallback,
        private val bean: bean_group_homework_item.bean_group_homework_item_item?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val it = Intent(outer.activity, publish_group_homework::class.java)
        // bean must be non-null, because this !! is outside the try and a null item throws from
        // onClick.
        it.putExtra("id", bean!!.id)
        try {
            it.putExtra("content_text", bean?.content)
            // A null image list passes this check too, and imgs!! then throws into the catch,
            // leaving content_imgs unset. Two images a and b yield a|b.
            if (bean?.imgs?.size != 0) {
                var c = ""
                for (i in 0..bean?.imgs!!.size - 1) {
                    c = c + bean?.imgs?.get(i)
                    if (i != bean!!.imgs!!.size - 1) {
                        c = c + "|"
                    }
                }
                it.putExtra("content_imgs", c)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        it.putExtra("intent_title", outer.activity.intent_title)
        it.putExtra("intent_end_time", outer.activity.intent_end_time)
        it.putExtra("intent_content", outer.activity.intent_content)
        it.putExtra("intent_img", outer.activity.intent_img)
        outer.activity.startActivity(it)
    }
}
